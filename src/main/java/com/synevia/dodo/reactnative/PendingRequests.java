/*
 * Tracks bridge requests still awaiting a reply in one static map keyed by URL, so that a token
 * refresh can replay them.
 */
package com.synevia.dodo.reactnative;

import com.facebook.react.bridge.Callback;

import java.util.HashMap;

public class PendingRequests {

    private static HashMap<String,PendingRequest> pendingRequests = new HashMap<>() ;

    public static HashMap<String,PendingRequest> getPendingRequests(){
        return pendingRequests;
    }

    public static void add(String method,String url,String body,Callback callback) {
        PendingRequest pendingRequest = new PendingRequest(method,body,callback);
        // Keyed by URL, so a second request to the same URL replaces the earlier entry and its
        // callback.
        pendingRequests.put(url,pendingRequest);
    }

    public static void remove(String url) {
        pendingRequests.remove(url);
    }

    public static void clear() {
        pendingRequests.clear();
    }
}
