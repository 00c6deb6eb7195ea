/*
 * EditText whose password is held on the native side, addressed by its index in keypad.editTexts;
 * unregistered fields make encryptPassword return null and setPasswordLength do nothing.
 * Encryption adds a device identifier that is read once and cached in KeypadSession preferences.
 */
package com.chinaums.securitykeypad;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.widget.EditText;

import app.keypad.KeypadSession;
import app.keypad.SecurityKeypad;

import java.util.UUID;

public class SKEditText extends EditText{

	public Context context = null;
	public char[] maskChars = { '*', '*', '*', '*', '*', '*', '*', '*', '*', '*' };
	public SecurityKeypad keypad = null;
	public int passwordLength = 6;

	/**
	* 加密密码，未注册的输入框返回null
	* @param gaussianRandom 随机密码因子
	* @param aTimeZone 时区
	*/
	public String encryptPassword(String gaussianRandom, String aTimeZone)
	{
		// 判断对象是否已注册
		int handle = keypad.editTexts.indexOf(this);
		// keypad must be set before this call; -1 from indexOf means the field was never
		// registered.
		if (handle == -1)
			return null;
		
		String imei = KeypadSession.instance.preferences.getString("SKDeviceImei", "");
		if (imei == null || imei.equals(""))
		{
			try
			{
				// "phone" is the telephony service; getDeviceId throws SecurityException without
				// the phone-state permission, which is treated as no identifier.
				imei = ((TelephonyManager) KeypadSession.instance.activity.getSystemService("phone")).getDeviceId();
			}
			catch (SecurityException e)
			{
				imei = null;
			}
			if (imei == null || imei.equals(""))
			{
				// Fallback: a random UUID with dashes removed, 32 hex characters.
				imei = UUID.randomUUID().toString().replace("-", "");
			}
			// Persisted with a synchronous commit so later calls reuse the same identifier rather
			// than a new UUID.
			KeypadSession.instance.preferences.edit().putString("SKDeviceImei", imei).commit();
		}
		
		return NatvieHelper.GetSKEditTextEncryptPassword(gaussianRandom, aTimeZone, handle, imei);
	}
	
	/**
	 * 设置密码长度
	 * @param aPasswordLength
	 */
	public void setPasswordLength(int aPasswordLength)
	{
		int handle = keypad.editTexts.indexOf(this);
		if (handle == -1)
			return;
		
		NatvieHelper.SetSKEditTextPasswordLength(aPasswordLength, handle);
		// Updated only after the native call and only for registered fields, so an unregistered
		// field keeps the default of 6.
		this.passwordLength = aPasswordLength;
	}
	
	public int getPasswordLength()
	{
		return this.passwordLength;
	}

	public SKEditText(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
	}
}
