/*
 * Builds one CheckGuidequanzeFragment page per ColumnEntity and uses each entry's resource name as
 * the tab title. Each page gets its position, its entry under "colum", and the shared catid and
 * fuwu values in its arguments.
 */
package com.eldero.android.product.appproject.main.info.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.eldero.android.product.appproject.main.info.activity.CheckGuidequanzeFragment;
import com.eldero.android.product.appproject.search.model.ColumnEntity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CheckGuidequanzeAdapter extends FragmentPagerAdapter {

    private String catid;
    private List<ColumnEntity> titles = new ArrayList<>();
    private String fuwu;

    public CheckGuidequanzeAdapter(FragmentManager fm, String catid, List<ColumnEntity> titles, String fuwu) {
        super(fm);
        this.catid = catid;
        this.titles = titles;
        this.fuwu = fuwu;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    /**
     * A fresh fragment is made here; FragmentPagerAdapter calls this only when it has no fragment
     * already kept for the position.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new CheckGuidequanzeFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("colum", titles.get(position));
        args.putString("catid", catid);
        args.putString("fuwu", fuwu);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getResourceName();
    }

    /**
     * This constructor leaves catid and fuwu null, so every page's arguments carry null under
     * those keys.
     */
    public CheckGuidequanzeAdapter(FragmentManager fm, List<ColumnEntity> titles) {
        super(fm);
        this.titles = titles;
    }
}
