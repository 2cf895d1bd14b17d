/*
 * Wraps an OkHttp WebSocket that starts connecting as soon as it is constructed. Each OkHttp
 * callback is reposted to the main looper, and there the state is updated and the current listener
 * is called with this wrapper as the socket. The WebSocket methods pass straight through to the
 * inner socket on the caller's thread. sendPayload replaces the listener that receives events from
 * then on.
 */
package app.dorribex;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * 连接即开始的WebSocket: 记录连接状态, 并在主线程上以自身为socket回调监听者;
 * sendPayload(listener)把之后的事件交给新的监听者
 */
public class ConnectedSocket implements WebSocket {

    /**
     * Only the posted runnables below change the state, always on the main thread, and none of
     * them leads back to CONNECTING.
     */
    public enum State {
        CONNECTING, OPEN, CLOSED, FAILED
    }

    /**
     * One client is shared by every socket, so they all share its connection pool and dispatcher
     * threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final WebSocket socket;
    /**
     * State writes and listener calls all run through this handler. A Handler runs its posts in
     * FIFO order, so events reach the listener in the order OkHttp reported them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private State state = State.CONNECTING;
    /**
     * Not final, because sendPayload swaps it.
     */
    private WebSocketListener listener;

    public ConnectedSocket(String url, WebSocketListener listener) {
        this.url = url;
        this.listener = listener;
        // newWebSocket begins connecting right away. If this constructor runs on the main thread,
        // no posted callback can run until it returns and socket is assigned.
        this.socket = CLIENT.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, final Response response) {
                // State becomes OPEN just before the listener sees onOpen, so a listener that
                // reads getState already gets OPEN.
                mHandler.post(() -> {
                    state = State.OPEN;
                    ConnectedSocket.this.listener.onOpen(ConnectedSocket.this, response);
                });
            }

            @Override
            public void onMessage(WebSocket webSocket, final String text) {
                // Text and binary frames are handed on unchanged.
                mHandler.post(() -> ConnectedSocket.this.listener.onMessage(ConnectedSocket.this, text));
            }

            @Override
            public void onMessage(WebSocket webSocket, final ByteString bytes) {
                mHandler.post(() -> ConnectedSocket.this.listener.onMessage(ConnectedSocket.this, bytes));
            }

            @Override
            public void onClosing(WebSocket webSocket, final int code, final String reason) {
                // 回应对方的关闭, 连接随即关闭
                webSocket.close(code, reason);
                // This is posted after the reply close is queued. State keeps its old value until
                // onClosed arrives.
                mHandler.post(() -> ConnectedSocket.this.listener.onClosing(ConnectedSocket.this, code, reason));
            }

            @Override
            public void onClosed(WebSocket webSocket, final int code, final String reason) {
                mHandler.post(() -> {
                    state = State.CLOSED;
                    ConnectedSocket.this.listener.onClosed(ConnectedSocket.this, code, reason);
                });
            }

            @Override
            public void onFailure(WebSocket webSocket, final Throwable t, final Response response) {
                mHandler.post(() -> {
                    // FAILED is set on the main thread before the listener is told, the same way
                    // as OPEN and CLOSED.
                    state = State.FAILED;
                    ConnectedSocket.this.listener.onFailure(ConnectedSocket.this, t, response);
                });
            }
        });
    }

    public State getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    // 之后的事件交给listener
    public void sendPayload(WebSocketListener listener) {
        // The runnables read the listener field when they run, not when they were posted. An event
        // already queued but not yet run therefore goes to the new listener. Example: a message
        // arrives, sendPayload(B) is called, and then the queued post runs; B receives that
        // message.
        this.listener = listener;
    }

    @Override
    public Request request() {
        return socket.request();
    }

    @Override
    public long queueSize() {
        return socket.queueSize();
    }

    /**
     * send, close and cancel are not posted to the main thread; they act on the OkHttp socket at
     * once, from whichever thread calls them.
     */
    @Override
    public boolean send(String text) {
        return socket.send(text);
    }

    @Override
    public boolean send(ByteString bytes) {
        return socket.send(bytes);
    }

    @Override
    public boolean close(int code, String reason) {
        return socket.close(code, reason);
    }

    @Override
    public void cancel() {
        socket.cancel();
    }
}
