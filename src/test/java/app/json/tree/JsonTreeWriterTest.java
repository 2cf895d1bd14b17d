/*
 * Checks JsonTreeWriter, which builds a JSON tree through chained begin, name, value and end calls
 * and hands it out through getResult, whose toString is compact JSON. The tests cover nesting,
 * dropping null members unless serializeNulls is on, rejecting NaN unless lenient, refusing
 * getResult while a value is open, and refusing any write after close.
 */
package app.json.tree;

import static org.junit.Assert.*;

import org.junit.Test;

public class JsonTreeWriterTest {

    /**
     * JUnit makes a new instance for each test, so each test starts with a fresh writer.
     */
    private final JsonTreeWriter writer = new JsonTreeWriter();

    @Test
    public void buildsNestedObjectsAndArrays() throws Exception {
        writer.beginObject().name("id").value("p1").name("items").beginArray()
                .value(1L).value(true).beginObject().name("x").value(2.5).endObject()
                .endArray().endObject();
        assertEquals("{\"id\":\"p1\",\"items\":[1,true,{\"x\":2.5}]}", writer.getResult().toString());
    }

    @Test
    public void dropsNullMemberUnlessSerializeNulls() throws Exception {
        writer.setSerializeNulls(false);
        // The cast picks the String overload; a null String is dropped just like nullValue.
        writer.beginObject().name("a").nullValue().name("b").value((String) null).endObject();
        assertEquals("{}", writer.getResult().toString());

        JsonTreeWriter keeping = new JsonTreeWriter();
        keeping.setSerializeNulls(true);
        keeping.beginObject().name("a").nullValue().endObject();
        assertEquals("{\"a\":null}", keeping.getResult().toString());
    }

    @Test
    public void refusesNaNUnlessLenient() throws Exception {
        // The rejected NaN leaves the array open, so writing continues after setLenient.
        writer.beginArray();
        try {
            writer.value(Double.NaN);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        writer.setLenient(true);
        writer.value(Double.NaN).endArray();
        assertEquals("[NaN]", writer.getResult().toString());
    }

    @Test
    public void refusesResultWhileOpenAndWritesAfterClose() throws Exception {
        writer.beginObject();
        try {
            writer.getResult();
            fail();
        } catch (IllegalStateException expected) {
        }
        writer.endObject();
        writer.close();
        try {
            writer.value("late");
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
