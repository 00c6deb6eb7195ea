/*
 * Exercises the DHVoice module: recording needs RECORD_AUDIO and mounted external storage,
 * stopRecord without a recording only raises a toast, startRecord answers that recording has
 * begun, and stopRecord uploads a WAV that the test downloads and checks. startPlay refuses an
 * empty path and answers a file's length in whole seconds, taken from the duration registered with
 * ShadowMediaPlayer.
 */
package com.eldero.android.weex.voice;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.weex.WXPageActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Weex module "DHVoice": recording a voice message, uploaded when it stops; playing a message.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexRecordTest extends HostTest {

    private final List<Object> results = new ArrayList<>();
    private final JSCallback callback = results::add;

    @Test
    public void stoppedRecordingIsUploaded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WXSDKInstance page = page();
        // A stop before any start raises only a toast and adds no answer, so results is still
        // empty when the next wait asks for exactly one.
        page.callModuleMethod("DHVoice", "stopRecord", callback);
        assertEquals("未录音", Host.toast());
        page.callModuleMethod("DHVoice", "startRecord", callback);
        Host.runUntil(() -> results.size() == 1);
        assertEquals("正在录音...", ((Map<?, ?>) results.get(0)).get("msg"));
        // Recording for 200 ms gives more audio than the 100 ms minimum checked below.
        Thread.sleep(200);
        page.callModuleMethod("DHVoice", "stopRecord", callback);
        Host.runUntil(() -> results.size() == 2);
        String audio = (String) ((Map<?, ?>) ((Map<?, ?>) results.get(1)).get("data")).get("audioPath");
        // The audio path is a gateway URL, so the uploaded file is read back through it.
        try (InputStream in = new URL(audio).openStream()) {
            byte[] wav = in.readAllBytes();
            // The first four bytes of the downloaded file must be the RIFF tag.
            assertEquals("RIFF", new String(wav, 0, 4, StandardCharsets.US_ASCII));
            assertTrue(wav.length > 44 + 3200); // at least 100 ms of 16 kHz 16-bit samples
        }
    }

    @Test
    public void playAnswersTheLengthInSecondsAndEmptyPathIsRefused() {
        String audio = Gateway.url() + "files/voice-1.mp3";
        // The registered duration is 65 400 ms with no preparation delay; the module answers 65,
        // so the length in milliseconds is reported as whole seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(65_400, 0));
        WXSDKInstance page = page();
        // An empty path is refused at once, without any wait, so its answer is at index 0 before
        // playback starts.
        page.callModuleMethod("DHVoice", "startPlay", "", callback);
        assertEquals("没有音频", ((Map<?, ?>) results.get(0)).get("msg"));
        page.callModuleMethod("DHVoice", "startPlay", audio, callback);
        Host.runUntil(() -> results.size() == 2);
        assertEquals(65, ((Map<?, ?>) results.get(1)).get("data"));
    }

    private static WXSDKInstance page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPageActivity.class)
                .putExtra("url", Gateway.url() + "weex/views/home/index.js");
        return Robolectric.buildActivity(WXPageActivity.class, intent).setup().get().mInstance;
    }
}
