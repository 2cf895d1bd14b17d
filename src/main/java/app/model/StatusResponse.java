/*
 * Packet payload pairing an integer status with a PromotionItem, which compares by id.
 */
package app.model;

import protocol.Packet;

public class StatusResponse extends Packet<StatusResponse.StatusData>
{

    public static class StatusData
    {

        @annotation.Doc("")
        public int status;
        @annotation.Doc("")
        public Promotion.PromotionItem account;
    }
}
