package com.eldero.android.weex.voice;

import android.Manifest;
import android.content.Intent;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Weex module "DHVoice": recording a voice message on a phone whose microphone gives nothing; playing a message.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexRecordTest extends HostTest {

    private final List<Object> results = new ArrayList<>();
    private final JSCallback callback = results::add;

    @Test
    public void recordingThatCouldNotStartIsNotUploaded() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        WXSDKInstance page = page();
        page.callModuleMethod("DHVoice", "startRecord", callback);
        page.callModuleMethod("DHVoice", "stopRecord", callback);
        assertEquals("未录音", Host.toast());
        assertTrue(results.isEmpty());
    }

    @Test
    public void playAnswersTheLengthInSecondsAndEmptyPathIsRefused() {
        String audio = Gateway.url() + "files/voice-1.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(65_400, 0));
        WXSDKInstance page = page();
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
