/*
 * Owns the single current OkHttp WebSocket, opened through HostSelector, which probes the
 * candidate URLs and reports either a connected socket or total failure. Every listener callback
 * first checks that the socket is the current one, so events from cancelled or replaced sockets
 * are dropped. The events that pass become SOCKET_OPENED, SOCKET_MESSAGE, SOCKET_CLOSED and
 * SOCKET_FAILED bus events. Outgoing packets are serialized with the shared Gson and gated on
 * login state.
 */
package com.appsflyer.socket;

import com.appsflyer.GameSdk;
import com.appsflyer.HostConstants;
import com.appsflyer.LogTools;
import com.appsflyer.SdkBootstrap;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import app.dorribex.ConnectedSocket;
import app.dorribex.HostSelector;
import app.util.AppInfoUtils;

import model.DeviceInfo;
import app.model.ErrorResponse;

import protocol.Packet;
import protocol.ServerMessage;

import strings.StringDecoder;

import event.EventBus;
import event.EventType;

public class WebSocketClient extends WebSocketListener {

    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    private static WebSocketClient instance;
    /**
     * Stays empty until a probe succeeds.
     */
    private String url = "";
    private ConnectedSocket socket;
    /**
     * Built once, on the first connect, and reused for every later connect.
     */
    String[] urls;

    public void init() {

    }

    public String getUrl(){
        return url;
    }

    public static WebSocketClient getInstance() {
        if (instance == null) {
            instance = new WebSocketClient();
        }
        return instance;
    }

    public void connect() {
        if(urls == null){
            urls = new String[HostConstants.HOSTS.length];

            // Every host gets the same suffix, chosen by whether the app is a debug build.
            String urlSuffix = AppInfoUtils.isDebug(SdkBootstrap.getContext()) ? StringDecoder.decode(new byte[]{}, ""):StringDecoder.decode(new byte[]{}, "");
            for (int i = 0; i < urls.length; i++) {
                urls[i] = HostConstants.HOSTS[i] + urlSuffix;
            }
        }
        // Clearing socket before cancelling makes any callbacks from the old socket fail the
        // identity check.
        WebSocket sk = socket;
        this.socket = null;
        if (sk != null) {
            sk.cancel();
        }

        // While probing, socket is null, so send returns false.
        HostSelector.getInstance().start(urls, new HostSelector.Callback() {
            @Override
            public void onProbeSuccess(ConnectedSocket cs, Response resp) {
                url = cs.getUrl();
                socket = cs;
                cs.sendPayload(WebSocketClient.this);
                // onOpen is called directly; socket now equals cs, so its identity check passes.
                WebSocketClient.this.onOpen(cs, resp);
            }

            @Override
            public void onAllFailed() {
                // socket is still null here, so passing null satisfies the identity check (null
                // equals null) and SOCKET_CLOSED is posted.
                WebSocketClient.this.onClosed(null, 0, "");
            }
        });
    }

    boolean send(String text) {
        // Reads the field once into a local so that a concurrent clear cannot null it between the
        // check and the send.
        WebSocket sk = socket;
        if (sk == null) {
            return false;
        } else {
            return sk.send(text);
        }
    }

    // Before login only error and device info packets may be sent
    public boolean sendPayload(Packet payload) {
        // Any other packet is rejected with false rather than queued.
        if (payload instanceof ErrorResponse || payload instanceof DeviceInfo || ConnectionManager.getInstance().isLoggedIn()) {
            return send(GameSdk.getGson().toJson(payload));
        } else {
            return false;
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        if (socket != webSocket)
            return;
        LogTools.d(TAG, StringDecoder.decode(new byte[]{}, ""));
        EventBus.getInstance().post(EventType.SOCKET_OPENED, null);

    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        if (socket != webSocket)
            return;

        LogTools.d(TAG, StringDecoder.decode(new byte[]{}, ""));

        ServerMessage serverMessage = GameSdk.getGson().fromJson(text, ServerMessage.class);
        // The raw JSON text is stored in the error field, overwriting any value parsed into it.
        serverMessage.error = text;
        EventBus.getInstance().post(EventType.SOCKET_MESSAGE, serverMessage);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Only logs; the socket stays current until onClosed or onFailure clears it.
        if (socket != webSocket)
            return;
        LogTools.d(TAG, StringDecoder.decode(new byte[]{}, ""));

    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        if (socket != webSocket)
            return;
        // The socket is cleared before the event is posted, so listeners reacting to SOCKET_CLOSED
        // see no active socket.
        onClosed();
        LogTools.d(TAG, StringDecoder.decode(new byte[]{}, ""));
        EventBus.getInstance().post(EventType.SOCKET_CLOSED, null);
    }


    private void onClosed() {
        socket = null;
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        if (socket != webSocket)
            return;
        // As in onClosed, the socket is cleared before SOCKET_FAILED is posted.
        onClosed();
        LogTools.d(TAG, StringDecoder.decode(new byte[]{}, ""));
        EventBus.getInstance().post(EventType.SOCKET_FAILED, null);
    }
}
