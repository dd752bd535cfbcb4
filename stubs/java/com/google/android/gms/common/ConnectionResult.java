// Stand-in for Google Play services' ConnectionResult (not served): only the result code the code compares with.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
