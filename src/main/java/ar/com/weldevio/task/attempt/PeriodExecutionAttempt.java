/*
 * Schedules the task's runnable to repeat at a fixed rate of period, measured from the start of
 * each run. With a start date the first run is at that date. Without one, the single-argument
 * constructor leaves it null and the first run starts as soon as the scheduler can. The delay
 * argument is ignored.
 */
package ar.com.weldevio.task.attempt;

import java.util.Date;
import java.util.concurrent.Future;

public class PeriodExecutionAttempt extends SchedulingExecutionAttempt {
	private Date startDate;
	private long period;

	public PeriodExecutionAttempt(Date startDate, long period) {
		super();
		this.setStartDate(startDate);
		this.setPeriod(period);
	}
	public PeriodExecutionAttempt(long period) {
		this(null, period);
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
	protected Future<?> doExecution(long delay) {
		return this.doExecution();
	}

	protected boolean hasStartDate() {
		return (this.getStartDate() != null);
	}

	@Override
	protected Future<?> doExecution() {
		Runnable task = this.getTask().getTaskObject();
		if (this.hasStartDate()) {
			return this.getTaskScheduler().scheduleAtFixedRate(task, this.getStartDate(), this.getPeriod());
		} else {
			return this.getTaskScheduler().scheduleAtFixedRate(task, this.getPeriod());
		}
	}

	@Override
	protected <T extends ExecutionAttempt> T createNewExecutionAttempt() {
		// Start date and period go through the constructor because this class adds no copyTo
		// override; the base copyTo then copies the task, policy and handlers.
		return (T)new PeriodExecutionAttempt(this.getStartDate(), this.getPeriod());
	}
}
