/*
 * Builds a transient status dialog with an optional icon for one of four status types above an
 * optional message. The static build inflates the bound layout, sets cancelability, and then adds
 * the chosen icon and a message TextView to the layout's contentWrap container in that order, so
 * the icon sits above the text. onCreate then stretches the window to full width. The no-argument
 * build always yields a cancelable dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.jmeeting.R;
import com.eldero.android.jmeeting.databinding.FwidgetTipDialogLayoutBinding;

import app.widget.LoadingView;
import com.eldero.android.complat.DensityUtils;

public final class TipDialog extends Dialog {

  public TipDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getWindow can return null, hence the check; only the width is changed and the other window
    // attributes are written back as read.
    Window window = getWindow();

    if (window != null) {
      WindowManager.LayoutParams params = window.getAttributes();

      params.width = ViewGroup.LayoutParams.MATCH_PARENT;

      window.setAttributes(params);
    }
  }

  public static final class Builder {
    public static final int TYPE_LOADING = 1;
    public static final int TYPE_DONE = 2;
    public static final int TYPE_ERROR = 3;
    public static final int TYPE_INFO = 4;

    public final Context context;
    public CharSequence message;
    public int type;

    public Builder(Context context) {
      this.context = context;
    }

    public static TipDialog build(Builder builder, boolean cancelable, int mask) {
      // mask 的第 1 位表示 cancelable 使用默认值 true
      boolean dialogCancelable = (mask & 1) != 0 ? true : cancelable;
      TipDialog dialog = new TipDialog(builder.context, R.style.TipDialog);
      FwidgetTipDialogLayoutBinding binding = FwidgetTipDialogLayoutBinding.inflate(dialog.getLayoutInflater());

      dialog.setCancelable(dialogCancelable);
      dialog.setContentView(binding.getRoot());

      View contentIcon = null;

      // Types 2 to 4 get a static drawable, type 1 gets an animated LoadingView, and 0 or any
      // other value gets no icon.
      switch (builder.type) {
        case TYPE_INFO:
        case TYPE_ERROR:
        case TYPE_DONE: {
          contentIcon = new ImageView(builder.context);

          contentIcon.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT));

          ((ImageView) contentIcon).setImageDrawable(
            androidx.core.content.ContextCompat.getDrawable(builder.context,
              builder.type == Builder.TYPE_DONE
                ? R.drawable.fwidget_tip_done_icon
                : builder.type == Builder.TYPE_ERROR ? R.drawable.fwidget_tip_error_icon : R.drawable.fwidget_tip_info_icon));
          break;
        }

        case TYPE_LOADING: {
          // LoadingView starts spinning by itself once attached to the window.
          contentIcon = new LoadingView(builder.context, null, 0);

          contentIcon.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT));
        }
      }

      if (contentIcon != null) {
        binding.contentWrap.addView(contentIcon);
      }

      if (builder.message != null
        && builder.message.length() > 0) {
        TextView msg;
        LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);

        // Any non-zero type adds the 12 dp gap above the message, even a value that produced no
        // icon.
        if (builder.type != 0) {
          msgParams.topMargin = DensityUtils.dpToPx(12);
        }

        msg = new TextView(builder.context);

        msg.setLayoutParams(msgParams);
        msg.setEllipsize(TextUtils.TruncateAt.END);
        msg.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // Messages longer than two lines are cut with a trailing ellipsis.
        msg.setMaxLines(2);
        msg.setTextColor(Color.WHITE);
        msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        msg.setText(builder.message);

        binding.contentWrap.addView(msg);
      }

      return dialog;
    }

    public TipDialog build() {
      // Mask 1 makes the true argument moot, so the result is always cancelable.
      return build(this, true, 1);
    }
  }
}
