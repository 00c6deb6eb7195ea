/*
 * Pooled response slot that carries a received ByteBuffer to DefaultResponseDispatcher; after
 * dispatch it returns itself to byteBufferResponsePool for reuse.
 */
package app.socket.message;

import java.nio.ByteBuffer;

import socket.DefaultResponseDispatcher;
import socket.ResponseDispatcher;
import socket.SocketIO;

public class ByteBufferResponse implements ResponseSlot {

    public ByteBuffer buffer;

    @Override
    public void setData(Object data) {
        // Non-null data that is not a ByteBuffer throws ClassCastException.
        buffer = (ByteBuffer) data;
    }

    @Override
    public String toString() {
        return String.format("[@ByteBufferResponse%s->ByteBuffer:%s]",
                hashCode(), buffer == null ? "null" : buffer.toString());
    }

    @Override
    public void process(SocketIO socketIO, ResponseDispatcher pool) {
        ((DefaultResponseDispatcher) pool).onByteBufferMessage(buffer, null);
        // The buffer reference is kept until the next setData, so the pooled slot still points at
        // the old buffer.
        ResponsePool.byteBufferResponsePool.offer(this);
    }

}
