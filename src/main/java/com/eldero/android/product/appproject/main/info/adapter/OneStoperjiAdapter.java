/*
 * Serves one OneStopliebiaoFragment page per title, and each page is told its position along with
 * the shared catid, webid and city. notifyChanged swaps webid and makes the pager discard all
 * pages. getItemId and getItemPosition together make that rebuild produce fresh fragments that
 * carry the new webid.
 */
package com.eldero.android.product.appproject.main.info.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.eldero.android.product.appproject.main.info.activity.OneStopliebiaoFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OneStoperjiAdapter extends FragmentPagerAdapter {

    private String catid;
    private List<String> titles = new ArrayList<>();
    private String webid;
    private String city;

    public OneStoperjiAdapter(FragmentManager fm, String catid, List<String> titles, String webid, String city) {
        super(fm);
        this.catid = catid;
        this.titles = titles;
        this.webid = webid;
        this.city = city;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Titles are used only for the tabs; the fragment tells pages apart by position alone.
        Fragment fragment = new OneStopliebiaoFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("catid", catid);
        args.putString("webid", webid);
        args.putString("city", city);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Pages are kept under this id, so after notifyChanged the pages built for the old webid are
     * not reused.
     */
    @Override
    public long getItemId(int position) {
        // The webid hash fills the high 32 bits and the position the low bits, so position 3 gives
        // hash·2^32 + 3. String.valueOf turns a null webid into "null", so hashCode is never
        // called on null.
        return ((long) String.valueOf(webid).hashCode() << 32) + position;
    }

    /**
     * Returning POSITION_NONE for every page makes ViewPager drop each page on
     * notifyDataSetChanged and ask getItem for it again.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Every page is built again through getItem, so each one gets the new webid.
     */
    public void notifyChanged(String webid){
        this.webid = webid;
        notifyDataSetChanged();
    }
}
