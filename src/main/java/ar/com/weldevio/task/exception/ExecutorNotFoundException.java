package ar.com.weldevio.task.exception;

/**
 * Thrown when no registered executor has the name asked for.
 */
public class ExecutorNotFoundException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked, so callers that execute by name need not declare it.
	 */
	public ExecutorNotFoundException(String message) {
		super(message);
	}
}
