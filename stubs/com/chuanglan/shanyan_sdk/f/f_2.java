/*
 * Stand-in for the carrier one-tap login SDK (com.chuanglan.shanyan_sdk), a sign-in service that no
 * registry serves: the members the app calls, under the names it calls them by.
 */
package com.chuanglan.shanyan_sdk.f;

/** Told what the user did on the auth page: 1000 with the token, 1011 for back. */
public interface f_2 {
    void a(int code, String result);
}
