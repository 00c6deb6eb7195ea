package com.chinaums.pppay.util;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.pppay.R;

import app.lib.pay.util.DecrementTouchListener;
import app.lib.pay.util.IncrementTouchListener;

import java.util.Formatter;

/**
 * A widget that enables the user to select a number from a predefined range,
 * either by typing the number into an EditText or with increment/decrement
 * buttons that update the EditText.
 * <p>
 * This widget supports both a {@link OnValueChangeListener} to know when the
 * value changes, and a {@link ValueFormatter} for formatting the numbers in the
 * widget.
 * </p>
 */
public class CustomNumberPicker extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener, View.OnLongClickListener, TextView.OnEditorActionListener
{
  /**
   * Characters the key filter accepts while the range has no negative values.
   */
  public static final char[] DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

  /**
   * Accepted characters once minValue is below zero. The filter still allows only one minus sign,
   * and only at the front.
   */
  public static final char[] SIGNED_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-' };

  /**
   * A single shared instance, so every picker given it writes into the same builder in updateText.
   */
  public static final ValueFormatter DEFAULT_FORMATTER = new DefaultFormatter();

  /**
   * The increment button.
   */
  public ImageButton incrementButton;

  /**
   * The decrement button.
   */
  public ImageButton decrementButton;

  /**
   * The text for showing the current value.
   */
  public final EditText editText;

  /**
   * The minimum value of this widget.
   */
  public int minValue;

  /**
   * The maximum value of this widget.
   */
  public int maxValue;

  /**
   * Whether the value wraps around when it goes past the start or end of the range.
   */
  public boolean wrap;

  /**
   * The current value of this widget.
   */
  public int value;

  /**
   * Delay in milliseconds between repeated steps while a button is long-pressed.
   */
  public long speed = 200L;

  /**
   * The object used to format the values for presentation in the {@link EditText}.
   */
  public ValueFormatter formatter;

  /**
   * The digits of the maximum value.
   */
  public int maxDigits;

  /**
   * The value before the last change.
   */
  public int previousValue;

  /**
   * The callback interface used to indicate the number value has been adjusted.
   */
  public OnValueChangeListener onChangeListener;

  /**
   * The Handler object used to perform methods on the UI thread.
   */
  public final Handler handler;

  /**
   * Does the actual filtering. FilterDelegate forwards to it, so it must be assigned before the
   * text field receives any input.
   */
  public final InputFilter keyListener;

  /**
   * The Runnable used to perform the task corresponding to a long click on one of the buttons.
   */
  public final Runnable repeatRunnable = new Runnable()
  {
    @Override
    public void run()
    {
      // When neither flag is set, the runnable does not reschedule itself, so clearing both flags
      // ends a long-press repeat.
      if (incrementing)
      {
        // changeValue applies wrapping, so holding past maxValue jumps to minValue when wrap is
        // true.
        changeValue(value + 1);
        // Reposts itself after `speed` ms. With the default 200 ms, a held button steps five times
        // per second.
        handler.postDelayed(this, speed);
      }
      else if (decrementing)
      {
        changeValue(value - 1);
        handler.postDelayed(this, speed);
      }
    }
  };

  /**
   * True if the increment button is being long-pressed.
   */
  public boolean incrementing = false;

  /**
   * True if the decrement button is being long-pressed.
   */
  public boolean decrementing = false;

