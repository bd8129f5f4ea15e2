/*
 * Base for the executors that turn a task into a configured ExecutionAttempt and run it. execute
 * first calls doCreateExecutionAttempt, which asks the subclass for an attempt and then fills in
 * the reattempt policy, error handler and success handler. A value set on the task wins over this
 * executor's default. The execute handlers then run in registration order around attempt.execute:
 * every pre hook, the attempt, then every post hook. Any Throwable from that sequence comes out
 * wrapped in a RuntimeException, and post hooks do not run after a failure. The bulk overloads
 * copy their input into a collection and run the tasks one by one, so the first failure stops the
 * rest. initialize and shutdown go to the Spring object that the subclass returns from
 * getExecutor.
 */
package ar.com.weldevio.task.executor;

import ar.com.weldevio.task.attempt.ExecutionAttempt;
import ar.com.weldevio.task.attempt.policy.ReattemptPolicy;
import ar.com.weldevio.task.bean.Task;
import ar.com.weldevio.task.handler.ErrorTaskHandler;
import ar.com.weldevio.task.handler.ExecuteTaskHandler;
import ar.com.weldevio.task.handler.SuccessTaskHandler;
import ar.com.weldevio.task.util.Handlers;
import ar.com.weldevio.task.util.ReattemptPolicies;

import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.RandomStringUtils;
import org.springframework.scheduling.concurrent.ExecutorConfigurationSupport;

public abstract class Executor {
	
	/**
	 * Used by ExecutorsTask to look executors up, compared without regard to case.
	 */
	private String name;
	
	/**
	 * A mutable list shared with callers through setExecuteHandlers; addExecuteHandler appends to
	 * it.
	 */
	private List<ExecuteTaskHandler> executeHandlers;
	
	/**
	 * These three defaults apply only to tasks that carry no value of their own.
	 */
	private ReattemptPolicy defaultReattemptPolicy = ReattemptPolicies.NONE;
	
	private SuccessTaskHandler defaultSuccessHandler = Handlers.DEFAULT_SUCCESS_HANDLER;

	private ErrorTaskHandler defaultErrorHandler = Handlers.DEFAULT_TRUE_ERROR_HANDLER;

	public Executor() {
		super();
		setExecuteHandlers(new ArrayList<ExecuteTaskHandler>());
		// Every executor starts with a name, so hasName has one to compare even when no name is
		// passed.
		setName(createRandomName());
	}
	
	public Executor(String name) {
		// Calls this() first so the handler list exists, then replaces the random name.
		this();
		setName(name);
	}
	
	protected String createRandomName(){
		// Five random letters or digits, an underscore and the class name, for example
		// "a1B2c_AsyncExecutor".
		return RandomStringUtils.randomAlphanumeric(5) +"_"+this.getClass().getSimpleName();
	}

	public ErrorTaskHandler getDefaultErrorHandler() {
		return defaultErrorHandler;
	}

	public void setDefaultErrorHandler(ErrorTaskHandler defaultErrorHandler) {
		this.defaultErrorHandler = defaultErrorHandler;
	}

	public SuccessTaskHandler getDefaultSuccessHandler() {
		return defaultSuccessHandler;
	}

	public void setDefaultSuccessHandler(SuccessTaskHandler defaultSuccessHandler) {
		this.defaultSuccessHandler = defaultSuccessHandler;
	}

	protected List<ExecuteTaskHandler> getExecuteHandlers() {
		return executeHandlers;
	}

	public void setExecuteHandlers(List<ExecuteTaskHandler> executeHandlers) {
		this.executeHandlers = executeHandlers;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public ReattemptPolicy getDefaultReattemptPolicy() {
		return defaultReattemptPolicy;
	}

	protected abstract ExecutionAttempt createExecutionAttempt(Task task) ;
	
	protected ExecutionAttempt doCreateExecutionAttempt(Task task){
		// The subclass builds the bare attempt; the three steps below then add the policy and the
		// handlers.
		ExecutionAttempt attempt = createExecutionAttempt(task);

		setReattemptPolicy(task, attempt);

		setErrorHandler(task, attempt);

		setSuccessHandler(task, attempt);
		
		return attempt;
	}

	protected void setReattemptPolicy(Task task, ExecutionAttempt attempt) {
		if (task.hasReattemptPolicy()) {
			attempt.setReattemptPolicy(task.getReattemptPolicy());
		}
		else {
			attempt.setReattemptPolicy(getDefaultReattemptPolicy());
		}
	}

	protected void setErrorHandler(Task task, ExecutionAttempt attempt) {
		if ( task.hasErrorHandler()) {
			attempt.setErrorHandler(task.getErrorHandler());
		}
		else {
			attempt.setErrorHandler(getDefaultErrorHandler());
		}
	}

	protected void setSuccessHandler(Task task, ExecutionAttempt attempt) {
		if ( task.hasSuccessHandler()) {
			attempt.setSuccessHandler(task.getSuccessHandler());
		}
		else {
			attempt.setSuccessHandler(getDefaultSuccessHandler());
		}
	}
		
	public void execute(Task task) {
		// Built outside the try, so an error while building the attempt is not wrapped.
		ExecutionAttempt attempt = doCreateExecutionAttempt(task);
		try {
			executePreHandlers(task);
			attempt.execute();
			executePostHandlers(task);
		}
		catch(Throwable t){
			// Checked exceptions become unchecked, and any failure in a hook or the attempt ends
			// this call.
			throw new RuntimeException(t);
		}
	}

	protected void executePostHandlers(Task task) {
		for(ExecuteTaskHandler handler : getExecuteHandlers()){
			handler.postExecuteHandler(task, this);
		}
	}

	protected void executePreHandlers(Task task) {
		for(ExecuteTaskHandler handler : getExecuteHandlers()){
			handler.preExecuteHandler(task , this);
		}
	}
	
	public void execute(Collection<Task> tasks) {
		for(Task task : tasks){
			execute(task);
		}
	}
	
	public void execute(Iterator<Task> tasksIterator) {
		Collection<Task> tasks = new ArrayList<Task>();
		// The iterator is drained into a list before any task runs.
		Iterators.addAll(tasks, tasksIterator);
		execute(tasks);
	}
	
	public void execute(Iterable<Task> tasksIterable) {
		Collection<Task> tasks = new ArrayList<Task>();
		Iterables.addAll(tasks, tasksIterable);
		execute(tasks);
	}
	
	public void execute(Task... tasks) {
		// A null array is ignored; a null element inside it is still passed on.
		if (tasks != null){
			execute(Arrays.asList(tasks));
		}
	}
	
	public boolean hasReattemptPolicy(){
		// Checks only the executor default, not any policy on a task.
		return getDefaultReattemptPolicy()!=null;
	}
	
	public boolean hasName(String name){
		// Case-insensitive, so "Mail" matches "mail"; a null argument gives false.
		return getName().equalsIgnoreCase(name);
	}

	public void addExecuteHandler(ExecuteTaskHandler executeTaskHandler) {
		getExecuteHandlers().add(executeTaskHandler);
	}

	protected abstract ExecutorConfigurationSupport getExecutor();
	
	public void shutdown(){
		// Both lifecycle calls depend on the subclass's getExecutor cast.
		getExecutor().shutdown();
	}
	
	public void initialize(){
		getExecutor().initialize();
	}

	public void setDefaultReattemptPolicy(ReattemptPolicy reattemptPolicy) {
		this.defaultReattemptPolicy = reattemptPolicy;
	}
}
