/*
 * Inflates the home layout and keeps its content area, so that a covering BackHandler can hide the
 * area and later show it again.
 */
package com.eldero.android.product.application.control.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.eldero.android.R;

/**
 * 旧版首页外壳（Home_activity、HomeSlideActivity）的首页内容；有 BackHandler 盖在首页上时首页内容让出
 */
public class HomeFragment extends Fragment {

    /**
     * Stays null until onCreateView runs, so both toggles do nothing if they are called before the
     * view exists.
     */
    private View content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.control_fragment_home, container, false);
        content = view.findViewById(R.id.home_content);
        return view;
    }

    public void onHandlerActive() {
        if (content != null) {
            // GONE also frees the space the content took, which INVISIBLE would not.
            content.setVisibility(View.GONE);
        }
    }

    public void onHandlerInactive() {
        if (content != null) {
            content.setVisibility(View.VISIBLE);
        }
    }
}
