/*
 * Reads every image path from the MediaStore once in onCreate, then shows them in a grid whose
 * adapter reads both that list and the selected list. A tap toggles a path in the selection,
 * refreshes the submit label and redraws the grid. submit hands the selected list back as the
 * activity result and finishes. With a limit of 1, a tap selects its path and submits at once.
 */
package com.eldero.android.widget.choose_image;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.loader.ImageLoader;
import com.eldero.android.widget.R;

import java.util.ArrayList;
import java.util.List;

import app.widget.image.FinishActivityClickListener;

/**
 * Grid of the pictures on the device, newest first. Up to "max_select_count" (default 9) can be
 * picked; their paths come back as the "select_result" string list. With a limit of 1 the first
 * tap returns at once.
 */
public class MultiImageSelectorActivity extends Activity {

    /**
     * Image paths in grid order; a grid position indexes this list directly.
     */
    private final List<String> mImages = new ArrayList<>();
    /**
     * Selected paths in tap order; an ArrayList, since putStringArrayListExtra takes one.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();
    private int mMaxCount;
    private TextView mSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widgets_multi_image_selector);
        mMaxCount = getIntent().getIntExtra("max_select_count", 9);
        // Asks only for the file path column, newest added first. Try-with-resources closes the
        // cursor, and the loop below also ends at once on a null cursor, leaving the grid empty so
        // its empty view shows.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                mImages.add(cursor.getString(0));
            }
        }
        findViewById(R.id.mis_back).setOnClickListener(new FinishActivityClickListener(this));
        mSubmit = findViewById(R.id.mis_submit);
        mSubmit.setOnClickListener(v -> submit());
        // Sets the disabled state and the zero count before any tap.
        updateSubmit();
        GridView grid = findViewById(R.id.mis_grid);
        grid.setEmptyView(findViewById(R.id.mis_empty));
        ImageAdapter adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = mImages.get(position);
            if (mMaxCount == 1) {
                mSelected.add(path);
                submit();
                return;
            }
            // remove returns true when the path was already selected, which deselects it.
            // Otherwise the path is added only while below the limit. E.g. with 9 of 9 selected,
            // tapping a new path does nothing, while tapping a selected one frees a slot.
            if (!mSelected.remove(path) && mSelected.size() < mMaxCount) {
                mSelected.add(path);
            }
            updateSubmit();
            // Redraws the check marks, which getView reads from mSelected.
            adapter.notifyDataSetChanged();
        });
    }

    private void updateSubmit() {
        mSubmit.setEnabled(!mSelected.isEmpty());
        // Fills the label with the count and the limit, e.g. 3 and 9.
        mSubmit.setText(getString(R.string.widgets_mis_submit, mSelected.size(), mMaxCount));
    }

    private void submit() {
        // Nothing is returned while the selection is empty; updateSubmit also disables the button
        // then.
        if (mSelected.isEmpty()) {
            return;
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", mSelected));
        finish();
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public String getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the grid offers one and inflates a new row only
            // otherwise.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.widgets_multi_image_item, parent, false);
            ImageView image = view.findViewById(R.id.mis_image);
            // Starts an image load on every bind, recycled rows included, so a reused row gets the
            // picture for its new position.
            new ImageLoader.Builder().load(getItem(position)).into(image).show();
            view.findViewById(R.id.mis_check).setVisibility(mSelected.contains(getItem(position)) ? View.VISIBLE : View.GONE);
            return view;
        }
    }
}
