/*
 * Watches the SMS-code field of VerifySmsCodeActivity. It enables the Next button only while the
 * field holds non-blank text. It also rewrites the input into groups with
 * ByteUtil.formatWithSeparator. beforeTextChanged records the caret and onTextChanged records
 * where the edit began and how many characters it inserted; afterTextChanged uses both to place
 * the caret after the rewrite. Calling setText runs the watcher again, and that second pass stops
 * early because lastText already equals the field content.
 */
package com.chinaums.pppay;

import android.text.Editable;
import android.text.TextWatcher;

import plugin.pay.core.model.ByteUtil;

public final class GroupingTextWatcher implements TextWatcher
{
    public final VerifySmsCodeActivity activity;
    public String                  lastText;
    public int                     changeStart;
    public int                     changeCount;
    public int                     selectionStart;

    public GroupingTextWatcher(VerifySmsCodeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // The check trims the text, so a field holding only spaces keeps Next disabled.
        int length = editable.toString().trim().length();
        if (length > 0)
        {
            activity.nextButton.setClickable(true);
            activity.nextButton.setBackgroundResource(R.drawable.bg_shape_btn_rounded_rect_red_selector);
        }
        else
        {
            activity.nextButton.setClickable(false);
            activity.nextButton.setBackgroundResource(R.drawable.button_initail);
        }
        String current = editable.toString();
        if (lastText != null && lastText.equals(current))
        {
            return;
        }
        // lastText stores the formatted form, not the raw input; that is what makes the re-entry
        // check above match after setText.
        lastText = ByteUtil.formatWithSeparator(current, 3, 3, ' ');
        if (!lastText.equals(current))
        {
        	activity.verifyCodeInput.setText(lastText);
            // The caret is moved only for edits that began at offset 0. It goes to the end when
            // the field length is one less than the inserted count, and back to its saved spot
            // when the two are equal.
            if (changeStart == 0)
            {
                if (editable.length() == changeCount - 1)
                {
                	activity.verifyCodeInput.setSelection(lastText.length());
                }
                else if (editable.length() == changeCount)
                {
                	activity.verifyCodeInput.setSelection(selectionStart);
                }
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence ceSequence, int changeStart, int changeCount,
            int changedCount)
    {
        // The caret position is captured before the edit, so the 'equal length' branch can restore
        // where the user was typing.
        selectionStart = activity.verifyCodeInput.getSelectionStart();
    }

    @Override
    public final void onTextChanged(CharSequence ceSequence, int changeStart, int beforeChange,
            int changeCount)
    {
        this.changeStart = changeStart;
        this.changeCount = changeCount;
    }
}
