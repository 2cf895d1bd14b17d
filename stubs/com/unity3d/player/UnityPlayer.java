package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's player view: it takes the lifecycle calls that the activities
 * make and runs no game. UnitySendMessage records what the game would receive.
 */
public class UnityPlayer extends FrameLayout {

    /** Each message the game would receive: {gameObject, method, payload}. */
    public static final List<String[]> sentMessages = new ArrayList<>();

    private final IUnityPlayerLifecycleEvents lifecycleEvents;

    public UnityPlayer(Context context) {
        this(context, null);
    }

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        this.lifecycleEvents = lifecycleEvents;
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static void UnitySendMessage(String gameObject, String method, String payload) {
        sentMessages.add(new String[]{gameObject, method, payload});
    }

    public void start() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void destroy() {
    }

    public void quit() {
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void newIntent(Intent intent) {
    }

    public boolean injectEvent(InputEvent event) {
        return true;
    }
}
