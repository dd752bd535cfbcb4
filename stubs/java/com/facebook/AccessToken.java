// Stand-in for the Facebook SDK's AccessToken (sign-in service, not rebuilt): nobody is ever signed
// in, so there is no current token.
package com.facebook;

import java.util.Set;

public final class AccessToken {

    private final Set<String> permissions;
    private final String userId;

    private AccessToken(Set<String> permissions, String userId) {
        this.permissions = permissions;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public String getUserId() {
        return userId;
    }
}
