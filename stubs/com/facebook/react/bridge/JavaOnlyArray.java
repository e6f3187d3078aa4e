/*
 * Stand-in for React Native (com.facebook.react), whose JS engine cannot run on a JVM: only the
 * members this app calls, under React Native's own names.
 */
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.Arrays;

public class JavaOnlyArray extends ArrayList<Object> implements ReadableArray {

    public static JavaOnlyArray of(Object... values) {
        JavaOnlyArray array = new JavaOnlyArray();
        array.addAll(Arrays.asList(values));
        return array;
    }

    public ReadableMap getMap(int index) {
        return (ReadableMap) get(index);
    }
}
