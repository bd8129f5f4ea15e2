package ar.com.weldevio.task;

import java.util.function.BooleanSupplier;

/**
 * Waits, at most five seconds, for an outcome of work done on other threads.
 */
public final class Await {

	private Await() {
	}

	public static void until(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 5000;
		// It polls every 10 ms and fails only on a check made after the 5000 ms deadline.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("condition not met within 5 s");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
