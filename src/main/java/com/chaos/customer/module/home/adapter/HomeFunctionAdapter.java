/*
 * Binds home-screen function entries to rows in a recycler list. The adapter inflates one row
 * layout, and the holder's setData does all the per-item work on each bind. It sets the icon,
 * picks a title in the user's language, and decides the badge's drawable, text and visibility from
 * a code, a state and a time window. It also installs a click handler that logs an analytics event
 * and opens the item's location. Every bind also appends the row's icon view to the adapter-wide
 * iconViews list.
 */
package com.chaos.customer.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.RouterActivity;
import com.chaos.customer.module.home.bean.HomeFunctionBean;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeFunctionAdapter extends RecyclerArrayAdapter<HomeFunctionBean> {
    private LayoutInflater inflater;
    Context context;
    /**
     * Shared by all holders of this adapter and grows by one entry on every bind; nothing in this
     * adapter removes entries.
     */
    List<View> iconViews = new ArrayList<>();

    public HomeFunctionAdapter(Context context, int gravity) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the recycler adds the row itself, while passing parent still
        // lets the layout's params resolve against it.
        return new FunctionViewHolder(inflater.inflate(R.layout.item_home_function, parent, false));
    }


    public class FunctionViewHolder extends BaseViewHolder<HomeFunctionBean> {
        public ImageView icon;
        TextView title;
        TextView badge;
        ConstraintLayout container;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivIcon);
            title = itemView.findViewById(R.id.tvTitle);
            badge = itemView.findViewById(R.id.tvBadge);
            container = itemView.findViewById(R.id.clContainer);
        }

        @Override
        public void setData(HomeFunctionBean item) {
            super.setData(item);
            iconViews.add(icon);
            // Every branch sets a background so a recycled row never keeps the previous item's
            // badge drawable. Code 2 gives the hot tag and 3 the gift tag. Any other non-zero
            // code, or a value that fails the non-zero check, gives the new tag.
            if (ValidateUtils.isNonZero(item.getSubIcon())) {
                switch (item.getSubIcon()) {
                    case 2:
                        badge.setBackgroundResource(R.drawable.tag_hot);
                        break;
                    case 3:
                        badge.setBackgroundResource(R.drawable.tag_gift);
                        break;
                    default:
                        badge.setBackgroundResource(R.drawable.tag_new);
                        break;
                }
            } else {
                badge.setBackgroundResource(R.drawable.tag_new);
            }
            // A local resource icon is requested first and a remote icon second, so when an item
            // has both, the remote load is the later request on the same view.
            if (ValidateUtils.isNonZero(item.getIconResId())) {
                ImageLoader.INSTANCE.loadResourceImageIfVisible(icon, item.getIconResId());
            }
            if (ValidateUtils.isNotEmpty(item.getIcon())) {
                ImageLoader.INSTANCE.loadPlaceholderImage(icon, item.getIcon());
            }
            if (ValidateUtils.isNotNull(item.getAppFuncName())) {
                // Language code 1 selects the zh text and 3 the kh text; any other code, for
                // example 2, falls back to en.
                int lang = UserPrefs.getUserLanguage();
                switch (lang) {
                    case 1:
                        title.setText(item.getAppFuncName().getZh());
                        break;
                    case 3:
                        title.setText(item.getAppFuncName().getKh());
                        break;
                    default:
                        title.setText(item.getAppFuncName().getEn());
                        break;
                }
            }

            badge.setText(item.getSubIconText());
            // The item counts as active only while start <= now <= end: with start 1000 and end
            // 2000, now 2000 is active and 2001 is not.
            boolean isOnActivity = true;
            long currentTime = System.currentTimeMillis();
            if (currentTime > item.getEndTime() || currentTime < item.getStartTime()) {
                isOnActivity = false;
            }
            // The badge shows only when all three hold: state 10, non-empty text and an active
            // window. Otherwise it uses GONE, so it takes no layout space.
            if (item.getSubIconState() == 10 && ValidateUtils.isNotEmpty(item.getSubIconText()) && isOnActivity) {
                badge.setVisibility(View.VISIBLE);
            } else {
                badge.setVisibility(View.GONE);
            }


            // Each bind sets a new listener, replacing the old one, so a recycled row always
            // routes to its current item. Items without a location do nothing when tapped. The
            // analytics event, tagged with the zh name, is logged only when that name is
            // non-empty, and always before navigation.
            container.setOnClickListener((View v) -> {
                if (ValidateUtils.isNotEmpty(item.getLocation())) {
                    if (ValidateUtils.isNotNull(item.getAppFuncName()) && ValidateUtils.isNotEmpty(item.getAppFuncName().getZh())) {
                        AnalyticsUtils.onEvent(context, "首页_功能_点击", item.getAppFuncName().getZh());
                    }

                    RouterActivity.open(context, item.getLocation());
                }
            });
        }
    }


}
