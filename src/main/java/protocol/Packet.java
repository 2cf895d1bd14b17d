/*
 * Generic message envelope pairing an error text and a type name with a payload of type T.
 */
package protocol;

public class Packet<T> {
    @annotation.Doc("")
    public String error;
    @annotation.Doc("")
    public String type;
    @annotation.Doc("")
    public T data;
}
