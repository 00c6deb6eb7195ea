/*
 * Tests the DHPhotos module by playing the picker's part in each flow: the page starts an activity
 * for a result, the test takes that request from the activity's shadow, checks its request code
 * and delivers a result, and the module uploads the chosen file and answers through the callback.
 * A successful answer holds a JSON string in "data" whose videoPath or picPath must be a URL under
 * the gateway's files/ path. The photo tests grant WRITE_EXTERNAL_STORAGE first, and a pick with
 * isEdit set adds a second activity between the pick and the upload.
 */
package com.eldero.android.weex.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.weex.WXPageActivity;
import com.taobao.weex.bridge.JSCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Weex module "DHPhotos": a video picked on the phone is uploaded to the gateway's file store.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexPhotosTest extends HostTest {

    /**
     * Holds every callback argument in arrival order; a new list is made for each test instance.
     */
    private final List<Object> results = new ArrayList<>();
    private final JSCallback callback = results::add;

    @Test
    public void pickedVideoIsUploaded() throws IOException, JSONException {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "visit.mp4");
        // Only the returned URL is checked, not the uploaded content, so a few bytes under the
        // .mp4 name are enough.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        pick(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // The upload completes after receiveResult returns, so the test waits for the first
        // answer.
        Host.runUntil(() -> !results.isEmpty());
        Map<?, ?> result = (Map<?, ?>) results.get(0);
        assertEquals(true, result.get("result"));
        String url = new JSONObject(String.valueOf(result.get("data"))).getString("videoPath");
        // The URL must begin with the gateway's files/ path and end with the picked file's name,
        // so the store keeps the original name at the end.
        assertTrue(url, url.startsWith(Gateway.url() + "files/") && url.endsWith("visit.mp4"));
    }

    @Test
    public void photoPickedFromTheAlbumIsUploaded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WXPageActivity page = page();
        // The options JSON is empty here, so the pick answers after one activity;
        // editedPhotoIsUploaded passes isEdit true instead.
        page.mInstance.callModuleMethod("DHPhotos", "choosePhotosFromLibrary", "1", callback, "{}");
        File photo = new File(page.getCacheDir(), "visit.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40 by 30 PNG is written rather than arbitrary bytes, and the upload URL is
            // later expected to keep the .png ending.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is delivered to the exact intent the page started, with the chosen paths
        // under the "select_result" extra as a string list of one path.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(List.of(photo.getPath()))));
        Host.runUntil(() -> !results.isEmpty());
        String url = new JSONObject(String.valueOf(((Map<?, ?>) results.get(0)).get("data"))).getString("picPath");
        assertTrue(url, url.startsWith(Gateway.url() + "files/") && url.endsWith(".png"));
    }

    @Test
    public void editedPhotoIsUploaded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WXPageActivity page = page();
        page.mInstance.callModuleMethod("DHPhotos", "choosePhotosFromLibrary", "1", callback, "{\"isEdit\":true}");
        File photo = new File(page.getCacheDir(), "visit.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(List.of(photo.getPath()))));
        // With isEdit true the pick result does not lead straight to an upload; the page starts a
        // further activity, expected with request code 6, and the upload follows only its OK
        // result.
        ShadowActivity.IntentForResult editor = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(6, editor.requestCode);
        // RESULT_OK with null data is enough for the edit step to continue to a .png upload.
        shadowOf(page).receiveResult(editor.intent, Activity.RESULT_OK, null);
        Host.runUntil(() -> !results.isEmpty());
        String url = new JSONObject(String.valueOf(((Map<?, ?>) results.get(0)).get("data"))).getString("picPath");
        assertTrue(url, url.startsWith(Gateway.url() + "files/") && url.endsWith(".png"));
    }

    @Test
    public void cancelledPickIsReported() {
        pick(Activity.RESULT_CANCELED, null);
        // A cancelled pick is answered at once, without any wait, with the cancel message in
        // "msg".
        assertEquals("已取消", ((Map<?, ?>) results.get(0)).get("msg"));
    }

    private static WXPageActivity page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPageActivity.class)
                .putExtra("url", Gateway.url() + "weex/views/mine/index.js");
        return Robolectric.buildActivity(WXPageActivity.class, intent).setup().get();
    }

    private void pick(int resultCode, Intent data) {
        // Shared by the video tests: opens a page, calls chooseLocalVideo, asserts that the picker
        // was started with request code 5, and delivers the given result code and data to that
        // picker.
        WXPageActivity page = page();
        page.mInstance.callModuleMethod("DHPhotos", "chooseLocalVideo", callback);
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(5, picker.requestCode);
        shadowOf(page).receiveResult(picker.intent, resultCode, data);
    }
}
