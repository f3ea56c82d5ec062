/*
 * Binds the three checkmark images and the marquee view into a LaunchLanguageActivity. It attaches
 * debounced click listeners to three option views, known only by literal ids, which forward to
 * onViewClicked. unbind clears the fields and listeners and throws if called twice.
 */
package com.chaos.customer.module.login.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.sunfusheng.marqueeview.MarqueeView;

public class LaunchLanguageActivity_ViewBinding implements Unbinder {
    private LaunchLanguageActivity target;

    /**
     * The option views have no field on the activity, so these references are the only way unbind
     * can reach them.
     */
    private View englishClickView;
    private View khmerClickView;
    private View chineseClickView;

    public LaunchLanguageActivity_ViewBinding(final LaunchLanguageActivity target, View source) {
        this.target = target;

        View view;
        target.englishChooseIv = Utils.findRequiredViewAsType(source, R.id.iv_english_choose, "field 'englishChooseIv'", ImageView.class);
        target.khrChooseIv = Utils.findRequiredViewAsType(source, R.id.iv_khr_choose, "field 'khrChooseIv'", ImageView.class);
        target.chineseChooseIv = Utils.findRequiredViewAsType(source, R.id.iv_chinese_choose, "field 'chineseChooseIv'", ImageView.class);
        target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
        // Looked up only for the click method, yet still required, so a missing view throws with
        // this description.
        view = Utils.findRequiredView(source, 2131296684, "method 'onViewClicked'");
        englishClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296897, "method 'onViewClicked'");
        khmerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296513, "method 'onViewClicked'");
        chineseClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LaunchLanguageActivity target = this.target;
        // Guards against a second unbind, which would otherwise fail on the nulled option views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.englishChooseIv = null;
        target.khrChooseIv = null;
        target.chineseChooseIv = null;
        target.marqueeView = null;

        // Detaching the listeners drops their reference to the activity.
        englishClickView.setOnClickListener(null);
        englishClickView = null;
        khmerClickView.setOnClickListener(null);
        khmerClickView = null;
        chineseClickView.setOnClickListener(null);
        chineseClickView = null;
    }
}
