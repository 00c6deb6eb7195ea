/*
 * Binds OpinionActivity's annotated fields to the views in a given root view and clears them
 * again. The constructor looks up each required view by id and casts it to the field's type.
 * unbind sets those fields to null and may be called only once per binding.
 */
package com.eldero.android.product.application.control.opinion;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.R;
import com.eldero.android.widget.SingleLayoutListView;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.view.ContainsEmojiEditText;

public class OpinionActivity_ViewBinding implements Unbinder {
	private OpinionActivity target;

	@UiThread
	public OpinionActivity_ViewBinding(OpinionActivity target, View source) {
		this.target = target;

		// The quoted field description is used in the error raised when a required view is missing
		// or has the wrong type.
		target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
		target.opinionlistview = Utils.findRequiredViewAsType(source, R.id.infolist, "field 'opinionlistview'", SingleLayoutListView.class);
		target.et_opinion = Utils.findRequiredViewAsType(source, R.id.et_opinion, "field 'et_opinion'", EditText.class);
		target.et_number = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'et_number'", ContainsEmojiEditText.class);
		target.tv_opinionsize = Utils.findRequiredViewAsType(source, R.id.tv_opinionsize, "field 'tv_opinionsize'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		OpinionActivity target = this.target;
		// A second unbind finds target already null and throws, so the fields are cleared only
		// once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTopToolBar = null;
		target.opinionlistview = null;
		target.et_opinion = null;
		target.et_number = null;
		target.tv_opinionsize = null;
	}
}
