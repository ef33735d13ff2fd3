/*
 * Builds a nativeCallJs(name, argument) JavaScript statement from two strings, logs it and
 * evaluates it in the Cocos2d-x JS engine.
 */
package com.jalveren.gamesdk.bridge;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

final class NativeCallJsTask implements Runnable {
    final String callbackName;
    final String argument;

    NativeCallJsTask(String callbackName, String argument) {
        this.callbackName = callbackName;
        this.argument = argument;
    }

    // escapes a value for use inside a single-quoted JS string literal
    private static String escapeJs(String value) {
        // Backslashes are doubled first so that the backslashes added for quotes and newlines are
        // not doubled again; a null value becomes the text null.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public final void run() {
        String cmdStr = "(nativeCallJs('" + escapeJs(this.callbackName) + "','" + escapeJs(this.argument) + "'));";
        Log.w("pu->gjsb", "cmdStr = " + cmdStr);
        Cocos2dxJavascriptJavaBridge.evalString(cmdStr);
    }
}
