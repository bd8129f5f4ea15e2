/*
 * Wraps one arbitrary result object and exposes it through casts or through parsing of its String
 * form. Numeric and patterned date reads require the result to be a String.
 */
package ar.com.weldevio.task.bean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

/**
 * Default Object result.
 */
public class ObjectResultImpl implements ObjectResult {

    private Object result;

    public ObjectResultImpl(Object result) {
        super();
        this.result = result;
    }

    @Override
    public boolean has() {
        return this.result != null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T get() {
        return (T) this.result;
    }

    @Override
    public String getString() {
        return (String) this.result;
    }

    @Override
    public Integer getInt() {
        // For example, "42" gives 42; a non-String result throws ClassCastException, and
        // non-numeric text throws NumberFormatException.
        return Integer.valueOf(getString());
    }

    @Override
    public Long getLong() {
        return Long.valueOf(getString());
    }

    @Override
    public Date getDate() {
        return (Date) this.result;
    }

    @Override
    public Date getDate(String dateExpression) {
        // A new SimpleDateFormat is built from the pattern on every call.
        return getDate(dateExpression, new SimpleDateFormat(dateExpression));
    }

    @Override
    public Date getDate(String dateFormatExpression, DateFormat dateFormat) {
        try {
            return dateFormat.parse(getString());
        } catch (ParseException e) {
            // Unparseable text surfaces as an unchecked RuntimeException carrying the
            // ParseException.
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> Collection<T> getCollection() {
        return (Collection<T>) this.result;
    }

    @Override
    public String toString() {
        return String.valueOf(this.result);
    }

}
