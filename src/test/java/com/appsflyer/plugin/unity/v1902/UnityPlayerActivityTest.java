/*
 * Runs the shared lifecycle check on UnityPlayerActivity with UnityAppsFlyerBridge. It also checks
 * that an instance launched with FLAG_ACTIVITY_BROUGHT_TO_FRONT, while not the task root, finishes
 * itself during create.
 */
package com.appsflyer.plugin.unity.v1902;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.appsflyer.plugin.LifecycleCheck;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unity.UnityAppsFlyerBridge;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    @Test
    public void lifecycleReachesTheSdk() {
        LifecycleCheck.drive(UnityPlayerActivity.class, UnityAppsFlyerBridge.class);
    }

    @Test
    public void secondInstanceBroughtToFrontFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnityPlayerActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        ActivityController<UnityPlayerActivity> c = Robolectric.buildActivity(UnityPlayerActivity.class, intent);
        // Set before create, so onCreate already sees a task where this is not the root.
        shadowOf(c.get()).setIsTaskRoot(false);
        // isFinishing right after create shows the check runs in onCreate.
        assertTrue(c.create().get().isFinishing());
    }
}