  /**
   * Typed text that parses and lies in range updates value at once. Out-of-range or partial text
   * leaves value alone until commitInput clamps it.
   */
  public TextWatcher textWatcher = new TextWatcher()
  {
    @Override
    public void afterTextChanged(Editable s)
    { // 改变值时，设定相应的value值，超出范围则不改变value的值
      if (s != null && s.length() != 0)
      {
        int position;
        try
        {
          position = Integer.parseInt(s.toString());
        }
        catch (NumberFormatException e)
        {
          // e.g. a lone minus sign while a negative number is being typed
          return;
        }
        // With the default 0..200, typing "250" leaves value unchanged here.
        if ((position >= minValue) && (position <= maxValue))
        {
          previousValue = value;
          value = position;
          notifyListener();
        }
      }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
  };

  /**
   * Create a new number picker
   * 
   * @param context
   *          the application environment.
   * @param attrs
   *          a collection of attributes.
   */
  public CustomNumberPicker(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setOrientation(LinearLayout.VERTICAL);
    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.custom_number_picker, this, true);
    handler = new Handler();

    // The filter goes in through a delegate, so keyListener (assigned just below) is read when
    // filtering happens rather than now.
    FilterDelegate filterInfo = new FilterDelegate();

    keyListener = new NumberKeyFilter();

    // initialise the buttons
    incrementButton = (ImageButton)findViewById(R.id.increment);
    incrementButton.setOnClickListener(this);
    incrementButton.setOnTouchListener(new IncrementTouchListener(this));
    incrementButton.setOnLongClickListener(this);

    decrementButton = (ImageButton)findViewById(R.id.decrement);
    decrementButton.setOnClickListener(this);
    decrementButton.setOnTouchListener(new DecrementTouchListener(this));
    decrementButton.setOnLongClickListener(this);

    // initialise the text field
    editText = (EditText)findViewById(R.id.numpicker_input);
    editText.setOnFocusChangeListener(this);
    editText.setOnEditorActionListener(this);
    // setFilters replaces any filters set on the field from the layout.
    editText.setFilters(new InputFilter[] { filterInfo });
    editText.addTextChangedListener(textWatcher);

    // initialise state
    wrap = true;
    // The range must be set before setCurrentInternal, which throws if the value lies outside it.
    minValue = 0;
    maxValue = 200;
    setCurrentInternal(0);
    // Digit count of the wider bound. For 0..200 this is 3, so the filter accepts at most three
    // digits.
    maxDigits = Integer.toString(Math.max(Math.abs(minValue), Math.abs(maxValue))).length();

    // Must run after the range is set, because it reads minValue.
    updateInputType();
    updateText();
  }

  /**
   * The minus key and the signed keyboard are enabled only while the range starts below zero.
   */
  public static boolean allowsNegative(CustomNumberPicker view)
  {
    return view.minValue < 0;
  }

  /**
   * Set the range of integers that can be selected. The current value is moved into the new
   * range if it lies outside of it.
   * 
   * @param minIntegral
   *          The start of the range
   * @param maxIntegral
   *          The end of the range
   */
  public void setRange(int minIntegral, int maxIntegral)
  {

    // Equal bounds are accepted, which leaves a single selectable value.
    if (maxIntegral < minIntegral)
    {
      throw new IllegalArgumentException("End value cannot be less than the start value.");
    }
    minValue = minIntegral;
    maxValue = maxIntegral;

    // This clamping neither updates previousValue nor notifies the listener.
    if (value < minValue)
    {
      value = minValue;
    }
    else if (value > maxValue)
    {
      value = maxValue;
    }

    // For example, a range of -1500..20 gives 4, so "-1500" (five characters) passes the filter.
    maxDigits = Integer.toString(Math.max(Math.abs(minValue), Math.abs(maxValue))).length();
    updateInputType();
    updateText();
  }

  /**
   * Sets the input type of the text field depending on whether negative values are allowed.
   */
  public final void updateInputType()
  {
    boolean isEditabled = allowsNegative(this);
    int inputType = isEditabled ? (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED) : InputType.TYPE_CLASS_NUMBER;
    editText.setInputType(inputType);
  }

  /**
   * Shows the current value in the text field.
   */
  public final void updateText()
  {
    // Captured before setText, which moves the selection.
    final int selectionStart = editText.getSelectionStart();
    final int textLength = editText.getText().length();

    final int current = value;
    final String text;
    if (formatter != null)
    {
      // Only the default formatter is supported; it pads the value to two digits
      DefaultFormatter defaultFormatter = (DefaultFormatter)formatter;
      defaultFormatter.formatArgs[0] = current;
      // Formatter appends to the builder, so it is emptied first. Otherwise the text would grow on
      // every call.
      defaultFormatter.builder.delete(0, defaultFormatter.builder.length());
      // 7 shows as "07", 123 stays "123", and -5 stays "-5".
      defaultFormatter.formatter.format("%02d", defaultFormatter.formatArgs);
      text = defaultFormatter.formatter.toString();
    }
    else
    {
      text = String.valueOf(current);
    }

    editText.removeTextChangedListener(textWatcher);
    editText.setText(text);
    editText.addTextChangedListener(textWatcher);

    // Keep the cursor at the same distance from the end of the text
    int lengthDiff = editText.getText().length() - (textLength - Math.max(selectionStart, 0));
    int selectIndex = Math.max(lengthDiff, 0);
    editText.setSelection(selectIndex);
  }

