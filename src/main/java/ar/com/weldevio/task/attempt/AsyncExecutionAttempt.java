/*
 * Runs the task's runnable on a Spring AsyncTaskExecutor instead of a scheduler, so no Future is
 * kept: doExecution returns null, leaving hasFuture() false after execute. The executor must be
 * set before execute runs, and copies made by createExecutionAttempt receive the same executor
 * through copyTo.
 */
package ar.com.weldevio.task.attempt;

import ar.com.weldevio.task.bean.Task;

import java.util.concurrent.Future;

import org.springframework.core.task.AsyncTaskExecutor;

public class AsyncExecutionAttempt extends ExecutionAttempt {
	private AsyncTaskExecutor taskExecutor;

	public AsyncExecutionAttempt(Task runnableTask) {
		super();
		this.setTask(runnableTask);
	}

	public AsyncTaskExecutor getTaskExecutor() {
		return taskExecutor;
	}

	public void setTaskExecutor(AsyncTaskExecutor taskExecutor) {
		this.taskExecutor = taskExecutor;
	}

	@Override
	protected Future<?> doExecution() {
		return this.doExecution(0);
	}

	@Override
	protected Future<?> doExecution(long delay) {
		Runnable runnable = this.getTaskObject();
		// The delay reaches AsyncTaskExecutor.execute as its second argument, which Spring defines
		// as a start timeout.
		this.getTaskExecutor().execute(runnable, delay);
		return null;
	}

	@Override
	protected <T extends ExecutionAttempt> T createNewExecutionAttempt() {
		// Passes the task in directly; copyTo then sets it again along with the other shared
		// settings.
		return (T) new AsyncExecutionAttempt(this.getTask());
	}

	@Override
	protected void copyTo(ExecutionAttempt executionAttempt) {
		super.copyTo(executionAttempt);
		AsyncExecutionAttempt attempt = (AsyncExecutionAttempt) executionAttempt;
		attempt.setTaskExecutor(this.getTaskExecutor());
	}

	@Override
	public boolean hasFutureExecution() {
		return false;
	}
}
