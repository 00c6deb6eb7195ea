/*
 * Response slot that carries a WebSocket pong frame and passes it to
 * DefaultResponseDispatcher.onPong when processed.
 */
package app.socket.message;

import org.java_websocket.framing.Framedata;

import socket.DefaultResponseDispatcher;
import socket.ResponseDispatcher;
import socket.SocketIO;

public class PongResponse implements ResponseSlot {

    public Framedata frame;

    @Override
    public void setData(Object data) {
        // A non-null value of any other type than Framedata fails here with ClassCastException.
        frame = (Framedata) data;
    }

    @Override
    public String toString() {
        return String.format("[@PongResponse%s->Framedata:%s]",
                hashCode(), frame == null ? "null" : frame.toString());
    }

    /**
     * Works only with a DefaultResponseDispatcher; any other dispatcher fails the cast.
     */
    @Override
    public void process(SocketIO socketIO, ResponseDispatcher pool) {
        ((DefaultResponseDispatcher) pool).onPong(frame);
    }

}
