/*
 * Inflates its layout and, when FaceCapture.getCapturedImage returns bytes, decodes them into a
 * bitmap for the face image view.
 */
package com.eldero.android.product.application.revision.silentliveness.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.eldero.android.R;

import cn.zaltalor.sdk.wiiauth.senseid.FaceCapture;

/**
 * Top page after a passed check: the passed text and the captured face.
 */
public class ResultFragment extends Fragment {

    /**
     * An empty Bundle is set at construction, so getArguments returns a Bundle from the start
     * without the caller supplying one.
     */
    public ResultFragment() {
        setArguments(new Bundle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.js_silentliveness_result_fragment, container, false);
        byte[] image = FaceCapture.getCapturedImage();
        // With no image, the view stays as the layout draws it. Bytes that decodeByteArray cannot
        // decode give a null bitmap, which clears the image.
        if (image != null) {
            ((ImageView) view.findViewById(R.id.iv_silentliveness_face))
                    .setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
        }
        return view;
    }
}
