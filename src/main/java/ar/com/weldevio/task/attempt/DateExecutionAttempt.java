/*
 * Schedules the task's runnable at a fixed Date. doExecution() runs it once at that date, while
 * doExecution(delay) starts it there and repeats it with delay between the end of one run and the
 * start of the next. Both return the scheduler's Future, which execute stores.
 */
package ar.com.weldevio.task.attempt;

import java.util.Date;
import java.util.concurrent.Future;

public class DateExecutionAttempt extends SchedulingExecutionAttempt {
	private Date date;

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
	@Override
	public Future<?> doExecution(long delay) {
		Runnable task = this.getTask().getTaskObject();
		return getTaskScheduler().scheduleWithFixedDelay(task, this.getDate(), delay);
	}

	@Override
	public Future<?> doExecution() {
		Runnable task = this.getTask().getTaskObject();
		return getTaskScheduler().schedule(task, this.getDate());
	}

	@Override
	protected <T extends ExecutionAttempt> T createNewExecutionAttempt() {
		return (T) new DateExecutionAttempt();
	}

	@Override
	protected void copyTo(ExecutionAttempt executionAttempt) {
		super.copyTo(executionAttempt);
		DateExecutionAttempt attempt=(DateExecutionAttempt) executionAttempt;
		// The date is passed by reference, so both attempts share one Date object.
		attempt.setDate(this.getDate());
	}

}
