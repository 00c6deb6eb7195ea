/*
 * Styles linked text for SpannableUtils: the shared instance recolors the span's paint with one
 * fixed color and removes the default link underline.
 */
package app.agreement;

import android.graphics.Color;
import android.text.TextPaint;

import com.eldero.android.complat.SpannableUtils;

/**
 * Purpose: 链接样式代理
 */
public final class LinkStyleSpan implements SpannableUtils.MyCharacter {

    public static final LinkStyleSpan instance = new LinkStyleSpan();

    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#1677FF"));
        ds.setUnderlineText(false);
    }
}
