/*
 * Runs UnityPlayerActivity through LifecycleCheck.drive together with UnityAppsFlyerBridge under
 * Robolectric; the outcome rests wholly on that helper's checks.
 */
package com.appsflyer.plugin.unity.v1903;

import com.appsflyer.plugin.LifecycleCheck;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unity.UnityAppsFlyerBridge;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    @Test
    public void lifecycleReachesTheSdk() {
        LifecycleCheck.drive(UnityPlayerActivity.class, UnityAppsFlyerBridge.class);
    }
}
