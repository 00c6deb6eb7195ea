/* Stand-in for com.tencent.android.tpush.XGPushRegisterResult (XG push SDK): the result of a device registration. The app reads none of its fields. */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
