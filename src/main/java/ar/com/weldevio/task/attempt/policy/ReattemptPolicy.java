/*
 * Contract that decides whether a failed task is run again and after what delay.
 */
package ar.com.weldevio.task.attempt.policy;

import ar.com.weldevio.task.bean.Task;

public interface ReattemptPolicy {
	boolean appliesReattempt(Throwable error, Task task);

	long reattemptDelay();
}
