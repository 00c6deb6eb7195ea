/* Stand-in for com.tencent.android.tpush.XGPushClickedResult (XG push SDK): a tapped notification,
 * read from the broadcast's extras "action_type" (0 opens the app) and "custom_content" (the sender's JSON). */
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushClickedResult {

    private final int actionType;
    private final String customContent;

    XGPushClickedResult(Intent intent) {
        actionType = intent.getIntExtra("action_type", 0);
        customContent = intent.getStringExtra("custom_content");
    }

    public int getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }
}
