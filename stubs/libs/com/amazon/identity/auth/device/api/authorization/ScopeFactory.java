// Stand-in for com.amazon.identity.auth.device.api.authorization.ScopeFactory (Login with Amazon SDK, not served
// by any registry).
package com.amazon.identity.auth.device.api.authorization;

import org.json.JSONObject;

public class ScopeFactory {

    public static Scope scopeNamed(String name, JSONObject scopeData) {
        return new Scope(name, scopeData);
    }
}
