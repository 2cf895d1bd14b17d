/*
 * Logging in at 15 s, after the last try at 14 s, leaves the AppLovin user id unset.
 */
package com.appsflyer;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaxUserIdGiveUpTest {

    @Test
    public void givesUpAfterTheEighthTry() throws Exception {
        assertNull(MaxUserIdTest.afterLoginAt(15));
    }
}
