package ar.com.weldevio.core.dao.generic;

/**
 * Stand-in for the maker's base DAO, which no registry serves: a plain base that leaves the
 * store to its subclasses.
 */
public abstract class AbstractGenericDAO<T, PK> implements GenericDAO<T, PK> {
}
