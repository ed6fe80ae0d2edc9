// Stand-in for com.amazon.identity.auth.device.AuthError (Login with Amazon SDK, not served by any registry):
// the error a failed authorization hands to AuthorizeListener.onError.
package com.amazon.identity.auth.device;

public class AuthError extends Exception {
}
