/*
 * Callback receiving a result together with the response that carries it.
 */
package app.callback2;

import request.ResponseInfo;
import request.ResultInfo;

public interface ResultCallback {
    void onResult(ResultInfo result, ResponseInfo response);
}