  /**
   * Parses the typed text, clamps it into range, notifies only on a real change, then redraws.
   * Empty text just restores the current value.
   */
  public final void commitInput(View v)
  {
    String currentValue = String.valueOf(((TextView)v).getText());
    if ("".equals(currentValue))
    {
      updateText();
    }
    else
    {
      int current = parseValue(currentValue.toString());
      final int min = minValue;
      final int max = maxValue;
      // With 0..200, "250" commits as 200 and "-3" commits as 0.
      current = Math.min(Math.max(current, min), max);

      final int lastValue = value;
      if (lastValue != current)
      {
        previousValue = value;
        value = current;
        notifyListener();
      }
      updateText();
    }
  }

  /**
   * A lone "-" reads as 0, and text that does not parse (for example, beyond int range) keeps the
   * current value, so commitInput never throws.
   */
  public final int parseValue(String value)
  {
    if (value.equals("-"))
    {
      return 0;
    }

    try
    {
      return Integer.parseInt(value);
    }
    catch (NumberFormatException e)
    {
      return this.value;
    }
  }

  /**
   * Sets the current value of this NumberPicker.
   * 
   * @param current
   *          The new value of this NumberPicker.
   */
  private void setCurrentInternal(int current)
  {
    // Unlike changeValue, an out-of-range value is rejected here rather than wrapped or clamped.
    if (minValue > current)
    {
      throw new IllegalArgumentException("Current value cannot be less than the range start.");
    }
    else if (maxValue < current)
    {
      throw new IllegalArgumentException("Current value cannot be greater than the range end.");
    }
    value = current;
  }

  /**
   * Only one step of overflow is handled. With 0..200 and wrap, both 201 and 205 become 0. The
   * listener fires even if the value stays the same, such as stepping at maxValue without wrap.
   */
  public final void changeValue(int current)
  {
    int previous = value;

    // Wrap around the values if we go past the start or end
    if (current > maxValue)
    {
      current = wrap ? minValue : maxValue;
    }
    else if (current < minValue)
    {
      current = wrap ? maxValue : minValue;
    }
    // Set before value changes, so the listener receives the old value.
    previousValue = previous;

    value = current;
    notifyListener();
    updateText();
  }

  /**
   * Notifies the listener, if registered, of a change of the value of this Widget.
   */
  public final void notifyListener()
  {
    if (onChangeListener != null)
    {
      onChangeListener.onValueChange(this, previousValue, value);
    }
  }

  /**
   * @return the current value.
   */
  public int getCurrent()
  {
    return value;
  }

  @Override
  public void onClick(View v)
  {
    // Commits typed text first, so the step applies to what the user entered.
    commitInput(editText);
    // Leaves the field unfocused. The resulting focus loss commits again, which changes nothing
    // after the commit above.
    editText.requestFocus();
    editText.clearFocus();

    InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    // now perform the increment/decrement
    if (R.id.increment == v.getId())
    {
      changeValue(value + 1);
    }
    else if (R.id.decrement == v.getId())
    {
      changeValue(value - 1);
    }
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
  {
    if (v == editText)
    {
      commitInput(v);
    }
    // Returning false lets the platform still handle the editor action.
    return false;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus)
  {
    if (!hasFocus)
    {
      commitInput(v);
    }
  }

  @Override
  public boolean onLongClick(View v)
  {
    // Losing focus commits any typed value before repetition starts.
    if (editText.hasFocus())
    {
      editText.clearFocus();
    }
    // now perform the increment/decrement
    if (R.id.increment == v.getId())
    {
      incrementing = true;
    }
    else if (R.id.decrement == v.getId())
    {
      decrementing = true;
    }
    else
    {
      // Long presses on other views are consumed without starting repetition.
      return true;
    }
    // The first step runs at once, and later steps follow every `speed` ms.
    handler.post(repeatRunnable);

    // Returning true keeps the click from also firing on release, which would add an extra step.
    return true;
  }

  @Override
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    incrementButton.setEnabled(enabled);
    decrementButton.setEnabled(enabled);
    editText.setEnabled(enabled);
  }

  /**
   * The speed (in milliseconds) at which the numbers will scroll when the '+' and '-' buttons
   * are long pressed respectively.
   * 
   * @param speed
   *          The speed (in milliseconds) at which the numbers will scroll, default 200ms.
   */
  public void setSpeed(long speed)
  {
    this.speed = speed;
  }

  /**
   * Set the formatter to be used for formatting the current value.
   * 
   * @param formatter
   *          The formatter object. If formatter is <code>null</code>, {@link String#valueOf(int)}
   *          will be used.
   * @see #setRange(int, int)
   */
  public void setFormatter(ValueFormatter formatter)
  {
    this.formatter = formatter;
  }

