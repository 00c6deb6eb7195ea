package plugin.pay.core.state;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Hands an event to each of its listeners.
 */
public class Notifier {
    public final Map<String, Listener> listeners = new LinkedHashMap<>();
    /** The state machines that the event being handed on has moved already: one event moves a machine once. */
    public final Set<Object> moved = new HashSet<>();

    public void onNotify(Object event) {
        moved.clear();
        for (Listener listener : new ArrayList<>(listeners.values())) {
            listener.onEvent(event);
        }
    }

    public interface Listener {
        void onEvent(Object event);
    }
}
