/*
 * Gson JsonWriter over the given Writer, with no added behavior.
 */
package stream;

import com.google.gson.stream.JsonWriter;

import java.io.Writer;

public class JsonStreamWriter extends JsonWriter {

    public JsonStreamWriter(Writer out) {
        super(out);
    }
}
