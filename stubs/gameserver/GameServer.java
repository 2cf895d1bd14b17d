package gameserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.Clock;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import protocol.ClientMessageTypes;
import protocol.ServerMessageTypes;

/**
 * Stand-in for the game server: a WebSocket server on loopback. It answers an echo
 * (type c2sEcho) with an s2cHeartbeat packet holding its clock in seconds, and any other
 * packet, the login, with an s2cRegLogin packet holding an account uid that it makes.
 */
public class GameServer {

    private final MockWebServer server = new MockWebServer();
    private final Clock clock;
    private final List<WebSocket> sockets = new CopyOnWriteArrayList<>();
    private final List<String> received = new CopyOnWriteArrayList<>();

    public GameServer(Clock clock) {
        this.clock = clock;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(listener);
            }
        });
    }

    public GameServer() {
        this(Clock.systemUTC());
    }

    private final WebSocketListener listener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            sockets.add(webSocket);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            received.add(text);
            JsonObject packet = JsonParser.parseString(text).getAsJsonObject();
            JsonObject reply = new JsonObject();
            JsonObject data = new JsonObject();
            if (packet.has("type") && ClientMessageTypes.c2sEcho.equals(packet.get("type").getAsString())) {
                reply.addProperty("type", ServerMessageTypes.s2cHeartbeat);
                data.addProperty("time", clock.millis() / 1000);
            } else {
                reply.addProperty("type", ServerMessageTypes.s2cRegLogin);
                data.addProperty("uid", UUID.randomUUID().toString());
            }
            reply.add("data", data);
            webSocket.send(reply.toString());
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(code, reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            sockets.remove(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            sockets.remove(webSocket);
        }
    };

    public void start() throws IOException {
        server.start();
    }

    /** The address a client is pointed at, such as ws://127.0.0.1:port/ */
    public String url() {
        return "ws://" + server.getHostName() + ":" + server.getPort() + "/";
    }

    /** How many connections were asked for so far. */
    public int connectionCount() {
        return server.getRequestCount();
    }

    /** The packets received so far, as text. */
    public List<String> received() {
        return received;
    }

    /** Closes every open connection from the server's side. */
    public void dropConnections() {
        for (WebSocket socket : sockets) {
            socket.close(1001, "going away");
        }
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }
}
