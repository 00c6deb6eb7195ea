/*
 * Shows a picture from a file path passed in the launching Intent, lets the user turn it by
 * quarter turns, and writes the result as a JPEG to a File passed in the same Intent. The layout
 * is built in code: the image fills the height left above a row holding the rotate and done
 * buttons. The bitmap field is the one current image; each rotation replaces it, and save()
 * compresses whatever it holds at that moment.
 */
package com.eldero.android.widget.edit_image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片编辑：显示 IMAGE_URI 的图片，可旋转，完成后保存到 IMAGE_SAVE_PATH 并返回 RESULT_OK
 */
public class IMGEditActivity extends Activity {

    private Bitmap bitmap;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getParcelableExtra("IMAGE_URI");
        // Only the Uri's path is used, so only file-style Uris decode. A missing extra or an
        // undecodable file ends the activity at once with no result set, which the caller receives
        // as RESULT_CANCELED.
        bitmap = uri == null ? null : BitmapFactory.decodeFile(uri.getPath());
        if (bitmap == null) {
            finish();
            return;
        }
        imageView = new ImageView(this);
        imageView.setImageBitmap(bitmap);
        Button rotate = new Button(this);
        rotate.setText("旋转");
        rotate.setOnClickListener(v -> {
            Matrix matrix = new Matrix();
            // Each tap turns the current bitmap a further 90 degrees clockwise and swaps its width
            // and height; four taps bring it back to the starting orientation.
            matrix.postRotate(90);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            imageView.setImageBitmap(bitmap);
        });
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> save());
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER);
        bar.addView(rotate);
        bar.addView(done);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 gives the image all the space left after the button bar.
        root.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar);
        setContentView(root);
    }

    private void save() {
        File file = (File) getIntent().getSerializableExtra("IMAGE_SAVE_PATH");
        // A missing IMAGE_SAVE_PATH extra yields a null File; the stream constructor then throws
        // NullPointerException, which the catch turns into RESULT_CANCELED.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK);
        } catch (IOException | NullPointerException e) {
            setResult(RESULT_CANCELED);
        }
        // Finishes in both cases, so the caller learns the outcome only from the result code.
        finish();
    }
}
