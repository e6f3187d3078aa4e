/*
 * Stand-in for React Native (com.facebook.react), whose JS engine cannot run on a JVM: only the
 * members this app calls, under React Native's own names.
 */
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The JS side is a recorder: every call made on a JS module is kept in order, as the module's
 * name, the method's name and its arguments, for a caller to read with getJSCalls.
 */
public class ReactContext extends ContextWrapper {
    private static final List<List<Object>> jsCalls = new ArrayList<>();
    private List<NativeModule> nativeModules = new ArrayList<>();

    public ReactContext(Context base) {
        super(base);
    }

    public void setNativeModules(List<NativeModule> nativeModules) {
        this.nativeModules = nativeModules;
    }

    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(Class<T> moduleInterface) {
        return (T) Proxy.newProxyInstance(moduleInterface.getClassLoader(), new Class[]{moduleInterface},
                (proxy, method, args) -> {
                    List<Object> call = new ArrayList<>(Arrays.asList(moduleInterface.getSimpleName(), method.getName()));
                    call.addAll(Arrays.asList(args));
                    synchronized (jsCalls) {
                        jsCalls.add(call);
                    }
                    return null;
                });
    }

    public static List<List<Object>> getJSCalls() {
        synchronized (jsCalls) {
            return new ArrayList<>(jsCalls);
        }
    }

    /** Calls a @ReactMethod of a native module by name, as JS does. */
    public void callNativeMethod(String moduleName, String methodName, Object... args) throws Exception {
        for (NativeModule module : nativeModules) {
            if (!module.getName().equals(moduleName)) continue;
            for (Method method : module.getClass().getDeclaredMethods()) {
                if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)) {
                    method.setAccessible(true);
                    method.invoke(module, args);
                    return;
                }
            }
        }
        throw new NoSuchMethodException(moduleName + "." + methodName);
    }
}
