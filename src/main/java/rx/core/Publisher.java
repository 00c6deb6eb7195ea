/*
 * Marker interface that adds no members to b0.d.b_2 and exposes it in this package with the same
 * type parameter.
 */
package rx.core;

public interface Publisher<T> extends b0.d.b_2<T> {

}
