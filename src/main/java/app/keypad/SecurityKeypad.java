/*
 * Coordinates the keypad: it registers keypad fields, opens the keypad activity over a caller's
 * activity and writes keypad results back into the current field. Each field is registered through
 * NatvieHelper.AddSKEditText and is later selected by its list index through
 * SetCurrentPasswordBuffer. open initializes the pad and registers a local receiver for
 * "SecurityKeypad" once. It then starts SecurityKeypadActivity and copies the current field's
 * password length into the static passwordLength that KeypadView checks. The receiver turns click
 * and delete counts into masked text and forwards each event to listener; finish, cancle and close
 * all unregister the receiver.
 */
package app.keypad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.chinaums.securitykeypad.NatvieHelper;
import com.chinaums.securitykeypad.SKEditText;
import com.chinaums.securitykeypad.SecurityKeypadActivity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public class SecurityKeypad {
	/**
	 * While this is null, the receiver ignores every action, including the unregistering done on
	 * finish and cancle.
	 */
	public KeypadListener listener = null;
	public BroadcastReceiver receiver = null;
	public Context context = null;
	/**
	 * Non-null from open until the next finish, cancle or close; open registers again only when
	 * this is null.
	 */
	public LocalBroadcastManager localBroadcastManager = null;
	/**
	 * A field's position in this list is the index passed to SetCurrentPasswordBuffer.
	 */
	public ArrayList<SKEditText> editTexts = new ArrayList<SKEditText>();
	public SKEditText currentEditText = null;
	/**
	 * Static, so it is shared by all instances; it starts at 6 and is replaced from the current
	 * field on each open.
	 */
	public static int passwordLength = 6;

	public SecurityKeypad() {
		super();
		// Every instance overwrites the same entries in the shared error map.
		NatvieHelper.InitBuffer();
		ErrorMessages.messages.put(4096, "密码键盘资源asset读取错误!");
		ErrorMessages.messages.put(4097, "密码键盘资源asset读取错误!");
		ErrorMessages.messages.put(4098, "密码键盘图片读取错误!");
		ErrorMessages.messages.put(4099, "密码键盘图片创建错误!");
		ErrorMessages.messages.put(4100, "密码键盘图片内存不足!");
		ErrorMessages.messages.put(4352, "密码键盘图片索引错误!");
		ErrorMessages.messages.put(4353, "密码键盘图片信息读取错误!");
		ErrorMessages.messages.put(4354, "密码键盘图片格式错误!");
		ErrorMessages.messages.put(4355, "密码键盘图片无法锁定!");
		ErrorMessages.messages.put(4609, "密码键盘输入框切换错误!");
	}

	/**
	 * 关闭安全键盘<br>
	 * 结束当前未暂停的安全键盘页面，并注销广播接收器 <br>
	 * 
	 * @param activity
	 *            未使用 <br>
	 */
	public void close(Activity activity) {
		// Reads the internal ActivityThread activity map by reflection and takes the first record
		// that is not paused. Any checked reflection failure is printed and leaves topActivity
		// null.
		Activity topActivity = null;
		try {
			Class<?> activityThreadClass = Class
					.forName("android.app.ActivityThread");
			Method currentActivityThread = activityThreadClass
					.getMethod("currentActivityThread");
			Object activityThread = currentActivityThread.invoke(null);
			Field activitiesField = activityThreadClass
					.getDeclaredField("mActivities");
			activitiesField.setAccessible(true);
			Map<Object, Object> activities = (Map<Object, Object>) activitiesField
					.get(activityThread);
			for (Object activityRecord : activities.values()) {
				Class<?> activityRecordClass = activityRecord.getClass();
				Field pausedField = activityRecordClass
						.getDeclaredField("paused");
				pausedField.setAccessible(true);
				if (!pausedField.getBoolean(activityRecord)) {
					Field activityField = activityRecordClass
							.getDeclaredField("activity");
					activityField.setAccessible(true);
					topActivity = (Activity) activityField
							.get(activityRecord);
					break;
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		if (topActivity != null) {
			// Only a keypad activity is finished, but the receiver below is unregistered in every
			// case.
			if (topActivity instanceof SecurityKeypadActivity) {
				topActivity.finish();
			}
		}
		if (receiver != null && localBroadcastManager != null) {
			localBroadcastManager.unregisterReceiver(receiver);
			// Nulling both fields lets a later open register a fresh receiver.
			localBroadcastManager = null;
			receiver = null;
		}
	}

	/**
	 * 获取密码键盘版本
	 * 
	 * @return java.lang.String 密码键盘版本号 <br>
	 */
	public String getVersion() {
		long version = NatvieHelper.GetVersion();
		return String.valueOf(version);
	}

	/**
	 * 唤出安全键盘<br>
	 * 这里会 在当前activity上覆盖一层新的页面，因此可以在当前页面不变的情况下完成安全键盘输入过程。 <br>
	 * 
	 * @param activity
	 *            当前页面的上下文 <br>
	 */

	public void open(Activity activity) {

		if (activity == null)
			return;
		context = activity;
		// A nonzero init code shows a toast and returns before any receiver is registered or
		// activity started.
		int errorCode = NatvieHelper.InitPad(activity, activity.getAssets());
		if (errorCode != 0) {
			ErrorMessages.showError(activity, errorCode);
			return;
		}
		if (localBroadcastManager == null) {
			localBroadcastManager = LocalBroadcastManager
					.getInstance(activity);
			receiver = new KeypadReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("SecurityKeypad");
			localBroadcastManager.registerReceiver(receiver, intentFilter);
		}
		Intent intent = new Intent(activity, SecurityKeypadActivity.class);
		activity.startActivity(intent);
		// With no field chosen yet, the first added field is used; with no fields at all,
		// passwordLength keeps its previous value.
		if (currentEditText == null && editTexts.size() > 0) {
			currentEditText = editTexts.get(0);
		}
		if (currentEditText != null) {
			passwordLength = currentEditText.getPasswordLength();
		}

	}

	/**
	 * 设置当前输入框<br>
	 * 
	 * @param curEditText
	 *            当前输入框
	 */
	public void setCurrentEditText(SKEditText curEditText) {
		currentEditText = curEditText;
		// A field that was never added gives index -1, which is still passed on. Before any open,
		// context is null and showError shows nothing.
		int index = editTexts.indexOf(curEditText);
		int errrorCode = NatvieHelper.SetCurrentPasswordBuffer(index);
		if (errrorCode != 0) {
			ErrorMessages.showError(context, errrorCode);
		}
	}

	public int addEditText(SKEditText editText) {
		if (editText != null) {
			// A result of -1 rejects the field before any wiring; a null field is skipped and also
			// returns 0.
			int result = NatvieHelper.AddSKEditText();
			if (result == -1) {
				return -1;
			}
			editText.getWidth();
			editText.getHeight();
			editText.keypad = this;

			// 禁止弹出系统软键盘
			try {
				// If the lookup or the call throws, the trace is printed and setup continues.
				Method setShowSoftInputOnFocus = EditText.class
						.getMethod("setShowSoftInputOnFocus",
								new Class[] { boolean.class });
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(editText, false);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Touch opens the keypad and focus switches the current field, both through the keypad
			// just stored in the field.
			editText.setOnTouchListener(new EditTextTouchListener(editText));
			editText.setOnFocusChangeListener(new EditTextFocusListener(
					editText));

			// 使用软件图层绘制
			editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			editTexts.add(editText);

		}

		return 0;
	}

	/**
	 * Handles the local broadcasts that KeypadView sends, choosing the branch by the action_key
	 * extra.
	 */
	public final class KeypadReceiver extends BroadcastReceiver {

		@SuppressLint("NewApi")
		@Override
		public final void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("SecurityKeypad")) {
				String function = intent.getExtras().getString("action_key");
				if ("click".equals(function)) {
					if (listener != null) {
						int count = intent.getExtras().getInt("count_key");
						listener.onClick(count);

						if (currentEditText != null) {
							// Shows the first count characters of the field's maskChars, then
							// bolds the whole text and moves the cursor to the end; for example,
							// count 3 shows three mask characters.
							currentEditText.setText(currentEditText.maskChars, 0, count);
							currentEditText.getText()
									.setSpan(
											new StyleSpan(Typeface.BOLD),
											0,
											currentEditText.getText()
													.toString().length(),
											Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							currentEditText.setSelection(currentEditText.length());
						}
					}
				} else if ("delete".equals(function)) {
					if (listener != null) {
						int count = intent.getExtras().getInt("count_key");
						listener.onDelete(count);
						if (currentEditText != null) {

							currentEditText.setText(currentEditText.maskChars, 0, count);
							currentEditText.getText()
									.setSpan(
											new StyleSpan(Typeface.BOLD),
											0,
											currentEditText.getText()
													.toString().length(),
											Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							// The text length now equals count, so the cursor lands at the end.
							currentEditText.setSelection(count);
						}
					}
				} else if ("finish".equals(function)) {
					if (listener != null) {
						// Unregistering before the callback means later broadcasts are not
						// received until open registers again.
						if (receiver != null && localBroadcastManager != null) {
							localBroadcastManager.unregisterReceiver(receiver);
							localBroadcastManager = null;
							receiver = null;
						}
						listener.onFinish();
					}
				} else if ("cancle".equals(function)) {
					if (listener != null) {
						if (receiver != null && localBroadcastManager != null) {
							localBroadcastManager.unregisterReceiver(receiver);
							localBroadcastManager = null;
							receiver = null;
						}
						listener.onCancle();
					}
				}
			}
		}

	}

	/**
	 * Empties every field added to the keypad.
	 */
	public void clearInput() {
		// Each added field's displayed text is set empty, and currentEditText is left as it was.
		for (SKEditText editText : editTexts) {
			editText.setText("");
		}
	}
}
