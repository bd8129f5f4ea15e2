/*
 * Tests the ExecutorsTask registry. Its configurator is asked about each registered executor and
 * configures only the ones it accepts. Names are matched ignoring case. A default success handler
 * and an execute handler set on the registry reach every registered executor. An unknown name
 * throws ExecutorNotFoundException.
 */
package ar.com.weldevio.task.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ar.com.weldevio.task.Await;
import ar.com.weldevio.task.bean.ExecutableTask;
import ar.com.weldevio.task.bean.Task;
import ar.com.weldevio.task.bean.TaskDef;
import ar.com.weldevio.task.bean.TaskStatus;
import ar.com.weldevio.task.configurator.ExecutorConfigurator;
import ar.com.weldevio.task.exception.ExecutorNotFoundException;
import ar.com.weldevio.task.handler.ExecuteTaskHandler;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

public class ExecutorsTaskTest {

	@Test
	public void registryConfiguresExecutorsByNameAndRunsTasksThroughThem() {
		List<String> events = new CopyOnWriteArrayList<String>();
		ExecutorsTask registry = new ExecutorsTask(new ExecutorConfigurator() {
			@Override
			public boolean canConfigure(String name, Executor executor) {
				// Refusing "other" means only main is configured, so exactly one "configured"
				// event appears.
				return !name.equals("other");
			}

			@Override
			public void configure(String name, Executor executor) {
				events.add("configured " + name);
			}
		});
		AsyncExecutor main = new AsyncExecutor(new ThreadPoolTaskExecutor());
		registry.configure("main", main);
		registry.configure("other", new AsyncExecutor(new ThreadPoolTaskExecutor()));
		// This handler is set after both executors are registered and still applies to both, as
		// the two success events show.
		registry.setDefaultSuccessHandler(result -> events.add("success " + result.getString()));
		registry.addExecuteHandler(new ExecuteTaskHandler() {
			@Override
			public void preExecuteHandler(Task task, Executor executor) {
				events.add("pre " + executor.getName());
			}

			@Override
			public void postExecuteHandler(Task task, Executor executor) {
			}
		});
		registry.initialize();
		Task first = new ExecutableTask<String>(() -> "first", new TaskDef("first"));
		Task second = new ExecutableTask<String>(() -> "second", new TaskDef("second"));

		// "MAIN" and "Other" reach the executors registered as "main" and "other", and getName
		// reports the name given at registration.
		registry.execute("MAIN", first);
		registry.execute("Other", second);

		Await.until(() -> first.isStatus(TaskStatus.EXECUTED) && second.isStatus(TaskStatus.EXECUTED));
		registry.shutdown();
		assertSame(main, registry.get("Main"));
		assertEquals("configured main", events.get(0));
		assertEquals(1, events.stream().filter(event -> event.startsWith("configured")).count());
		// The five events are one configured, two pre and two success. The list is passed as the
		// message so a failure prints what arrived.
		assertEquals(events.toString(), 5, events.size());
		assertTrue(events.containsAll(Arrays.asList("pre main", "pre other", "success first", "success second")));
	}

	@Test(expected = ExecutorNotFoundException.class)
	public void unknownNameIsRefused() {
		ExecutorsTask registry = new ExecutorsTask();
		registry.configure("main", new AsyncExecutor(new ThreadPoolTaskExecutor()));
		// The lookup fails on "missing" even though initialize was never called.
		registry.execute("missing", new ExecutableTask<String>(() -> "never", new TaskDef("never")));
	}
}
