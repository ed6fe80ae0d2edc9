// Stand-in for com.amazon.identity.auth.device.api.workflow.RequestContext (Login with Amazon SDK, not served by
// any registry): holds the app's listeners and the results that came back; a result waits for a listener and is
// handed over on arrival or at onResume.
package com.amazon.identity.auth.device.api.workflow;

import android.content.Context;

import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;

import java.util.ArrayList;
import java.util.List;

public class RequestContext {

    private final Context context;
    private final List<AuthorizeListener> listeners = new ArrayList<>();
    private final List<AuthorizeResult> pending = new ArrayList<>();

    private RequestContext(Context context) {
        this.context = context;
    }

    public static RequestContext create(Context context) {
        return new RequestContext(context);
    }

    public Context getContext() {
        return context;
    }

    public void registerListener(AuthorizeListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(AuthorizeListener listener) {
        listeners.remove(listener);
    }

    public void onResume() {
        if (listeners.isEmpty()) {
            return;
        }
        for (AuthorizeResult result : new ArrayList<>(pending)) {
            for (AuthorizeListener listener : new ArrayList<>(listeners)) {
                listener.onSuccess(result);
            }
        }
        pending.clear();
    }

    public void onResult(AuthorizeResult result) {
        pending.add(result);
        onResume();
    }
}
