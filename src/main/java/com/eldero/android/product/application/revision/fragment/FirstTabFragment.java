/*
 * Inflates js_tab_fragment, titles it tab_first and asks an IndexPresenter to query columns. The
 * reply comes as a Message to a main-looper Handler, whose callback joins the column names into
 * the content view.
 */
package com.eldero.android.product.application.revision.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eldero.android.R;
import com.eldero.android.product.base.indexFrame.model.IndexColumnEntity;
import com.eldero.android.product.base.indexFrame.model.IndexPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签首页的第一页（首页）：列出本机保存的首页栏目
 */
public class FirstTabFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.js_tab_fragment, container, false);
        ((TextView) view.findViewById(R.id.tv_tab_title)).setText(R.string.tab_first);
        TextView columns = view.findViewById(R.id.tv_tab_content);
        // The main-looper handler lets the callback touch the TextView whatever thread the
        // presenter replies from. The callback returns true, so the message counts as handled.
        new IndexPresenter(getActivity(), new Handler(Looper.getMainLooper(), msg -> {
            List<String> names = new ArrayList<>();
            // The presenter must put a List of IndexColumnEntity in msg.obj, whatever msg.what is.
            // For example, names A and B show as "A\nB", and an empty list shows empty text.
            for (IndexColumnEntity column : (List<IndexColumnEntity>) msg.obj) {
                names.add(column.getName());
            }
            columns.setText(TextUtils.join("\n", names));
            return true;
        })).queryColumns();
        return view;
    }
}
