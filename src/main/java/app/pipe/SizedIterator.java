/*
 * Iterator contract that reports a size and returns elements through next.
 */
package app.pipe;

/**
 * 可计算size的迭代器
 */
public interface SizedIterator<T> {
    int size();
    T next();
}
