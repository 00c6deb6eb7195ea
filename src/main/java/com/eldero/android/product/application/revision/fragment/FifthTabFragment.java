/*
 * Inflates the shared js_tab_fragment layout and sets only its title to R.string.tab_fifth. The
 * content view stays as the layout defines it.
 */
package com.eldero.android.product.application.revision.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eldero.android.R;

/**
 * 标签首页的更多页
 */
public class FifthTabFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.js_tab_fragment, container, false);
        ((TextView) view.findViewById(R.id.tv_tab_title)).setText(R.string.tab_fifth);
        return view;
    }
}
