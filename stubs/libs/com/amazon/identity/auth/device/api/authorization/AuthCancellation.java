// Stand-in for com.amazon.identity.auth.device.api.authorization.AuthCancellation (Login with Amazon SDK, not
// served by any registry): what a cancelled sign-in hands to AuthorizeListener.onCancel.
package com.amazon.identity.auth.device.api.authorization;

public class AuthCancellation {
}
