/*
 * Stand-in for the touch-gallery widget bundled in the common library (GalleryWidget): one page per
 * image address, the image loaded by Glide.
 */
package com.eldero.android.complat.thirdgit.photoView.galleryWidget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class UrlPagerAdapter extends BasePagerAdapter {

    public UrlPagerAdapter(Context context, List<String> resources) {
        super(context, resources);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(context).load(resources.get(position)).into(image);
        container.addView(image);
        return image;
    }
}
