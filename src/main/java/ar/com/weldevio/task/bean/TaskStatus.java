package ar.com.weldevio.task.bean;

/**
 * States of a task, from PENDING until it ends EXECUTED, FAILURE or CANCELED.
 */
public enum TaskStatus {

    PENDING, EXECUTING, EXECUTED, FAILURE, CANCELED;

    /**
     * @param status
     * @return {@code true} if this is the given status.
     */
    public boolean is(TaskStatus status) {
        // Enum constants are singletons, so identity is enough; null gives false.
        return this == status;
    }
}
