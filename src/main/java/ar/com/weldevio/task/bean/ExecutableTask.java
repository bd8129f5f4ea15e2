/*
 * Binds a Task to exactly one Executable. Runnable or Callable arguments are wrapped first, the
 * constructor links the executable back to this task, and attempt accessors delegate to the
 * executable's own field.
 */
package ar.com.weldevio.task.bean;

import ar.com.weldevio.task.attempt.ExecutionAttempt;
import ar.com.weldevio.task.attempt.policy.ReattemptPolicy;

import java.util.concurrent.Callable;

/**
 * Task that needs a {@link Executable} to be executed.
 */
@SuppressWarnings("rawtypes")
public class ExecutableTask<T> extends Task {

    private Executable<T> executable;

    public ExecutableTask(Executable<T> executable, TaskDef taskDef) {
        super(taskDef);
        this.executable = executable;
        // Executable.execute updates status through getTask(), so without this back reference it
        // has no task to update.
        this.executable.setTask(this);
    }

    /**
     * Delegates to
     * {@link #ExecutableTask(Executable, TaskDef) ExecutableTask(Executable, TaskDef)}.
     * 
     * @param runnable
     * @param taskDef
     */
    public ExecutableTask(Runnable runnable, TaskDef taskDef) {
        this(new RunnableExecutable(runnable), taskDef);
    }

    /**
     * Delegates to
     * {@link #ExecutableTask(Executable, TaskDef) ExecutableTask(Executable, TaskDef)}.
     * 
     * @param callable
     * @param taskDef
     */
    public ExecutableTask(Callable<T> callable, TaskDef taskDef) {
        this(new CallableExecutable(callable), taskDef);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <Exec extends Executable<?>> Exec getTaskObject() {
        // The caller picks Exec; a wrong choice throws ClassCastException at the call site.
        return (Exec) this.executable;
    }

    @Override
    protected ExecutionAttempt getExecutionAttempt() {
        return this.executable.getExecutionAttempt();
    }

    @Override
    protected void setExecutionAttempt(ExecutionAttempt executionAttempt) {
        this.executable.setExecutionAttempt(executionAttempt);
    }

    @Override
    public ReattemptPolicy getReattemptPolicy() {
        // A policy set on the task itself wins; otherwise it falls back to the policy of the
        // executable's attempt, which is null when no attempt has been assigned.
        return super.hasReattemptPolicy() ? super.getReattemptPolicy() : this.executable
            .getReattemptPolicy();
    }

}
