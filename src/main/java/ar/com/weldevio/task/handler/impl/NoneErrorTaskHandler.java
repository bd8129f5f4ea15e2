/*
 * An error handler that returns true for every task and throwable, the same answer as
 * Handlers.DEFAULT_TRUE_ERROR_HANDLER.
 */
package ar.com.weldevio.task.handler.impl;

import ar.com.weldevio.task.bean.Task;
import ar.com.weldevio.task.handler.ErrorTaskHandler;

public class NoneErrorTaskHandler implements ErrorTaskHandler {

	@Override
	public boolean errorHandler(Task task, Throwable exception){
		return true;
	}
}
