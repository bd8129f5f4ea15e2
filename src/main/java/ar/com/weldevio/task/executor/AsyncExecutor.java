/*
 * Runs tasks through a Spring AsyncTaskExecutor. Each call to execute gets a new
 * AsyncExecutionAttempt that holds this shared executor. The base class's initialize and shutdown
 * reach the same object through getExecutor.
 */
package ar.com.weldevio.task.executor;

import ar.com.weldevio.task.attempt.AsyncExecutionAttempt;
import ar.com.weldevio.task.attempt.ExecutionAttempt;
import ar.com.weldevio.task.bean.Task;

import org.springframework.core.task.AsyncTaskExecutor;
import org.springframework.scheduling.concurrent.ExecutorConfigurationSupport;

public class AsyncExecutor extends Executor {

	/**
	 * Shared by every attempt this executor creates.
	 */
	private AsyncTaskExecutor taskExecutor;
	
	
	public AsyncExecutor(String name, AsyncTaskExecutor taskExecutor) {
		super(name);
		this.taskExecutor = taskExecutor;
	}
	
	public AsyncExecutor(AsyncTaskExecutor taskExecutor) {
		super();
		this.taskExecutor = taskExecutor;
	}

	protected AsyncTaskExecutor getTaskExecutor() {
		return taskExecutor;
	}

	protected void setTaskExecutor(AsyncTaskExecutor taskExecutor) {
		this.taskExecutor = taskExecutor;
	}
	

	@Override
	protected ExecutionAttempt createExecutionAttempt(Task task) {
		// The attempt gets the task now and the thread pool on the next line, before the base
		// class adds its policy and handlers.
		AsyncExecutionAttempt executionAttempt = new AsyncExecutionAttempt(task);
		executionAttempt.setTaskExecutor(getTaskExecutor());
		return executionAttempt;
	}

	@Override
	protected ExecutorConfigurationSupport getExecutor() {
		// The cast requires the AsyncTaskExecutor to also extend ExecutorConfigurationSupport, for
		// example ThreadPoolTaskExecutor; otherwise initialize and shutdown throw
		// ClassCastException.
		return (ExecutorConfigurationSupport) taskExecutor;
	}
	
	
}
