/*
 * Forwards plugin callbacks to the Cocos JavaScript runtime. sendMessage drops each call with an
 * error log until the plugin core reports the game initialized. It then wraps the method name and
 * payload in decoded fragments to form one script and evaluates that script on the GL thread.
 */
package cocos;

import android.util.Log;

import com.appsflyer.plugin.AppsFlyerPluginCore;
import com.appsflyer.plugin.AppsFlyerBridge;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import strings.StringDecoder;

public class CocosAppsFlyerBridge extends AppsFlyerBridge {

    private final String targetName = StringDecoder.decode(new byte[]{}, "");

    @Override
    protected void sendMessage(String methodName, String payload) {
        if (!AppsFlyerPluginCore.getInstance().gameInitSuccess) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        // The message is final so the anonymous Runnable can capture it, and the payload is
        // inserted unchanged between the decoded fragments.
        final String message = StringDecoder.decode(new byte[]{}, "") + methodName + StringDecoder.decode(new byte[]{}, "") + payload + StringDecoder.decode(new byte[]{}, "");

        // Only a Cocos2dxActivity offers runOnGLThread; with any other activity the message is
        // built and then discarded without a log.
        if (AppsFlyerPluginCore.getInstance().activity instanceof Cocos2dxActivity) {
            ((Cocos2dxActivity) AppsFlyerPluginCore.getInstance().activity).runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString(message);
                }
            });
        }
    }

}
