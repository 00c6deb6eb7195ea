/*
 * Plans a seven-step color sequence and records a code for each step's color. reset() clears the
 * collected frames, features, codes and score, then fills the shuffled pending list and the index
 * table; before that, takeNextColor() returns null. Each takeNextColor() call removes the next
 * color and writes its table position into codes, while isFull() reports when seven frames are
 * held.
 */
package com.pingan.ai;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseIntArray;

import com.pingan.ai.face.entity.PreviewFrame;
import com.pingan.ai.face.utils.PaFaceLogger;
import com.pingan.ai.face.view.AuroraView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ColorCodeSequence {

    public List<byte[]> frames = Collections.synchronizedList(new ArrayList<byte[]>());
    public List<float[]> features = Collections.synchronizedList(new ArrayList<float[]>());
    /**
     * One code per step, matching the seven entries reset() queues; each holds the colorByIndex
     * position of that step's color, from 0 to 4.
     */
    public byte[] codes = new byte[7];
    public SparseIntArray colorByIndex = new SparseIntArray(5);
    public List<Integer> pendingColors = new ArrayList<>(7);
    public float score = 0.0f;

    native public void a(PreviewFrame frame, float[] pose, AuroraView auroraView);
    native public float a(PreviewFrame frame, Context context);

    public final String colorName(Integer color) {
        if (color == null) return "null";
        // Unboxed int comparison; 0 marks the untinted step, and any unlisted value also yields
        // "null".
        if (color == 0) return "normal";
        if (color == Color.RED) return "red";
        if (color == Color.GREEN) return "green";
        if (color == Color.BLUE) return "blue";
        if (color == Color.YELLOW) return "yellow";
        return "null";
    }

    public boolean isFull() {
        return frames.size() == 7;
    }

    /**
     * 获取下一个需要检测颜色, 并根据index设置codes[index]
     */
    public final Integer takeNextColor() {
        if (pendingColors.size() == 0) {
            return null;
        }
        Integer color = pendingColors.remove(0);
        // Derives the step from how many remain: the first call leaves six, giving 0; the seventh
        // leaves none, giving 6.
        int index = 6 - pendingColors.size();
        // Entries were appended with keys 0 to 4 in order, so the found position equals the key,
        // e.g. BLUE yields 3.
        codes[index] = (byte) colorByIndex.indexOfValue(color);
        PaFaceLogger.error("indexAndColor, index=" + index + ", color=" + colorName(color) + ", codes=" + codes[index]);
        return color;
    }

    public void reset() {
        frames.clear();
        features.clear();
        for (int i = 0; i < codes.length; i++) {
            codes[i] = 0;
        }
        score = 0.0f;
        //四种颜色随机排列, 再重复其中两种, 开头为正常
        List<Integer> colors = pendingColors;
        colors.clear();

        colors.add(Color.RED);
        colors.add(Color.GREEN);
        colors.add(Color.BLUE);
        colors.add(Color.YELLOW);

        Collections.shuffle(colors);

        // Repeats the shuffled colors at positions 2 and 3, e.g. [B,R,Y,G] becomes [B,R,Y,G,Y,G].
        colors.add(colors.get(2));
        colors.add(colors.get(3));

        // A leading 0 makes seven steps: [0,B,R,Y,G,Y,G].
        colors.add(0, 0);

        // 定义下标
        colorByIndex.clear();
        colorByIndex.append(0, 0);
        colorByIndex.append(1, Color.RED);
        colorByIndex.append(2, Color.GREEN);
        colorByIndex.append(3, Color.BLUE);
        colorByIndex.append(4, Color.YELLOW);

    }

}
