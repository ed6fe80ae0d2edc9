// Stand-in for com.amazon.identity.auth.device.api.authorization.AuthorizeListener (Login with Amazon SDK, not
// served by any registry): registered on a RequestContext, it hears how an authorize request ended.
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.AuthError;

public abstract class AuthorizeListener {

    public abstract void onSuccess(AuthorizeResult result);

    public abstract void onError(AuthError authError);

    public abstract void onCancel(AuthCancellation cancellation);
}
