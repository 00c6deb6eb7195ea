/*
 * Static free lists of reusable response slots, one ArrayDeque per response kind; TextResponse and
 * ByteBufferResponse offer themselves back here after processing.
 */
package app.socket.message;

import java.util.ArrayDeque;
import java.util.Queue;

public class ResponsePool {

    /**
     * Capacity 7 is only the initial size. ArrayDeque grows as needed, returns null from poll when
     * empty, and is not synchronized.
     */
    public static Queue<UnknownResponse> unknownResponsePool
            = new ArrayDeque<>(7);

    /**
     * 池话字符串类型的响应体
     */
    public static Queue<TextResponse> textResponsePool
            = new ArrayDeque<TextResponse>(7);


    /**
     * 池话字节流类型的响应体
     */
    public static Queue<ByteBufferResponse> byteBufferResponsePool
            = new ArrayDeque<ByteBufferResponse>(7);

    /**
     * 池话ping pong类型的响应体
     */
    public static Queue<PingResponse> pingResponsePool
            = new ArrayDeque<PingResponse>(7);

    public static Queue<PongResponse> pongResponsePool
            = new ArrayDeque<PongResponse>(7);

}
