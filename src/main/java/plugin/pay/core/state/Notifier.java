package plugin.pay.core.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hands an event to each of its listeners.
 */
public class Notifier {
    public final Map<String, Listener> listeners = new LinkedHashMap<>();

    public void onNotify(Object event) {
        for (Listener listener : new ArrayList<>(listeners.values())) {
            listener.onEvent(event);
        }
    }

    public interface Listener {
        void onEvent(Object event);
    }
}
