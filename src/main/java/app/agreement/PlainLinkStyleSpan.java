/*
 * Styles linked text for SpannableUtils exactly as LinkStyleSpan does: the shared instance applies
 * the same fixed color and turns off underlining.
 */
package app.agreement;

import android.graphics.Color;
import android.text.TextPaint;

import com.eldero.android.complat.SpannableUtils;

/**
 * Purpose: 链接样式代理
 */
public final class PlainLinkStyleSpan implements SpannableUtils.MyCharacter {

    public static final PlainLinkStyleSpan instance = new PlainLinkStyleSpan();

    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#1677FF"));
        ds.setUnderlineText(false);
    }
}
