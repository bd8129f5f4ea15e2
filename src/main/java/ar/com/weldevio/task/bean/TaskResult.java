package ar.com.weldevio.task.bean;

import java.util.concurrent.TimeUnit;

/**
 * Result associated to a task.
 */
public class TaskResult {

    private TaskStatus status;

    private Object result;

    /**
     * -1 marks a time that has not been set.
     */
    private long startTime = -1;

    private long endTime = -1;

    public TaskResult() {
        super();
        setStatus(TaskStatus.PENDING);
    }

    /**
     * Returns status of current task.
     * 
     * @return Status of task.
     */
    public TaskStatus getStatus() {
        return this.status;
    }

    protected void setStatus(TaskStatus status) {
        this.status = status;
    }

    /**
     * Returns result of execution of task.
     * 
     * @return result of task.
     */
    public Object getResult() {
        return this.result;
    }

    protected void setResult(Object result) {
        this.result = result;
    }

    /**
     * Result after an execution.
     * 
     * @return Returns {@link #getStatus()} if there's no result. Otherwise it
     *         returns the result of execution.
     */
    public Object result() {
        return hasResult() ? getResult() : getStatus();
    }

    /**
     * Checks if result is {@code non-null}.
     * 
     * @return {@code true} result is {@code non-null}. {@code false} in other
     *         case.
     */
    public boolean hasResult() {
        return this.getResult() != null;
    }

    /**
     * Sets start time.
     */
    protected void start() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Sets end time.
     */
    protected void end() {
        endTime = System.currentTimeMillis();
    }

    /**
     * Sets start and end time to -1.
     */
    protected void reset() {
        startTime = endTime = -1;
    }

    /**
     * Duration rules: both times set gives end minus start; not started gives -1; started but not
     * ended gives the time elapsed so far. For example, start 1000 and end 1250 give 250 ms.
     */
    protected long calculateDuration() {
        long duration = -1;

        if (endTime > -1 && startTime > -1) {
            duration = endTime - startTime;
        } else if (startTime == -1) {
            duration = -1;
        } else {
            duration = System.currentTimeMillis() - startTime;
        }

        return duration;
    }

    /**
     * Return duration of task execution in given time unit.
     * 
     * @return Duration in given time unit.
     */
    public long duration(TimeUnit timeUnit) {
        final long duration = calculateDuration();
        // Converting -1 ms to coarser units truncates it to 0, so "not started" is hidden in
        // seconds.
        return timeUnit.convert(duration, TimeUnit.MILLISECONDS);
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append("[Status:" + getStatus() + " - ");
        buffer.append("Duration:" + duration(TimeUnit.MILLISECONDS) + " ms.]");

        return buffer.toString();
    }

    /**
     * Get start time.
     * 
     * @return
     */
    public long getStartTime() {
        return this.startTime;
    }

    /**
     * Get end time.
     * 
     * @return
     */
    public long getEndTime() {
        return this.endTime;
    }

    /**
     * Get start time as given time unit.
     * 
     * @param timeUnit
     * @return
     */
    public long getStartTime(TimeUnit timeUnit) {
        // A time of -1 stays -1 only in milliseconds or finer units.
        return timeUnit.convert(getStartTime(), TimeUnit.MILLISECONDS);
    }

    /**
     * Get end time as given time unit.
     * 
     * @param timeUnit
     * @return
     */
    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(getEndTime(), TimeUnit.MILLISECONDS);
    }

}
