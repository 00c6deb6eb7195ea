/* Stand-in for com.tencent.android.tpush.XGPushShowedResult (XG push SDK): a notification that was shown. The app reads none of its fields. */
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
