/*
 * Reads text aloud with the platform TextToSpeech engine by splitting it into sentences and
 * queueing each with its list position as utterance id. The completion callback moves index past
 * each finished sentence, so stopping the engine keeps the place and speakFrom(index) later
 * re-queues only unread sentences. init must run before TTSplay, since the no-argument constructor
 * leaves the engine null; the engine also starts asynchronously, so text played before it is ready
 * is spoken from the init callback.
 */
package com.eldero.android.complat;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.service.TtsService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 朗读文字（系统 TextToSpeech）：按句朗读，暂停后从当前句继续。
 * isSpeaking：有未读完的文字（含暂停中）；isStartSpeaking：朗读未被用户暂停。
 * TTSPause 是用户暂停，TTSonPause 是界面暂停（回到界面时由 TTSResume 继续）。
 */
@Route(path = "/weex/TtsUtil")
public class TtsUtil implements TtsService {

    private TextToSpeech tts;
    private boolean ready;
    private final List<String> sentences = new ArrayList<>();
    /**
     * volatile because the engine's callbacks can run on a different thread from the callers.
     */
    private volatile int index;
    private volatile boolean speaking;
    private volatile boolean started;

    public TtsUtil() {
    }

    public TtsUtil(Context context) {
        init(context);
    }

    @Override
    public void init(Context context) {
        tts = new TextToSpeech(context.getApplicationContext(), status -> {
            ready = status == TextToSpeech.SUCCESS;
            if (ready) {
                tts.setLanguage(Locale.CHINA);
                if (started) {
                    speakFrom(index);
                }
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // Ids are sentence positions, so finishing sentence 2 sets index to 3, where a
                // resume starts.
                index = Integer.parseInt(utteranceId) + 1;
                if (index >= sentences.size()) {
                    speaking = false;
                    started = false;
                }
            }

            @Override
            public void onError(String utteranceId) {
                speaking = false;
                started = false;
            }
        });
    }

    @Override
    public void TTSplay(String text) {
        sentences.clear();
        // The lookbehind splits after each of 。！？；!?; or a newline and keeps the mark, so
        // "Hi!Bye?" becomes "Hi!" and "Bye?"; blank pieces are dropped.
        for (String sentence : (text == null ? "" : text).split("(?<=[。！？；!?;\\n])")) {
            if (!StringUtils.isSpace(sentence)) {
                sentences.add(sentence.trim());
            }
        }
        index = 0;
        speaking = !sentences.isEmpty();
        started = speaking;
        speakFrom(0);
    }

    @Override
    public void TTSPause() {
        started = false;
        stop();
    }

    @Override
    public void TTSonPause() {
        stop();
    }

    @Override
    public void TTSResume() {
        // Resumes whenever unread text remains, whether it was stopped by TTSPause or TTSonPause.
        started = speaking;
        speakFrom(index);
    }

    @Override
    public void TTSDestroy() {
        speaking = false;
        started = false;
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            // With the engine null, every later call does nothing until init is called again.
            tts = null;
        }
    }

    @Override
    public boolean isSpeaking() {
        return speaking;
    }

    @Override
    public boolean isStartSpeaking() {
        return started;
    }

    private void stop() {
        if (tts != null) {
            tts.stop();
        }
    }

    private void speakFrom(int from) {
        if (tts == null || !ready || !started) {
            return;
        }
        // Stopping first clears sentences still queued, so re-queueing from index does not speak
        // them twice.
        tts.stop();
        for (int i = from; i < sentences.size(); i++) {
            tts.speak(sentences.get(i), TextToSpeech.QUEUE_ADD, null, String.valueOf(i));
        }
    }
}
