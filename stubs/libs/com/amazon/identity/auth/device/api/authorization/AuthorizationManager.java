// Stand-in for com.amazon.identity.auth.device.api.authorization.AuthorizationManager (Login with Amazon SDK, not
// served by any registry): signs in at once, with no browser and no network. The authorization code is derived
// from the request (grant type, scopes and their data, PKCE challenge and method); the client id and redirect
// URI from the app's package. The result reaches the request context's listeners later, on the main looper.
package com.amazon.identity.auth.device.api.authorization;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class AuthorizationManager {

    public static void authorize(AuthorizeRequest request) {
        StringBuilder signed = new StringBuilder(String.valueOf(request.grantType));
        for (Scope scope : request.scopes) {
            signed.append(' ').append(scope.name).append(' ').append(scope.scopeData);
        }
        signed.append(' ').append(request.codeChallenge).append(' ').append(request.codeChallengeMethod);
        String packageName = request.requestContext.getContext().getPackageName();
        AuthorizeResult result = new AuthorizeResult(request, "AN" + digest(signed.toString()), "amzn://" + packageName,
                "amzn1.application-oa2-client." + UUID.nameUUIDFromBytes(packageName.getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
        new Handler(Looper.getMainLooper()).post(() -> request.requestContext.onResult(result));
    }

    private static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(hash, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
