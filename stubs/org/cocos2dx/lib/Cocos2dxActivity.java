package org.cocos2dx.lib;

import android.app.Activity;

/** Stand-in for the Cocos engine's activity; it has no GL thread and runs the task on the UI thread. */
public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
