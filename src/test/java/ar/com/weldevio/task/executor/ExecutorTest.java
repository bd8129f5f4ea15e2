/*
 * Exercises each executor type with the shared counting task, whose Callable returns how many
 * calls have happened so far, so its result also tells how many runs took place. The executors
 * covered are async, one-shot date, fixed period, cron, and a date executor that reattempts.
 * Further tests check execute-handler order, task handlers overriding the executor's defaults,
 * date parsing and the refusal of a bad cron expression. start keeps the executor so that @After
 * shuts it down even when an assertion fails.
 */
package ar.com.weldevio.task.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ar.com.weldevio.task.Await;
import ar.com.weldevio.task.attempt.policy.CounterReattemptPolicy;
import ar.com.weldevio.task.bean.ExecutableTask;
import ar.com.weldevio.task.bean.ObjectResult;
import ar.com.weldevio.task.bean.Task;
import ar.com.weldevio.task.bean.TaskDef;
import ar.com.weldevio.task.bean.TaskStatus;
import ar.com.weldevio.task.handler.ExecuteTaskHandler;
import ar.com.weldevio.task.util.Handlers;
import ar.com.weldevio.task.util.ReattemptPolicies;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;

public class ExecutorTest {

	private final AtomicInteger calls = new AtomicInteger();

	/**
	 * JUnit 4 builds a new instance for every test method, so calls and counting start at zero in
	 * each test.
	 */
	private final Task counting = new ExecutableTask<Integer>(calls::incrementAndGet, new TaskDef("counting"));

	private Executor executor;

	/**
	 * start initializes the executor before the test uses it and returns it so a default handler
	 * can be set on the same line.
	 */
	private Executor start(Executor executor) {
		this.executor = executor;
		executor.initialize();
		return executor;
	}

	@After
	public void shutdown() {
		// This null check covers the tests that build executors without calling start.
		if (executor != null) {
			executor.shutdown();
		}
	}

	@Test
	public void asyncExecutorRunsCallableNowAndHandsResultToSuccessHandler() {
		List<ObjectResult> results = new CopyOnWriteArrayList<ObjectResult>();
		start(new AsyncExecutor(new ThreadPoolTaskExecutor())).setDefaultSuccessHandler(results::add);

		executor.execute(counting);

		Await.until(() -> counting.isStatus(TaskStatus.EXECUTED));
		// The first run returns 1, and the success handler receives that same value wrapped in an
		// ObjectResult.
		assertEquals(1, counting.getResultObject());
		assertEquals(Integer.valueOf(1), results.get(0).get());
	}

	@Test
	public void dateExecutorRunsCallableOnceAtItsDate() {
		start(new DateSchedulingExecutor(new Date(System.currentTimeMillis() + 1000), new ThreadPoolTaskScheduler()));

		executor.execute(counting);

		// Right after execute, with the date still a second away, the task is PENDING and has no
		// result.
		assertEquals(TaskStatus.PENDING, counting.getStatus());
		assertFalse(counting.hasResult());
		Await.until(() -> counting.isStatus(TaskStatus.EXECUTED));
		assertEquals(1, counting.getResultObject());
		// calls stays at 1 because a one-shot date schedule is not periodic, so
		// SchedulingExecutionAttempt reports no further execution.
		assertEquals(1, calls.get());
	}

	@Test
	public void periodExecutorRunsRepeatedlyAndIsPendingBetweenRunsWithLastResult() {
		start(new PeriodSchedulingExecutor(20, new ThreadPoolTaskScheduler()));

		executor.execute(counting);

		// Between runs the task returns to PENDING and keeps the last result, which is at least 3
		// once three runs have happened.
		Await.until(() -> calls.get() >= 3 && counting.isStatus(TaskStatus.PENDING));
		assertTrue((Integer) counting.getResultObject() >= 3);
	}

	@Test
	public void triggerExecutorRunsOnCronExpression() {
		start(new TriggerSchedulingExecutor("* * * * * *", new ThreadPoolTaskScheduler()));

		executor.execute(counting);

		// Await gives up after 5 s, so a cron expression that fires every second must produce a
		// result well within that limit.
		Await.until(() -> counting.hasResult() && counting.isStatus(TaskStatus.PENDING));
	}

