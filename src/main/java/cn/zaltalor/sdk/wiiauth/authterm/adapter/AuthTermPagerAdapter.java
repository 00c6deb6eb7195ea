/*
 * Fragment pager adapter over a list that the caller fills with addFragment. Each page's index is
 * its insertion position, so the setCurrentItem indices used by the activity depend on the order
 * in which fragments are added.
 */
package cn.zaltalor.sdk.wiiauth.authterm.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 认证步骤页面，按加入的顺序
 */
public class AuthTermPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public AuthTermPagerAdapter(FragmentManager fm) {
        // With this behaviour only the visible page reaches RESUMED; the other pages stop at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
