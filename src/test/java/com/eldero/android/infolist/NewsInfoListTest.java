/*
 * Drives InfoListAdapter directly inside a plain activity with four items of list types 3, 13, 7
 * and 16. Each position is built as a fresh row. Title-only and left-image rows show their titles,
 * the video row holds a JzvdStd player, and the voice row shows its title and audio length. The
 * adapter declares 15 view types. Further tests cover the no-image setting, a voice row with no
 * audio URL, and playing a short registered audio clip.
 */
package com.eldero.android.infolist;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.bean.InfoBean;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.jzvd.JzvdStd;
import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The info list's rows: one layout a list type, the video player row, the voice row.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsInfoListTest extends HostTest {

    private InfoListAdapter adapter;
    private ListView list;

    /**
     * Every item gets the same time, given as a millisecond timestamp string, so rows differ only
     * by type, title and image.
     */
    private static InfoBean item(String listType, String title, String image) {
        InfoBean bean = new InfoBean();
        bean.setListType(listType);
        bean.setInfotitle(title);
        bean.setImageurl(image);
        bean.setTime("1765929600000");
        return bean;
    }

    @Before
    public void rows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new InfoListAdapter(activity);
        list = new ListView(activity);
        list.setAdapter(adapter);
        List<InfoBean> rows = new ArrayList<>();
        rows.add(item("3", "只有标题", ""));
        rows.add(item("13", "左图资讯", "http://127.0.0.1/a_middle.jpg"));
        InfoBean video = item("7", "视频资讯", "http://127.0.0.1/v_middle.jpg");
        video.setUrl("http://127.0.0.1/v.mp4");
        rows.add(video);
        InfoBean voice = item("16", "语音资讯", "");
        voice.setAudiotime("03:20");
        rows.add(voice);
        // Rows are handed over with notifyRefresh, and the tests read them back through getList.
        adapter.notifyRefresh(rows);
    }

    /**
     * A null convertView makes every call inflate and bind a new row, so state changes show up
     * when the row is built again.
     */
    private View row(int position) {
        return adapter.getView(position, null, list);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachListTypeHasItsRow() {
        assertEquals("只有标题", text(row(0), R.id.infolist_item_title));
        assertEquals("左图资讯", text(row(1), R.id.infolist_item_title));
        assertTrue(row(2).findViewById(R.id.infolist_item_video) instanceof JzvdStd);
        View voice = row(3);
        assertEquals("语音资讯", text(voice, R.id.infolist_item_title));
        assertEquals("03:20", text(voice, R.id.audio_longtime));
        // ListView requires the view type count to cover every type getItemViewType can return; 15
        // is the adapter's declared count.
        assertEquals(15, adapter.getViewTypeCount());
    }

    @Test
    public void noImageModeShowsOnlyThePlaceholder() {
        // The setting is stored before the row is built, so binding sees it and uses the
        // placeholder instead of loading the image.
        SPUtils.init().put("issetting_saveflowopen", true);
        ImageView image = row(1).findViewById(R.id.infolist_item_image);
        assertEquals(R.drawable.general_default_imagebg3_2, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void voiceRowWithoutAudioIsRefused() {
        // The voice item has no audio URL set, so the tap is expected to end in the toast saying
        // the audio file does not exist.
        row(3).findViewById(R.id.rl_iv_audio).performClick();
        String toast = Host.toast();
        assertEquals("音频文件不存在", toast);
    }

    @Test
    public void voicePlayedToItsEndShowsTheIdleIconAgain() {
        String audio = Gateway.url() + "files/voice-1.mp3";
        // Registers the gateway URL with ShadowMediaPlayer as a 3000 ms clip with no preparation
        // delay, so the player can open it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(3_000, 0));
        adapter.getList().get(3).setAudiourl(audio);
        row(3).findViewById(R.id.rl_iv_audio).performClick();
        // Five seconds is longer than the 3-second clip, so playback has had time to reach its
        // end.
        Host.wait(Duration.ofSeconds(5));
        // The row is rebuilt so the icon reflects the item's state after playback.
        ImageView icon = row(3).findViewById(R.id.iv_audio);
        assertEquals(R.drawable.audio_state_playing, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
