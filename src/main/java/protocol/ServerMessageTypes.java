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
        s2cEcho = decoder.StringDecoder.decode(new byte[]{}, "");
        s2cRegLogin = decoder.StringDecoder.decode(new byte[]{}, "");
        s2cInfo = decoder.StringDecoder.decode(new byte[]{}, "");
        s2cHeartbeat = decoder.StringDecoder.decode(new byte[]{}, "");
        s2cVerifyToken = decoder.StringDecoder.decode(new byte[]{}, "");
        s2cIapVerifyToken = decoder.StringDecoder.decode(new byte[]{}, "");
        s2cConsumeIapItem = decoder.StringDecoder.decode(new byte[]{}, "");
    }
}
