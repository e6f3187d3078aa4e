/*
 * Stand-in for the carrier one-tap login SDK (com.chuanglan.shanyan_sdk), a sign-in service that no
 * registry serves: the members the app calls, under the names it calls them by.
 */
package com.chuanglan.shanyan_sdk.f;

/** Told the result of fetching the phone info. */
public interface c_2 {
    void a(int code, String result);
}
