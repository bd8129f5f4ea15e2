/*
 * Runs a unit of work while recording task status and timing. It dispatches outcomes to the
 * success or error handlers and retry policy held by the current execution attempt. Both run and
 * call go through execute, which catches every Throwable, so failures never propagate to the
 * caller and call then returns null. A task and an execution attempt must be assigned before
 * execute runs, because both are dereferenced there without null checks.
 */
package ar.com.weldevio.task.bean;

import ar.com.weldevio.task.attempt.ExecutionAttempt;
import ar.com.weldevio.task.attempt.policy.ReattemptPolicy;
import ar.com.weldevio.task.handler.ErrorTaskHandler;
import ar.com.weldevio.task.handler.SuccessTaskHandler;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

/**
 * @param <T>
 *            Returns result.
 */
public abstract class Executable<T> implements Runnable, Callable<T> {

    private static final Logger LOGGER = Logger.getLogger(Executable.class);

    /**
     * This is the single source of the handlers and policy; ExecutableTask reads and writes the
     * attempt through this field.
     */
    private ExecutionAttempt executionAttempt;

    private Task task;

    protected ExecutionAttempt getExecutionAttempt() {
        return this.executionAttempt;
    }

    protected void setExecutionAttempt(ExecutionAttempt executionAttempt) {
        this.executionAttempt = executionAttempt;
    }

    /**
     * When no attempt is assigned, these getters return null and the setters below do nothing.
     */
    protected ReattemptPolicy getReattemptPolicy() {
        ReattemptPolicy result = null;
        if (this.executionAttempt != null) {
            result = this.executionAttempt.getReattemptPolicy();
        }
        return result;
    }

    protected SuccessTaskHandler getSuccessHandler() {
        SuccessTaskHandler result = null;
        if (this.executionAttempt != null) {
            result = this.executionAttempt.getSuccessHandler();
        }
        return result;
    }

    protected void setReattemptPolicy(ReattemptPolicy reattemptPolicy) {
        if (this.executionAttempt != null) {
            this.executionAttempt.setReattemptPolicy(reattemptPolicy);
        }
    }

    protected ErrorTaskHandler getErrorHandler() {
        ErrorTaskHandler result = null;
        if (this.executionAttempt != null) {
            result = this.executionAttempt.getErrorHandler();
        }
        return result;
    }

    protected void setErrorHandler(ErrorTaskHandler errorHandler) {
        if (this.executionAttempt != null) {
            this.executionAttempt.setErrorHandler(errorHandler);
        }
    }

    protected Task getTask() {
        return this.task;
    }

    protected void setTask(Task task) {
        this.task = task;
    }

    /**
     * It is called when {@link #call()} or {@link #run()} methods are invoked.
     * 
     * @return Returns {@code null} if there's no result.
     */
    protected abstract Object doExecution();

    @Override
    public void run() {
        execute();
    }

    @SuppressWarnings("unchecked")
    @Override
    public T call() throws Exception {
        // The cast is unchecked, so a result of the wrong type only fails where the caller uses
        // it.
        return (T) execute();
    }

    protected final Object execute() {
        Task task = getTask();
        LOGGER.debug("Executing task [" + task + "].");
        Object result = null;
        Throwable error = null;

        try {
            // This call is inside the try, so an exception from it also takes the error path.
            task.executing();
            result = doExecution();
        } catch (Throwable e) {
            LOGGER.error("Error in task [" + task + "].", e);
            error = e;
        } finally {
            if (error == null) {
                LOGGER.debug("Task [" + task + "] executed correctly.");

                // The success handler runs before executed, so it sees the task still in EXECUTING
                // status.
                handlerSucess(result);

                // For periodic work, executed stores the result and end time, then pending sets
                // PENDING and resets both times to -1, so the next run starts clean.
                if (this.executionAttempt.hasFutureExecution()) {
                    // Execution is periodic in time and it will try with next
                    // call.
                    task.executed(result);
                    task.pending();
                } else {
                    task.executed(result);
                }
            } else {
                // The status is settled first, as PENDING or FAILURE, so the error handler sees
                // the final state.
                checkReattemptPolicy(task, error);
                handlerError(error);
            }
        }

        return result;
    }

    protected void handlerSucess(Object result) {
        getExecutionAttempt().doSuccessHandler(result);
    }

    protected void handlerError(Throwable error) {
        getExecutionAttempt().doErrorHandler(error);
    }

    /**
     * A policy must exist here, since it is dereferenced directly. If a retry applies, the task
     * goes back to PENDING and a new attempt, derived from the current one, is scheduled after the
     * policy's delay; otherwise the task is marked FAILURE.
     */
    protected void checkReattemptPolicy(Task task, Throwable error) {
        final boolean appliesReattempt = getReattemptPolicy().appliesReattempt(error, getTask());

        if (appliesReattempt) {
            task.pending();

            final long reattemptDelay = getReattemptPolicy().reattemptDelay();
            ExecutionAttempt reattemptExecution = this.executionAttempt.createExecutionAttempt();
            reattemptExecution.execute(reattemptDelay);
        } else {
            task.failed();
        }
    }

}
