/*
 * Declares a callback that takes a task and its throwable and returns a boolean answer.
 */
package ar.com.weldevio.task.handler;

import ar.com.weldevio.task.bean.Task;

public interface ErrorTaskHandler {
	public boolean errorHandler(Task task, Throwable exception);
}
