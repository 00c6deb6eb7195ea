/*
 * Drives DHUpload.chooseFile: the module starts a GET_CONTENT picker for a result, pick() answers
 * it with a file URI or a cancel, and the module reports through the callback. A PDF is uploaded
 * and its name appears in the answer's data; a .txt file is refused with a toast and a failed
 * answer; a URI to a file that does not exist and a cancelled pick are each answered with their
 * own message.
 */
package com.eldero.android.weex.upload;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.weex.WXPageActivity;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Weex module "DHUpload": a file that the user picks goes to the gateway's file store.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexUploadTest extends HostTest {

    private final List<Object> results = new ArrayList<>();
    private final JSCallback callback = results::add;

    @Test
    public void pickedFileIsUploaded() throws IOException {
        WXPageActivity page = page();
        page.mInstance.callModuleMethod("DHUpload", "chooseFile", callback);
        pick(page, Activity.RESULT_OK, file("guide.pdf"));
        // The upload finishes after the pick returns, so the test waits for the first answer.
        Host.runUntil(() -> !results.isEmpty());
        Map<?, ?> result = (Map<?, ?>) results.get(0);
        assertEquals(true, result.get("result"));
        // Only the data's text is checked, and it must contain the picked file's name.
        assertTrue(String.valueOf(result.get("data")), String.valueOf(result.get("data")).contains("guide.pdf"));
    }

    @Test
    public void fileOfAnotherTypeIsNotUploaded() throws IOException {
        WXPageActivity page = page();
        page.mInstance.callModuleMethod("DHUpload", "chooseFile", callback);
        pick(page, Activity.RESULT_OK, file("notes.txt"));
        // The refusal is checked right after pick, without waiting, so it must already have raised
        // a toast and a failed answer by then.
        assertEquals("不支持该类型文件上传", Host.toast());
        assertEquals(false, ((Map<?, ?>) results.get(0)).get("result"));
        assertEquals("不支持该类型文件上传", ((Map<?, ?>) results.get(0)).get("msg"));
    }

    @Test
    public void pickWithoutAFileIsAnswered() {
        WXPageActivity page = page();
        page.mInstance.callModuleMethod("DHUpload", "chooseFile", callback);
        // The URI points at a cache file that is never written, so the module must report that the
        // file does not exist.
        pick(page, Activity.RESULT_OK, Uri.fromFile(new File(page.getCacheDir(), "gone.pdf")));
        assertEquals("文件不存在", ((Map<?, ?>) results.get(0)).get("msg"));
    }

    @Test
    public void cancelledPickIsReported() {
        WXPageActivity page = page();
        page.mInstance.callModuleMethod("DHUpload", "chooseFile", callback);
        pick(page, Activity.RESULT_CANCELED, null);
        assertEquals("用户已取消", ((Map<?, ?>) results.get(0)).get("msg"));
    }

    private static void pick(WXPageActivity page, int resultCode, Uri file) {
        // Takes the request the page started and asserts that it is a GET_CONTENT picker before
        // answering it.
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // A null file sends no data intent, which is how the cancel case is delivered.
        shadowOf(page).receiveResult(picker, resultCode, file == null ? null : new Intent().setData(file));
    }

    private static Uri file(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Both files hold the same short UTF-8 text, so the different outcomes for guide.pdf and
        // notes.txt come from their names alone.
        Files.write(file.toPath(), "办事指南".getBytes(StandardCharsets.UTF_8));
        return Uri.fromFile(file);
    }

    private static WXPageActivity page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPageActivity.class)
                .putExtra("url", Gateway.url() + "weex/views/mine/index.js");
        return Robolectric.buildActivity(WXPageActivity.class, intent).setup().get();
    }
}
