/*
 * Button that starts a countdown by greying its text, disabling itself and scheduling a
 * CountdownTask built on this button every second on one Timer shared by every TimerButton. An
 * optional EditText is cleared when the countdown starts, and a CountdownHelper is created for it
 * once per button.
 */
package com.chinaums.pppay.util;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.chinaums.pppay.R;

import app.lib.pay.util.CountdownHelper;
import app.pay.core.CountdownTask;

import java.util.Date;
import java.util.Timer;

//倒计时控件

public class TimerButton extends Button {
	
	/**
	 * Stays -1 until startCountdown stores the requested number of seconds.
	 */
	public int seconds = -1;
	
	/**
	 * Static, so starting a countdown on any TimerButton cancels the task of any other.
	 */
	public static Timer timer;
	
	public Handler handler = new Handler();
	
	// 默认显示
	public String originalText = getText().toString();
	
	public CountdownHelper helper;
	
	public TimerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		super.setOnClickListener(listener);
	}
    
    /**
     * 开始倒计时
     * 
     * @param super6second
     *            倒计时的时间
     */
    public void startCountdown(Context ctx, int super6second, EditText editText, Button originalButton) {
        this.seconds = super6second;
        this.setTextColor(this.getResources().getColor(R.color.public_color_textcolor_gray));
        this.setEnabled(false);

        synchronized (this) {
			// Cancel before replacing, so only the newest CountdownTask runs on the shared timer.
			if (timer != null)
				timer.cancel();

			timer = new Timer();
			CountdownTask countdown = new CountdownTask(this);
			// Delay 0 runs the first tick at once, then every 1000 ms at fixed rate.
			timer.scheduleAtFixedRate(countdown, 0, 1000);
		}

        if (editText != null) {
            if (helper == null) {
                helper = new CountdownHelper(ctx);
            }
            editText.setText("");
            new Date().getTime();
        }
    }
}
