/*
 * DAO contract for tasks keyed by String, adding lookups by status and by name to the generic
 * operations.
 */
package ar.com.weldevio.task.dao;

import ar.com.weldevio.core.dao.generic.GenericDAO;
import ar.com.weldevio.task.bean.Task;
import ar.com.weldevio.task.bean.TaskStatus;

import java.util.Collection;

public interface TaskDAO extends GenericDAO<Task, String> {
	
	public Collection<Task> findAllByStatus(TaskStatus... status);

	public Collection<Task> findAllByName(String name);
}
