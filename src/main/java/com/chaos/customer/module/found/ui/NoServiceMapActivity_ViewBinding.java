/*
 * Looks up NoServiceMapActivity's five view fields by id in a source view and assigns them, then
 * nulls them all again on unbind.
 */
package com.chaos.customer.module.found.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.ImmerseRelativeLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NoServiceMapActivity_ViewBinding implements Unbinder {
	private NoServiceMapActivity target;

	public NoServiceMapActivity_ViewBinding(NoServiceMapActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws, naming the field, if the id is absent or the view has
		// another type, so the layout must hold all five ids.
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
		target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
		target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
		target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
		target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", ImmerseRelativeLayout.class);
	}

	@Override
	public void unbind() {
		NoServiceMapActivity target = this.target;
		// A second unbind throws, because the first call already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.viewPager = null;
		target.backIv = null;
		target.titleTv = null;
		target.magicIndicator = null;
		target.topBar = null;
	}
}
