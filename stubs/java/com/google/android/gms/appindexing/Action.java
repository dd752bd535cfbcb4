// Stand-in for Google Play services' app indexing Action (not served; a remote service): the action
// that AppIndexApi.start is given.
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Action {

    private final String type;
    private final String name;
    private final Uri url;

    private Action(String type, String name, Uri url) {
        this.type = type;
        this.name = name;
        this.url = url;
    }

    public static Action newAction(String type, String name, Uri url) {
        return new Action(type, name, url);
    }
}
