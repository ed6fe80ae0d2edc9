// Stand-in for com.amazon.identity.auth.device.api.authorization.AuthorizeRequest (Login with Amazon SDK, not
// served by any registry): the scopes, grant type and PKCE code challenge of one sign-in.
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.api.workflow.RequestContext;

import java.util.ArrayList;
import java.util.List;

public class AuthorizeRequest {

    final RequestContext requestContext;
    final List<Scope> scopes;
    final GrantType grantType;
    final String codeChallenge;
    final String codeChallengeMethod;

    private AuthorizeRequest(Builder builder) {
        this.requestContext = builder.requestContext;
        this.scopes = builder.scopes;
        this.grantType = builder.grantType;
        this.codeChallenge = builder.codeChallenge;
        this.codeChallengeMethod = builder.codeChallengeMethod;
    }

    public String getCodeChallenge() {
        return codeChallenge;
    }

    /**
     * This stub has only AUTHORIZATION_CODE, unlike the Login with Amazon SDK, which also has
     * ACCESS_TOKEN as its default grant; here a builder never given forGrantType leaves the grant
     * type null.
     */
    public enum GrantType {
        AUTHORIZATION_CODE
    }

    public static class Builder {
        private final RequestContext requestContext;
        private final List<Scope> scopes = new ArrayList<>();
        private GrantType grantType;
        private String codeChallenge;
        private String codeChallengeMethod;

        public Builder(RequestContext requestContext) {
            this.requestContext = requestContext;
        }

        public Builder addScope(Scope scope) {
            scopes.add(scope);
            return this;
        }

        public Builder forGrantType(GrantType grantType) {
            this.grantType = grantType;
            return this;
        }

        public Builder withProofKeyParameters(String codeChallenge, String codeChallengeMethod) {
            this.codeChallenge = codeChallenge;
            this.codeChallengeMethod = codeChallengeMethod;
            return this;
        }

        public AuthorizeRequest build() {
            return new AuthorizeRequest(this);
        }
    }
}
