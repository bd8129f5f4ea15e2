package ar.com.weldevio.task.bean;

import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;

/**
 * Read-only view over an execution result, with typed accessors that cast or parse it.
 */
public interface ObjectResult {

    /**
     * {@code true} if contains result. {@code false} in other case.
     * 
     * @return result of object.
     */
    boolean has();

    /**
     * @return Casted object result to supposed type.
     */
    <T> T get();

    /**
     * @return Casted object result to String type.
     */
    String getString();

    /**
     * @return Object result parsed from its String form to Integer.
     */
    Integer getInt();

    /**
     * @return Object result parsed from its String form to Long.
     */
    Long getLong();

    /**
     * Casted object result to Date type.
     * 
     * @return Date if it is possible. RuntimeException in otherwise.
     */
    Date getDate();

    /**
     * Casted object result to Date type.
     * 
     * @param dateExpression
     *            Expression in the form @see
     *            {@link SimpleDateFormat#applyPattern(String)}.
     * @return Date if it is possible. RuntimeException in otherwise.
     */
    Date getDate(String dateExpression);

    /**
     * Casted object result to Date type.
     * 
     * @param dateFormatExpression
     *            Expression in the form @see
     *            {@link SimpleDateFormat#applyPattern(String)}.
     * @param dateFormat
     * @return Date if it is possible. RuntimeException in otherwise.
     */
    Date getDate(String dateFormatExpression, DateFormat dateFormat);

    /**
     * @return Collection Casted object result to supposed collection type.
     */
    <T> Collection<T> getCollection();

}
