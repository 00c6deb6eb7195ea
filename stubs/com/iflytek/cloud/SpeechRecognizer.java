/* Stand-in for com.iflytek.cloud.SpeechRecognizer (dictation) of the iFlytek MSC speech SDK, which no registry serves.
 * The cloud recogniser and the microphone are not rebuilt: the recogniser is set up and keeps its parameters,
 * and each listening session ends at once with ErrorCode.ERROR_AUDIO_RECORD to its listener. */
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private final Map<String, String> params = new HashMap<>();

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            listener.onInit(ErrorCode.SUCCESS);
        }
        return recognizer;
    }

    public void setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
    }

    /** The session starts (ErrorCode.SUCCESS, as the SDK returns) and ends in the audio error to its listener. */
    public int startListening(RecognizerListener listener) {
        listener.onError(new SpeechError(ErrorCode.ERROR_AUDIO_RECORD));
        return ErrorCode.SUCCESS;
    }

    /** Nothing is being recorded, so there is nothing to stop. */
    public void stopListening() {
    }

    /** Nothing is being recorded, so there is nothing to cancel. */
    public void cancel() {
    }

    /** Holds nothing to release; returns true as the SDK does once the recogniser is released. */
    public boolean destroy() {
        return true;
    }
}
