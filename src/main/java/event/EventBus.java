/*
 * A single event hub that maps each event type to its listeners. post queues a runnable on the
 * main looper. When that runnable runs, it copies the listeners registered at that moment and
 * calls each one in registration order. register adds each listener only once per type.
 */
package event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 事件中心: 每个事件在主线程上依次送达注册了该类型的监听者
 */
public class EventBus {
    private static EventBus instance;

    private final Map<EventType, List<EventListener>> listeners = new EnumMap<>(EventType.class);
    /**
     * Created by init or, failing that, by the first post.
     */
    private Handler mHandler;

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public void init() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public synchronized void register(EventListener listener, EventType type) {
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        // The same listener is stored once per type; a listener registered under two types gets
        // each event only for its own type.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /**
     * Callable from any thread. Delivery is always queued, even when the caller is on the main
     * thread, so post returns before any listener runs.
     */
    public void post(final EventType type, final Object o) {
        if (mHandler == null) {
            init();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<EventListener> list;
                synchronized (EventBus.this) {
                    List<EventListener> registered = listeners.get(type);
                    if (registered == null) {
                        // An event with no listeners for its type is dropped.
                        return;
                    }
                    // The copy lets listeners register during delivery without breaking the loop.
                    // Any listener added this way gets only later events.
                    list = new ArrayList<>(registered);
                }
                for (EventListener listener : list) {
                    // Listeners are called outside the lock, so one that posts or registers does
                    // not block.
                    listener.onEvent(type, o);
                }
            }
        });
    }
}
