/*
 * Extends BaseCallback with a notification that carries the updated request.
 */
package app.callback2;

import request.RequestInfo;

public interface UpdateCallback extends BaseCallback {
    void onUpdate(RequestInfo request);
}
