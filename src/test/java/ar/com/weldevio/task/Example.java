/*
 * Sets up a registry of two named executors, adds a handler that records each task in an in-memory
 * store, and initializes the registry before any task is sent. It then sends a Callable to the
 * thread-pool executor and a Runnable to the cron executor by name. After a pause it prints each
 * task's status, its last result and the store's contents, and finally shuts the registry down.
 */
package ar.com.weldevio.task;

import ar.com.weldevio.task.bean.ExecutableTask;
import ar.com.weldevio.task.bean.Task;
import ar.com.weldevio.task.bean.TaskDef;
import ar.com.weldevio.task.dao.InMemoryTaskDAO;
import ar.com.weldevio.task.executor.AsyncExecutor;
import ar.com.weldevio.task.executor.ExecutorsTask;
import ar.com.weldevio.task.executor.TriggerSchedulingExecutor;
import ar.com.weldevio.task.handler.impl.DAOTaskExecutionHandlerImpl;

import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;

/**
 * The README's example: a Callable run now on a thread pool and a Runnable run every second on a
 * cron trigger, both recorded in an in-memory store.
 */
public class Example {

	public static void main(String[] args) throws InterruptedException {
		InMemoryTaskDAO store = new InMemoryTaskDAO();
		ExecutorsTask executors = new ExecutorsTask();
		// execute below looks executors up by these names, and ExecutorsTaskTest shows that the
		// lookup ignores case.
		executors.configure("now", new AsyncExecutor(new ThreadPoolTaskExecutor()));
		// The six-field Spring cron expression includes seconds, so with every field a wildcard
		// the task fires once a second.
		executors.configure("every-second", new TriggerSchedulingExecutor("* * * * * *", new ThreadPoolTaskScheduler()));
		// Going by InMemoryTaskDAOTest, this handler records every task run through the registry's
		// executors, so the store ends up holding both tasks.
		executors.addExecuteHandler(new DAOTaskExecutionHandlerImpl(store));
		executors.initialize();

		Task callable = new ExecutableTask<String>(() -> "hello from a Callable", new TaskDef("callable"));
		Task runnable = new ExecutableTask<Void>(() -> System.out.println("a Runnable ran"), new TaskDef("runnable"));
		executors.execute("now", callable);
		executors.execute("every-second", runnable);
		Thread.sleep(1500);

		System.out.println("callable: " + callable.getStatus() + ", result: " + callable.getResultObject());
		System.out.println("runnable: " + runnable.getStatus() + ", result: " + runnable.getResultObject());
		System.out.println("store holds " + store.count() + " tasks: " + store.findAll());
		// Without shutdown the cron task would keep firing on the scheduler's threads after the
		// printout.
		executors.shutdown();
	}
}
