package com.eldero.android.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.xutils.x;

/**
 * 旧版页面的 Fragment 基类：xUtils 按 @ContentView 建出界面，注入 @ViewInject 控件与 @Event 点击；
 * 返回键由宿主交给 onBackPressed
 */
public class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return x.view().inject(this, inflater, container);
    }

    public void onBackPressed() {
        requireActivity().finish();
    }
}
