/*
 * Marker interface that adds no members to q.b.e_2 and passes its type parameter straight through.
 */
package rx.core;

public interface Flowable2<T> extends q.b.e_2<T> {

}
