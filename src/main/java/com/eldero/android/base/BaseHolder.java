/*
 * Row holder that keeps the ViewBinding it was built from and uses that binding's root as its item
 * view. The adapters call setData with each item and its position.
 */
package com.eldero.android.base;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public abstract class BaseHolder<T,B extends ViewBinding> extends RecyclerView.ViewHolder {

    public final String TAG = this.getClass().getSimpleName();
    public B binding;

    public BaseHolder(B inflate) {
        super(inflate.getRoot());
        this.binding = inflate;
    }

    public abstract void setData(T item, int position);


}
