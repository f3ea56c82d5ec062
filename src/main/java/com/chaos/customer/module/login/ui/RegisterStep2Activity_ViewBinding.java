/*
 * Connects the views of RegisterStep2Activity's layout to its fields, and routes clicks on the
 * back, birth date, country and Next views to onViewClicked. The constructor looks up each id in
 * the source view, and the required lookups throw if an id is absent or the view has the wrong
 * type, so the layout must contain all of them. The four clickable views are kept so that unbind
 * can detach their listeners.
 */
package com.chaos.customer.module.login.ui;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.TextInputWidget;

public class RegisterStep2Activity_ViewBinding implements Unbinder {
    private RegisterStep2Activity target;

    private View birthView;
    private View backView;
    private View nextView;
    private View nationView;

    public RegisterStep2Activity_ViewBinding(RegisterStep2Activity target, View source) {

        this.target = target;

        View view;
        target.familyTtw = Utils.findRequiredViewAsType(source, R.id.family_ttw, "field 'familyTtw'", TextInputWidget.class);
        target.nameTtw = Utils.findRequiredViewAsType(source, R.id.name_ttw, "field 'nameTtw'", TextInputWidget.class);
        target.chooseTypeRg = Utils.findRequiredViewAsType(source, R.id.choose_type_rg, "field 'chooseTypeRg'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.birth_tv, "field 'birthTv' and method 'onViewClicked'");
        target.birthTv = Utils.castView(view, R.id.birth_tv, "field 'birthTv'", TextView.class);
        birthView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
        // fast double tap on Next does not start two key fetches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.nation_tv, "field 'nationTv' and method 'onViewClicked'");
        target.nationTv = Utils.castView(view, R.id.nation_tv, "field 'nationTv'", TextView.class);
        nationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_tv, "field 'nextTv' and method 'onViewClicked'");
        target.nextTv = Utils.castView(view, R.id.next_tv, "field 'nextTv'", TextView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.bgV = Utils.findRequiredViewAsType(source, R.id.bgV, "field 'bgV'", RelativeLayout.class);
        target.tagStepTv = Utils.findRequiredViewAsType(source, R.id.tag_step_tv, "field 'tagStepTv'", TextView.class);
        // The back view has no field; it is looked up only to attach the click handler.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterStep2Activity target = this.target;
        // A second call throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.familyTtw = null;
        target.nameTtw = null;
        target.chooseTypeRg = null;
        target.birthTv = null;
        target.nationTv = null;
        target.nextTv = null;
        target.bgV = null;
        target.tagStepTv = null;
        // Listeners are removed so the views no longer reference this binding or the activity.
        birthView.setOnClickListener(null);
        birthView = null;
        nationView.setOnClickListener(null);
        nationView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
