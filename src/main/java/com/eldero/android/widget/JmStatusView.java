package com.eldero.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.widget.ConsumeTouchListener;
import app.widget.OpenSettingsClickListener;

/**
 * Overlay that shows a loading, empty or error state above the content it covers, and is gone
 * once hideView is called. Tapping the empty or error state asks the OnRefreshListener to load again.
 */
public class JmStatusView extends RelativeLayout {

    public static final RelativeLayout.LayoutParams DEFAULT_LAYOUT_PARAMS =
            new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    private OnRefreshListener mRefreshListener;

    public JmStatusView(Context context) {
        this(context, null);
    }

    public JmStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void showLoading() {
        showLoading(R.layout.widgets_status_loading, DEFAULT_LAYOUT_PARAMS);
    }

    public void showLoading(int layoutId, RelativeLayout.LayoutParams params) {
        // Touches on the loading view never reach the content underneath; the others take them as taps.
        show(layoutId, params).setOnTouchListener(ConsumeTouchListener.instance);
    }

    public void showEmpty() {
        show(R.layout.widgets_status_empty, DEFAULT_LAYOUT_PARAMS).setOnClickListener(this::refresh);
    }

    public void showError() {
        View view = show(R.layout.widgets_status_error, DEFAULT_LAYOUT_PARAMS);
        view.setOnClickListener(this::refresh);
        view.findViewById(R.id.status_settings).setOnClickListener(new OpenSettingsClickListener(this));
    }

    public void hideView() {
        removeAllViews();
        setVisibility(GONE);
    }

    private View show(int layoutId, RelativeLayout.LayoutParams params) {
        removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        // A copy, since RelativeLayout keeps layout results in the params it is given.
        addView(view, new RelativeLayout.LayoutParams(params));
        setVisibility(VISIBLE);
        return view;
    }

    private void refresh(View view) {
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
