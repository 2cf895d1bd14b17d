package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Cocos engine's JavaScript bridge: it records each script it is given. */
public class Cocos2dxJavascriptJavaBridge {

    public static final List<String> scripts = new ArrayList<>();

    public static int evalString(String script) {
        scripts.add(script);
        return 0;
    }
}
