/*
 * Turns every occurrence of each given name in a text into a ClickableSpan that reports the name's
 * position in names and leaves its styling to the caller's MyCharacter.
 */
package com.eldero.android.complat;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 把文字中的若干名称做成可点击的链接
 */
public class SpannableUtils {

    /**
     * 链接的样式
     */
    public interface MyCharacter {
        void updateDrawState(TextPaint ds);
    }

    /**
     * 点击第 index 个名称
     */
    public interface OnSpanClickListener {
        void onClick(int index);
    }

    /**
     * content 中每处 names[i] 点击时回调 i；一个名称也没找到时返回 null
     */
    public static SpannableString getSpannable(String content, String[] names, OnSpanClickListener listener, MyCharacter character) {
        if (StringUtils.isEmpty(content)) {
            return null;
        }
        SpannableString spannable = new SpannableString(content);
        boolean found = false;
        for (int i = 0; i < names.length; i++) {
            // Empty names are skipped because indexOf with an empty string matches at every
            // position and the search loop would never end.
            if (StringUtils.isEmpty(names[i])) {
                continue;
            }
            // The loop variable is copied to a final local so each span reports its own name's
            // position.
            final int index = i;
            // Searching again from start + 1 also finds overlapping matches: the name "aa" in
            // "aaa" gets spans at 0 and 1.
            for (int start = content.indexOf(names[i]); start >= 0; start = content.indexOf(names[i], start + 1)) {
                found = true;
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onClick(index);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        character.updateDrawState(ds);
                    }
                }, start, start + names[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Null tells the caller that no link was made.
        return found ? spannable : null;
    }
}
