/*
 * Hosts a UnityPlayer as the activity's whole content view. It forwards lifecycle, configuration,
 * focus, memory and input events to the player and reports lifecycle steps to AppsFlyerPluginCore.
 * onCreate builds the player before calling the core's init, so the ad layer receives the player
 * as its container. The lifecycle methods null-check the player, but the input handlers call it
 * directly and rely on onCreate having created it.
 */
package com.appsflyer.plugin.unity.v1902;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.appsflyer.plugin.AppsFlyerPluginCore;
import com.unity3d.player.UnityPlayer;

import strings.StringDecoder;
import unity.UnityAppsFlyerBridge;

public class UnityPlayerActivity extends Activity {


    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);


        // Close a second instance that was only brought to the front of an existing task
        if (!isTaskRoot() && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // This early return leaves mUnityPlayer null and skips the core's init for this
            // instance, which is why the lifecycle methods below check for null.
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            finish();
            return;
        }

        // The string extra is passed through updateUnityCommandLineArguments and written back to
        // the intent before the UnityPlayer is constructed, so the player reads the updated value.
        String commandLineArgs = updateUnityCommandLineArguments(getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, "")));
        getIntent().putExtra(StringDecoder.decode(new byte[]{}, ""), commandLineArgs);

        // This one-argument constructor registers no lifecycle listener; compare the v1903 host.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // The player is passed as the ad container, so ad views are added inside the Unity view.
        AppsFlyerPluginCore.getInstance().init(this, new UnityAppsFlyerBridge(), mUnityPlayer);
        AppsFlyerPluginCore.getInstance().onActivityCreated(this, savedInstanceState);
    }


    // Pause Unity
    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused after super.onPause and before the core is told, and onResume
        // mirrors this order.
        if (mUnityPlayer != null) mUnityPlayer.pause();

        AppsFlyerPluginCore.getInstance().onActivityPaused(this);
    }

    // Resume Unity
    @Override
    protected void onResume() {
        super.onResume();
        if (mUnityPlayer != null) mUnityPlayer.resume();

        AppsFlyerPluginCore.getInstance().onActivityResumed(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mUnityPlayer != null) mUnityPlayer.start();

        AppsFlyerPluginCore.getInstance().onActivityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mUnityPlayer != null) mUnityPlayer.stop();

        AppsFlyerPluginCore.getInstance().onActivityStopped(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mUnityPlayer != null)
            mUnityPlayer.configurationChanged(newConfig);
    }

    // Notify Unity of the focus change.
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mUnityPlayer != null)
            mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // Force event injection by overriding dispatchKeyEvent().
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE key events are injected here. Other keys go through normal dispatch
        // and can then reach onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            if (mUnityPlayer != null)
                return mUnityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // There is no null check, so this needs the player that onCreate created.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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

    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);

        if (mUnityPlayer != null) {
            mUnityPlayer.newIntent(intent);
        }
    }

    /**
     * A hook for subclasses; here it returns the extra unchanged, including null.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mUnityPlayer != null) mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_RUNNING_CRITICAL reaches the player; other levels go to super only.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL /* level == 15 */ && mUnityPlayer != null) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    protected void onDestroy() {
        // The order is: destroy the player, falling back to quit if destroy throws, then
        // super.onDestroy, then the core. Any exception from these steps is caught and dropped
        // here.
        try {
            if (mUnityPlayer != null) {
                try {
                    mUnityPlayer.destroy();
                } catch (Exception e) {
                    // Call quit if necessary
                    mUnityPlayer.quit();
                }
            }
            super.onDestroy();

            AppsFlyerPluginCore.getInstance().onActivityDestroyed(this);
        } catch (Exception e) {

        }
    }


}
