/*
 * Models promotion data sent as a Packet whose payload is a Wrapper around a Patch. A Patch lists
 * PromotionItems and can absorb a later Patch through merge, where a default value means the field
 * was not sent. Items are equal when their ids match, so hash-based collections treat same-id
 * items as duplicates, and isValid checks expiry against the Heartbeat server time.
 */
package app.model;

import android.text.TextUtils;

import java.util.List;

import billing.Heartbeat;
import protocol.Packet;
import strings.StringDecoder;

public class Promotion extends Packet<Promotion.Wrapper>
{

    public class PromotionItem
    {

        // Valid when there is no expiry or the expiry (in seconds) is still after the server time
        public boolean isValid()
        {
            if (this.expiresAt == 0) {
                return true;
            }
            // The long literal widens the product, so a large seconds value such as 2,000,000,000
            // becomes 2,000,000,000,000 instead of overflowing int.
            return (this.expiresAt * 1000L) > Heartbeat.getInstance().getServerTime();
        }

        public boolean hasPrefixedId()
        {
            // Requires a non-null id, since startsWith is called on it directly.
            return this.id.startsWith(StringDecoder.decode(new byte[] {}, ""));
        }

        @Override
        public boolean equals(Object object)
        {
            if (this == object) {
                return true;
            }
            if (object == null || this.getClass() != object.getClass()) {
                return false;
            }
            PromotionItem item = (PromotionItem) object;
            // TextUtils.equals treats two null ids as equal, and hashCode returns 0 for a null id
            // to stay consistent with that.
            return TextUtils.equals(item.id, this.id);
        }

        @Override
        public int hashCode()
        {
            return this.id != null ? this.id.hashCode() : 0;
        }

        @annotation.Doc("")
        public int expiresAt;
        @annotation.Doc("")
        public int count;
        @annotation.Doc("")
        public String group;
        @annotation.Doc("")
        public String id;
        @annotation.Doc("")
        public String name;
    }

    public class Patch
    {

        /**
         * Example: a patch with limit 5 and discount 0 sets limit to 5 and keeps the current
         * discount, because 0 is the unset marker; active is copied whenever it differs, which
         * leaves it equal to the patch's value.
         */
        public void merge(Patch patch)
        {
            if (patch.items != null) {
                this.items = patch.items;
            }
            if (patch.limit != Integer.MIN_VALUE) {
                this.limit = patch.limit;
            }
            if (patch.discount != .0f) {
                this.discount = patch.discount;
            }
            if (patch.active != this.active) {
                this.active = patch.active;
            }
            if (patch.weight >= 0.0f) {
                this.weight = patch.weight;
            }
        }

        @annotation.Doc("")
        public List<Promotion.PromotionItem> items;
        @annotation.Doc("")
        public int limit = Integer.MIN_VALUE;

        @annotation.Doc("")
        public float discount = 0.0f;
        @annotation.Doc("")
        public boolean active;
        @annotation.Doc("")
        public float weight = -1.0f;
        @annotation.Doc("")
        public String title;

    }

    public class Wrapper
    {

        @annotation.Doc("")
        public Promotion.Patch info;
    }
}
