package app.json.tree;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import element.JsonArrayNode;
import element.JsonNode;
import element.JsonNullNode;
import element.JsonObjectNode;
import element.JsonValueNode;
import stream.JsonStreamWriter;
import strings.StringDecoder;

/**
 * This writer builds a tree of JSON nodes instead of writing text.
 */
public final class JsonTreeWriter extends JsonStreamWriter {
  private static final Writer UNWRITABLE_WRITER = new Writer() {
    @Override public void write(char[] buffer, int offset, int counter) {
      throw new AssertionError();
    }
    @Override public void flush() throws IOException {
      throw new AssertionError();
    }
    @Override public void close() throws IOException {
      throw new AssertionError();
    }
  };

  /** Added to the top of the stack when this writer is closed to cause following ops to fail. */
  private static final JsonValueNode SENTINEL_CLOSED = new JsonValueNode(StringDecoder.decode(new byte[] {}, ""));

  /** The arrays and objects under modification, outermost to innermost. */
  private final List<JsonNode> stack = new ArrayList<>();

  /** The name for the next JSON object value. If non-null, the top of the stack is an object node. */
  private String pendingName;

  /** The node built by this writer, or the JSON null node if nothing was written. */
  private JsonNode product = JsonNullNode.INSTANCE;
  
  public JsonTreeWriter() {
    super(UNWRITABLE_WRITER);
  }

  /**
   * Returns the top level node produced by this writer.
   */
  public JsonNode getResult() {
    if (!stack.isEmpty()) {
      throw new IllegalStateException(StringDecoder.decode(new byte[] {}, "") + stack);
    }
    return product;
  }

  /**
   * Returns the element at the top of the stack.
   */
  private JsonNode peek() {
    return stack.get(stack.size() - 1);
  }

  /**
   * Puts {@code value} into the parent scope. If a name is pending, it is added to the object on
   * top of the stack under that name; if the stack is empty, it becomes the product; otherwise it
   * is appended to the array on top of the stack.
   */
  private void put(JsonNode value) {
    if (pendingName != null) {
      if (!value.isJsonNull() || getSerializeNulls()) {
        JsonObjectNode object = (JsonObjectNode) peek();
        object.add(pendingName, value);
      }
      pendingName = null;
    } else if (stack.isEmpty()) {
      product = value;
    } else {
      JsonNode element = peek();
      if (element instanceof JsonArrayNode) {
        ((JsonArrayNode) element).add(value);
      } else {
        throw new IllegalStateException();
      }
    }
  }

  @Override public JsonStreamWriter beginArray() throws IOException {
    JsonArrayNode array = new JsonArrayNode();
    put(array);
    stack.add(array);
    return this;
  }

  @Override public JsonStreamWriter endArray() throws IOException {
    if (stack.isEmpty() || pendingName != null) {
      throw new IllegalStateException();
    }
    JsonNode element = peek();
    if (element instanceof JsonArrayNode) {
      stack.remove(stack.size() - 1);
      return this;
    }
    throw new IllegalStateException();
  }

  @Override public JsonStreamWriter beginObject() throws IOException {
    JsonObjectNode object = new JsonObjectNode();
    put(object);
    stack.add(object);
    return this;
  }

  @Override public JsonStreamWriter endObject() throws IOException {
    if (stack.isEmpty() || pendingName != null) {
      throw new IllegalStateException();
    }
    JsonNode element = peek();
    if (element instanceof JsonObjectNode) {
      stack.remove(stack.size() - 1);
      return this;
    }
    throw new IllegalStateException();
  }

  @Override public JsonStreamWriter name(String name) throws IOException {
    if (stack.isEmpty() || pendingName != null) {
      throw new IllegalStateException();
    }
    JsonNode element = peek();
    if (element instanceof JsonObjectNode) {
      pendingName = name;
      return this;
    }
    throw new IllegalStateException();
  }

  @Override public JsonStreamWriter value(String value) throws IOException {
    if (value == null) {
      return nullValue();
    }
    put(new JsonValueNode(value));
    return this;
  }

  @Override public JsonStreamWriter nullValue() throws IOException {
    put(JsonNullNode.INSTANCE);
    return this;
  }

  @Override public JsonStreamWriter value(boolean value) throws IOException {
    put(new JsonValueNode(value));
    return this;
  }

  @Override public JsonStreamWriter value(Boolean value) throws IOException {
    if (value == null) {
      return nullValue();
    }
    put(new JsonValueNode(value));
    return this;
  }

  @Override public JsonStreamWriter value(double value) throws IOException {
    if (!isLenient() && (Double.isNaN(value) || Double.isInfinite(value))) {
      throw new IllegalArgumentException(StringDecoder.decode(new byte[] {}, "") + value);
    }
    put(new JsonValueNode(value));
    return this;
  }

  @Override public JsonStreamWriter value(long value) throws IOException {
    put(new JsonValueNode(value));
    return this;
  }

  @Override public JsonStreamWriter value(Number value) throws IOException {
    if (value == null) {
      return nullValue();
    }

    if (!isLenient()) {
      double d = value.doubleValue();
      if (Double.isNaN(d) || Double.isInfinite(d)) {
        throw new IllegalArgumentException(StringDecoder.decode(new byte[] {}, "") + value);
      }
    }

    put(new JsonValueNode(value));
    return this;
  }

  @Override public void close() throws IOException {
    if (!stack.isEmpty()) {
      throw new IOException(StringDecoder.decode(new byte[] {}, ""));
    }
    stack.add(SENTINEL_CLOSED);
  }

  @Override public void flush() throws IOException {
  }
}
