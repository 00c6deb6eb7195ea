/*
 * Counts a TimerButton down on each timer tick: while its seconds field is zero or more, the tick
 * posts a gray, disabled label to the button's handler and then decrements the field; once it is
 * negative, every tick posts the original text, orange color and enabled state back.
 */
package app.pay.core;

import com.chinaums.pppay.R;
import com.chinaums.pppay.util.TimerButton;

import java.util.TimerTask;

public class CountdownTask extends TimerTask {
	public final TimerButton button;

	@Override
	public void run() {
		if (this.button.seconds >= 0) {
			final String text = this.button.seconds + this.button.getContext().getResources().getString(R.string.timer_count_down_str_tail);
			this.button.handler.post(new Runnable() {
				@Override
				public void run() {
					CountdownTask.this.button.setText(text);
					CountdownTask.this.button.setTextColor(CountdownTask.this.button.getResources().getColor(R.color.public_color_textcolor_gray));
					CountdownTask.this.button.setEnabled(false);
				}
			});
			// The label text was built before this decrement, so starting at 3 the ticks show 3,
			// 2, 1, 0, and the fifth and later ticks restore the button.
			this.button.seconds--;
			return;
		}
		this.button.handler.post(new Runnable() {
			@Override
			public void run() {
				CountdownTask.this.button.setText(CountdownTask.this.button.originalText);
				CountdownTask.this.button.setTextColor(CountdownTask.this.button.getResources().getColor(R.color.orange_ea5a18));
				CountdownTask.this.button.setEnabled(true);
			}
		});
	}

	public CountdownTask(TimerButton button) {
		super();
		this.button = button;
	}
}