  /**
   * Set the listener to be notified on change of the current value.
   * 
   * @param onChangeListener
   *          The listener.
   */
  public void setOnChangeListener(OnValueChangeListener onChangeListener)
  {
    this.onChangeListener = onChangeListener;
  }

  /**
   * Set the current value for the number picker without notifying the listener.
   * 
   * @param current
   *          The current value.
   * @throws IllegalArgumentException
   *           if the value lies outside of the range.
   * @see #setRange(int, int)
   */
  public void setValue(int current)
  {
    setCurrentInternal(current);
    updateText();
  }

  /**
   * Set the current value for the number picker and notify the listener.
   * 
   * @param current
   *          The new value.
   * @throws IllegalArgumentException
   *           if the value lies outside of the range.
   */
  public void setValueAndNotify(int current)
  {
    setCurrentInternal(current);
    notifyListener();
    updateText();
  }

  /**
   * Set whether the widget should wrap around when value changes.
   * 
   * @param wrap
   *          Whether the widget should wrap around when value changes.
   */
  public void setWrap(boolean wrap)
  {
    this.wrap = wrap;
  }

  /**
   * Interface to listen for changes of the current value.
   */
  public interface OnValueChangeListener
  {

    /**
     * Called upon a change of the current value.
     * 
     * @param picker
     *          The NumberPicker associated with this listener.
     * @param oldVal
     *          The previous value.
     * @param newVal
     *          The new value.
     */
    void onValueChange(CustomNumberPicker picker, int oldVal, int newVal);
  }

  /**
   * Interface used to format current value into a string for presentation.
   */
  public interface ValueFormatter
  {
  }

  /**
   * Input filter that delegates to the numeric key listener.
   */
  public class FilterDelegate implements InputFilter
  {

    public FilterDelegate()
    {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
      return keyListener.filter(source, start, end, dest, dstart, dend);
    }
  }

  /**
   * Numeric key listener for the integer keyboard. Takes digits and, if negative values are
   * allowed, a single leading minus sign, and rejects input with too many digits.
   */
  public class NumberKeyFilter extends NumberKeyListener
  {

    @Override
    public char[] getAcceptedChars()
    {
      // Read on every keystroke, so changing the range switches between signed and unsigned input.
      return allowsNegative(CustomNumberPicker.this) ? SIGNED_DIGITS : DIGITS;
    }

    @Override
    public int getInputType()
    {
      return allowsNegative(CustomNumberPicker.this) ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED : InputType.TYPE_CLASS_NUMBER;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {

      // super returns null when the source is accepted unchanged. Null is replaced by the source
      // so the checks below see the actual insertion.
      CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
      if (filtered == null)
      {
        filtered = source.subSequence(start, end);
      }

      // The text as it would read after the edit. For example, inserting "3" at index 1 of "12"
      // gives "132".
      String result = String.valueOf(dest.subSequence(0, dstart)) + filtered + dest.subSequence(dend, dest.length());
      // Clearing the field is always allowed.
      if ("".equals(result))
      {
        return result;
      }

      if (allowsNegative(CustomNumberPicker.this))
      {
        // A minus may only be typed at index 0.
        if (filtered.length() > 0 && filtered.charAt(0) == '-' && dstart != 0)
        {
          return "";
        }

        int signCount = 0;
        int position = 0;
        int resultLength = result.length();
        // More than one minus, or one not at the front, rejects the whole edit. Returning ""
        // inserts nothing.
        while (position < resultLength && (position = result.indexOf('-', position)) >= 0)
        {
          position += 1;
          signCount += 1;
        }
        if (signCount > 1)
        {
          return "";
        }
        else if (signCount > 0 && result.charAt(0) != '-')
        {
          return "";
        }
      }

      // With maxDigits 3, "-200" (four characters) passes but "2000" is rejected.
      int len = result.length();
      int digits = formatter != null ? Math.max(maxDigits, 2) : maxDigits;
      if (len > 0 && result.charAt(0) == '-')
      {
        if (len > digits + 1) { return ""; }
      }
      else if (len > digits) { return ""; }
      return filtered;
    }
  }

  /**
   * Default formatter state, used to pad the value to two digits.
   */
  private static class DefaultFormatter implements ValueFormatter
  {
    final StringBuilder builder = new StringBuilder();

    final Object[] formatArgs = new Object[1];

    final Formatter formatter = new Formatter(builder);
  }
}
