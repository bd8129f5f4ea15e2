package ar.com.weldevio.task.attempt;

import java.util.concurrent.Future;
import java.util.concurrent.RunnableScheduledFuture;

import org.springframework.scheduling.TaskScheduler;

/**
 * Runs the task through a Spring TaskScheduler, which copyTo carries over to new attempts.
 */
public abstract class SchedulingExecutionAttempt extends ExecutionAttempt {
	private TaskScheduler taskScheduler;

	public TaskScheduler getTaskScheduler() {
		return taskScheduler;
	}

	public void setTaskScheduler(TaskScheduler taskScheduler) {
		this.taskScheduler = taskScheduler;
	}

	@Override
	protected void copyTo(ExecutionAttempt executionAttempt) {
		// Any other ExecutionAttempt subtype as the target fails the cast below with
		// ClassCastException.
		super.copyTo(executionAttempt);
		((SchedulingExecutionAttempt) executionAttempt).setTaskScheduler(this.getTaskScheduler());
	}

	/**
	 * Only a one-shot scheduled future, such as a Date scheduled once, runs no more; fixed rates,
	 * fixed delays and triggers run the task again.
	 */
	@Override
	public boolean hasFutureExecution() {
		Future<?> future = this.getFuture();
		// A future that is not a RunnableScheduledFuture, null included, counts as having a
		// further execution, because instanceof is false for null.
		return !(future instanceof RunnableScheduledFuture) || ((RunnableScheduledFuture<?>) future).isPeriodic();
	}
}
