package protocol;

public class Packet<T> {
    @doc.Doc("")
    public String error;
    @doc.Doc("")
    public String type;
    @doc.Doc("")
    public T data;
}
