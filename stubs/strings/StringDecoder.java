package strings;

/**
 * Stand-in for the string obfuscator's runtime. It decodes nothing: every hidden string
 * comes back as the one placeholder "#", which is never empty and never matches a real name.
 */
public class StringDecoder {

    public static final String PLACEHOLDER = "#";

    public static String decode(byte[] data, String key) {
        return PLACEHOLDER;
    }
}
