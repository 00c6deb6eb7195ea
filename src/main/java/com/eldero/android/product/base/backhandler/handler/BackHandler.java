/*
 * Base fragment that hands itself to its host activity as the current back-key handler while it is
 * visible. The host is picked up in onAttach only if the activity implements HandlerListener.
 * onStart, onHiddenChanged and onDetach then set or clear the host's handler, so it follows this
 * fragment's visibility. Subclasses decide in handleBack whether the key is consumed.
 */
package com.eldero.android.product.base.backhandler.handler;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.eldero.android.product.base.backhandler.listener.HandlerListener;

/**
 * 能处理返回键的 Fragment：显示时登记到宿主（HandlerListener），隐藏或移除时撤下；
 * handleBack 返回 true 表示返回键已被消费
 */
public abstract class BackHandler extends Fragment {

    /**
     * Null when the host activity does not implement HandlerListener; every callback below then
     * does nothing.
     */
    protected HandlerListener handlerListener;

    public abstract boolean handleBack();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HandlerListener) {
            handlerListener = (HandlerListener) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fragment started while hidden does not register; it registers later, when
        // onHiddenChanged(false) arrives.
        if (handlerListener != null && !isHidden()) {
            handlerListener.setHandler(this);
            handlerListener.onHandlerActive(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (handlerListener == null) {
            return;
        }
        // Hiding passes null and showing passes this, and then the matching inactive or active
        // call follows.
        handlerListener.setHandler(hidden ? null : this);
        if (hidden) {
            handlerListener.onHandlerInactive(this);
        } else {
            handlerListener.onHandlerActive(this);
        }
    }

    @Override
    public void onDetach() {
        // Clears the handler only if this fragment was visible, because a hidden one already
        // cleared it in onHiddenChanged.
        if (handlerListener != null && !isHidden()) {
            handlerListener.setHandler(null);
        }
        super.onDetach();
    }
}
