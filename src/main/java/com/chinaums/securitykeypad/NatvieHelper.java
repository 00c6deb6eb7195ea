/*
 * Static JNI bindings to the securitykeypad_jni library; every method is synchronized on the
 * class, so native calls from different threads run one at a time. The idx arguments take the
 * handle SKEditText computes as its index in the keypad's editTexts list.
 */
package com.chinaums.securitykeypad;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

public class NatvieHelper {
	// Loads the native keypad library when the class is first used.
	static
	{
		// Runs when the class is first initialised; if the library cannot be loaded, an
		// UnsatisfiedLinkError is thrown and no native method is usable.
		System.loadLibrary("securitykeypad_jni");
	}

	/**************native 接口 Start**************/

	public synchronized static native int RenderBitmap(Bitmap bitmap, int keypadType);

	public synchronized static native int InitPad(Activity act, AssetManager am);

	/**
	 * 释放JNI底层开辟的全局内存
	 */
	public synchronized static native void ReleaseNativeResource();

	public synchronized static native int AddSKEditText();

	public synchronized static native int ClickPad(int clickPos);

	public synchronized static native int SetCurrentPasswordBuffer(int idx);

	public synchronized static native int DeletePassword(int idx);

	/**
	 * Receives the device identifier that SKEditText reads from, or stores in, the session
	 * preferences.
	 */
	public synchronized static native String GetSKEditTextEncryptPassword(String gaussianRandom, String timeZone, int idx, String imei);

	public synchronized static native void SetSKEditTextPasswordLength(int length, int idx);

	public synchronized static native void InitBuffer();

	public synchronized static native int GetVersion();
}
