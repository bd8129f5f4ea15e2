/*
 * Holds tasks in a plain list so a TaskDAO can run without a database. Writes go straight to the
 * list: persist appends and delete removes. The two filtered queries copy the matching tasks into
 * a fresh list, while findAll and the counts work on the whole list. The other lookups return
 * null, and merge and update change nothing.
 */
package ar.com.weldevio.task.dao;

import ar.com.weldevio.core.dao.generic.AbstractGenericDAO;
import ar.com.weldevio.query.builder.QueryBuilder;
import ar.com.weldevio.task.bean.Task;
import ar.com.weldevio.task.bean.TaskStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class InMemoryTaskDAO extends AbstractGenericDAO<Task, String> implements TaskDAO{

	/**
	 * Backing store kept in insertion order with no duplicate check, so persisting the same task
	 * twice stores it twice.
	 */
	private List<Task> tasks = new ArrayList<Task>();
	
	@Override
	public Task findUniqueByCode(String code, boolean lock) {
		return null;
	}

	public Collection<Task> findAll() {
		// Returns the backing list itself, so a caller sees later persists and deletes through it.
		return tasks;
	}

	@Override
	public Task findUnique(Map<String, Object> propertiesValues) {
		return null;
	}

	public Collection<Task> findAll(Map<String, Object> propertiesValues) {
		return tasks;
	}

	public Long count() {
		return Long.valueOf(tasks.size());
	}

	public Long count(String property, Object value) {
		return count();
	}

	@Override
	public Collection<Task> findAll(Task exampleInstance) {
		return null;
	}

	@Override
	public Task persist(Task entity) {
		// Appends the given instance as is; no code or id is assigned.
		tasks.add(entity);
		return entity;
	}

	@Override
	public void delete(Task entity, boolean commit) {
		// List.remove(Object) matches by equals and drops only the first equal task.
		tasks.remove(entity);
		
	}

	@Override
	public Task merge(Task entity) {
		return entity;
	}

	@Override
	public void update(Task entity) {

	}

	public Collection<Task> findAllByQueryBuilder(QueryBuilder queryBuilder) {
		return null;
	}

	@Override
	public Task findUniqueByQueryBuilder(QueryBuilder queryBuilder) {
		return null;
	}

	@Override
	public Task findUniqueOrNullByQueryBuilder(QueryBuilder queryBuilder) {
		return null;
	}

	@Override
	public Collection<Task> findAllByStatus(TaskStatus... status) {
		Collection<Task> tasks = new ArrayList<Task>();
		for(Task t : this.tasks){
			if (t.isStatus(status)){
				tasks.add(t);
			}
		}
		return tasks;
	}

	@Override
	public Collection<Task> findAllByName(String name) {
		Collection<Task> tasks = new ArrayList<Task>();
		for(Task t : this.tasks){
			// Matching is left to Task.hasName; the result is a copy, so changing it leaves the
			// store alone.
			if (t.hasName(name)){
				tasks.add(t);
			}
		}
		return tasks;
	}

	@Override
	public Task findUniqueOrNullByCode(String code) {
		return null;
	}

}
