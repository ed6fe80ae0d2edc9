// Stand-in for com.amazon.identity.auth.device.api.authorization.AuthorizeResult (Login with Amazon SDK, not
// served by any registry): what a successful sign-in returns for the request it answers.
package com.amazon.identity.auth.device.api.authorization;

public class AuthorizeResult {

    private final AuthorizeRequest request;
    private final String authorizationCode;
    private final String redirectUri;
    private final String clientId;

    AuthorizeResult(AuthorizeRequest request, String authorizationCode, String redirectUri, String clientId) {
        this.request = request;
        this.authorizationCode = authorizationCode;
        this.redirectUri = redirectUri;
        this.clientId = clientId;
    }

    public AuthorizeRequest getRequest() {
        return request;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getRedirectURI() {
        return redirectUri;
    }

    public String getClientId() {
        return clientId;
    }
}
