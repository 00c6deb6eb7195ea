/*
 * Pooled response slot that carries received text to DefaultResponseDispatcher.onTextMessage and
 * then returns itself to textResponsePool.
 */
package app.socket.message;

import android.text.TextUtils;

import socket.DefaultResponseDispatcher;
import socket.ResponseDispatcher;
import socket.SocketIO;

public class TextResponse implements ResponseSlot {

    public String responseText;

    @Override
    public void setData(Object data) {
        // Non-null data that is not a String throws ClassCastException.
        responseText = (String) data;
    }

    @Override
    public String toString() {

        // TextUtils.isEmpty is true for both null and an empty string, so both print as null.
        return String.format("[@TextResponse%s->responseText:%s]",
                hashCode(), TextUtils.isEmpty(responseText) ? "null" : responseText);
    }

    @Override
    public void process(SocketIO socketIO, ResponseDispatcher pool) {
        ((DefaultResponseDispatcher) pool).onTextMessage(responseText, null);
        ResponsePool.textResponsePool.offer(this);
    }

}
