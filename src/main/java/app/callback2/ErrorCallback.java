/*
 * Callback that receives the exception raised for a given request.
 */
package app.callback2;

import request.RequestInfo;

public interface ErrorCallback {
    void onError(Exception exc, RequestInfo request);
}
