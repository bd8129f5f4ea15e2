/*
 * Base for executors backed by a Spring TaskScheduler. It stores the scheduler for subclasses to
 * pass to their attempts, and gives that same object to Executor's initialize and shutdown.
 */
package ar.com.weldevio.task.executor;

import org.springframework.scheduling.TaskScheduler;
import org.springframework.scheduling.concurrent.ExecutorConfigurationSupport;

public abstract class SchedulingExecutor extends Executor {

	private TaskScheduler taskScheduler;
	
	
	public SchedulingExecutor(String name, TaskScheduler taskScheduler) {
		super(name);
		this.taskScheduler = taskScheduler;
	}
	
	public SchedulingExecutor(TaskScheduler taskScheduler) {
		super();
		this.taskScheduler = taskScheduler;
	}
	

	protected TaskScheduler getTaskScheduler() {
		return taskScheduler;
	}

	protected void setTaskScheduler(TaskScheduler taskScheduler) {
		this.taskScheduler = taskScheduler;
	}

	@Override
	protected ExecutorConfigurationSupport getExecutor() {
		// The scheduler must also extend ExecutorConfigurationSupport, for example
		// ThreadPoolTaskScheduler; otherwise initialize and shutdown throw ClassCastException.
		return (ExecutorConfigurationSupport)taskScheduler;
	}


}
