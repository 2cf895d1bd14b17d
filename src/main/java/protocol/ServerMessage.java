package protocol;

/**
 * A packet from the server. WebSocketClient keeps its raw text in error, so that a handler
 * reads the typed packet from it.
 */
public class ServerMessage extends Packet<Object> {
}
