/*
 * Keeps the socket connection alive by reacting to event-bus notifications. Network changes,
 * explicit checks and activity resumes lead to connect attempts through ConnectionManager. A
 * disconnect schedules a retry on a main-thread Handler with exponential backoff capped at 60
 * seconds, and a successful connection resets that backoff. A delay set through scheduleReconnect
 * blocks retries and connect attempts until its own timer fires. init must run before events
 * arrive so the listeners are registered and the baseline network state is captured.
 */
package com.appsflyer.socket;

import android.os.Handler;
import android.os.Looper;

import util.DeviceInfo;

import event.EventBus;
import event.EventListener;
import event.EventType;

import com.appsflyer.SdkBootstrap;

public class SocketConnectionManager implements EventListener {
    private static SocketConnectionManager instance;

    /**
     * Baseline from the previous network event, compared against new events to detect a real
     * change.
     */
    private boolean networkAvailable;
    private int lastNetworkType;

    /**
     * Nonzero while a delayed reconnect is pending; scheduleRetry and tryConnect return early
     * while it is set.
     */
    private int delaySeconds;

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean retryPending = false;
    private int retryCount = 0;
    /**
     * Backoff interval in seconds, doubled on every retry after the first.
     */
    private int retryInterval = 1; // seconds
    Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            tryConnect();
        }
    };

    public static SocketConnectionManager getInstance() {
        if (instance == null) {
            instance = new SocketConnectionManager();
        }
        return instance;
    }

    public void init() {
        EventBus.getInstance().register(this, EventType.NETWORK_CHANGED);
        EventBus.getInstance().register(this, EventType.CONNECTION_STATE_CHANGED);
        EventBus.getInstance().register(this, EventType.CHECK_CONNECTION);
        EventBus.getInstance().register(this, EventType.ACTIVITY_RESUMED);
        EventBus.getInstance().register(this, EventType.IDLE);

        networkAvailable = DeviceInfo.isNetworkConnected(SdkBootstrap.getContext());
        lastNetworkType = DeviceInfo.getNetworkType(SdkBootstrap.getContext());

        // Clears any leftover retry state so backoff starts again at 1 second.
        reset();
    }

    /**
     * Cancels a queued retry and restarts backoff, but leaves delaySeconds and
     * delayedReconnectTask untouched.
     */
    public void reset() {
        mHandler.removeCallbacks(retryTask);
        retryPending = false;
        retryCount = 0;
        retryInterval = 1;
    }

    @Override
    public void onEvent(EventType type, Object o) {
        switch (type) {
            case NETWORK_CHANGED:
                onNetworkChanged((boolean) o);
                break;
            case CONNECTION_STATE_CHANGED:
                // The cast assumes the event payload is a ConnectionState; any other type throws
                // ClassCastException.
                onSocketState((ConnectionManager.ConnectionState) o);
                break;
            case ACTIVITY_RESUMED:
            case CHECK_CONNECTION:
                reconnectIfDisconnected();
                break;
            case IDLE:
                onIdle();
                break;
        }
    }

    private void onIdle() {

    }

    private void reconnectIfDisconnected() {
        if(!ConnectionManager.getInstance().isLoggedIn()){
            tryConnect();
        }
    }

    private void onSocketState(ConnectionManager.ConnectionState state) {
        switch (state) {
            case DISCONNECTED:
                scheduleRetry();
                break;
            case CONNECTED:
                reset();
                // Clearing the delay lets later retries and connect attempts pass the
                // isDelayActive guard.
                delaySeconds = 0;
                break;
        }
    }

    // 连接断开后按指数退避安排重试
    private void scheduleRetry() {

        if (isDelayActive()) {
            // 有delay
            return;
        }

        // A retry is scheduled only when no connection is in progress or established.
        ConnectionManager.ConnectionState state = ConnectionManager.getInstance().getState();
        switch (state) {
            case CONNECTING:
            case CONNECTED:
            case LOGGING_IN:
                break;
            default:
                // Trace: retry 1 waits 1s, retry 2 waits 2s, then 4, 8, 16, 32, and the seventh
                // doubling to 64 is capped to 60s.
                retryCount++;
                if (retryCount > 1) {
                    retryInterval *= 2;
                    if (retryInterval > 60)
                        retryInterval = 60;
                }
                // Removing before posting keeps at most one retry queued.
                mHandler.removeCallbacks(retryTask);
                mHandler.postDelayed(retryTask, retryInterval * 1000);
                break;
        }
    }

    /**
     * The guards are checked in order: delay, SDK initialization, network. A failed guard drops
     * the attempt without scheduling a retry, so the next attempt depends on a later event.
     */
    private void tryConnect() {
        if (isDelayActive()) {
            // 有delay
            return;
        }

        if (!SdkBootstrap.initialized)
            return;

        if (!DeviceInfo.isNetworkConnected(SdkBootstrap.getContext()))
            return;

        // Cancels any queued retry because an attempt starts now.
        mHandler.removeCallbacks(retryTask);
        ConnectionManager.getInstance().connect();
    }

    // 网络变化时重新连接
    private void onNetworkChanged(boolean connected) {
        int newType = DeviceInfo.getNetworkType(SdkBootstrap.getContext());
        if (connected) {
            // A reconnect happens only when the network has just come back, its type has changed
            // (for example from Wi-Fi to mobile), or the socket is down. A disconnected event only
            // updates the baseline.
            if (connected != networkAvailable || newType != lastNetworkType || ConnectionManager.getInstance().isDisconnected()) {
                reset();
                tryConnect();
            }
        }

        networkAvailable = connected;
        lastNetworkType = DeviceInfo.getNetworkType(SdkBootstrap.getContext());
    }

    /**
     * Replaces any pending delayed reconnect; the delay is in seconds. With 0 the delay counts as
     * inactive at once and the task runs on the next loop pass.
     */
    public void scheduleReconnect(int delay) {
        delaySeconds = delay;
        // 如果有delay，先等待
        mHandler.removeCallbacks(delayedReconnectTask);
        mHandler.postDelayed(delayedReconnectTask, delaySeconds * 1000);
    }

    Runnable delayedReconnectTask = new Runnable() {
        @Override
        public void run() {
            // The delay is cleared before tryConnect, otherwise its isDelayActive guard would
            // return immediately.
            delaySeconds = 0;
            reset();
            tryConnect();
        }
    };

    boolean isDelayActive() {
        return delaySeconds != 0;
    }

}
