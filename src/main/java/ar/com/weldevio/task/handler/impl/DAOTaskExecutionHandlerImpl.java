/*
 * Saves each task through the TaskDAO given to the constructor when the pre-execution hook fires.
 * The post-execution hook does nothing.
 */
package ar.com.weldevio.task.handler.impl;

import ar.com.weldevio.task.bean.Task;
import ar.com.weldevio.task.dao.TaskDAO;
import ar.com.weldevio.task.executor.Executor;
import ar.com.weldevio.task.handler.ExecuteTaskHandler;

public class DAOTaskExecutionHandlerImpl implements ExecuteTaskHandler {

	private TaskDAO taskDAO;
	
	public DAOTaskExecutionHandlerImpl(TaskDAO taskDAO){
		this.taskDAO = taskDAO;
	}
	
	@Override
	public void preExecuteHandler(Task task, Executor executor) {
		// Only the task is saved. The executor argument is not used.
		taskDAO.persist(task);
	}

	@Override
	public void postExecuteHandler(Task task, Executor executor) {
		// Nothing to do
	}

}
