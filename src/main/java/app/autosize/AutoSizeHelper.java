/*
 * Shrinks a TextView's font so its text fits within its maximum line count at its current width.
 * The constructor records the view's starting size as both the restore value and the search
 * ceiling. setEnabled attaches a text watcher and a layout listener, and each of them calls
 * autoSize on every event. autoSize measures the transformed text with a private TextPaint copied
 * from the view, runs the bisection in searchTextSize only when the text overflows, clamps the
 * result to minTextSize and reports any size change to the listeners. Disabling detaches both
 * listeners and restores the original pixel size.
 */
package app.autosize;

import android.content.res.Resources;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class AutoSizeHelper {
  /**
   * 缓存TextView
   */
  public TextView textView;

  /**
   * TextView 关联的画笔
   */
  public TextPaint textPaint;

  /**
   * TextView 中的文本变化监听器，主要用来监听Text的变化
   */
  public TextWatcher textWatcher;

  /**
   * TextView 的 layout 变化监听器
   */
  public View.OnLayoutChangeListener layoutChangeListener;

  /**
   * 字体大小变化监听器
   */
  public ArrayList<AutoSizeListener> listeners;

  /**
   * 自动调整 Text 大小的开关
   */
  public boolean enabled;

  /**
   * 是否正在自动调整Text 大小
   */
  public boolean autoSizing;

  /**
   * TextView 原始的字体大小，关闭自动调整时恢复
   */
  public float originalTextSize;

  /**
   * 最大字体，查找合适大小时的上限
   */
  public float textSize;

  /**
   * 最小字体，缩小的最小极限
   */
  public float minTextSize;

  /**
   * 最大行数，就是要缩小到多少行结束
   */
  public int maxLines;

  /**
   * 二分查找的精度，上下限之差小于该值时结束查找
   */
  public float precision;

  /**
   * 监听器接口
   */
  public interface AutoSizeListener {
    /**
     * 字体缩放后大小改变了，触发该方法
     *
     * @param textSize    新Text的大小
     * @param oldTextSize 旧Text的大小
     */
    void onTextSizeChanged(float textSize, float oldTextSize);
  }

  /**
   * 处理 TextView 的文本变化事件
   */
  public class TextChangeWatcher implements TextWatcher {

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Any edit, including a setText call, re-runs the fit so the font tracks the new content.
      autoSize();
    }
  }

  /**
   * 处理 TextView 的 Layout 变化事件
   */
  public class LayoutChangeHandler implements View.OnLayoutChangeListener {
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
      // A width change alters how many characters fit per line, so the fit is recomputed on every
      // reported layout change.
      autoSize();
    }
  }

  public AutoSizeHelper(TextView textView) {
    this.textWatcher = new TextChangeWatcher();
    this.layoutChangeListener = new LayoutChangeHandler();

    float scaledDensity = textView.getContext().getResources().getDisplayMetrics().scaledDensity;
    this.textView = textView;
    this.textPaint = new TextPaint();
    float textSize = textView.getTextSize();
    // The field starts at 0, so for any non-zero view size this stores the pixel size that
    // setEnabled(false) later restores and that caps the search.
    if (this.originalTextSize != textSize) {
      this.originalTextSize = textSize;
    }

    // 获取TextView显示的行数，如果使用了 SingleLineTransformationMethod 的话，就只有一行
    TransformationMethod method = textView.getTransformationMethod();
    // A single-line transformation forces one line whatever getMaxLines reports, and autoSize then
    // compares measured width instead of building a StaticLayout.
    this.maxLines = method != null && method instanceof SingleLineTransformationMethod
      ? 1 : textView.getMaxLines();

    // 默认最小为8sp
    this.minTextSize = scaledDensity * 8f;

    // 默认最大为原始大小
    this.textSize = this.originalTextSize;

    // 默认精度为 0.5
    this.precision = 0.5f;
  }

  /**
   * 设置是否开启自动适配大小
   *
   * @param enabled 是否启用 自动适配大小
   * @return 构造者
   */
  public AutoSizeHelper setEnabled(boolean enabled) {
    // Passing the current value again does nothing, so the watcher and the layout listener are
    // never registered twice.
    if (this.enabled != enabled) {
      this.enabled = enabled;

      if (this.enabled) {
        // 监听函数
        this.textView.addTextChangedListener(this.textWatcher);
        this.textView.addOnLayoutChangeListener(this.layoutChangeListener);
        // Fits at once rather than waiting for the next text or layout event.
        this.autoSize();
      } else {
        // 移除监听函数
        this.textView.removeTextChangedListener(this.textWatcher);
        this.textView.removeOnLayoutChangeListener(this.layoutChangeListener);
        // 恢复原始大小，单位为像素
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.originalTextSize);
      }
    }

    return this;
  }

  /**
   * 设置最小值
   *
   * @param unit 单位
   * @param size 大小
   * @return 构造者
   */
  public AutoSizeHelper setMinTextSize(int unit, float size) {

    // Falls back to system metrics when the view has no context; for example, size 10 in
    // COMPLEX_UNIT_SP with a scaledDensity of 2 gives a 20 px floor.
    DisplayMetrics displayMetrics = textView.getContext() != null
      ? textView.getContext().getResources().getDisplayMetrics()
      : Resources.getSystem().getDisplayMetrics();
    float min = TypedValue.applyDimension(unit, size, displayMetrics);

    // A changed floor re-fits only while enabled; otherwise the next autoSize picks it up.
    if (min != minTextSize) {
      minTextSize = min;
      if (enabled) {
        autoSize();
      }
    }

    return this;
  }

  /**
   * 核心算法
   */
  public final void autoSize() {
    float oldTextSize = this.textView.getTextSize();
    this.autoSizing = true;

    TextView textView = this.textView;
    TextPaint textPaint = this.textPaint;
    float minTextSize = this.minTextSize;
    float textSize = this.textSize;
    int maxLines = this.maxLines;
    float precision = this.precision;

    // A non-positive line limit or Integer.MAX_VALUE leaves the size untouched, because there is
    // no finite line count to fit into.
    if (maxLines > 0 && maxLines != Integer.MAX_VALUE) {
      // 获得Text 能在 TextView 中显示的最大宽度
      int widthLimit = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
      // Width is zero before the first layout, and the layout listener calls again once the view
      // has been measured.
      if (widthLimit > 0) {
        CharSequence text = textView.getText();
        TransformationMethod method = textView.getTransformationMethod();

        if (method != null) {
          // 如果TextView设定了Method，使用该Method去转化Text
          text = method.getTransformation(text, textView);
        }

        //获取显示的模式
        DisplayMetrics displayMetrics = textView.getContext() != null
          ? textView.getContext().getResources().getDisplayMetrics()
          : Resources.getSystem().getDisplayMetrics();

        // Copying the view's paint keeps its typeface and style, and measuring on a separate
        // TextPaint leaves the view's own paint size alone.
        textPaint.set(textView.getPaint());
        textPaint.setTextSize(textSize);

        // For one line only the width at the ceiling matters; the search then covers 0 to
        // textSize, so a 48 px ceiling first tries 24 px.
        if ((maxLines == 1) && (textPaint.measureText(text, 0, text.length()) > widthLimit)) {
          // 如果 TextView 只有一行，则需要计算 Text 占用的宽度
          textSize = searchTextSize(text, textPaint, widthLimit, maxLines, 0, textSize, precision, displayMetrics);

        } else {
          // 使用 像素去设置大小
          textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, displayMetrics));
          //使用 StaticLayout 构建,计算行数
          StaticLayout layout = new StaticLayout(text, textPaint, widthLimit, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);

          // 如果当前行数大于 TextView 的最大行数
          if (layout.getLineCount() > maxLines) {
            // The search's lower bound is 0 rather than minTextSize, and the floor is applied only
            // afterwards when the size is set.
            textSize = searchTextSize(text, textPaint, widthLimit, maxLines, 0, textSize, precision, displayMetrics);
          }
        }

        // Text that fits at the ceiling gets textSize, so the font grows back to the ceiling when
        // the text gets shorter. A search result below the floor is raised to minTextSize, and the
        // text may then still exceed maxLines.
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize < minTextSize ? minTextSize : textSize);
      }
    }

    this.autoSizing = false;

    float newTextSize = this.textView.getTextSize();
    // Listeners see the size the view actually applied, so an unchanged result fires nothing;
    // while the list is null, nobody is notified.
    if (newTextSize != oldTextSize && this.listeners != null) {

      for (AutoSizeListener listener : this.listeners) {
        listener.onTextSizeChanged(newTextSize, oldTextSize);
      }
    }

  }

  /**
   * 算法核心，通过递归的方式来得到合适的字体大小
   *
   * @param text          要显示的文本
   * @param textPaint     TextView的画笔
   * @param widthLimit    画笔能画的宽度
   * @param maxLines      画笔绘制的最大行数
   * @param minTextSize   查找范围的下限
   * @param textSize      查找范围的上限
   * @param precise       缩放的精度
   * @param displayMetrics 显示的模式
   * @return 合适的字体大小
   */
  public static float searchTextSize(CharSequence text, TextPaint textPaint,
                                     float widthLimit, int maxLines,
                                     float minTextSize, float textSize,
                                     float precise, DisplayMetrics displayMetrics) {

    // Each call tries the midpoint of [minTextSize, textSize] and moves one bound to it. The lower
    // bound rises only to a size that fitted, so it is always 0 or a size known to fit.
    float currentTextSize = (minTextSize + textSize) / 2.0F;

    // 使用 像素去设置大小
    textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, currentTextSize, displayMetrics));

    // 生成布局文件，测量行数
    StaticLayout layout =
      (maxLines == 1) ? null : new StaticLayout(text, textPaint, (int) widthLimit, Layout.Alignment.ALIGN_NORMAL, 1.0F,
        0.0F, true);

    // With one line no layout is built and the count is taken as 1, so single-line fitting is
    // decided entirely by the width comparison below.
    int newLines = (maxLines == 1) ? 1 : layout.getLineCount();
    float maxLineWidth = 0.0F;

    // Too many lines means the midpoint is too large, so it becomes the new upper bound.
    if (newLines > maxLines) {
      // 如果大于最大行数，则继续二分测量
      if (textSize - minTextSize < precise) {
        // Once the range is narrower than the precision, the lower bound is returned: the largest
        // tested size that fitted, or 0 if none did.
        return minTextSize;
      }
      return searchTextSize(text, textPaint, widthLimit, maxLines, minTextSize, currentTextSize, precise, displayMetrics);

    } else if (newLines < maxLines) {
      // 如果太小，二分法求法

      return searchTextSize(text, textPaint, widthLimit, maxLines, currentTextSize, textSize, precise, displayMetrics);

    } else {
      // 二分法求字宽度
      if (maxLines == 1) {
        maxLineWidth = textPaint.measureText(text, 0, text.length());

      } else {
        // The widest laid-out line decides whether the text still presses against the width limit.
        for (int i = 0; i < newLines; i++) {
          if (layout.getLineWidth(i) > maxLineWidth) {
            maxLineWidth = layout.getLineWidth(i);
          }
        }
      }

      // Trace for one line with a 300 px limit: range 0..48 tries 24, which measures 200 px and is
      // narrower, so the range becomes 24..48. Then 36 measures exactly 300 px and is returned as
      // is; an exact match is the only path that returns the midpoint itself.
      if (textSize - minTextSize < precise) {
        // 达到精度，返回
        return minTextSize;
      } else if (maxLineWidth > widthLimit) {
        // 宽度不合适，取下半值，然后二分
        return searchTextSize(text, textPaint, widthLimit, maxLines, minTextSize, currentTextSize, precise, displayMetrics);

      } else if (maxLineWidth < widthLimit) {
        // 宽度太小了，取上半值，然后继续二分
        return searchTextSize(text, textPaint, widthLimit, maxLines, currentTextSize, textSize, precise, displayMetrics);

      } else {
        //正好合适
        return currentTextSize;
      }
    }
  }
}
