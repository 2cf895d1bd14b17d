/*
 * Hosts a UnityPlayer like the v1902 activity, but registers itself as the player's lifecycle
 * listener. It reacts to an unload by moving its task to the back and to a quit by killing the
 * process. It passes lifecycle, configuration, focus, memory and input events to the player and
 * reports lifecycle steps to AppsFlyerPluginCore. Unlike v1902, onStart and onStop do not call the
 * player, and destroy has no quit fallback.
 */
package com.appsflyer.plugin.unity.v1903;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.appsflyer.plugin.AppsFlyerPluginCore;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

import strings.StringDecoder;
import unity.UnityAppsFlyerBridge;

public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents {

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // An instance that was only brought to the front of an existing task finishes at once. It
        // leaves mUnityPlayer null and the core's init uncalled.
        if (!isTaskRoot() && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            finish();
            return;
        }

        // The extra is rewritten through the subclass hook before the player is built, so the
        // player sees the updated value.
        String commandLineArgs = updateUnityCommandLineArguments(getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, "")));
        getIntent().putExtra(StringDecoder.decode(new byte[]{}, ""), commandLineArgs);

        // The second argument registers this activity for the player's unload and quit callbacks.
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // The player view becomes the ad container, so init must follow its creation.
        AppsFlyerPluginCore.getInstance().init(this, new UnityAppsFlyerBridge(), mUnityPlayer);
        AppsFlyerPluginCore.getInstance().onActivityCreated(this, savedInstanceState);
    }

    /**
     * The activity is not finished; moveTaskToBack(true) moves the whole task back whether or not
     * this is the root.
     */
    @Override
    public void onUnityPlayerUnloaded() {
        // send the task to the back
        moveTaskToBack(true);
    }

    @Override
    public void onUnityPlayerQuitted() {
        // This ends the process at once, so onDestroy and the core's onActivityDestroyed do not
        // run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);

        if (null != mUnityPlayer) {
            mUnityPlayer.newIntent(intent);
        }
    }

    /**
     * Returns the extra unchanged; subclasses override it to alter the arguments.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    // Pause Unity
    @Override
    protected void onPause() {
        super.onPause();
        if (null != mUnityPlayer) mUnityPlayer.pause();

        AppsFlyerPluginCore.getInstance().onActivityPaused(this);
    }

    @Override
    protected void onDestroy() {
        try {
            if (null != mUnityPlayer) {
                // If destroy throws, the outer catch skips both super.onDestroy and the core's
                // onActivityDestroyed.
                mUnityPlayer.destroy();
            }
            super.onDestroy();
            AppsFlyerPluginCore.getInstance().onActivityDestroyed(this);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onStart() {
        // Only the core is notified; the player is not started or stopped from here.
        super.onStart();
        AppsFlyerPluginCore.getInstance().onActivityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppsFlyerPluginCore.getInstance().onActivityStopped(this);
    }

    // Resume Unity
    @Override
    protected void onResume() {
        super.onResume();
        if (null != mUnityPlayer) mUnityPlayer.resume();

        AppsFlyerPluginCore.getInstance().onActivityResumed(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (null != mUnityPlayer) mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical trim level triggers lowMemory on the player.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL /* level == 15 */ && null != mUnityPlayer) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != mUnityPlayer) mUnityPlayer.configurationChanged(newConfig);
    }

    // Notify Unity of the focus change.
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (null != mUnityPlayer) mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // Force event injection by overriding dispatchKeyEvent().
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to the player; all others use the normal dispatch
        // path.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            if (null != mUnityPlayer)
                return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // There is no null check; this relies on onCreate having created the player.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }
}
