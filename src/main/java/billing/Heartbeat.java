/*
 * Registers on the EventBus for connection state changes and socket messages. Every state change
 * cancels the pending echo. Reaching CONNECTED sends an echo at once and then one every 30
 * seconds. Each s2cHeartbeat reply received after login resets offsetMs, which getServerTime adds
 * to the local clock.
 */
package billing;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.appsflyer.GameSdk;
import com.appsflyer.socket.ConnectionManager;
import com.appsflyer.socket.WebSocketClient;

import app.model.TimeResponse;
import event.EventBus;
import event.EventListener;
import event.EventType;
import protocol.ClientMessageTypes;
import protocol.Packet;
import protocol.ServerMessage;
import protocol.ServerMessageTypes;

/**
 * 心跳: 已连接时定时发送echo, 并用服务器返回的时间(秒)校准本地时钟
 */
public class Heartbeat implements EventListener {

    /**
     * 30,000 ms between echoes.
     */
    static final long INTERVAL_MS = 30 * 1000;

    private static Heartbeat instance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Server clock minus local clock, in ms. It stays 0 until the first heartbeat reply, so until
     * then getServerTime equals local time.
     */
    private long offsetMs = 0;

    private final Runnable echoTask = new Runnable() {
        @Override
        public void run() {
            Packet<Object> echo = new Packet<>();
            echo.type = ClientMessageTypes.c2sEcho;
            WebSocketClient.getInstance().sendPayload(echo);
            // The task reschedules itself, so one run starts a repeating chain.
            mHandler.postDelayed(this, INTERVAL_MS);
        }
    };

    public static Heartbeat getInstance() {
        if (instance == null) {
            instance = new Heartbeat();
        }
        return instance;
    }

    /**
     * Must run before the connection reaches CONNECTED, or no echo chain starts. Calling it twice
     * is harmless, because EventBus skips duplicate listeners.
     */
    public void init() {
        EventBus.getInstance().register(this, EventType.CONNECTION_STATE_CHANGED);
        EventBus.getInstance().register(this, EventType.SOCKET_MESSAGE);
    }

    // 服务器时间(毫秒)
    public long getServerTime() {
        return System.currentTimeMillis() + offsetMs;
    }

    @Override
    public void onEvent(EventType type, Object o) {
        switch (type) {
            case CONNECTION_STATE_CHANGED:
                // Cancels any queued echo, so a reconnect never runs two chains at once, and any
                // state other than CONNECTED stops the echoes.
                mHandler.removeCallbacks(echoTask);
                if (o == ConnectionManager.ConnectionState.CONNECTED) {
                    echoTask.run();
                }
                break;
            case SOCKET_MESSAGE:
                ServerMessage message = (ServerMessage) o;
                // Heartbeat replies are ignored until login completes.
                if (ConnectionManager.getInstance().isLoggedIn() && TextUtils.equals(message.type, ServerMessageTypes.s2cHeartbeat)) {
                    TimeResponse response = GameSdk.getGson().fromJson(message.error, TimeResponse.class);
                    if (response.data != null) {
                        // The server sends whole seconds, and 1000L keeps the product in long
                        // arithmetic. Example: a time of 100 s against a local clock of 95,000 ms
                        // gives an offset of 5,000 ms. Precision is one second plus network delay.
                        offsetMs = response.data.time * 1000L - System.currentTimeMillis();
                    }
                }
                break;
        }
    }
}
