package ar.com.weldevio.task.bean;

import ar.com.weldevio.task.attempt.ExecutionAttempt;
import ar.com.weldevio.task.attempt.policy.ReattemptPolicy;
import ar.com.weldevio.task.handler.ErrorTaskHandler;
import ar.com.weldevio.task.handler.SuccessTaskHandler;

import java.util.Arrays;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Contains {@link TaskDef} and {@link TaskResult}.
 */
public abstract class Task {

    private TaskDef taskDef;

    private TaskResult result;

    private Future<?> future;

    private ReattemptPolicy reattemptPolicy;

    private SuccessTaskHandler successHandler;

    private ErrorTaskHandler errorHandler;

    /**
     * Returns, if any, object associated to instance that should be an
     * {@link Executable} implementation.
     * 
     * @return object associated.
     */
    public abstract <Exec extends Executable<?>> Exec getTaskObject();

    /**
     * Every task starts with a fresh PENDING result.
     */
    public Task(TaskDef taskDef) {
        super();
        setResult(new TaskResult());
        setTaskDef(taskDef);
    }

    protected abstract ExecutionAttempt getExecutionAttempt();

    /**
     * Sets new instance.
     * 
     * @param executionAttempt
     */
    protected abstract void setExecutionAttempt(ExecutionAttempt executionAttempt);

    public ErrorTaskHandler getErrorHandler() {
        return this.errorHandler;
    }

    public void setErrorHandler(ErrorTaskHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    public ReattemptPolicy getReattemptPolicy() {
        return this.reattemptPolicy;
    }

    public void setReattemptPolicy(ReattemptPolicy reattemptPolicy) {
        this.reattemptPolicy = reattemptPolicy;
    }

    protected Future<?> getFuture() {
        return this.future;
    }

    protected void setFuture(Future<?> future) {
        this.future = future;
    }

    public SuccessTaskHandler getSuccessHandler() {
        return this.successHandler;
    }

    public void setSuccessHandler(SuccessTaskHandler successHandler) {
        this.successHandler = successHandler;
    }

    /**
     * Returns instance of {@link TaskDef}.
     * 
     * @return task object.
     */
    public TaskDef getTaskDef() {
        return this.taskDef;
    }

    protected void setTaskDef(TaskDef taskDef) {
        this.taskDef = taskDef;
    }

    /**
     * Returns instance of {@link TaskResult}.
     * 
     * @return result
     */
    public TaskResult getResult() {
        return this.result;
    }

    /**
     * 
     * @param status
     * @return {@code true} if status of {@link TaskStatus} is equal to
     *         {@link #getStatus()}. {@code false} in other case.
     * 
     * @see #getStatus()
     * @see {@link TaskStatus#is(TaskStatus)}
     */
    public boolean isStatus(TaskStatus status) {
        return getStatus().is(status);
    }

    /**
     * 
     * @param status
     *            Array of status to be tested.
     * @return {@code true} if one of {@link TaskStatus} is equal to
     *         {@link #getStatus()}. {@code false} in other case.
     * 
     * @see #getStatus()
     * @see {@link TaskStatus#is(TaskStatus)}
     */
    public boolean isStatus(TaskStatus... status) {
        // Sorts the caller's array in place, because binarySearch needs sorted input; the caller's
        // order is changed.
        Arrays.sort(status);
        return Arrays.binarySearch(status, getStatus()) >= 0;
    }

    /**
     * Sets new result.
     * 
     * @param result
     */
    protected void setResult(TaskResult result) {
        this.result = result;
    }

    /**
     * Sets {@link TaskStatus#EXECUTING} and time.
     */
    protected void executing() {
        getResult().setStatus(TaskStatus.EXECUTING);
        getResult().start();
    }

    /**
     * Sets {@link TaskStatus#EXECUTED}, result and time.
     * 
     * @param result
     */
    protected void executed(Object result) {
        getResult().setStatus(TaskStatus.EXECUTED);
        getResult().setResult(result);
        getResult().end();
    }

    /**
     * Sets {@link TaskStatus#FAILURE} and time.
     */
    protected void failed() {
        getResult().setStatus(TaskStatus.FAILURE);
        getResult().end();
    }

    /**
     * Sets {@link TaskStatus#PENDING} and resets times.
     */
    protected void pending() {
        // Resetting the times makes the duration read -1 until the next start.
        getResult().setStatus(TaskStatus.PENDING);
        getResult().reset();
    }

    /**
     * Sets {@link TaskStatus#CANCELED} and time.
     */
    protected void cancel() {
        // Requires update() to have stored a future first, otherwise this throws a
        // NullPointerException.
        getFuture().cancel(true);
        getResult().setStatus(TaskStatus.CANCELED);
        getResult().end();
    }

    /**
     * Returns status associated to task.
     * 
     * @return Status.
     */
    public TaskStatus getStatus() {
        return getResult().getStatus();
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append("Task[Def:" + getTaskDef() + "|");
        buffer.append("Result:" + getResult() + "].");

        return buffer.toString();
    }

    /**
     * Checks if it has the name passed.
     * 
     * @param name
     * @return {@code true} if {@link TaskDef#getName()} is equal to @param
     *         name.
     */
    public boolean hasName(String name) {
        return getTaskDef().hasName(name);
    }

    /**
     * Returns result object. {@code null} if there's no result.
     * 
     * @return Returns result object. {@code null} if there's no result.
     */
    public Object getResultObject() {
        return getResult().getResult();
    }

    /**
     * Checks if it has {@code non-null}
     * 
     * @return Result of execution of task exists.
     */
    public boolean hasResult() {
        return getResult().hasResult();
    }

    /**
     * Returns duration in given time unit.
     * 
     * @param timeUnit
     * @return Returns duration in given unit time.
     * 
     * @see {@link TaskResult#duration(TimeUnit)}
     */
    public long duration(TimeUnit timeUnit) {
        return getResult().duration(timeUnit);
    }

    /**
     * Returns start time of task.
     * 
     * @return
     */
    public long getStartDate() {
        return getResult().getStartTime();
    }

    /**
     * Returns start time of task in given time unit.
     * 
     * @return
     */
    public long getStartDate(TimeUnit timeUnit) {
        return getResult().getStartTime(timeUnit);
    }

    /**
     * Returns end time of task in given time unit.
     * 
     * @return
     */
    public long getEndDate(TimeUnit timeUnit) {
        return getResult().getEndTime(timeUnit);
    }

    /**
     * Returns end time.
     * 
     * @return
     */
    public long getEndDate() {
        return getResult().getEndTime();
    }

    /**
     * Updates information after execution.
     * 
     * @param executionAttempt
     */
    public void update(ExecutionAttempt executionAttempt) {
        setExecutionAttempt(executionAttempt);
        setFuture(executionAttempt.getFuture());
    }

    /**
     * Checks if task has own instance of {@link ReattemptPolicy}.
     * 
     * @return {@code true} if task has own instance of {@link ReattemptPolicy}.
     */
    public boolean hasReattemptPolicy() {
        return this.reattemptPolicy != null;
    }

    /**
     * Checks if task has own instance of {@link ErrorTaskHandler}.
     * 
     * @return {@code true} if task has own instance of {@link ErrorTaskHandler}
     *         .
     */
    public boolean hasErrorHandler() {
        return this.errorHandler != null;
    }

    /**
     * Checks if task has own instance of {@link SuccessTaskHandler}.
     * 
     * @return {@code true} if task has own instance of
     *         {@link SuccessTaskHandler} .
     */
    public boolean hasSuccessHandler() {
        return this.successHandler != null;
    }

}
