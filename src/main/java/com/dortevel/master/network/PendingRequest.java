/*
 * Holds the URL, parameter list, holder and type code of a queued request until RequestManager's
 * startNext turns them into an HttpTask.
 */
package com.dortevel.master.network;

import android.support.v4.util.Pair;

import com.dortevel.master.base.ComponentHolder;

import java.util.List;

class PendingRequest {
    public PendingRequest(RequestManager m, List p, String u, ComponentHolder h, byte type) {
        manager = m;
        params = p;
        data = h;
        url = u;
        this.type = type;
    }

    final RequestManager manager;

    List<Pair> params;
    String url;
    ComponentHolder data;
    byte type;
}
