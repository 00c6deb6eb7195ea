/*
 * Installs one InputFilter that checks each inserted chunk of text for emoji.
 */
package com.eldero.android.product.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import com.eldero.android.complat.StringUtils;

/**
 * 不收表情符号的输入框：含表情的输入被丢掉
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Returning "" drops the whole chunk, so a paste with one emoji among words is rejected
        // entirely. Returning null keeps the chunk. setFilters replaces any filters set from XML,
        // such as maxLength.
        setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) ->
                StringUtils.containsEmoji(source.subSequence(start, end).toString()) ? "" : null});
    }
}
