/*
 * Base class for one attempt to run a Task: it carries the task, the Future of the last run, and
 * the reattempt policy and success and error handlers that go with it. execute runs a fixed
 * sequence: notify the task, let the subclass start the work through doExecution, store the
 * returned Future, then notify the task again. It wraps any Throwable in a RuntimeException.
 * createExecutionAttempt builds a copy for another run: the subclass supplies a blank instance and
 * copyTo fills in the shared settings, leaving the Future unset.
 */
package ar.com.weldevio.task.attempt;

import ar.com.weldevio.task.attempt.policy.ReattemptPolicy;
import ar.com.weldevio.task.bean.Executable;
import ar.com.weldevio.task.bean.ObjectResultImpl;
import ar.com.weldevio.task.bean.Task;
import ar.com.weldevio.task.handler.ErrorTaskHandler;
import ar.com.weldevio.task.handler.SuccessTaskHandler;

import java.util.concurrent.Future;

public abstract class ExecutionAttempt {
	private Task task;
	/**
	 * Set by execute from doExecution's result; null before the first run or when a subclass
	 * returns null.
	 */
	private Future<?> future;

	private ReattemptPolicy reattemptPolicy;
	private SuccessTaskHandler successHandler;
	private ErrorTaskHandler errorHandler;

	public ErrorTaskHandler getErrorHandler() {
		return errorHandler;
	}

	public void setErrorHandler(ErrorTaskHandler errorHandler) {
		this.errorHandler = errorHandler;
	}

	public SuccessTaskHandler getSuccessHandler() {
		return successHandler;
	}

	public void setSuccessHandler(SuccessTaskHandler successHandler) {
		this.successHandler = successHandler;
	}

	public ReattemptPolicy getReattemptPolicy() {
		return reattemptPolicy;
	}

	public void setReattemptPolicy(ReattemptPolicy reattemptPolicy) {
		this.reattemptPolicy = reattemptPolicy;
	}

	public Task getTask() {
		return task;
	}

	public void setTask(Task task) {
		this.task = task;
	}

	public Future<?> getFuture() {
		return future;
	}

	protected void setFuture(Future<?> future) {
		this.future = future;
	}

	public boolean hasFuture() {
		return (this.getFuture() != null);
	}

	public <H> Executable<H> getTaskObject() {
		return this.getTask().getTaskObject();
	}

	protected abstract Future<?> doExecution();
	protected abstract Future<?> doExecution(long delay);

	/**
	 * Called after the Future is stored, so the task sees this run's Future; the pre-execution
	 * call sees the previous one, or null.
	 */
	protected void updateTaskPostExecution(){
		//Delegate the control to the task.
		this.getTask().update(this);
	}
	
	protected void updateTaskPreExecution(){
		//Delegate the control to the task.
		this.getTask().update(this);
	}
	
	public final void execute(long delay) {
		try {
			updateTaskPreExecution();
			this.future=doExecution(delay);
			updateTaskPostExecution();
		}catch(Throwable t) {
			// RuntimeExceptions are wrapped too, so callers always get a RuntimeException whose
			// cause is the real failure.
			throw new RuntimeException(t);
		}
	}
	public abstract boolean hasFutureExecution();
	
	public final void  execute() {
		try {
			updateTaskPreExecution();
			this.future = doExecution();
			updateTaskPostExecution();
		}catch(Throwable t) {
			throw new RuntimeException(t);
		}
	}

	protected abstract <T extends ExecutionAttempt> T createNewExecutionAttempt();

	/**
	 * Overrides call this first and then copy their own fields. Policy and handlers are shared by
	 * reference, so a stateful policy keeps its state across copies.
	 */
	protected <T extends ExecutionAttempt> void copyTo(T executionAttempt) {
		executionAttempt.setTask(this.getTask());
		
		executionAttempt.setReattemptPolicy(this.getReattemptPolicy());
		executionAttempt.setErrorHandler(this.getErrorHandler());
		executionAttempt.setSuccessHandler(this.getSuccessHandler());
	}

	public ExecutionAttempt createExecutionAttempt() {
		ExecutionAttempt executionAttempt = this.createNewExecutionAttempt();
		this.copyTo(executionAttempt);
		return executionAttempt;
	}

	public void doSuccessHandler(Object result) {
		this.getSuccessHandler().successHandler(new ObjectResultImpl(result));
	}

	/**
	 * The error handler decides whether the failure escapes: true rethrows it wrapped in a
	 * RuntimeException, and false swallows it.
	 */
	public void doErrorHandler(Throwable error) {
		boolean throwException = this.getErrorHandler().errorHandler(this.getTask(), error);
		if (throwException) {
			throw new RuntimeException(error);
		}
	}
}
