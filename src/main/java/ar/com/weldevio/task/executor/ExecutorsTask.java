/*
 * Keeps a registry of executors and sends calls to them by name. configure adds an executor and
 * runs every configurator whose canConfigure accepts it. The named methods use get, which scans
 * the list in registration order and returns the first executor whose name matches regardless of
 * case. If none matches, get throws ExecutorNotFoundException. The unnamed overloads apply the
 * same change to every registered executor. Registration does not check names, so executors should
 * have unique names: a lookup always lands on the first match.
 */
package ar.com.weldevio.task.executor;

import ar.com.weldevio.task.attempt.policy.ReattemptPolicy;
import ar.com.weldevio.task.bean.Task;
import ar.com.weldevio.task.configurator.ExecutorConfigurator;
import ar.com.weldevio.task.exception.ExecutorNotFoundException;
import ar.com.weldevio.task.handler.ErrorTaskHandler;
import ar.com.weldevio.task.handler.ExecuteTaskHandler;
import ar.com.weldevio.task.handler.SuccessTaskHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ExecutorsTask {
	
	/**
	 * Kept in registration order; get and the broadcast methods walk it in that order.
	 */
	private List<Executor> executors;
	
	/**
	 * Tried in list order on every executor that configure registers.
	 */
	private List<ExecutorConfigurator> configurators;

	public ExecutorsTask() {
		super();
		setExecutors(new ArrayList<Executor>());
		setConfigurators(new ArrayList<ExecutorConfigurator>());
	}
	
	public ExecutorsTask(ExecutorConfigurator... configurators) {
		this();
		if ( configurators != null ){
			// A null array leaves the list empty; nulls inside the array are added as they are.
			getConfigurators().addAll(Arrays.asList(configurators));
		}
	}
	
	public List<ExecutorConfigurator> getConfigurators() {
		return configurators;
	}

	public void setConfigurators(List<ExecutorConfigurator> configurators) {
		this.configurators = configurators;
	}


	public List<Executor> getExecutors() {
		return executors;
	}

	protected void setExecutors(List<Executor> executors) {
		this.executors = executors;
	}
	
	/**
	 * Adds the executor and applies the configurators to it, under the name it has now.
	 */
	public void configure(Executor executor){
		getExecutors().add(executor);
		// Configurators run after the executor is registered, so one that looks it up by name can
		// already find it.
		doConfiguration(executor);
	}
	
	protected void doConfiguration(Executor executor){
		for(ExecutorConfigurator configurator : getConfigurators()){
			// Read again for each configurator, so a configurator that renames the executor
			// changes the name the later ones see.
			String name = executor.getName();
			if ( configurator.canConfigure(name, executor) ){
				configurator.configure(name, executor);
			}
		}
	}
	
	public void addExecuteHandler(String name, ExecuteTaskHandler executeTaskHandler){
		Executor executor = get(name);
		executor.addExecuteHandler(executeTaskHandler);
	}
	
	public void addExecuteHandler(ExecuteTaskHandler executeTaskHandler ){
		for(Executor executor : getExecutors()){
			// Resolves each executor through get by its own name; two executors whose names differ
			// only in case both resolve to the first one.
			addExecuteHandler(executor.getName(), executeTaskHandler);
		}
	}
	
	public void configure(Executor ...executors){
		if (executors !=null){
			for(Executor executor : executors){
				configure(executor);
			}
		}
	}

	public void shutdown(String name) {
		Executor executor = get(name);
		executor.shutdown();
		
	}
	
	public void shutdown(){
		for(Executor e : getExecutors()){
			// Stops at the first executor that throws, leaving the ones after it running.
			e.shutdown();
		}
	}
	
	public void initialize(){
		for(Executor e : getExecutors()){
			e.initialize();
		}
	}

	public void initialize(String name) {
		Executor executor = get(name);
		executor.initialize();
	}

	public void configure(String name, Executor executor) {
		// The name is set before configure, so configurators judge the executor by the new name.
		executor.setName(name);
		configure(executor);
	}
	
	public void execute(String name, Collection<Task> tasks){
		if ( tasks !=null ){
			// Looks the executor up once per task; a missing name or a failing task throws and
			// skips the remaining tasks.
			for(Task task : tasks){
				execute(name, task);
			}
		}
	}
	
	public void execute(String name, Task ... tasks){
		if (tasks != null ){
			execute(name, Arrays.asList(tasks));
		}
	}
	
	public void execute(String name, Task task){
		Executor executor = get(name);
		executor.execute(task);
	}
	
	public void setDefaultSuccessHandler(String name, SuccessTaskHandler defaultSuccessHandler){
		Executor executor = get(name);
		executor.setDefaultSuccessHandler(defaultSuccessHandler);
	}
	
	public void setDefaultSuccessHandler(SuccessTaskHandler defaultSuccessHandler){
		for(Executor executor : getExecutors()){
			executor.setDefaultSuccessHandler(defaultSuccessHandler);
		}
	}
	
	public void setDefaultErrorHandler(String name, ErrorTaskHandler defaultErrorHandler){
		Executor executor = get(name);
		executor.setDefaultErrorHandler(defaultErrorHandler);
	}
	
	public void setDefaultErrorHandler(ErrorTaskHandler defaultErrorHandler){
		for(Executor executor : getExecutors()){
			executor.setDefaultErrorHandler(defaultErrorHandler);
		}
	}

	public void setDefaultReattemptPolicy(String name, ReattemptPolicy reattemptPolicy) {
		Executor executor = get(name);
		executor.setDefaultReattemptPolicy(reattemptPolicy);
	}
	
	public void setDefaultReattemptPolicy(ReattemptPolicy reattemptPolicy){
		for(Executor executor : getExecutors()){
			executor.setDefaultReattemptPolicy(reattemptPolicy);
		}
	}
	

	public Executor get(String name) {
		for(Executor e : getExecutors()){
			if ( e.hasName(name)){
				return e;
			}
		}
		
		// Reached when the list is empty or no name matches.
		throw new ExecutorNotFoundException("Executor with name ["+name+"] not found.");
	}
	


}
