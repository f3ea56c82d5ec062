/*
 * Builds a merchant detail page from a list of MerchantDetailBean sections, and each section picks
 * its layout by its own view type. Type 0 is store info, 1 is activities and coupons, 2 is
 * comments, and any other value is the category and merchant list. Each created holder is kept in
 * a field, and the public update methods push data that loads later (comments, coupons,
 * categories, merchants) straight into that holder's nested adapter instead of rebinding. Clicks
 * from every section go to one DetailActionListener, and the generic ones arrive at onHeaderClick
 * as the clicked View.
 */
package com.chaos.customer.module.found.adapter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.found.bean.CommentBean;
import com.chaos.customer.module.found.bean.MerchantCategoryBean;
import com.chaos.customer.module.found.bean.MerchantDetailBean;
import com.chaos.customer.module.found.bean.PayAbilityBean;
import com.chaos.customer.module.home.adapter.MerchantAdapter;
import com.chaos.customer.module.home.bean.LocationBean;
import com.chaos.customer.module.home.bean.MerchantBean;
import com.chaos.customer.module.home.bean.TagColorBean;
import com.chaos.customer.utils.ColorUtils;
import com.chaos.customer.utils.DateFormatUtils;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.DistanceFormatter;
import com.chaos.customer.utils.DrawableUtils;
import com.chaos.customer.utils.LocationUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.GeneralContainerShadow;
import com.chaos.customer.widget.RecycleEmptyView;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;
import com.donkingliang.labels.LabelsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantDetailComplexAdapter extends RecyclerArrayAdapter<MerchantDetailBean> {

    /**
     * Read at event time by every holder and nested adapter callback, so it can be set or replaced
     * after the holders exist. While it is null, events are dropped.
     */
    DetailActionListener listener;
    Context context;
    private LayoutInflater inflater;
    /**
     * These four fields hold the most recently created holder of each type. Each stays null until
     * its view type is first created, and the update methods act on these fields, not on positions
     * in the list.
     */
    private CommentViewHolder commentHolder;
    private ActivityViewHolder activityHolder;
    private CategoryViewHolder categoryHolder;
    private StoreInfoViewHolder storeHolder;

    public MerchantDetailComplexAdapter(Context context) {
        super(context);
        this.context= context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Call this only once a comment holder exists, because commentHolder is used without a null
     * check. A non-empty list replaces the comment rows and, when the comment count parses to more
     * than 2, swaps any footers for the "more comments" footer. With a count of 2 or less, the
     * existing footers stay. An empty list keeps the rows but replaces the footers with the
     * empty-state view.
     */
    public void updateComments(MerchantDetailBean bean) {
        List<CommentBean> commentBeanList = bean.getCommentList();
        if (ValidateUtils.isListNotEmpty(commentBeanList)) {
            commentHolder.commentAdapter.clear();
            commentHolder.commentAdapter.addAll(commentBeanList);
            try {
                // A count of 5 becomes "5", parses to 5 and adds the footer. A parse failure is
                // swallowed and leaves the footers as they were.
                if(Long.parseLong(""+bean.getCommentNum())>2){
                    commentHolder.commentAdapter.removeAllFooter();
                    commentHolder.commentAdapter.addFooter(commentHolder.footerProvider);
                }
            } catch (Exception e) {
            }
        } else {
            commentHolder.commentAdapter.removeAllFooter();
            commentHolder.commentAdapter.addFooter(commentHolder.emptyProvider);
        }
    }

    /**
     * Does nothing until an activity holder exists. The coupon rows are always cleared, but this
     * method only ever shows the title and coupon list and never hides them. An empty list
     * therefore leaves them as an earlier call set them.
     */
    public void updateCoupons(MerchantDetailBean bean) {
        if (!ValidateUtils.isNotNull(activityHolder)) {
            return;
        }
        activityHolder.couponAdapter.clear();
        if (ValidateUtils.isListNotEmpty(bean.getCouponList())) {
            activityHolder.titleView.setVisibility(View.VISIBLE);
            activityHolder.couponRecycler.setVisibility(View.VISIBLE);
            activityHolder.couponAdapter.addAll(bean.getCouponList());
        }
    }

    @Override
    public int getViewType(int position) {
        // The bean's own view type chooses the layout in onCreateItemViewHolder. Values 0, 1 and 2
        // pick specific sections, and any other value gives the category section.
        return getAllData().get(position).getViewType();
    }

    /**
     * These getters return the last created holder of each type, or null before that view type has
     * been created, so callers must check for null.
     */
    public StoreInfoViewHolder getStoreHolder() {
        return storeHolder;
    }

    public CategoryViewHolder getCategoryHolder() {
        return categoryHolder;
    }

    public ActivityViewHolder getActivityHolder() {
        return activityHolder;
    }

    public CommentViewHolder getCommentHolder() {
        return commentHolder;
    }


    /**
     * Does nothing until a category holder exists. Codes 225 and 226 empty the merchant list,
     * ignoring merchantBeans. Code 227 removes the footers when rows exist and then replaces the
     * rows with merchantBeans. Any other code does nothing.
     */
    public void updateMerchants(List< MerchantBean > merchantBeans,int code) {
        if (!ValidateUtils.isNotNull(categoryHolder)) {
            return;
        }
        switch (code){
            case 225:
                categoryHolder.merchantAdapter.clear();
                break;
            case 226:
                categoryHolder.merchantAdapter.clear();
                break;
            case 227:
                if(categoryHolder.merchantAdapter.getCount()>0){
                    categoryHolder.merchantAdapter.removeAllFooter();
                }
                categoryHolder.merchantAdapter.clear();
                categoryHolder.merchantAdapter.addAll(merchantBeans);
                break;
            default:
                break;
        }

    }

    /**
     * Replaces the labels with each category's name and registers a click handler that forwards
     * the tapped category's code. It then selects the first label, so every call resets the
     * selection to index 0.
     */
    public void updateCategories(List< MerchantCategoryBean > categories) {
        if (!ValidateUtils.isNotNull(categoryHolder)) {
            return;
        }

        categoryHolder.categoryLabels.setLabels(categories, (label, position, data) -> ((MerchantCategoryBean)data).getName());
        categoryHolder.categoryLabels.setOnLabelClickListener((label, data, position) -> {
            MerchantCategoryBean bean = (MerchantCategoryBean) data;
            if(listener!=null) {
                listener.onCategoryClick(bean.getCode());
            }
        });
        categoryHolder.categoryLabels.setSelects(0);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Creating a holder overwrites the stored field for its type. If the list holds two
        // sections of one type, the update methods reach only the one created last.
        switch (viewType) {
            case 0:
                storeHolder = new StoreInfoViewHolder(inflater.inflate(R.layout.item_detail_store, parent, false));
                return storeHolder;
            case 1:
                activityHolder = new ActivityViewHolder(inflater.inflate(R.layout.item_detail_activity, parent, false));
                return activityHolder;
            case 2:
                commentHolder = new CommentViewHolder(inflater.inflate(R.layout.item_detail_comment, parent, false));
                return commentHolder;
            default:
                categoryHolder = new CategoryViewHolder(inflater.inflate(R.layout.item_detail_foryou, parent, false));
                return categoryHolder;
        }
    }

    public void setListener(DetailActionListener listener) {
        this.listener = listener;
    }

    /**
     * Base class for all section holders. As the click listener for titles, containers and
     * footers, it forwards the clicked View to onHeaderClick, so the listener must tell the source
     * apart by that view, for example by its id.
     */
    class BaseDetailViewHolder extends BaseViewHolder<MerchantDetailBean> implements View.OnClickListener{

        public BaseDetailViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View v) {
            if(listener!=null){
                listener.onHeaderClick(v);
            }
        }
    }

    public interface DetailActionListener{
        void onCategoryClick(String code);
        void onCommentClick(int position);
        void onCouponClick(MerchantDetailBean.CouponListBean bean);
        void onMerchantClick(int position);
        void onHeaderClick(View v);
    }

    public class CategoryViewHolder extends BaseDetailViewHolder {
        TextView titleView;
        LabelsView categoryLabels;
        public MerchantAdapter merchantAdapter;
        RecyclerView merchantRecycler;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_view);
            categoryLabels = itemView.findViewById(R.id.label_view);
            merchantRecycler = itemView.findViewById(R.id.recycler_merchant);
            merchantAdapter = new MerchantAdapter(context, 33);
            merchantRecycler.setLayoutManager(new LinearLayoutManager(context));
            merchantRecycler.setAdapter(merchantAdapter);
            titleView.setOnClickListener(this);
            // Forwards the tapped row's position within merchantAdapter, not its bean, so the
            // listener has to look the merchant up in that same list.
            merchantAdapter.setOnItemClickListener(position -> {
                if(listener!=null){
                    listener.onMerchantClick(position);
                }
            });
        }

        @Override
        public void setData(MerchantDetailBean bean) {
            super.setData(bean);
            // Categories come from the stored found types, not from the bean. When none are
            // stored, the labels are left as they were.
            if(ValidateUtils.isListNotEmpty(UserPrefs.getFoundTypes())){
                List<MerchantCategoryBean> foundTypes = UserPrefs.getFoundTypes();
                updateCategories(foundTypes);
            }
        }
    }

    public class CommentViewHolder extends BaseDetailViewHolder {
        TextView titleView;
        RecyclerView commentRecycler;
        public CommentAdapter commentAdapter;
        ExtraViewProvider footerProvider;
        ExtraViewProvider emptyProvider;
        RecycleEmptyView emptyView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.comment_title);
            commentRecycler = itemView.findViewById(R.id.recycler_comment);
            // Comments have their own adapter. updateComments switches its footers between the two
            // providers built below.
            commentAdapter = new CommentAdapter(context);
            commentRecycler.setAdapter(commentAdapter);
            setupEmptyView();
            commentRecycler.setLayoutManager(new LinearLayoutManager(context));
            titleView.setOnClickListener(this);

            // The footer's "more comments" button uses this holder as its click listener, so a tap
            // reaches onHeaderClick with that button as the view.
            footerProvider = new ExtraViewProvider() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    View footer = View.inflate(context, R.layout.item_comment_footer, null);
                    footer.findViewById(R.id.tv_more_comment).setOnClickListener(CommentViewHolder.this);
                    return footer;
                }

                @Override
                public void onBindView(View view) {

                }
            };
            // Returns the same emptyView instance every time, built once in setupEmptyView.
            emptyProvider = new ExtraViewProvider() {
                @Override
                public View onCreateView(ViewGroup parent) {

                    return emptyView;
                }

                @Override
                public void onBindView(View view) {

                }
            };
            // Passes the comment's position in commentAdapter, and returns early when no listener
            // is set.
            commentAdapter.setOnItemClickListener(position -> {
                if(listener ==null){
                    return;
                }
                listener.onCommentClick(position);
            });
        }

        private void setupEmptyView() {
            emptyView = new RecycleEmptyView(context);
            // The empty view is 150dp tall, converted to pixels with DensityUtils.dpToPx, and is
            // put into state 225 through showState.
            ViewGroup.LayoutParams emptyViewLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 150.0F));
            emptyView.setLayoutParams(emptyViewLayoutParams);
            emptyView.setNoDataImageResource(R.drawable.order_icon_empty);
            emptyView.setIconSize(70, 70);
            emptyView.setNoDataHint("\u6682\u65e0\u8bc4\u8bba\u54e6");
            emptyView.showState(225);
        }

        @Override
        public void setData(MerchantDetailBean bean) {
            super.setData(bean);
            // 评论
            if (bean.getCommentNum() > 0) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(context.getString(R.string.rd_title_top_comment,bean.getCommentNum()+""));

            } else {
                titleView.setVisibility(View.GONE);
            }
            // Refills the list through the adapter's updateComments, which acts on the stored
            // commentHolder, the most recently created comment holder.
            updateComments(bean);
        }
    }

    public class ActivityViewHolder extends BaseDetailViewHolder {
        TextView titleView;
        RecyclerView couponRecycler;
        TextView activeMsgView;
        GeneralContainerShadow activeContainer;
        public MerchantDetailCouponAdapter couponAdapter;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            // The whole row is clickable and reports itself to onHeaderClick. Coupon taps inside
            // it go to onCouponClick with the coupon bean instead.
            itemView.setOnClickListener(this);
            titleView = itemView.findViewById(R.id.coupon_title);
            couponRecycler = itemView.findViewById(R.id.recycler_coupon);
            TextView moremsg = itemView.findViewById(R.id.more_act_msg);
            View divider1 = itemView.findViewById(R.id.divider_1);
            TextView cashbackTip = itemView.findViewById(R.id.cashback_tip);
            activeMsgView = itemView.findViewById(R.id.active_msg);
            activeContainer = itemView.findViewById(R.id.active_msg_container);
            couponAdapter = new MerchantDetailCouponAdapter(context);
            couponRecycler.setLayoutManager(new LinearLayoutManager(context));
            couponRecycler.setAdapter(couponAdapter);
            couponAdapter.setClickListener(new MerchantDetailCouponAdapter.CouponClickListener() {
                @Override
                public void onCouponClick(MerchantDetailBean.CouponListBean bean) {
                    if(listener!=null){
                        listener.onCouponClick(bean);
                    }
                }
            });
        }

        @Override
        public void setData(MerchantDetailBean bean) {
            super.setData(bean);
            // Only ever shows the activity message and title. An empty message hides nothing, so
            // their visibility stays as the layout or an earlier bind left it.
            if(ValidateUtils.isNotEmpty(bean.getActiveMsg())){
                activeContainer.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                activeMsgView.setText(bean.getActiveMsg());
            }
        }
    }

    public class StoreInfoViewHolder extends BaseDetailViewHolder {
        /**
         * Holds the tags from the last bind. The label provider reads them by position and getTags
         * returns them. The list is cleared and refilled on every bind.
         */
        List<TagColorBean> tags = new ArrayList<>();
        TextView introView;
        ConstraintLayout introContainer;
        RecyclerView payRecycler;
        LabelsView tagLabels;
        ImageView tagIcon;
        TextView busHoursView;
        ConstraintLayout addressContainer;
        TextView addressView, otherStoresView;
        ImageView phoneIcon, otherStoresIcon;
        View otherStoresDivider;
        TextView distanceView;

        public StoreInfoViewHolder(View itemView) {
            super(itemView);
            TextView busTimeTip = itemView.findViewById(R.id.bus_time_tip);
            View dash = itemView.findViewById(R.id.visit_dash);
            introView = itemView.findViewById(R.id.store_demo);
            introContainer = itemView.findViewById(R.id.cl_instro_tip);
            busHoursView = itemView.findViewById(R.id.bus_hours);
            payRecycler = itemView.findViewById(R.id.recycler_payment);
            tagLabels = itemView.findViewById(R.id.tag_labels);
            tagIcon = itemView.findViewById(R.id.lv_tag_icon);
            addressContainer = itemView.findViewById(R.id.cl_store_address);
            addressView = itemView.findViewById(R.id.address_1);
            phoneIcon = itemView.findViewById(R.id.phone_icon);
            distanceView = itemView.findViewById(R.id.distance_tips);
            otherStoresView = itemView.findViewById(R.id.other_store);
            otherStoresIcon = itemView.findViewById(R.id.arrow_right_3);
            otherStoresDivider = itemView.findViewById(R.id.divider_2);
            addressContainer.setOnClickListener(this);
            introContainer.setOnClickListener(this);
            addressView.setOnClickListener(this);
            otherStoresView.setOnClickListener(this);
            phoneIcon.setOnClickListener(this);

        }

        public List<TagColorBean> getTags() {
            return tags;
        }

        @Override
        public void setData(MerchantDetailBean bean) {
            super.setData(bean);
            //store intro
            if(ValidateUtils.isNotEmpty(bean.getStoreIntroduce())){
                introContainer.setVisibility(View.VISIBLE);
                introView.setText(bean.getStoreIntroduce());
            }else{
                introContainer.setVisibility(View.GONE);
            }
            //Pay tags
            RecyclerArrayAdapter<PayAbilityBean> payAdapter;
            // A new layout manager and PaymentAbilityAdapter are created on every bind, so the
            // payment icons are rebuilt from scratch rather than added to an old list.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            payAdapter = new PaymentAbilityAdapter(context);
            payRecycler.setLayoutManager(manager);
            payRecycler.setAdapter(payAdapter);
            if(ValidateUtils.isListNotEmpty(bean.getPayTags())){
                // Maps "alipay" to pay type 12, "vipay" to 11 and "weChat" to 13, and skips any
                // other string. The list is still shown whenever the tag list is non-empty, even
                // if no string matched.
                for (String payTag:bean.getPayTags()) {
                    switch (payTag){
                        case "alipay":
                            PayAbilityBean alipayBean = new PayAbilityBean();
                            alipayBean.setPayType(12);
                            payAdapter.add(alipayBean);
                            break;
                        case "vipay":
                            PayAbilityBean viPayBean = new PayAbilityBean();
                            viPayBean.setPayType(11);
                            payAdapter.add(viPayBean);
                            break;
                        case "weChat":
                            PayAbilityBean weChatPayBean = new PayAbilityBean();
                            weChatPayBean.setPayType(13);
                            payAdapter.add(weChatPayBean);
                            break;
                    }
                }
                payRecycler.setVisibility(View.VISIBLE);
            }else{
                payRecycler.setVisibility(View.GONE);
            }

            //add attrs
            tags.clear();
            // Store attributes come first, then service tags. addAll throws on a null list, so
            // both getters must return lists.
            tags.addAll(bean.getStoreAttributes());
            //add service tags
            tags.addAll(bean.getServiceTags());
            List<String> tagNames = new ArrayList<>();
            // The first ability tag is used only when there are no attribute or service tags. It
            // gets fixed colours and is stored under all three language keys, so the lookup below
            // finds it in any language.
            if(ValidateUtils.isListNotEmpty(bean.getAbilityTag()) && tags.size() == 0){
                TagColorBean abilityTagBean = new TagColorBean();
                abilityTagBean.setColorFrom("#FFF3F6");
                abilityTagBean.setColorTo("#FFF3F6");
                abilityTagBean.setFontColor("#F83460");
                Map<String, String> abilityTags = new HashMap<>();
                abilityTags.put("zh-CN", bean.getAbilityTag().get(0));
                abilityTags.put("en-US", bean.getAbilityTag().get(0));
                abilityTags.put("cb", bean.getAbilityTag().get(0));
                abilityTagBean.setContent(abilityTags);
                tags.add(abilityTagBean);
            }

            for (TagColorBean tagBean:tags) {
                // Language 1 reads the "zh-CN" entry, 3 reads "cb", and any other value reads
                // "en-US". A missing key adds null. tagNames stays index-aligned with tags, which
                // the label provider relies on.
                switch (UserPrefs.getUserLanguage()) {
                    case 1:
                        tagNames.add(tagBean.getContent().get("zh-CN"));
                        break;
                    case 3:
                        tagNames.add(tagBean.getContent().get("cb"));
                        break;
                    default: // 默认展示英文
                        tagNames.add(tagBean.getContent().get("en-US"));
                        break;
                }
            }
            if(ValidateUtils.isListNotEmpty(tags)){
                // For each label, tags.get(position) supplies the colours. The text is the tag
                // name passed in as data, kept to one line with an ellipsis at the end.
                tagLabels.setLabels(tagNames, (label, position, data) -> {
                    label.setMaxLines(1);
                    label.setEllipsize(TextUtils.TruncateAt.END);
                    TagColorBean commTagBean = tags.get(position);
                    GradientDrawable drawable;
                    try {
                        // 动态生成背景图
                        DrawableUtils.GradientBuilder builder = DrawableUtils.newGradientBuilder();
                        // Both colours go through ColorUtils.normalizeColor first. If building the
                        // gradient throws an IllegalArgumentException, it falls back to a flat
                        // "#F5F7FA" background with the same corners.
                        builder.setGradientColorsHex(GradientDrawable.Orientation.LEFT_RIGHT,
                                ColorUtils.normalizeColor(
                                commTagBean.getColorFrom(), false),
                                ColorUtils.normalizeColor(
                                commTagBean.getColorTo(), false)
                        );
                        builder.setCornerRadiusDp(context, DensityUtils.dpToPx(context, 15.0F));
                        drawable = builder.build();
                    } catch (IllegalArgumentException e) {
                        DrawableUtils.GradientBuilder builder = DrawableUtils.newGradientBuilder();
                        builder.setGradientColorsHex(GradientDrawable.Orientation.LEFT_RIGHT,
                                "#F5F7FA", "#F5F7FA"
                        );
                        builder.setCornerRadiusDp(context, DensityUtils.dpToPx(context, 15.0F));
                        drawable = builder.build();
                    }
                    int fontColor;
                    try {
                        // Color.parseColor throws on a null or malformed string, so any failure
                        // falls back to "#5D667F".
                        fontColor = Color.parseColor(commTagBean.getFontColor());
                    } catch (Exception e) {
                        fontColor = Color.parseColor("#5D667F");
                    }
                    label.setTextColor(fontColor);
                    label.setBackground(drawable);
                    return data;
                });
                tagLabels.setVisibility(View.VISIBLE);
                tagIcon.setVisibility(View.VISIBLE);
            }else{
                tagLabels.setVisibility(View.GONE);
                tagIcon.setVisibility(View.GONE);
            }

            //address
            addressView.setText(bean.getAddress());
            // Hours are shown only when a start time is set. The end time is then formatted
            // without a check of its own.
            if(ValidateUtils.isNotEmpty(bean.getBusStartTime())){
                String startTime = DateFormatUtils.formatAmPmTime(bean.getBusStartTime());
                String endTime = DateFormatUtils.formatAmPmTime(bean.getBusEndTime());
                busHoursView.setText(startTime+" - "+endTime);
            }else{
                busHoursView.setText(context.getString(R.string.rd_title_detail_no_time_tips));
            }
            // The count is shown only when ValidateUtils finds it non-zero and it is also
            // positive. The text comes from R.string.detail_other_shops_total_tips, given the
            // count as a string. Every other case hides the text, arrow and divider together.
            if(ValidateUtils.isNonZero(bean.getOtherStoreNum())){
                if(bean.getOtherStoreNum()>0) {
                    otherStoresView.setText(context.getString(R.string.detail_other_shops_total_tips, "" + bean.getOtherStoreNum()));
                    otherStoresView.setVisibility(View.VISIBLE);
                    otherStoresIcon.setVisibility(View.VISIBLE);
                    otherStoresDivider.setVisibility(View.VISIBLE);
                }else{
                    otherStoresView.setVisibility(View.GONE);
                    otherStoresIcon.setVisibility(View.GONE);
                    otherStoresDivider.setVisibility(View.GONE);
                }
            }else{
                otherStoresView.setVisibility(View.GONE);
                otherStoresIcon.setVisibility(View.GONE);
                otherStoresDivider.setVisibility(View.GONE);
            }
            // Distance needs both the fine location permission and a stored user location. The
            // stored latitude and longitude are strings parsed with Double.parseDouble, which
            // throws on malformed text. The result of LocationUtils.calculateDistance is passed to
            // DistanceFormatter.formatDistance as a string.
            if(ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ValidateUtils.isNotNull(UserPrefs.getUserLocation())){
                distanceView.setVisibility(View.VISIBLE);
                LocationBean locationBean = UserPrefs.getUserLocation();
                float distance = LocationUtils.calculateDistance(Double.valueOf(Double.parseDouble(locationBean.getLatitude())),
                        Double.valueOf(Double.parseDouble(locationBean.getLongitude())),
                        Double.valueOf(bean.getLat()),
                        Double.valueOf(bean.getLon()));
                distanceView.setText(context.getString(R.string.rva_title_distance, DistanceFormatter.formatDistance(distance + "")));
            }else{
                distanceView.setVisibility(View.GONE);
            }
            // The phone icon is only ever made visible here. With no phones, it keeps the
            // visibility from the layout or an earlier bind.
            if (ValidateUtils.isListNotEmpty(bean.getPhones())) {
                phoneIcon.setVisibility(View.VISIBLE);
            }
        }
    }
}
