/*
 * Message screen with two tabs, one for service reminders and one for system messages, both
 * working on one container. Each tab's fragment comes from the router by path the first time it is
 * needed and is then kept in a field, so later tab switches reuse the same instance instead of
 * creating another. initData prepares the user fragment at start, and the tab listener registered
 * in initView chooses the fragment for whichever tab is selected. The toast, empty-view,
 * error-view and presenter callbacks do nothing here.
 */
package com.eldero.android.message;

import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.main.R;
import com.eldero.android.message.databinding.ActivityMessageBinding;

import app.message.listener.MessageSettingClickListener;

import e.n.a.z_2;

@Route(path = "/message/MessageActivity")
public class MessageActivity extends BaseActivity<MessagePresenter, ActivityMessageBinding> {
    // 用户消息  系统消息
    private Fragment userFragment, systemFragment;
    /**
     * Tab index of the user-message tab. The system tab is matched by the literal 1, which follows
     * the order the tabs are added in initView.
     */
    public static final int TAB_USER_POSITION = 0;
    @Override
    public void initData() {
        // Only the user fragment is set up at start, matching tab 0. The system fragment stays
        // null until its tab is selected.
        z_2 fm = getSupportFragmentManager();
        e.n.a.a  ft = new e.n.a.a(fm);
        // The null guard stops the router from producing a second user fragment if initData runs
        // again.
        if (userFragment == null) {
            userFragment = (Fragment) j.a.a.a.d.a.b().a("/message/MessageUserFragment").navigation();
            ft.b(R.id.infolist_fl, userFragment);
        } else {
            ft.t(userFragment);
        }
        ft.d();}

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void initView() {
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
        binding.topbarRightTv.setOnClickListener(MessageSettingClickListener.INSTANCE);
        // Tabs are added user first, then system, so their positions are 0 and 1, the values the
        // switch below depends on.
        TabLayout.Tab userTab = binding.infolistTl.h();
        userTab.b("服务提醒");
        binding.infolistTl.a(userTab, binding.infolistTl.c.isEmpty());
        TabLayout.Tab systemTab = binding.infolistTl.h();
        systemTab.b("系统消息");
        binding.infolistTl.a(systemTab, binding.infolistTl.c.isEmpty());
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                z_2 fm = getSupportFragmentManager();
                e.n.a.a  ft = new e.n.a.a(fm);
                // Both fragments that already exist go into the transaction before the selected
                // one is handled. A fragment that has not been created yet is skipped by these
                // null checks.
                if (userFragment != null) {
                    ft.p(userFragment);
                }
                if (systemFragment != null) {
                    ft.p(systemFragment);
                }
                // A position other than 0 or 1 matches no case, so ft.d is not called for it.
                int position = tab.e;
                switch (position){
                    case TAB_USER_POSITION:
                        if (userFragment == null) {
                            userFragment = (Fragment) j.a.a.a.d.a.b().a("/message/MessageUserFragment").navigation();
                            ft.b(R.id.infolist_fl, userFragment);
                        } else {
                            ft.t(userFragment);
                        }
                        ft.d();
                        break;
                    case 1:
                        if (systemFragment == null) {
                            systemFragment = (Fragment) j.a.a.a.d.a.b().a("/message/MessageSystemFragment").navigation();
                            ft.b(R.id.infolist_fl, systemFragment);
                        } else {
                            ft.t(systemFragment);
                        }
                        ft.d();
                        break;
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        // 注册选中监听，避免重复添加
        if (!binding.infolistTl.J.contains(tabSelectedListener)) {
            binding.infolistTl.J.add(tabSelectedListener);
        }
    }

    @Override
    public ActivityMessageBinding getBinding(LayoutInflater inflater) {
        // Inflates the layout whose views initView reaches through binding.
        return ActivityMessageBinding.inflate(inflater);
    }

    @Override
    public void setPresenter() {

    }
}
