/*
 * Holds the client-to-server message type name as a constant decoded once when the class is first
 * loaded.
 */
package protocol;

public class ClientMessageTypes {
    public static final String c2sEcho;

    static {
        c2sEcho = strings.StringDecoder.decode(new byte[]{}, "");
    }
}
