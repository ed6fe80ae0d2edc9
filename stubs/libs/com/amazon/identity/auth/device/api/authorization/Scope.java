// Stand-in for com.amazon.identity.auth.device.api.authorization.Scope (Login with Amazon SDK, not served by any
// registry): a named scope and the data sent with it.
package com.amazon.identity.auth.device.api.authorization;

import org.json.JSONObject;

public class Scope {

    final String name;
    final JSONObject scopeData;

    Scope(String name, JSONObject scopeData) {
        this.name = name;
        this.scopeData = scopeData;
    }
}
