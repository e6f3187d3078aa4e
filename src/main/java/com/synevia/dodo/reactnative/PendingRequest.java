/*
 * Holds the HTTP method, JSON body and React Native callback of one bridge request so it can be
 * sent again later.
 */
package com.synevia.dodo.reactnative;

import com.facebook.react.bridge.Callback;

public class PendingRequest {
    public String method;

    public String body;

    public Callback callback;

    public PendingRequest(String method, String body,Callback callback){
        this.method =method;
        this.body = body;
        this.callback = callback;
    }
}
