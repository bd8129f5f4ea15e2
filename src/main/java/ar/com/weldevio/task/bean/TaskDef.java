package ar.com.weldevio.task.bean;

import java.io.Serializable;

/**
 * Definition of information associated to a task.
 */
public class TaskDef implements Serializable, Comparable<TaskDef> {

    private static final long serialVersionUID = 8192665903418184372L;

    private String name;

    private String description;

    public TaskDef(String name) {
        this(name, null);
    }

    public TaskDef(String name, String description) {
        super();
        this.name = name;
        this.description = description;
    }

    /**
     * Returns name associated to task definition.
     * 
     * @return name.
     */
    public String getName() {
        return this.name;
    }

    protected void setName(String name) {
        this.name = name;
    }

    /**
     * Returns description associated to task definition.
     * 
     * @return description.
     */
    public String getDescription() {
        return this.description;
    }

    protected void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int compareTo(TaskDef o) {
        // Orders tasks by name case-sensitively, while hasName ignores case; a null name throws.
        return getName().compareTo(o.getName());
    }

    @Override
    public String toString() {

        StringBuffer buffer = new StringBuffer();

        buffer.append("TaskDef [Name:\"" + getName() + "\" | ");
        buffer.append("Description:\"" + getDescription() + "\"].");

        return buffer.toString();
    }

    /**
     * 
     * @param name
     * @return {@code true} if {@link #getName()} is equal to given name,
     *         ignoring case.
     */
    public boolean hasName(String name) {
        // Throws NullPointerException if this definition was created without a name.
        return getName().equalsIgnoreCase(name);
    }

}