	@Test
	public void failedDateTaskIsReattemptedOnItsSchedulerWithFixedDelay() {
		start(new DateSchedulingExecutor(new Date(System.currentTimeMillis() + 500), new ThreadPoolTaskScheduler()));
		Task task = new ExecutableTask<Integer>(() -> {
			if (calls.incrementAndGet() == 1) {
				throw new IllegalStateException();
			}
			return calls.get();
		}, new TaskDef("reattempted"));
		task.setReattemptPolicy(new CounterReattemptPolicy(10, 1));
		// The false error handler keeps the first failure from escaping. Reaching 3 calls shows
		// the reattempt keeps repeating after its first success, unlike the one-shot original.
		task.setErrorHandler(Handlers.DEFAULT_FALSE_ERROR_HANDLER);

		executor.execute(task);

		Await.until(() -> calls.get() >= 3 && task.hasResult() && task.isStatus(TaskStatus.PENDING));
	}

	@Test
	public void executeHandlersRunAroundEachExecutionAndTaskSettingsWinOverDefaults() {
		List<String> executions = new CopyOnWriteArrayList<String>();
		List<String> events = new CopyOnWriteArrayList<String>();
		start(new AsyncExecutor(new ThreadPoolTaskExecutor()));
		executor.addExecuteHandler(new ExecuteTaskHandler() {
			@Override
			public void preExecuteHandler(Task task, Executor executor) {
				executions.add("pre " + task.getTaskDef().getName());
			}

			@Override
			public void postExecuteHandler(Task task, Executor executor) {
				executions.add("post " + task.getTaskDef().getName());
			}
		});
		executor.setDefaultSuccessHandler(result -> events.add("default success"));
		executor.setDefaultErrorHandler((task, error) -> events.add("default error"));
		AtomicInteger runs = new AtomicInteger();
		Task own = new ExecutableTask<String>(() -> {
			if (runs.incrementAndGet() == 1) {
				throw new IllegalStateException();
			}
			return "own";
		}, new TaskDef("own"));
		// A single reattempt is enough for own, which fails only on its first run.
		own.setReattemptPolicy(ReattemptPolicies.reattemptCounter(1));
		// own's handlers replace the executor's defaults. That gives three events: "default
		// success" from counting, "own error" from own's failure and "own success own" from own's
		// success. "default error" never appears.
		own.setErrorHandler((task, error) -> {
			events.add("own error");
			return false;
		});
		own.setSuccessHandler(result -> events.add("own success " + result.getString()));

		executor.execute(counting, own);

		Await.until(() -> counting.isStatus(TaskStatus.EXECUTED) && own.isStatus(TaskStatus.EXECUTED));
		// There is one pre/post pair per task, in submission order, even though own ran twice.
		assertEquals("[pre counting, post counting, pre own, post own]", executions.toString());
		assertEquals(3, events.size());
		// containsAll ignores order because the two tasks' handlers run on separate pool threads.
		assertTrue(events.containsAll(Arrays.asList("default success", "own error", "own success own")));
	}

	@Test
	public void dateExpressionsAreParsedOrRefused() throws Exception {
		Calendar calendar = Calendar.getInstance();
		// The month argument is zero-based like Calendar's, so 0 gives January and 1 gives
		// February.
		calendar.setTime(DateSchedulingExecutor.parseDate(2024, 0, 15, 9, 30, 5));
		assertEquals(2024, calendar.get(Calendar.YEAR));
		assertEquals(Calendar.JANUARY, calendar.get(Calendar.MONTH));
		assertEquals(15, calendar.get(Calendar.DAY_OF_MONTH));
		assertEquals(9, calendar.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, calendar.get(Calendar.MINUTE));
		assertEquals(5, calendar.get(Calendar.SECOND));
		calendar.setTime(DateSchedulingExecutor.parseDate(2030, 1, 28, 9, 30, 5));
		assertEquals(Calendar.FEBRUARY, calendar.get(Calendar.MONTH));
		assertEquals(28, calendar.get(Calendar.DAY_OF_MONTH));

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		assertEquals(format.parse("2030-06-01"), DateSchedulingExecutor.parseDate("2030-06-01", format));
		try {
			// The constructor parses its text at once, so unparseable text fails here as a
			// RuntimeException that wraps the ParseException.
			new DateSchedulingExecutor("June 2030", format, new ThreadPoolTaskScheduler());
			fail("an unparseable date was taken");
		} catch (RuntimeException e) {
			assertTrue(e.getCause() instanceof ParseException);
		}
	}

	@Test(expected = IllegalArgumentException.class)
	public void invalidCronExpressionIsRefused() {
		// "every minute" is not a cron expression, so construction fails before anything is
		// scheduled.
		new TriggerSchedulingExecutor("every minute", new ThreadPoolTaskScheduler());
	}
}
