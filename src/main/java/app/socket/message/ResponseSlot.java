/*
 * Receives one payload through setData, then handles it in process.
 */
package app.socket.message;

import socket.ResponseDispatcher;
import socket.SocketIO;

public interface ResponseSlot<T> {

    void setData(T data);

    void process(SocketIO socketIO, ResponseDispatcher dispatcher);

}
