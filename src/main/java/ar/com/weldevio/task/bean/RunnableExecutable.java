/*
 * Adapts a Runnable to Executable; it runs the runnable and always yields a null result.
 */
package ar.com.weldevio.task.bean;

public class RunnableExecutable<T> extends Executable<T> {

    private Runnable runnable;

    public RunnableExecutable(Runnable runnable) {
        super();
        this.runnable = runnable;
    }

    @Override
    protected Object doExecution() {
        this.runnable.run();
        return null;
    }

}
