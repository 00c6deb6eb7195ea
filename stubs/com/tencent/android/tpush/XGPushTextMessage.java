/* Stand-in for com.tencent.android.tpush.XGPushTextMessage (XG push SDK): a pass-through message. The app reads none of its fields. */
package com.tencent.android.tpush;

public class XGPushTextMessage {
}
