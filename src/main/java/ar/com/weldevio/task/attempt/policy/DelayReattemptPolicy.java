/*
 * Holds a fixed reattempt delay, 0 by default, but never grants a reattempt; subclasses override
 * appliesReattempt to decide when one applies.
 */
package ar.com.weldevio.task.attempt.policy;

import ar.com.weldevio.task.bean.Task;

public class DelayReattemptPolicy implements ReattemptPolicy {
	private long reattemptDelay;

	public DelayReattemptPolicy() {
		this(0);
	}
	public DelayReattemptPolicy(long reattemptDelay) {
		super();
		this.reattemptDelay = reattemptDelay;
	}

	@Override
	public boolean appliesReattempt(Throwable error, Task task) {
		return false;
	}

	@Override
	public long reattemptDelay() {
		return this.reattemptDelay;
	}

}
