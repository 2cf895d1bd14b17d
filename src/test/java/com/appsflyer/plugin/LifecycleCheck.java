/*
 * Drives an activity of the given type through create, start, resume, pause, resume and destroy.
 * It checks that the activity picked the expected bridge type. It then swaps in a bridge that
 * sends nothing and records the sizes of unconsumed-item lists. Along the way it checks the
 * foreground flag, that one view is added to the content on resume and removed 2 s later on the
 * main looper, and that EventBus delivered resumed and paused events in order.
 */
package com.appsflyer.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import com.appsflyer.BillingIapUnconsumedItem;
import com.appsflyer.SdkBootstrap;
import event.EventBus;
import event.EventListener;
import event.EventType;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Drives a game activity through its lifecycle and checks the SDK's reactions. */
public final class LifecycleCheck {

    public static void drive(Class<? extends Activity> type, Class<?> bridge) {
        List<EventType> events = new ArrayList<>();
        EventListener listener = (t, o) -> events.add(t);
        EventBus.getInstance().register(listener, EventType.ACTIVITY_RESUMED);
        EventBus.getInstance().register(listener, EventType.ACTIVITY_PAUSED);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type).create().start();
        // The bridge chosen during create and start is checked before it is replaced below.
        assertTrue(bridge.isInstance(PluginApiHolder.getInstance().getPluginApi()));

        List<Integer> heard = new ArrayList<>();
        PluginApiHolder.getInstance().setPluginApi(new AppsFlyerBridge() {
            protected void sendMessage(String m, String p) {
            }

            public void onBillingIapUnconsumedItemUpdated(List<BillingIapUnconsumedItem> l) {
                heard.add(l.size());
            }
        });
        ViewGroup content = c.get().findViewById(android.R.id.content);
        int views = content.getChildCount();
        c.resume();
        assertTrue(SdkBootstrap.inForeground);
        assertEquals(views + 1, content.getChildCount());
        // The first resume reports one empty unconsumed list.
        assertEquals(List.of(0), heard);
        c.pause();
        assertFalse(SdkBootstrap.inForeground);
        c.resume();
        // A second resume does not add another view.
        assertEquals(views + 1, content.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(views, content.getChildCount());
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The pause in the final chain adds the fourth event; stop and destroy add none, as only
        // resumed and paused are registered.
        assertEquals(List.of(EventType.ACTIVITY_RESUMED, EventType.ACTIVITY_PAUSED,
                EventType.ACTIVITY_RESUMED, EventType.ACTIVITY_PAUSED), events);
    }
}
