/*
 * Shows the user's membership level as a tag and an action text, and can open the screen that
 * matches that level. The constructor reads a style attribute first and then inflates one of two
 * layouts, so layoutStyle must be set before initView runs. The levels 100, 200 and 300 decide
 * both the text set by updateLevelView and the branch taken in bindAuthenStateWithSource; any
 * other level changes nothing. The host Context is kept in a field, cast to BaseActivity to start
 * screens, and also picks the analytics label.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.base.RouterActivity;
import com.chaos.customer.module.found.ui.ViPointMapActivity;
import com.chaos.customer.module.home.ui.UserAccountActivity;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.module.main.ui.MainActivity;
import com.chaos.customer.module.mine.bean.AuthenStateBean;
import com.chaos.customer.module.mine.ui.AuthenResultActivity;
import com.chaos.customer.module.mine.ui.AuthenStep1Activity;
import com.chaos.customer.module.mine.ui.AuthenticationPageActivity;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.ValidateUtils;

public class RankUpdateView extends RelativeLayout {
    private View rootView;
    private TextView tagUpdateTv,updateTv;
    private Context context;
    /**
     * A value of 2 selects the second layout; any other value, including the default 0, selects
     * the first.
     */
    int layoutStyle=0;//风格样式
    public RankUpdateView(Context context) {
        this(context,null);
    }

    private void initView(Context context) {
        this.context=context;
        if(layoutStyle!=2){
            // Inflated with attachToRoot false and then added through addView, so the inflated
            // root becomes one child of this layout.
            rootView= LayoutInflater.from(getContext()).inflate(R.layout.layout_rank_update_view,this,false);
        }else
            rootView= LayoutInflater.from(getContext()).inflate(R.layout.layout_rank_update_view2,this,false);

        tagUpdateTv=rootView.findViewById(R.id.my_tag_update_tv);
        updateTv=rootView.findViewById(R.id.my_update_tv);
        addView(rootView);
    }

    public TextView getTagUpdateTv() {
        return tagUpdateTv;
    }

    public TextView getUpdateTv() {
        return updateTv;
    }

    /**
     * Setters only replace the references that updateLevelView writes to; the given view is not
     * added to this layout.
     */
    public void setTagUpdateTv(TextView tagUpdateTv) {
        this.tagUpdateTv = tagUpdateTv;
    }

    public void setUpdateTv(TextView updateTv) {
        this.updateTv = updateTv;
    }

    public RankUpdateView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RankUpdateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With no attributes, as the one-argument constructor passes, layoutStyle stays 0.
        if(ValidateUtils.isNotNull(attrs)){
            TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.RankUpdateView);
            // Reads index 0 of the RankUpdateView styleable, with 0 as the default.
            layoutStyle=a.getInteger(0,0);
            a.recycle();
        }
        initView(context);
    }

    public void bindAuthenState(AuthenStateBean bean,boolean isPay) {
    bindAuthenStateWithSource(bean,isPay,"");
    }

    // When isPay is true only the level views are refreshed, without navigating
    public void bindAuthenStateWithSource(AuthenStateBean bean,boolean isPay,String source) {
        // The level text is refreshed before the isPay check, so both paths update it.
        if(!ValidateUtils.isNotNull(bean))return;
        updateLevelView(bean.getAccountLevel(),source);
        if(isPay)return;
        // str names the host screen for analytics and stays empty for any other host.
        String str="";
        if(context instanceof MainActivity){
            str="我的";
        }else if(context instanceof UserAccountActivity){
            str="我的账户";
        }else if(context instanceof AuthenticationPageActivity){
            str="账户信息";
        }
        // The level 100 branch casts context to BaseActivity, so in that branch the view must sit
        // in such an activity.
        switch (bean.getAccountLevel()) {
            case 100:
                // For level 100 the audit status picks the next screen: APPLYING and FAILURE both
                // open the result screen, and an unknown status does nothing.
                switch (bean.getAuditStatus()) {
                    case "NOAPPLYING":
                        // Only the NOAPPLYING case logs an event in this branch.
                        AnalyticsUtils.onEvent(context,"一键升级_点击",str);
                        ((BaseActivity) context).startActivityByClass(AuthenStep1Activity.class);
                        break;
                    case "APPLYING":
                        ((BaseActivity) context).startActivityByClass(AuthenResultActivity.class);
                        break;
                    case "SUCCESS":
                        ((BaseActivity) context).startActivityByClass(AuthenticationPageActivity.class);
                        break;
                    case "FAILURE":
                        ((BaseActivity) context).startActivityByClass(AuthenResultActivity.class);
                        break;
                }
                break;
            case 200:
                AnalyticsUtils.onEvent(context,"分类地图_进入",str);
                ViPointMapActivity.start(context);
                break;
            case 300:
                // Level 300 opens a router URI rather than an activity class, and logs the same
                // event as level 200, after navigating.
                RouterActivity.open(context,"vipay://map/Paygo");
				AnalyticsUtils.onEvent(context,"分类地图_进入",str);
                break;
        }
    }
    /**
     * GONE rather than INVISIBLE, so the hidden view takes no space in the layout.
     */
    void setViewVisible(boolean b){
        if(b){
            setVisibility(View.VISIBLE);
        }else {
            setVisibility(View.GONE);
        }
    }
    public void bindLoginBean(LoginBean bean) {
        if(!ValidateUtils.isNotNull(bean))return;
        // Returns early unless isNonZero accepts the level, which leaves the view as it was.
        if(!ValidateUtils.isNonZero(bean.getAccountLevel()))return;
        updateLevel(bean.getAccountLevel());
    }
    private void updateLevel(int accountLevel) {
        // Passes an empty source, so on this path level 300 always ends hidden.
        updateLevelView(accountLevel,"");
    }

    private void updateLevelView(int accountLevel,String source) {
        switch (accountLevel) {
            case 100:
                tagUpdateTv.setVisibility(View.VISIBLE);
                tagUpdateTv.setText(context.getString(R.string.label_ordinary_member));
                updateTv.setText(R.string.click_to_level_up);
                setViewVisible(true);
                break;
            case 200:
                tagUpdateTv.setVisibility(View.VISIBLE);
                tagUpdateTv.setText(context.getString(R.string.label_gold_member));
                updateTv.setText(R.string.see_equity);
                setViewVisible(true);
                break;
            case 300:
                // Hidden unless a source is given
                tagUpdateTv.setVisibility(View.GONE);
                setViewVisible(false);
                // Example: level 300 with source "x" ends visible with the tag shown, while an
                // empty source leaves the whole view gone; the tag text is not set here, so it
                // keeps whatever text it had before.
                if(ValidateUtils.isNotEmpty(source)){
                    tagUpdateTv.setVisibility(View.VISIBLE);
                    setViewVisible(true);
                    updateTv.setText(context.getString(R.string.see_member_equity));
                }
                break;
        }
    }
}
