/*
 * Supplies the guide images to a ViewPager, one ImageView per page. It uses the drawable IDs in
 * HelpGuidConfig.guidImges, or three built-in splash drawables when that is null. Each page view
 * is itself the key object, so isViewFromObject is a plain identity check and destroyItem removes
 * that same view.
 */
package com.eldero.android.product.appproject.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.eldero.android.helpguide.HelpGuidConfig;
import com.eldero.android.loader.ImageLoader;
import com.eldero.android.product.R;

public class HelpGuidAdapter extends PagerAdapter {
    private final int[] imgUrls;
    private final Context mContext;

    public HelpGuidAdapter(Context context) {
        imgUrls = HelpGuidConfig.guidImges == null ?
                new int[]{
                        R.drawable.spalsh_first,
                        R.drawable.spalsh_second,
                        R.drawable.spalsh_third}
                :
                HelpGuidConfig.guidImges;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return imgUrls.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
        return view == obj;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = (ImageView) LayoutInflater.from(mContext)
                .inflate(R.layout.general_imageview, container, false);
        new ImageLoader.Builder().into(imageView).load(Integer.valueOf(imgUrls[position])).show();
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Returns the backing array itself; HelpGuidActivity uses its length to detect the last page.
     */
    public int[] getImgUrls() {
        return imgUrls;
    }
}
