/*
 * A connection state machine driven by EventBus socket events. connect sets CONNECTING and opens
 * the socket. SOCKET_OPENED moves to LOGGING_IN and sends the device info. An s2cRegLogin reply
 * received while LOGGING_IN stores the account and moves to CONNECTED. A close or failure moves to
 * DISCONNECTED. Every change posts CONNECTION_STATE_CHANGED, which Heartbeat uses to start and
 * stop its echoes.
 */
package com.appsflyer.socket;

import android.text.TextUtils;

import com.appsflyer.GameSdk;
import com.appsflyer.SdkBootstrap;

import app.model.AccountResponse;
import event.EventBus;
import event.EventListener;
import event.EventType;
import model.DeviceInfo;
import protocol.ServerMessage;
import protocol.ServerMessageTypes;

/**
 * 连接状态: 连接 -> socket打开后发送设备信息登录 -> 收到登录结果后已连接
 */
public class ConnectionManager implements EventListener {

    public enum ConnectionState {
        DISCONNECTED, CONNECTING, LOGGING_IN, CONNECTED
    }

    private static ConnectionManager instance;

    private ConnectionState state = ConnectionState.DISCONNECTED;
    /**
     * Set only by a login reply and kept after a disconnect.
     */
    private AccountResponse.Account account;

    public static ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    /**
     * Must run before connect. Otherwise the socket events find no listener here, and the state
     * stays at CONNECTING.
     */
    public void init() {
        EventBus.getInstance().register(this, EventType.SOCKET_OPENED);
        EventBus.getInstance().register(this, EventType.SOCKET_MESSAGE);
        EventBus.getInstance().register(this, EventType.SOCKET_CLOSED);
        EventBus.getInstance().register(this, EventType.SOCKET_FAILED);
    }

    public void connect() {
        // State is set before the socket opens, so CONNECTING is posted ahead of any socket event.
        setState(ConnectionState.CONNECTING);
        WebSocketClient.getInstance().connect();
    }

    public ConnectionState getState() {
        return state;
    }

    public boolean isLoggedIn() {
        return state == ConnectionState.CONNECTED;
    }

    public boolean isDisconnected() {
        return state == ConnectionState.DISCONNECTED;
    }

    public AccountResponse.Account getAccount() {
        return account;
    }

    @Override
    public void onEvent(EventType type, Object o) {
        switch (type) {
            case SOCKET_OPENED:
                setState(ConnectionState.LOGGING_IN);
                // The device info uses the context from SdkBootstrap.init.
                WebSocketClient.getInstance().sendPayload(new DeviceInfo(SdkBootstrap.getContext()));
                break;
            case SOCKET_MESSAGE:
                ServerMessage message = (ServerMessage) o;
                // Login replies count only while LOGGING_IN; a duplicate reply that arrives after
                // CONNECTED is ignored.
                if (state == ConnectionState.LOGGING_IN && TextUtils.equals(message.type, ServerMessageTypes.s2cRegLogin)) {
                    // The account is the data of the JSON carried in the message's error field.
                    account = GameSdk.getGson().fromJson(message.error, AccountResponse.class).data;
                    setState(ConnectionState.CONNECTED);
                }
                break;
            case SOCKET_CLOSED:
            case SOCKET_FAILED:
                // Both close and failure end as DISCONNECTED; nothing here reconnects.
                setState(ConnectionState.DISCONNECTED);
                break;
        }
    }

    private void setState(ConnectionState newState) {
        state = newState;
        // Listeners run later on the main thread. By then state may have moved on, so the value
        // passed with the event can be older than getState.
        EventBus.getInstance().post(EventType.CONNECTION_STATE_CHANGED, newState);
    }
}
