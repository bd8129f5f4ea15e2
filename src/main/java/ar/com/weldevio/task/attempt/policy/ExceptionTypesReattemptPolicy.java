/*
 * Adds an exception-type filter to CounterReattemptPolicy: a reattempt applies only while the
 * counter allows it and the error's class is one of the registered types. Types come from varargs
 * or a collection at construction, and more can be added later through addExceptionClass.
 */
package ar.com.weldevio.task.attempt.policy;

import ar.com.weldevio.task.bean.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ExceptionTypesReattemptPolicy extends CounterReattemptPolicy {
	private List<Class<Throwable>> types;

	@SuppressWarnings("unchecked")
	public<T extends Throwable> ExceptionTypesReattemptPolicy(long reattemptsDelay, long maximumReattempts,Class<T>... exceptions) {
		super(reattemptsDelay, maximumReattempts);
		this.types = new ArrayList<Class<Throwable>>();
		this.addExceptionClass(exceptions);
	}

	@SuppressWarnings("unchecked")
	public<T extends Throwable> ExceptionTypesReattemptPolicy(long reattemptsDelay,Class<T>... exceptions) {
		this(reattemptsDelay, -1,exceptions);
	}

	@SuppressWarnings("unchecked")
	public<T extends Throwable> ExceptionTypesReattemptPolicy(long reattemptsDelay, long maximumReattempts, Collection<Class<T>> exceptions) {
		// The empty array runs the varargs constructor, so the list exists before the collection's
		// types are added. A null collection fails with a NullPointerException in the loop.
		this(reattemptsDelay, maximumReattempts, new Class[0]);
		this.addExceptionClass(exceptions);
	}

	public<T extends Throwable> ExceptionTypesReattemptPolicy(Class<T>... exceptions) {
		this(-1, exceptions);
	}

	public<T extends Throwable> void addExceptionClass(Class<T> type) {
		this.types.add((Class<Throwable>) type);
	}

	public<T extends Throwable> void addExceptionClass(Class<T>... types) {
		// A null varargs array adds nothing.
		if (types != null) {
			this.addExceptionClass(Arrays.asList(types));
		}
	}

	public<T extends Throwable> void addExceptionClass(Collection<Class<T>> types) {
		for (Class<T> type : types) {
			this.addExceptionClass(type);
		}
	}

	@Override
	public boolean appliesReattempt(Throwable error, Task task) {
		boolean applies = true;
		// The counter check runs first, and && short-circuits, so the type check is skipped once
		// the limit is reached.
		applies = applies && super.appliesReattempt(error, task);
		applies = applies && this.appliesException(error.getClass());
		return applies;
	}

	protected <T extends Throwable> boolean appliesException(Class<T> type) {
		for (Class<Throwable> errorType : types) {
			// Matching uses exact class equality, so a subclass of a registered type does not
			// match: registering RuntimeException leaves IllegalStateException unmatched.
			if (errorType.equals(type)) {
				return true;
			}
		}
		return false;
	}
}
