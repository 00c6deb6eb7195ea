/*
 * Each page is a new full-size ImageView that loads one URL from picList and gets a
 * PhotoViewAttacher, which forwards taps to the shared tap listener. Pages are added to and
 * removed from the ViewPager container directly.
 */
package com.eldero.android.photobrowse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.eldero.android.loader.ImageLoader;
import com.eldero.android.photobrowse.widget.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

/**
 * One page a picture URL; a tap on a page goes to the tap listener.
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private List<String> picList = new ArrayList<>();
    private PhotoViewAttacher.OnPhotoTapListener onTapListener;

    public void setPicList(List<String> picList) {
        // A null list becomes an empty one, so getCount stays valid.
        this.picList = picList == null ? new ArrayList<>() : picList;
        notifyDataSetChanged();
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setOnTapListener(PhotoViewAttacher.OnPhotoTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }

    @Override
    public int getCount() {
        return picList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and rebuild every page on
        // notifyDataSetChanged, so a new list replaces all visible pages.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // matches a view to its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        new ImageLoader.Builder().into(image).load(picList.get(position)).show();
        // The listener is read when the page is built; changing it later does not reach pages that
        // already exist.
        new PhotoViewAttacher(image).setOnPhotoTapListener(onTapListener);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
