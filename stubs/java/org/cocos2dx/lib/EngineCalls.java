/*
 * Part of the Cocos2d-x engine stand-in: every call that reaches the engine (JavaScript run through
 * Cocos2dxJavascriptJavaBridge, and the project's native methods, which stubs/native/engine.c
 * implements) is printed as "engine <- name(args)" and kept here, so that a run shows it and a test
 * can read it.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public final class EngineCalls {
    private static final List<String> calls = new ArrayList<>();

    private EngineCalls() {
    }

    /** Called by the native library with the Java name of the native method and its arguments. */
    public static void record(String name, String... args) {
        String call = name + "(" + String.join(", ", args) + ")";
        System.out.println("engine <- " + call);
        synchronized (calls) {
            calls.add(call);
            calls.notifyAll();
        }
    }

    public static List<String> all() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    public static void clear() {
        synchronized (calls) {
            calls.clear();
        }
    }

    /** Waits up to timeoutMillis for a call that starts with prefix and returns it, or null. */
    public static String await(String prefix, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (calls) {
            while (true) {
                for (String call : calls) {
                    if (call.startsWith(prefix)) {
                        return call;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                calls.wait(left);
            }
        }
    }
}
