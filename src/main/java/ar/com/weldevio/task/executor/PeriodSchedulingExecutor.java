/*
 * Runs tasks at a fixed period on a Spring TaskScheduler, optionally from a start date. Start date
 * and period stay on the executor and can be changed through the setters. createExecutionAttempt
 * reads them each time, so a change affects only the attempts created after it.
 */
package ar.com.weldevio.task.executor;

import ar.com.weldevio.task.attempt.ExecutionAttempt;
import ar.com.weldevio.task.attempt.PeriodExecutionAttempt;
import ar.com.weldevio.task.bean.Task;

import java.util.Date;

import org.springframework.scheduling.TaskScheduler;

public class PeriodSchedulingExecutor extends SchedulingExecutor {
	
	/**
	 * Stays null when the period-only constructor is used; PeriodExecutionAttempt receives that
	 * null as is.
	 */
	private Date startDate;
	
	private long period;

	public PeriodSchedulingExecutor(Date startDate, long period, TaskScheduler taskScheduler) {
		super(taskScheduler);
		this.startDate = startDate;
		this.period = period;
	}
	
	public PeriodSchedulingExecutor(long period, TaskScheduler taskScheduler) {
		this(null, period, taskScheduler);
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public long getPeriod() {
		return period;
	}

	public void setPeriod(long period) {
		this.period = period;
	}

	
	@Override
	protected ExecutionAttempt createExecutionAttempt(Task task) {
		// Every attempt shares the scheduler but gets its own copy of the current start date and
		// period.
		PeriodExecutionAttempt attempt = new PeriodExecutionAttempt(getStartDate(), getPeriod());
		attempt.setTask(task);
		attempt.setTaskScheduler(getTaskScheduler());
		return attempt;
	}
}
