/*
 * Answers connectivity questions from the active network that ConnectivityManager reports. A null
 * Context or a missing service is treated the same as no network.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceInfo {

    /**
     * Folds every failure into null, so both callers need a single null check.
     */
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that is active but not connected counts as disconnected.
        return info != null && info.isConnected();
    }

    // 当前网络类型, 无网络时为-1
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? -1 : info.getType();
    }
}
