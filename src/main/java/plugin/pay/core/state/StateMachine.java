package plugin.pay.core.state;

import java.util.ArrayList;
import java.util.List;

/**
 * A small state machine: an event notifier moves it from one state to another where a transition was
 * added for them, once for each event (a transition out of the state that the event has just entered waits
 * for the next event); each move is told to the listeners of notifier as a State.Transition.
 */
public class StateMachine {
    public final List<State> states = new ArrayList<>();
    public final Notifier notifier = new Notifier();
    public State currentState;
    public boolean started;

    public void addTransition(Notifier trigger, final State from, final State to) {
        trigger.listeners.put(from.id + ">" + to.id, new Notifier.Listener() {
            @Override
            public void onEvent(Object event) {
                if (from.equals(currentState) && trigger.moved.add(StateMachine.this)) {
                    currentState = to;
                    notifier.onNotify(new State.Transition(from.id, to.id, event));
                }
            }
        });
    }
}
