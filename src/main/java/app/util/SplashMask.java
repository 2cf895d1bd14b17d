/*
 * Covers an activity's content with a full-size black view, then removes that same view 1.5
 * seconds later on the main thread.
 */
package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * 启动遮罩: 用纯色视图盖住内容, 片刻后移除
 */
public class SplashMask {
    private static final SplashMask INSTANCE = new SplashMask();
    private static final long SHOW_MS = 1500;

    public static SplashMask getInstance() {
        return INSTANCE;
    }

    /**
     * Each call adds its own mask with its own timer, so two calls stack two masks that are
     * removed one after the other.
     */
    public void attach(Activity activity, final ViewGroup content) {
        final View mask = new View(activity);
        mask.setBackgroundColor(Color.BLACK);
        content.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // SHOW_MS is 1500, so the mask is removed 1.5 s after attach returns.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(mask);
            }
        }, SHOW_MS);
    }
}
