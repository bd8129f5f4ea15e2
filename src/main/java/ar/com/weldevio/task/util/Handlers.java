/*
 * Holds shared, stateless handler instances to use as defaults. There are two error handlers that
 * always return true or always return false, an execute handler whose hooks do nothing, and a
 * success handler that ignores its result. Because they hold no state, one instance of each can be
 * passed to any number of tasks.
 */
package ar.com.weldevio.task.util;

import ar.com.weldevio.task.bean.ObjectResult;
import ar.com.weldevio.task.bean.Task;
import ar.com.weldevio.task.executor.Executor;
import ar.com.weldevio.task.handler.ErrorTaskHandler;
import ar.com.weldevio.task.handler.ExecuteTaskHandler;
import ar.com.weldevio.task.handler.SuccessTaskHandler;

public abstract class Handlers {	

	/**
	 * The private constructor stops callers from creating instances, so the class serves only as a
	 * holder for constants.
	 */
	private Handlers(){
		
	}

	public final static ErrorTaskHandler DEFAULT_TRUE_ERROR_HANDLER = new ErrorTaskHandler() {
		@Override
		public boolean errorHandler(Task task, Throwable exception) {
			return true;
		}
	};

	public final static ErrorTaskHandler DEFAULT_FALSE_ERROR_HANDLER = new ErrorTaskHandler() {
		@Override
		public boolean errorHandler(Task task, Throwable exception) {
			return false;
		}
	};
	
	public final static ExecuteTaskHandler DEFAULT_EXECUTE_HANDLER = new ExecuteTaskHandler() {
		
		@Override
		public void preExecuteHandler(Task task, Executor executor) {
		}
		
		@Override
		public void postExecuteHandler(Task task, Executor executor) {
		}
	};
	
	public final static SuccessTaskHandler DEFAULT_SUCCESS_HANDLER = new SuccessTaskHandler() {
		@Override
		public void successHandler(ObjectResult result) {
		}
	};	

}
