/*
 * Builder collects a model, a target ImageView and options. show turns them into one Glide
 * request. Nothing loads until show is called, and without a target show does nothing. Cross-fade,
 * disk cache and memory cache are on by default; circle cropping is off.
 */
package com.eldero.android.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads an image (url, path, file, resource id or bitmap) into an ImageView through Glide.
 */
public class ImageLoader {

    /**
     * Empties Glide's disk cache; must run off the main thread.
     */
    public static void clearDiskCache(Context context) {
        // Glide.get returns the app-wide Glide instance, so this clears the disk cache shared by
        // every request.
        Glide.get(context).clearDiskCache();
    }

    public static class Builder {
        /**
         * This can be a URL, a path, a File, a resource id or a Bitmap, and it is passed straight
         * to Glide.load.
         */
        private Object mModel;
        private ImageView mImageView;
        /**
         * 0 means no placeholder is set, because Android never assigns 0 as a resource id. mError
         * follows the same rule.
         */
        private int mPlaceholder;
        private int mError;
        private boolean mCrossFade = true;
        private boolean mDiskCache = true;
        private boolean mMemory = true;
        private boolean mCircle;

        public Builder load(Object model) {
            mModel = model;
            return this;
        }

        public Builder into(ImageView imageView) {
            mImageView = imageView;
            return this;
        }

        public Builder placeholder(int resId) {
            mPlaceholder = resId;
            return this;
        }

        public Builder error(int resId) {
            mError = resId;
            return this;
        }

        public Builder hasCrossFade(boolean crossFade) {
            mCrossFade = crossFade;
            return this;
        }

        public Builder isDiskCache(boolean diskCache) {
            mDiskCache = diskCache;
            return this;
        }

        public Builder isMemory(boolean memory) {
            mMemory = memory;
            return this;
        }

        public Builder isCircle(boolean circle) {
            mCircle = circle;
            return this;
        }

        public void show() {
            if (mImageView == null) {
                return;
            }
            // Turning disk caching off selects DiskCacheStrategy.NONE. Turning memory caching off
            // sets skipMemoryCache(true).
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(mDiskCache ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE)
                    .skipMemoryCache(!mMemory);
            if (mPlaceholder != 0) {
                options = options.placeholder(mPlaceholder);
            }
            if (mError != 0) {
                options = options.error(mError);
            }
            if (mCircle) {
                options = options.circleCrop();
            }
            // Glide.with(view) ties the request to the lifecycle of the view's host. into then
            // replaces any earlier request on the same view.
            RequestBuilder<Drawable> request = Glide.with(mImageView).load(mModel).apply(options);
            if (mCrossFade) {
                request = request.transition(DrawableTransitionOptions.withCrossFade());
            }
            request.into(mImageView);
        }
    }
}
