/*
 * Holds the server message type names as constants, each decoded once in the static initializer
 * when the class is first used. Because they are computed at runtime rather than written as
 * literals, they are not compile-time constants, so callers read them from this class instead of
 * inlining copies, and they cannot change after initialization.
 */
package protocol;

public class ServerMessageTypes {
    public static final String s2cEcho;
    public static final String s2cRegLogin;
    public static final String s2cInfo;
    public static final String s2cHeartbeat;
    public static final String s2cVerifyToken;
    public static final String s2cIapVerifyToken;
    public static final String s2cConsumeIapItem;

    static {
        s2cEcho = strings.StringDecoder.decode(new byte[]{}, "");
        s2cRegLogin = strings.StringDecoder.decode(new byte[]{}, "");
        s2cInfo = strings.StringDecoder.decode(new byte[]{}, "");
        s2cHeartbeat = strings.StringDecoder.decode(new byte[]{}, "");
        s2cVerifyToken = strings.StringDecoder.decode(new byte[]{}, "");
        s2cIapVerifyToken = strings.StringDecoder.decode(new byte[]{}, "");
        s2cConsumeIapItem = strings.StringDecoder.decode(new byte[]{}, "");
    }
}
