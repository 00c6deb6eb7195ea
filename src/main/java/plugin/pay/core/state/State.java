package plugin.pay.core.state;

/**
 * One state of a pay state machine, known by its id (two states with the same id are the same state).
 */
public class State {
    public final int id;

    public State(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof State && ((State) other).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    /** A change from one state id to another, with the data that caused it. */
    public static class Transition {
        public final int from;
        public final int to;
        public final Object data;

        public Transition(int from, int to, Object data) {
            this.from = from;
            this.to = to;
            this.data = data;
        }
    }
}
