/*
 * Runs tasks on a Spring TaskScheduler driven by a Trigger. The constructors build that trigger
 * from a cron expression, optionally with a time zone, or from a fixed period, optionally with a
 * time unit, or take one directly. All of them finish in the first constructor. Each attempt then
 * gets the same trigger together with the shared scheduler.
 */
package ar.com.weldevio.task.executor;

import ar.com.weldevio.task.attempt.ExecutionAttempt;
import ar.com.weldevio.task.attempt.TriggerExecutionAttempt;
import ar.com.weldevio.task.bean.Task;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.springframework.scheduling.TaskScheduler;
import org.springframework.scheduling.Trigger;
import org.springframework.scheduling.support.CronTrigger;
import org.springframework.scheduling.support.PeriodicTrigger;

public class TriggerSchedulingExecutor extends SchedulingExecutor{
	
	private Trigger trigger;
	
	public TriggerSchedulingExecutor(Trigger trigger,TaskScheduler taskScheduler) {
		super(taskScheduler);
		this.trigger = trigger;
	}
	
	public TriggerSchedulingExecutor(String cronExpression,TaskScheduler taskScheduler) {
		// CronTrigger parses the expression here, so a bad expression fails when the executor is
		// built, not when a task runs.
		this(new CronTrigger(cronExpression), taskScheduler);
	}
	
	public TriggerSchedulingExecutor(String cronExpression, TimeZone timeZone,TaskScheduler taskScheduler) {
		this(new CronTrigger(cronExpression, timeZone), taskScheduler);
	}
	
	public TriggerSchedulingExecutor(long period, TaskScheduler taskScheduler) {
		// Without a TimeUnit, PeriodicTrigger reads the period as milliseconds.
		this(new PeriodicTrigger(period), taskScheduler);
	}
	
	public TriggerSchedulingExecutor(long period, TimeUnit timeUnit, TaskScheduler taskScheduler) {
		this(new PeriodicTrigger(period,timeUnit), taskScheduler);
	}


	@Override
	protected ExecutionAttempt createExecutionAttempt(Task task) {
		TriggerExecutionAttempt attempt = new TriggerExecutionAttempt();
		attempt.setTask(task);
		// The one trigger instance is shared by every attempt this executor creates.
		attempt.setTrigger(trigger);
		attempt.setTaskScheduler(getTaskScheduler());
		return attempt;
	}
}
