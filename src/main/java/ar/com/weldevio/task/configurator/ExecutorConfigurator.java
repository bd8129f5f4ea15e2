/*
 * Contract for a configurator: first asked whether it applies to a named executor, then applied to
 * it.
 */
package ar.com.weldevio.task.configurator;

import ar.com.weldevio.task.executor.Executor;

public interface ExecutorConfigurator {
	
	public boolean canConfigure(String name, Executor executor);

	public void configure(String name, Executor executor);
}
