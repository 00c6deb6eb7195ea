/*
 * Stand-in for the touch-gallery widget bundled in the common library (GalleryWidget): the pager
 * of a full-screen gallery. Here a plain ViewPager, without the pinch-zoom hand-over.
 */
package com.eldero.android.complat.thirdgit.photoView.galleryWidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
