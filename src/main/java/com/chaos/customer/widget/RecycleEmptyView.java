/*
 * Empty-state placeholder for lists that inflates one layout with an icon, a message, a refresh
 * text and a divider, then shows one of two states on request. showState first hides every part
 * and then reveals the set for the requested code. Code 225 shows the no-data image and hint, 226
 * shows the no-network image, hint and refresh text, and any other code leaves the whole
 * placeholder hidden. Hints and the image resource are plain fields, so their setters only take
 * effect on the next showState call.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaos.customer.R;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.image.ImageLoader;

public class RecycleEmptyView extends ConstraintLayout {

    /**
     * Width and height are given in dp, and each is converted to pixels before being applied.
     */
    public void setIconSize(int w, int h) {
        ViewGroup.LayoutParams lp = iconView.getLayoutParams();
        lp.height = DensityUtils.dpToPx(context, h);
        lp.width = DensityUtils.dpToPx(context, w);
        iconView.setLayoutParams(lp);
    }

    /**
     * Returns with nothing changed when the stored context fails the null check, so visibility
     * stays as it was.
     */
    public void showState(int state) {
        if (!ValidateUtils.isNotNull(context))
            return;
        contentView.setVisibility(GONE);
        iconView.setVisibility(GONE);
        messageView.setVisibility(GONE);
        noDataRefreshView.setVisibility(GONE);
        switch (state) {
            case 225:
                contentView.setVisibility(VISIBLE);
                // The no-data case loads the configurable image resource. The no-network case
                // always uses a fixed drawable and also reveals the refresh text, which callers
                // reach through getNoDataRefreshTv.
                ImageLoader.INSTANCE.loadResourceImage(iconView, noDataImageResource);
                messageView.setText(noDataHint);
                messageView.setVisibility(VISIBLE);
                iconView.setVisibility(VISIBLE);
                break;
            case 226:
                contentView.setVisibility(VISIBLE);
                ImageLoader.INSTANCE.loadResourceImageIfVisible(iconView, R.drawable.no_internet_bg);
                messageView.setText(noNetHint);
                noDataRefreshView.setVisibility(VISIBLE);
                messageView.setVisibility(VISIBLE);
                iconView.setVisibility(VISIBLE);
                break;
        }
    }


    ImageView iconView;
    TextView messageView;
    private Context context;
    private View contentView;
    TextView noDataRefreshView;
    View dividerView;

    public RecycleEmptyView(Context context) {
        this(context, null);
    }

    /**
     * The default texts are read through the application context during field initialization,
     * which runs before initView.
     */
    String noDataHint = MainApplication.getAppContext().getString(R.string.no_data_found_hint);
    String noNetHint = MainApplication.getAppContext().getString(2131755438);
    int noDataImageResource = R.drawable.no_data_bg;


    public TextView getNoDataRefreshTv() {
        return noDataRefreshView;
    }

    public void setNoDataHint(String noDataHint) {
        this.noDataHint = noDataHint;
    }


    public void setNoDataImageResource(int noDataImageResource) {
        this.noDataImageResource = noDataImageResource;
    }

    public void setNoNetHint(String noNetHint) {
        this.noNetHint = noNetHint;
    }

    public RecycleEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecycleEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Keeps the context for the dp conversions in setIconSize and setDividerHeight and for the
     * guard in showState.
     */
    private void initView(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.empty_no_data, this, false);
        iconView = contentView.findViewById(R.id.noDataIconImage);
        messageView = contentView.findViewById(R.id.messageTv);
        noDataRefreshView = contentView.findViewById(R.id.noDataRefreshTv);
        dividerView = contentView.findViewById(R.id.dividerView);
        addView(contentView);
    }

    /**
     * A zero or negative height hides the divider; a positive value in dp sets its height and
     * makes it visible.
     */
    public void setDividerHeight(float height) {
        if (height <= 0) {
            dividerView.setVisibility(GONE);
            return;
        }
        ViewGroup.LayoutParams layoutParams = dividerView.getLayoutParams();
        layoutParams.height = DensityUtils.dpToPx(context, height);
        dividerView.setLayoutParams(layoutParams);
        dividerView.setVisibility(VISIBLE);
    }
}
