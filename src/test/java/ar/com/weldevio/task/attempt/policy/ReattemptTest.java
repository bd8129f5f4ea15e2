/*
 * Tests reattempt policies on their own and through an AsyncExecutor. The executor's pool wraps
 * every runnable so that a RuntimeException leaving a run is caught and recorded in escaped, which
 * lets a test see which failures the error handling lets out. failing builds tasks that throw a
 * given error on their first N runs and then return a string. A fresh executor is initialized
 * before each test and shut down after it.
 */
package ar.com.weldevio.task.attempt.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ar.com.weldevio.task.Await;
import ar.com.weldevio.task.bean.ExecutableTask;
import ar.com.weldevio.task.bean.Task;
import ar.com.weldevio.task.bean.TaskDef;
import ar.com.weldevio.task.bean.TaskStatus;
import ar.com.weldevio.task.executor.AsyncExecutor;
import ar.com.weldevio.task.util.Handlers;
import ar.com.weldevio.task.util.ReattemptPolicies;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

public class ReattemptTest {

	/**
	 * This list is copy-on-write because pool threads add to it while the test thread reads it.
	 */
	private final List<Throwable> escaped = new CopyOnWriteArrayList<Throwable>();

	private AsyncExecutor executor;

	@Before
	public void startExecutor() {
		ThreadPoolTaskExecutor pool = new ThreadPoolTaskExecutor();
		// The decorator catches only RuntimeException, which is the type the escaping error is
		// expected to have.
		pool.setTaskDecorator(runnable -> () -> {
			try {
				runnable.run();
			} catch (RuntimeException e) {
				escaped.add(e);
			}
		});
		executor = new AsyncExecutor(pool);
		executor.initialize();
	}

	@After
	public void shutdown() {
		executor.shutdown();
	}

	private Task failing(int failures, RuntimeException error) {
		// The counter is created once per task, so every attempt of the same task shares it. With
		// failing(2), runs 1 and 2 throw and run 3 returns "done after 2".
		AtomicInteger runs = new AtomicInteger();
		return new ExecutableTask<String>(() -> {
			if (runs.incrementAndGet() <= failures) {
				throw error;
			}
			return "done after " + failures;
		}, new TaskDef("failing"));
	}

	@Test
	public void callableFailingWithListedTypeIsReattemptedUntilItSucceeds() {
		Task task = failing(2, new IllegalStateException());
		// The task fails twice and the policy allows 2 reattempts, so the third run succeeds and
		// the task ends EXECUTED with that run's result.
		task.setReattemptPolicy(ReattemptPolicies.reattemptByExceptionType(2, IllegalStateException.class));

		executor.execute(task);

		Await.until(() -> task.isStatus(TaskStatus.EXECUTED));
		assertEquals("done after 2", task.getResultObject());
	}

	@Test
	public void refusedReattemptEndsInFailureAndErrorHandlerDecidesWhetherErrorEscapes() {
		IllegalStateException kept = new IllegalStateException("kept");
		Task quiet = failing(1, kept);
		// The false error handler keeps quiet's error inside. loud has neither a handler nor a
		// policy, so its error is expected to escape wrapped in another exception, which is why
		// the check below compares getCause.
		quiet.setErrorHandler(Handlers.DEFAULT_FALSE_ERROR_HANDLER);
		IllegalStateException thrown = new IllegalStateException("thrown");
		Task loud = failing(1, thrown);

		executor.execute(quiet, loud);

		// The wait covers both the status and the escaped list because each becomes visible to
		// this thread on its own.
		Await.until(() -> loud.isStatus(TaskStatus.FAILURE) && !escaped.isEmpty());
		assertTrue(quiet.isStatus(TaskStatus.FAILURE));
		assertEquals(1, escaped.size());
		assertSame(thrown, escaped.get(0).getCause());
	}

	@Test
	public void counterAllowsReattemptsUpToItsMaximum() {
		ReattemptPolicy policy = ReattemptPolicies.reattemptCounter(2);
		Throwable error = new IllegalStateException();
		// The null second argument is enough for these policies. With a maximum of 2, the first
		// two calls allow a reattempt and the third refuses, while a maximum of 0 refuses from the
		// start.
		assertTrue(policy.appliesReattempt(error, null));
		assertTrue(policy.appliesReattempt(error, null));
		assertFalse(policy.appliesReattempt(error, null));
		assertFalse(ReattemptPolicies.reattemptCounter(0).appliesReattempt(error, null));
	}

	@Test
	public void typePolicyMatchesExactClassOnly() {
		// Matching is by exact class: IllegalStateException is refused even though it extends
		// RuntimeException. The overload without a count refuses even a listed type.
		ReattemptPolicy policy = ReattemptPolicies.reattemptByExceptionType(5, String.class, RuntimeException.class);
		assertFalse(policy.appliesReattempt(new IllegalStateException(), null));
		assertTrue(policy.appliesReattempt(new RuntimeException(), null));
		assertFalse(ReattemptPolicies.reattemptByExceptionType(RuntimeException.class)
				.appliesReattempt(new RuntimeException(), null));
	}
}
