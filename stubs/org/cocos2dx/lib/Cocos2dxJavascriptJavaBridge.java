/*
 * Stand-in for the Cocos2d-x engine's script bridge: with no script engine here, it keeps each
 * script, so that a test can read what the game's scripts were sent.
 */
package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxJavascriptJavaBridge {
    /** The scripts evaluated so far, oldest first. */
    public static final List<String> evaluated = new CopyOnWriteArrayList<>();

    public static void evalString(String script) {
        evaluated.add(script);
    }
}
