/*
 * Acts as a JavaScript bridge: the page passes a semicolon-joined image list, the current image
 * URL and a "text;title" string, and getUrl starts WrapFragmentActivity (type 35) to show those
 * images. The call drops the separator image from the list, works out the current image's index in
 * the list that remains, and puts the list, index, text and title into a bundle. All fields are
 * reset at the start of each call, so nothing carries over between calls.
 */
package com.eldero.android.product.base.article;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.eldero.android.product.base.WrapFragmentActivity;

import java.util.ArrayList;

public class WebViewInterfaceMethods {

	private int curPos;
	private boolean isline = false;
	private String cur_url;
	private String subContent;
	private String title;
	private Activity Cactivity;

	public WebViewInterfaceMethods(Activity activity) {
		this.Cactivity = activity;
	}

	@JavascriptInterface
	public void getUrl(String piclist, String now_current_img, String subtitle) {

		cur_url = now_current_img;
		curPos = 0;
		isline = false;
		subContent = null;
		title = null;
		// Only the first two parts are used, so "a;b;c" gives text "a" and title "b". String.split
		// drops trailing empty parts, so "a;" leaves title null.
		String[] subSttr = subtitle.split(";");
		for (int i = 0; i < subSttr.length; i++) {
			if (i == 0) {
				subContent = subSttr[i];
			}
			if (i == 1) {
				title = subSttr[i];
			}
		}
		Intent intent=new Intent(Cactivity, WrapFragmentActivity.class);
		String[] strs = piclist.split(";");
		ArrayList<String> imgs = new ArrayList<String>();
		for (int i = 0; i < strs.length; i++) {
			// The separator image is not added to imgs, but it sets isline, which changes how
			// later matches are indexed.
			if (!"file:///android_asset/images/line.png".equals(strs[i])) {
				imgs.add(strs[i]);
			} else {
				isline = true;
			}

			// Once a separator has been seen, the match index drops by the separators seen so it points into imgs.
			// With "a;line;b" and current "b", i is 2 and curPos is 1.
			if (cur_url.equals(strs[i])) {
				if(isline){
					curPos=imgs.size()-1;
				}else{
					curPos=i;
				}
			}
		}
		Bundle bundle=new Bundle();
		bundle.putStringArrayList("pic_imgs",imgs);
		bundle.putInt("curPos",curPos);
		bundle.putString("picture_text",subContent);
		bundle.putString("picture_title",title);
		intent.putExtra("bundle",bundle);
		intent.putExtra("type", 35);
		Cactivity.startActivity(intent);
	}

}
