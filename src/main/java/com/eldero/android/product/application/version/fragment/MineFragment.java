/*
 * Shows the signed-in user's name in tv_mine_name, falling back to the vtab_login string, and
 * opens the Weex login screen through ARouter whenever UserModel holds no UserInfo. That check
 * runs when the view is created, when the tab becomes visible again and when the name is tapped.
 * onResume refreshes the label so a login finished on the other screen shows up on return.
 */
package com.eldero.android.product.application.version.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.R;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.product.base.user.model.UserInfo;
import com.eldero.android.product.base.user.model.UserModel;

/**
 * 标签首页（JSVersionTabActivity）的“我的”标签：显示当前用户；未登录时切到此标签即去登录，点名字处也可登录
 */
public class MineFragment extends Fragment {

    private TextView userName;
    private UserModel userModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.version_fragment_mine, container, false);
        userName = view.findViewById(R.id.tv_mine_name);
        userName.setOnClickListener(v -> {
            if (userModel.getUserInfo() == null) {
                login();
            }
        });
        userModel = new UserModel(getContext(), new Handler(Looper.getMainLooper()));
        if (userModel.getUserInfo() == null) {
            login();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires when the tab host shows or hides this fragment, not on its first
        // display; login is launched only on becoming visible while signed out.
        if (!hidden && userModel.getUserInfo() == null) {
            login();
        }
        showUser();
    }

    private void showUser() {
        UserInfo user = userModel.getUserInfo();
        userName.setText(user == null ? getString(R.string.vtab_login) : user.getUserName());
    }

    private void login() {
        ARouter.getInstance().build("/weex/WXLoginActivity")
                .withString("url", BaseConfig.LOGIN_WEEX_URL)
                .withString("title", "登录")
                .navigation(getActivity());
    }
}
