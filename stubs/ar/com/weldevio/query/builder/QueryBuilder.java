package ar.com.weldevio.query.builder;

/**
 * Stand-in for the maker's query builder, which no registry serves: the task store only takes it
 * as a parameter.
 */
public interface QueryBuilder {
}
