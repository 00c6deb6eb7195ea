/* Stand-in for the contrarywind WheelView library's selection listener (not served by the registry). */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
