/*
 * Pull-to-refresh header for the tkrefreshlayout library that shows a rotating arrow, a status
 * line and a loading animation. The library drives it through the IHeaderView methods. a and b
 * update the status text and rotate the arrow from the pull fraction, while startAnim swaps the
 * arrow for the running loading animation. reset restores the arrow and the pull-down text, and
 * onFinish reports completion after a short delay. The three status strings start from string
 * resources and can be replaced through setters before they are next shown.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chaos.customer.R;
import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

public class TwinkRefreshHeadView extends FrameLayout implements IHeaderView {
    private ImageView arrowIv;
    private TextView statusText;
    private ImageView loadingIv;
    private View headerView;
    /**
     * Field initialisers run after the FrameLayout constructor returns, so getContext() is already
     * set here.
     */
    private String pullDownStr = getContext().getString(R.string.pulldown);
    private String releaseRefreshStr = getContext().getString(R.string.release_refresh);
    private String refreshingStr = getResources().getString(R.string.refreshing);

    public TwinkRefreshHeadView(@NonNull Context context) {
        this(context,null);
    }

    public TwinkRefreshHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinkRefreshHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        headerView = View.inflate(getContext(), R.layout.layout_refresh_header, null);
        arrowIv = headerView.findViewById(R.id.arrowIv);
        statusText = headerView.findViewById(R.id.statusTv);
        statusText.setTextSize(14);
        statusText.setTextColor(getResources().getColor(R.color.color_b7));
        loadingIv = headerView.findViewById(R.id.loadingIv);
        arrowIv.setImageResource(R.mipmap.ic_refresh_arrow);
        addView(headerView);
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        statusText.setText(refreshingStr);
        arrowIv.setVisibility(GONE);
        loadingIv.setVisibility(VISIBLE);
        // The layout must give loadingIv an AnimationDrawable, otherwise this cast throws
        // ClassCastException.
        AnimationDrawable anim =(AnimationDrawable) loadingIv.getDrawable();
        anim.start();

    }
    @Override
    public void reset() {
        arrowIv.setVisibility(VISIBLE);
        loadingIv.setVisibility(GONE);
        statusText.setText(pullDownStr);
    }


    @Override
    public void a(float fraction, float maxHeadHeight, float headHeight) {
        if (fraction < 1.0f) {
            statusText.setText(pullDownStr);
            // Rotation scales with the fraction: a fraction of 0.5, headHeight 100 and
            // maxHeadHeight 200 give 0.5 × 100 / 200 × 180 = 45 degrees. The arrow is also shown
            // again if startAnim had hidden it.
            arrowIv.setRotation(fraction * headHeight / maxHeadHeight * 180);
            if (arrowIv.getVisibility() == GONE) {
                arrowIv.setVisibility(VISIBLE);
                loadingIv.setVisibility(GONE);
            }
        }
    }

    @Override
    public void b(float fraction, float maxHeadHeight, float headHeight) {
        // A fraction of exactly 1.0 passes neither test and leaves the text as it was; the arrow
        // rotates regardless.
        if (fraction < 1.0f) {
            statusText.setText(pullDownStr);
        }
        if (fraction > 1.0f) {
            statusText.setText(releaseRefreshStr);
        }
        arrowIv.setRotation(fraction * headHeight / maxHeadHeight * 180);
    }

    @Override
    public void onFinish(OnAnimEndListener listener) {
        // The listener is called 100 ms later on the looper of the calling thread.
        new Handler().postDelayed(() -> listener.onAnimEnd(), 100);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * 设置箭头资源
     */
    public void setArrowResource(int res) {
        this.arrowIv.setImageResource(res);
    }

    /**
     * Takes effect the next time reset, a or b writes the status text.
     */
    public void setPullDownStr(String mPullDownStr) {
        this.pullDownStr = mPullDownStr;
    }

    public void setReleaseRefreshStr(String mReleaseRefreshStr) {
        this.releaseRefreshStr = mReleaseRefreshStr;
    }

    public void setRefreshingStr(String mRefreshingStr) {
        this.refreshingStr = mRefreshingStr;
    }

    public void setTextColor(int textColor) {
        statusText.setTextColor(textColor);
    }

    /**
     * The argument is applied as a background resource id, not as a colour value.
     */
    public void setBackGroundColor(int background) {
        headerView.setBackgroundResource(background);
    }
}
