/*
 * Stand-in for the Cocos2d-x engine's JavaScript bridge: instead of running the script in the
 * game's JavaScript engine it hands it to EngineCalls, which prints and keeps it.
 */
package org.cocos2dx.lib;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        EngineCalls.record("evalString", value);
        return 1;
    }
}
