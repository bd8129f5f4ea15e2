/*
 * Declares a callback that receives an ObjectResult and returns nothing.
 */
package ar.com.weldevio.task.handler;

import ar.com.weldevio.task.bean.ObjectResult;

public interface SuccessTaskHandler {
    public void successHandler(ObjectResult objectResult);
}
