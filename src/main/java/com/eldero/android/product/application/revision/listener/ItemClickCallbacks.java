/*
 * Holds only the OnItemClickListener interface, which receives the clicked row's data object and
 * its position.
 */
package com.eldero.android.product.application.revision.listener;

/**
 * 列表项点击的回调
 */
public class ItemClickCallbacks {

    public interface OnItemClickListener {
        /**
         * item 为被点的那一项的数据
         */
        void onItemClick(Object item, int position);
    }
}
