/*
 * Builds reattempt policies. NONE is a single shared instance. The counter factory wraps a maximum
 * count. The exception-type factories collect Throwable classes into an
 * ExceptionTypesReattemptPolicy. The two-argument factory reuses the one-argument one and then
 * sets a maximum on the policy it returns.
 */
package ar.com.weldevio.task.util;

import ar.com.weldevio.task.attempt.policy.CounterReattemptPolicy;
import ar.com.weldevio.task.attempt.policy.ExceptionTypesReattemptPolicy;
import ar.com.weldevio.task.attempt.policy.NoneReattemptPolicy;
import ar.com.weldevio.task.attempt.policy.ReattemptPolicy;

public abstract class ReattemptPolicies {

    private ReattemptPolicies() {

    }

    public static final ReattemptPolicy NONE = new NoneReattemptPolicy();

    public static ReattemptPolicy reattemptCounter(long maximumReattempts){
        return new CounterReattemptPolicy(maximumReattempts);
    }

    public static <T extends Throwable> ReattemptPolicy reattemptByExceptionType(Class<?>... exceptions){
        // The typed local variable fixes the array type of the null argument passed to the
        // constructor. Classes are then added one by one in the loop.
        Class<T>[] nullValue = null;
        ExceptionTypesReattemptPolicy reattemptPolicy = new ExceptionTypesReattemptPolicy(nullValue);

        // Only Throwable subclasses are registered; other classes are skipped
        for (Class<?> type : exceptions){
            if (Throwable.class.isAssignableFrom(type)) {
                reattemptPolicy.addExceptionClass((Class<Throwable>)type);
            }
        }

        return reattemptPolicy;
    }

    public static ReattemptPolicy reattemptByExceptionType(long maximumReattempts, Class<?>... exceptions){
        // The cast matches the overload above, which always builds and returns an
        // ExceptionTypesReattemptPolicy. For example, (3, IOException.class) registers IOException
        // and then sets the maximum to 3.
        ExceptionTypesReattemptPolicy reattemptPolicy = (ExceptionTypesReattemptPolicy)reattemptByExceptionType(exceptions);
        reattemptPolicy.setMaximumReattempts(maximumReattempts);
        return reattemptPolicy;
    }

}
