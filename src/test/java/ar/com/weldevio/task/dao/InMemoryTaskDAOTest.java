/*
 * Runs one succeeding and one failing task through an AsyncExecutor whose handler records each
 * task in an InMemoryTaskDAO, then queries the store. The store is searched by several statuses at
 * once, by name and by count, and an entry is deleted. The default false error handler keeps
 * Broken's failure from escaping the pool thread.
 */
package ar.com.weldevio.task.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import ar.com.weldevio.task.Await;
import ar.com.weldevio.task.bean.ExecutableTask;
import ar.com.weldevio.task.bean.Task;
import ar.com.weldevio.task.bean.TaskDef;
import ar.com.weldevio.task.bean.TaskStatus;
import ar.com.weldevio.task.executor.AsyncExecutor;
import ar.com.weldevio.task.handler.impl.DAOTaskExecutionHandlerImpl;
import ar.com.weldevio.task.util.Handlers;

import org.junit.Test;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

public class InMemoryTaskDAOTest {

	@Test
	public void executedTasksAreRecordedAndFoundByStatusAndName() {
		InMemoryTaskDAO dao = new InMemoryTaskDAO();
		AsyncExecutor executor = new AsyncExecutor(new ThreadPoolTaskExecutor());
		executor.addExecuteHandler(new DAOTaskExecutionHandlerImpl(dao));
		executor.setDefaultErrorHandler(Handlers.DEFAULT_FALSE_ERROR_HANDLER);
		executor.initialize();
		Task done = new ExecutableTask<String>(() -> "done", new TaskDef("Done"));
		Task broken = new ExecutableTask<String>(() -> {
			throw new IllegalStateException();
		}, new TaskDef("Broken"));

		executor.execute(done, broken);

		Await.until(() -> done.isStatus(TaskStatus.EXECUTED) && broken.isStatus(TaskStatus.FAILURE));
		// The executor is shut down only after both tasks reach their final status, so both are
		// recorded before the store is counted.
		executor.shutdown();
		assertEquals(Long.valueOf(2), dao.count());
		// findAllByStatus matches a task whose status equals any of the given statuses, so FAILURE
		// plus EXECUTED finds both tasks.
		assertEquals(2, dao.findAllByStatus(TaskStatus.FAILURE, TaskStatus.EXECUTED).size());
		assertSame(broken, dao.findAllByStatus(TaskStatus.FAILURE).iterator().next());
		// The lookup "done" finds the task named "Done", so name matching ignores case.
		assertSame(done, dao.findAllByName("done").iterator().next());
		assertEquals(0, dao.findAllByStatus(TaskStatus.PENDING, TaskStatus.CANCELED).size());
		// After the delete, count drops from 2 to 1 and the name lookup comes back empty.
		dao.delete(done, true);
		assertEquals(Long.valueOf(1), dao.count());
		assertEquals(0, dao.findAllByName("Done").size());
	}
}
