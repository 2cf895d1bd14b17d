/*
 * A single rewarded ad. After setUnitId, init gets a wrapper for the activity and starts loading.
 * isReady stays false until a wrapper exists and reports that it is ready.
 */
package com.appsflyer.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.anythink.ATRewardVideoAdWrapper;

public class AppsFlyerRewarded {
    private static final AppsFlyerRewarded INSTANCE = new AppsFlyerRewarded();

    private String unitId;
    private ATRewardVideoAdWrapper wrapper;

    public static AppsFlyerRewarded getInstance() {
        return INSTANCE;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    void init(Activity activity) {
        // An empty id leaves any earlier wrapper in place.
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        wrapper = ATRewardVideoAdWrapper.getInstance(unitId, activity);
        wrapper.loadAd();
    }

    public boolean isReady() {
        return wrapper != null && wrapper.isReady();
    }
}
