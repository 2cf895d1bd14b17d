/*
 * Shop data types; the Packet payload type is Promotion.Wrapper rather than Envelope, and Result
 * is reached through AccountResponse.Account.profile.
 */
package app.model;

import java.util.List;

import protocol.Packet;

public class ShopResponse extends Packet<Promotion.Wrapper>
{

    public class Score
    {

        @annotation.Doc("")
        public float score;
    }

    public static class Item
    {

        @annotation.Doc("")
        public String name;
        @annotation.Doc("")
        public String product_id;
    }

    public static class ItemList
    {

        @annotation.Doc("")
        public List<Item> primary;
        @annotation.Doc("")
        public List<Item> secondary;
    }

    /**
     * Result and Score are inner classes, so creating them needs an enclosing ShopResponse, unlike
     * the static Item, ItemList and Envelope.
     */
    public class Result
    {

        @annotation.Doc("")
        public Score rating;
        @annotation.Doc("")
        public ItemList breakdown;
    }

    public static class Envelope
    {

        @annotation.Doc("")
        public Result result = null;
        @annotation.Doc("")
        public String label = null;
    }
}
