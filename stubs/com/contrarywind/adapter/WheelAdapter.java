/* Stand-in for the contrarywind WheelView library's adapter (not served by the registry). */
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
