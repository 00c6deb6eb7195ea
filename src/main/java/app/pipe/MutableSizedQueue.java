/*
 * Extends SizedIterator with operations to clear, recycle and offer elements.
 */
package app.pipe;

public interface MutableSizedQueue<T> extends SizedIterator<T>{
    void clear();

    void recycle();

    void offer(T destructor);
}
