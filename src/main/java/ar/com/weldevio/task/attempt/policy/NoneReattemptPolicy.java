/*
 * Never grants a reattempt and always reports a delay of 0.
 */
package ar.com.weldevio.task.attempt.policy;

import ar.com.weldevio.task.bean.Task;

public class NoneReattemptPolicy extends DelayReattemptPolicy {

	@Override
	public boolean appliesReattempt(Throwable error, Task task) {
		return false;
	}

	@Override
	public long reattemptDelay() {
		return 0;
	}
}
