/*
 * Drives VideoPlugin's chooseVideo through the page's Cordova PluginManager and checks what the
 * plugin returns to JavaScript. Each test opens a WebviewCountActivity on a gateway page and
 * writes a video file into that page's cache directory. pick() then calls the plugin, taps the
 * second row of the sheet it shows, and feeds the picker's result back to the activity. exec()
 * swaps the PluginManager's web view for a proxy that copies every PluginResult into results, so
 * the tests read the plugin's answer there. open() must run first because pick() and exec() both
 * use page.
 */
package com.eldero.android.product.appproject.jssdklib.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.webview.WebviewCountActivity;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A page asks for a video (VideoPlugin chooseVideo): the picked file is compressed and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class WebVideoTest extends HostTest {

    /**
     * Filled by the proxy in exec(), in the order the plugin sends results; its size also numbers
     * the callback ids.
     */
    private final List<PluginResult> results = new ArrayList<>();
    private Activity page;

    @Test
    public void pickedVideoIsUploaded() throws Exception {
        File video = new File(open().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // 2048 zero bytes make a small file, well under the size limit, so the upload path
            // runs.
            out.write(new byte[2048]);
        }
        pick(video);
        Host.runUntil(() -> !results.isEmpty());
        JSONObject answer = new JSONObject(results.get(0).getMessage());
        assertEquals("true", answer.getString("result"));
        // The returned videoPath must lie under the gateway's files/ path, so the answer reflects
        // the upload.
        assertTrue(answer.getString("videoPath").startsWith(Gateway.url() + "files/"));
    }

    @Test
    public void videoOver15MbIsRefused() throws Exception {
        File video = new File(open().getCacheDir(), "long.mp4");
        try (RandomAccessFile out = new RandomAccessFile(video, "rw")) {
            // setLength makes a 16 MiB file (16 × 1024 × 1024 = 16,777,216 bytes) without writing
            // data. That is above 15 MiB (15,728,640 bytes), so the plugin must refuse it with the
            // toast and send no result.
            out.setLength(16L * 1024 * 1024);
        }
        pick(video);
        assertEquals("文件大小大于15M,不能进行上传", Host.toast());
        assertTrue(results.isEmpty());
    }

    @Test
    public void pickerAnswerWithoutAVideoDoesNotSendThePreviousOne() throws Exception {
        File video = new File(open().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        pick(video);
        Host.runUntil(() -> !results.isEmpty());
        // After a successful pick, this is an OK answer with no data URI; the plugin must not
        // answer again with the earlier file.
        pick(new Intent());
        // There is no event to wait for when nothing is sent, so the test lets three seconds of
        // wall-clock time pass before counting results.
        long end = System.currentTimeMillis() + 3000;
        Host.runUntil(() -> System.currentTimeMillis() > end);
        assertEquals(1, results.size());
    }

    /** chooseVideo, "选取视频" on the sheet, then the picker answers with the file. */
    private void pick(File video) {
        pick(new Intent().setData(Uri.fromFile(video)));
    }

    private void pick(Intent answer) {
        exec("VideoPlugin", "chooseVideo", "[]");
        // The sheet is the most recently shown dialog; child 1 of its item list is the second row,
        // the one that opens the picker.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((LinearLayout) sheet.findViewById(R.id.jm_sheet_items)).getChildAt(1).performClick();
        // The plugin starts the picker for a result; its intent is replayed to receiveResult so
        // the answer reaches the same request.
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, answer);
    }

    private Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewCountActivity.class)
                .putExtra("url", Gateway.url() + "web/skm.html");
        page = Robolectric.buildActivity(WebviewCountActivity.class, intent).setup().get();
        return page;
    }

    /** cordova.exec through the page's PluginManager; what the plugin sends to JS lands in results. */
    private void exec(String service, String action, String args) {
        CordovaWebView view = ReflectionHelpers.getField(page, "appView");
        PluginManager plugins = view.getPluginManager();
        // Replaces the manager's "app" field with a dynamic proxy over CordovaWebView. A
        // sendPluginResult call is captured into results and answered with null, and any other
        // call is forwarded to the real view, so the plugin keeps working but its output never
        // reaches the page.
        ReflectionHelpers.setField(plugins, "app", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{CordovaWebView.class}, (p, m, a) -> m.getName().equals("sendPluginResult")
                        ? Boolean.valueOf(results.add((PluginResult) a[0])) == null ? null : null : m.invoke(view, a)));
        // The callback id is "cb" plus the current result count, so an exec made after one answer
        // uses cb1 rather than cb0 again.
        plugins.exec(service, action, "cb" + results.size(), args);
    }
}
