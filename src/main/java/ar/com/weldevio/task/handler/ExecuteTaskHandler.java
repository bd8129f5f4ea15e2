/*
 * Declares a pair of pre- and post-execution callbacks, each given the task and the executor.
 */
package ar.com.weldevio.task.handler;

import ar.com.weldevio.task.bean.Task;
import ar.com.weldevio.task.executor.Executor;

public interface ExecuteTaskHandler {
    public void preExecuteHandler(Task task, Executor executor);
    public void postExecuteHandler(Task task, Executor executor);
}
