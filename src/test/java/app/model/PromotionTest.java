/*
 * Checks Promotion's inner Patch and PromotionItem types, created through an outer instance with
 * promotion.new. merge copies only the fields a patch sets. An item stays valid until expiresAt
 * passes on Heartbeat's server clock, with 0 meaning no expiry. Items are equal by id alone, and a
 * packet round-trips through JsonHelper under its Java field names.
 */
package app.model;

import static org.junit.Assert.*;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import billing.Heartbeat;
import json.JsonHelper;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    private final Promotion promotion = new Promotion();

    private Promotion.PromotionItem item(String id, int expiresAt) {
        Promotion.PromotionItem item = promotion.new PromotionItem();
        item.id = id;
        item.expiresAt = expiresAt;
        return item;
    }

    @Test
    public void mergeTakesOnlyTheFieldsThePatchSets() {
        Promotion.Patch base = promotion.new Patch();
        base.items = Collections.singletonList(item("a", 0));
        base.limit = 3;
        base.discount = 0.5f;
        base.weight = 1f;
        // The patch leaves items and discount unset but sets weight to an explicit 0.
        Promotion.Patch patch = promotion.new Patch();
        patch.limit = 9;
        patch.weight = 0f;
        base.merge(patch);
        assertEquals("a", base.items.get(0).id);
        assertEquals(9, base.limit);
        assertEquals(0.5f, base.discount, 0f);
        // weight took the patch's 0 while the unset discount kept 0.5, so merge tells an explicit
        // zero from an unset float.
        assertEquals(0f, base.weight, 0f);
    }

    @Test
    public void itemIsValidUntilItExpiresOnServerTime() {
        // Server time is in milliseconds; dividing by 1000 matches the seconds stored in
        // expiresAt.
        int now = (int) (Heartbeat.getInstance().getServerTime() / 1000);
        assertTrue(item("a", 0).isValid());
        assertTrue(item("a", now + 3600).isValid());
        assertFalse(item("a", now - 3600).isValid());
    }

    @Test
    public void itemsAreEqualById() {
        Promotion.PromotionItem a = item("a", 0);
        // Same id with a different expiresAt still compares equal and hashes the same.
        Promotion.PromotionItem same = item("a", 99);
        assertEquals(a, same);
        assertEquals(a.hashCode(), same.hashCode());
        assertNotEquals(a, item("b", 0));
    }

    @Test
    public void packetKeepsJavaFieldNamesInJson() {
        TimeResponse packet = new TimeResponse();
        packet.type = "s2cTime";
        packet.data = new TimeResponse.TimeData();
        packet.data.time = 1700000000;
        JsonHelper json = new JsonHelper();
        String text = json.toJson(packet);
        assertEquals("{\"type\":\"s2cTime\",\"data\":{\"time\":1700000000}}", text);
        TimeResponse back = json.fromJson(text, TimeResponse.class);
        assertEquals("s2cTime", back.type);
        assertEquals(1700000000, back.data.time);
    }
}
