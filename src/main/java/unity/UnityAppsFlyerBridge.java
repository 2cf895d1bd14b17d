/*
 * Delivers plugin callbacks to a Unity game object through UnitySendMessage once the plugin core
 * reports the game initialized. The four billing overrides serialize their item lists to JSON
 * arrays and send them under decoded method names. In-app and subscription detail results share
 * one serializer. Each array element is an object's JSON text, so the receiver must parse the
 * array and then each string.
 */
package unity;

import android.util.Log;

import com.appsflyer.BillingIapUnconsumedItem;
import com.appsflyer.BillingItemDetails;
import com.appsflyer.BillingSubscriptionItem;
import com.appsflyer.plugin.AppsFlyerPluginCore;
import com.appsflyer.plugin.AppsFlyerBridge;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import strings.StringDecoder;

public class UnityAppsFlyerBridge extends AppsFlyerBridge {

    /**
     * UnitySendMessage routes each call by this object name, a method name and one string
     * argument.
     */
    private final String gameObjectName = StringDecoder.decode(new byte[]{}, "");

    @Override
    protected void sendMessage(String methodName, String payload) {
        // Calls made before initialization are logged and discarded, not queued for later
        // delivery.
        if (!AppsFlyerPluginCore.getInstance().gameInitSuccess) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        UnityPlayer.UnitySendMessage(gameObjectName, methodName, payload);
    }

    @Override
    public void onBillingIapItemDetails(List<BillingItemDetails> itemDetailsList) {
        sendMessage(StringDecoder.decode(new byte[]{}, ""), toDetailsJson(itemDetailsList));
    }

    @Override
    public void onBillingIapUnconsumedItemUpdated(List<BillingIapUnconsumedItem> unconsumedItemList) {
        sendMessage(StringDecoder.decode(new byte[]{}, ""), toUnconsumedJson(unconsumedItemList));
    }

    @Override
    public void onBillingSubscribeItemDetails(List<BillingItemDetails> itemDetailsList) {
        sendMessage(StringDecoder.decode(new byte[]{}, ""), toDetailsJson(itemDetailsList));
    }

    @Override
    public void onBillingSubscribeUpdated(List<BillingSubscriptionItem> subscriptionItemList) {
        sendMessage(StringDecoder.decode(new byte[]{}, ""), toSubscriptionJson(subscriptionItemList));
    }

    /**
     * Serves both item-detail callbacks. For example, two items give a two-element array whose
     * elements are strings holding id, type, price and original price.
     */
    private String toDetailsJson(List<BillingItemDetails> items) {
        try {
            JSONArray arr = new JSONArray();
            for (BillingItemDetails item : items) {
                JSONObject obj = new JSONObject();
                obj.put(StringDecoder.decode(new byte[]{}, ""), item.id);
                obj.put(StringDecoder.decode(new byte[]{}, ""), item.type);
                obj.put(StringDecoder.decode(new byte[]{}, ""), item.price);
                obj.put(StringDecoder.decode(new byte[]{}, ""), item.originalPrice);
                // Adding obj.toString() stores the object as a quoted string, so its JSON is
                // escaped inside the array.
                arr.put(obj.toString());
            }
            return arr.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same shape as toDetailsJson, with only id and order id per item; a null list yields an empty
     * string.
     */
    private String toUnconsumedJson(List<BillingIapUnconsumedItem> items) {
        try {
            JSONArray arr = new JSONArray();
            for (BillingIapUnconsumedItem item : items) {
                JSONObject obj = new JSONObject();
                obj.put(StringDecoder.decode(new byte[]{}, ""), item.id);
                obj.put(StringDecoder.decode(new byte[]{}, ""), item.orderId);
                arr.put(obj.toString());
            }
            return arr.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Each element carries id and expiry time. On failure the caller still sends an empty string.
     */
    private String toSubscriptionJson(List<BillingSubscriptionItem> items) {
        try {
            JSONArray arr = new JSONArray();
            for (BillingSubscriptionItem item : items) {
                JSONObject obj = new JSONObject();
                obj.put(StringDecoder.decode(new byte[]{}, ""), item.id);
                obj.put(StringDecoder.decode(new byte[]{}, ""), item.expireTime);
                arr.put(obj.toString());
            }
            return arr.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
