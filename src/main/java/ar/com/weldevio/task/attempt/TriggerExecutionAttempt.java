/*
 * Schedules the task's runnable by a Spring Trigger, which decides each next run time. The String
 * overloads build a CronTrigger and the long overloads a PeriodicTrigger, each replacing any
 * trigger set before. Both doExecution forms ignore the delay and return the scheduler's Future,
 * and copies made by createExecutionAttempt share the same Trigger instance.
 */
package ar.com.weldevio.task.attempt;

import java.util.TimeZone;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.springframework.scheduling.Trigger;
import org.springframework.scheduling.support.CronTrigger;
import org.springframework.scheduling.support.PeriodicTrigger;

public class TriggerExecutionAttempt extends SchedulingExecutionAttempt {
	private Trigger trigger;

	public Trigger getTrigger() {
		return trigger;
	}

	public void setTrigger(Trigger trigger) {
		this.trigger = trigger;
	}

	public void setTrigger(String cronExpression) {
		// An invalid cron expression makes the CronTrigger constructor throw an
		// IllegalArgumentException before the assignment, so the previous trigger stays in place.
		this.setTrigger(new CronTrigger(cronExpression));
	}

	public void setTrigger(String cronExpression, TimeZone timeZone) {
		this.setTrigger(new CronTrigger(cronExpression, timeZone));
	}

	public void setTrigger(long period) {
		// With no TimeUnit the period is taken in milliseconds.
		this.setTrigger(new PeriodicTrigger(period));
	}

	public void setTrigger(long period, TimeUnit timeUnit) {
		this.setTrigger(new PeriodicTrigger(period, timeUnit));
	}

	@Override
	protected Future<?> doExecution(long delay) {
		return this.doExecution();
	}

	@Override
	protected Future<?> doExecution() {
		Runnable task = this.getTask().getTaskObject();
		return getTaskScheduler().schedule(task, this.getTrigger());
	}

	@Override
	protected <T extends ExecutionAttempt> T createNewExecutionAttempt() {
		return (T) new TriggerExecutionAttempt();
	}

	@Override
	protected void copyTo(ExecutionAttempt executionAttempt) {
		super.copyTo(executionAttempt);
		TriggerExecutionAttempt attempt=(TriggerExecutionAttempt) executionAttempt;
		attempt.setTrigger(this.getTrigger());
	}

}
