/*
 * Supplies the slide-out menu's view by inflating a fixed layout; it holds no state and sets no
 * listeners.
 */
package com.eldero.android.product.application.control.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.eldero.android.R;

/**
 * HomeSlideActivity 左侧滑出的菜单
 */
public class SlideMenuFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.control_fragment_slide_menu, container, false);
    }
}
