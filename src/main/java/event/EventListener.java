/*
 * Callback for one event, given its type and an untyped payload.
 */
package event;

public interface EventListener {
    void onEvent(EventType type, Object o);
}
