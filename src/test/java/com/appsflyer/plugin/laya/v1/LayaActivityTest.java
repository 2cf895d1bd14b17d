/*
 * Runs the shared lifecycle check on LayaActivity, which must pick a LayaAppsFlyerBridge.
 */
package com.appsflyer.plugin.laya.v1;

import com.appsflyer.plugin.LifecycleCheck;
import laya.LayaAppsFlyerBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayaActivityTest {

    @Test
    public void lifecycleReachesTheSdk() {
        LifecycleCheck.drive(LayaActivity.class, LayaAppsFlyerBridge.class);
    }
}
