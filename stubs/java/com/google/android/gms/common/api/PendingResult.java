// Stand-in for Google Play services' PendingResult (not served): hands its result to a callback.
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {

    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
