/*
 * Stand-in for React Native (com.facebook.react), whose JS engine cannot run on a JVM: only the
 * members this app calls, under React Native's own names.
 */
package com.facebook.react.bridge;

/** A module that lives on the JS side; native code calls it through ReactContext.getJSModule. */
public interface JavaScriptModule {
}
