// Stand-in for the Facebook SDK's Profile (sign-in service, not rebuilt): nobody is ever signed in.
package com.facebook;

public final class Profile {

    private Profile() {
    }

    public static Profile getCurrentProfile() {
        return null;
    }
}
