/*
 * Inflates js_tab_fragment, titles it tab_fourth and fills the content with the user name from
 * UserModel.getUserInfo. When that returns null, the content is tab_not_logged_in.
 */
package com.eldero.android.product.application.revision.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eldero.android.R;
import com.eldero.android.product.base.user.model.UserInfo;
import com.eldero.android.product.base.user.model.UserModel;

/**
 * 标签首页的个人中心：当前登录用户的姓名，未登录时为“未登录”
 */
public class MyCenterFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.js_tab_fragment, container, false);
        ((TextView) view.findViewById(R.id.tv_tab_title)).setText(R.string.tab_fourth);
        // The user is read once per view creation, so a login or logout shows only after the view
        // is built again.
        UserInfo user = new UserModel(getActivity(), null).getUserInfo();
        TextView name = view.findViewById(R.id.tv_tab_content);
        if (user == null) {
            name.setText(R.string.tab_not_logged_in);
        } else {
            name.setText(user.getUserName());
        }
        return view;
    }
}
