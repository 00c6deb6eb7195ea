/*
 * Click listener that closes the WebViewActivity it was built with; WebViewActivity attaches it to
 * its back button.
 */
package com.chinaums.pppay;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener
{
	public final WebViewActivity activity;
	
	public FinishClickListener(WebViewActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public final void onClick(View v)
    {
	    activity.finish();
    }
	
}
