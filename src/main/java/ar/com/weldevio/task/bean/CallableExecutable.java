/*
 * Adapts a Callable to Executable so that the callable's return value becomes the execution result
 * and any checked exception is wrapped before it leaves doExecution.
 */
package ar.com.weldevio.task.bean;

import java.util.concurrent.Callable;

public class CallableExecutable<T> extends Executable<T> {

    private Callable<T> callable;

    public CallableExecutable(Callable<T> callable) {
        super();
        this.callable = callable;
    }

    @Override
    protected Object doExecution() {
        try {
            return this.callable.call();
        } catch (RuntimeException e) {
            // Unchecked exceptions reach the policy and handlers as they are.
            throw e;
        } catch (Exception e) {
            // Wrapping keeps the original exception as the cause for the error handler.
            throw new RuntimeException(e);
        }
    }

}
