// Stand-in for Fabric (not served; part of the Twitter sign-in and feed service): the kits need no
// starting, since none of them reaches a server.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
