package ar.com.weldevio.core.dao.generic;

import ar.com.weldevio.query.builder.QueryBuilder;

import java.util.Collection;
import java.util.Map;

/**
 * Stand-in for the maker's generic DAO contract, which no registry serves: only the members that
 * the task store implements.
 */
public interface GenericDAO<T, PK> {

	T findUniqueByCode(PK code, boolean lock);

	T findUniqueOrNullByCode(PK code);

	T findUnique(Map<String, Object> propertiesValues);

	Collection<T> findAll(T exampleInstance);

	T findUniqueByQueryBuilder(QueryBuilder queryBuilder);

	T findUniqueOrNullByQueryBuilder(QueryBuilder queryBuilder);

	T persist(T entity);

	T merge(T entity);

	void update(T entity);

	void delete(T entity, boolean commit);
}
