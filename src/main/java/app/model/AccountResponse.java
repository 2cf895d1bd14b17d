/*
 * Declares the payload types for an account packet. Packet is parameterised with Account, which
 * holds scalar fields plus a nested PackageInfo, a Badge, a Promotion.Patch and a
 * ShopResponse.Result. The classes carry only public fields tagged with Doc annotations and
 * contain no logic, so all reading and writing of them happens outside these types.
 */
package app.model;

import protocol.Packet;

public class AccountResponse extends Packet<AccountResponse.Account>
{

    public static class PackageInfo
    {

        @annotation.Doc("")
        public boolean enabled;
        @annotation.Doc("")
        public boolean forced;
        @annotation.Doc("")
        public String url;
        @annotation.Doc("")
        public String ver;
        @annotation.Doc("")
        public String md5;
        @annotation.Doc("")
        public String channel;
        @annotation.Doc("")
        public boolean silent;
        @annotation.Doc("")
        public String keyName;

    }

    public static class Badge
    {

        @annotation.Doc("")
        public int width;
        @annotation.Doc("")
        public String source;
        @annotation.Doc("")
        public int height;
        @annotation.Doc("")
        public String displayName;
    }

    /**
     * Aggregate passed as the Packet payload; three fields are typed Object, so their contents
     * keep no static type here and callers must cast or inspect them.
     */
    public static class Account
    {

        @annotation.Doc("")
        public Object payload;

        @annotation.Doc("")
        public String locale;

        @annotation.Doc("")
        public PackageInfo packageInfo;

        @annotation.Doc("")
        public String email;
        @annotation.Doc("")
        public int age;
        @annotation.Doc("")
        public String sessionToken;
        @annotation.Doc("")
        public boolean verified;
        @annotation.Doc("")
        public int coins;
        @annotation.Doc("")
        public int retries;
        @annotation.Doc("")
        public String tag;

        @annotation.Doc("")
        public int rank;

        @annotation.Doc("")
        public int quota;

        @annotation.Doc("")
        public Object meta;

        @annotation.Doc("")
        public String avatar;

        @annotation.Doc("")
        public String sourceName;

        @annotation.Doc("")
        public Badge banner;
        @annotation.Doc("")
        public String refreshToken;
        @annotation.Doc("")
        public String region;

        @annotation.Doc("")
        public String uid;

        @annotation.Doc("")
        public String nickname;

        @annotation.Doc("")
        public int level;

        @annotation.Doc("")
        public Object extra;

        /**
         * Explicitly null until set; once present it can absorb a later Patch through Patch.merge,
         * which skips fields left at their defaults.
         */
        @annotation.Doc("")
        public Promotion.Patch patch = null;
        @annotation.Doc("")
        public int points;
        /**
         * Result is an inner, non-static class of ShopResponse, so constructing one directly needs
         * an enclosing ShopResponse instance.
         */
        @annotation.Doc("")
        public ShopResponse.Result profile;
    }
}
