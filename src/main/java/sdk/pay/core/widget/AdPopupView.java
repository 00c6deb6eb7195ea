/*
 * Builds the ad bar in code as a horizontal row: the ad text takes all free width and a close mark
 * follows it, on a light orange background.
 */
package sdk.pay.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The advertisement bar of the NFC pay dialog: its text and a close mark.
 */
public class AdPopupView extends LinearLayout {
    public final TextView textView;
    public final TextView deleteView;

    public AdPopupView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#FFFFF3E0"));
        textView = new TextView(context);
        // Width 0 with weight 1 lets the text fill whatever the close mark leaves, so long text
        // wraps rather than pushing the mark out.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        deleteView = new TextView(context);
        deleteView.setText("×");
        addView(deleteView);
    }

    public void setAdTextString(String text) {
        textView.setText(text);
    }

    public void setOnDeleteImgClickListener(View.OnClickListener listener) {
        deleteView.setOnClickListener(listener);
    }
}
