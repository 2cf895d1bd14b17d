/*
 * Forwards plugin callbacks into the LayaAir runtime by running a script built around the method
 * name and payload. Calls are logged and dropped until the plugin core reports the game
 * initialized. Unlike the Cocos bridge, no thread switch happens here.
 */
package laya;

import android.util.Log;

import com.appsflyer.plugin.AppsFlyerPluginCore;
import com.appsflyer.plugin.AppsFlyerBridge;

import layaair.game.browser.ConchJNI;

import strings.StringDecoder;

public class LayaAppsFlyerBridge extends AppsFlyerBridge {

    private final String targetName = StringDecoder.decode(new byte[]{}, "");

    @Override
    protected void sendMessage(String methodName, String payload) {
        if (!AppsFlyerPluginCore.getInstance().gameInitSuccess) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        // The payload is concatenated unchanged between decoded fragments to form the script.
        ConchJNI.RunJS(StringDecoder.decode(new byte[]{}, "") + methodName + StringDecoder.decode(new byte[]{}, "") + payload + StringDecoder.decode(new byte[]{}, ""));
    }
}
