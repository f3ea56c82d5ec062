/*
 * Shows the details of one store and lets the user act on it. The launch bundle supplies the city
 * and store codes. A detail request fills both the collapsing header and a sectioned list, and
 * each section is a cloned copy of the detail with its own view type and a matching tab. After the
 * detail loads, a second request fetches nearby stores and coupons for the list. The tabs and the
 * list steer each other. The userScrolling flag tells a manual drag, which moves the tab
 * highlight, from a tab tap, which scrolls the list. Favorite, share, comment, coupon-claim and
 * phone-call actions all wait for merchantDetail to load before they act.
 */
package com.chaos.customer.module.found.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.ads.CustomerApi;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.base.RouterActivity;
import com.chaos.customer.base.ShareActivity;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.module.found.adapter.MerchantDetailComplexAdapter;
import com.chaos.customer.module.found.bean.CommentBean;
import com.chaos.customer.module.found.bean.MerchantDetailBean;
import com.chaos.customer.module.home.adapter.MerchantAdapter;
import com.chaos.customer.module.home.bean.CouponBean;
import com.chaos.customer.module.home.bean.MerchantBean;
import com.chaos.customer.module.home.bean.TagColorBean;
import com.chaos.customer.module.home.ui.PhotoViewActivity;
import com.chaos.customer.module.mine.event.FavoriteChangeEvent;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.net.netbean.DataListBean;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.ColorUtils;
import com.chaos.customer.utils.DateFormatUtils;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.DrawableUtils;
import com.chaos.customer.utils.FacebookShare;
import com.chaos.customer.utils.ImageUrlHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.RecyclerLoader;
import com.chaos.customer.utils.SnackbarUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.ViewUtils;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.web.bean.ShareBean;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 商户详情页
 */
public class MerchantDetail3Activity extends ShareActivity {
    @BindView(R.id.back_red_iv)
    ImageView backRedIv;
    @BindView(R.id.store_pic_view_pager)
    ViewPager mStorePicViewPager;
    @BindView(R.id.store_iv)
    ImageView storeIv;
    @BindView(R.id.logo_iv)
    ImageView logoIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.new_store_tv)
    ImageView newStoreTv;
    @BindView(R.id.business_tag_tv)
    TextView businessTagTv;
    @BindView(R.id.title_logo_iv)
    ImageView titleLogoIv;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.point_ratingBar)
    RatingBar pointRatingBar;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.merchant_detail_head)
    ConstraintLayout merchantDetailHead;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.title_bar)
    ConstraintLayout titleBar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.picture_number_tv)
    TextView pictureNumberTv;
    /**
     * Placeholder list driven by skeletonLoader while the detail request is in flight.
     */
    @BindView(R.id.skeleton_recycle)
    RecyclerView skeletonRecycle;

    MerchantAdapter skeletonAdapter;
    RecyclerLoader skeletonLoader;

    /**
     * Holds one cloned MerchantDetailBean per section; its adapter positions line up with the tab
     * positions because sections and tabs skip the same index.
     */
    MerchantDetailComplexAdapter detailAdapter;

    /**
     * Read from the launch bundle in initData; both are sent with the detail, share, nearby-store
     * and other-branch requests.
     */
    String cityCode;
    String storeNo;
    /**
     * These three codes start as empty strings, and initData sets them back to empty strings when
     * the bundle value is missing or empty, so the request never carries null for them.
     */
    String arithmeticCode = "";
    String sortCode = "";
    String sourceType = "";

    /**
     * Null until the detail request succeeds; most click handlers return early while it is still
     * null.
     */
    MerchantDetailBean merchantDetail;
    private LinearLayoutManager layoutManager;
    /**
     * The titles are read once from the application context when the field is set. Index i matches
     * section view type i, so index 1 is the activity section that is left out when the store has
     * no coupons or active message.
     */
    String[] tabTitles = new String[]{MainApplication.getAppContext().getString(R.string.title_tab1), MainApplication.getAppContext().getString(R.string.title_tab2), MainApplication.getAppContext().getString(R.string.title_tab3), MainApplication.getAppContext().getString(R.string.title_tab4)};
    //RecyclerView控制中 AppBar不受控制
    boolean userScrolling = false;
    /**
     * Latest state reported by onScrollStateChanged; onScrolled uses it to expand the app bar only
     * while a fling is settling.
     */
    private int scrollState;
    //收藏
    int favoriteState = 11;
    //打电话
    String phoneNumber = "";

    /**
     * Pulls the request codes out of the nested "bundle" extra and then starts the detail request.
     * storeNo must be present, because loadStoreDetail trims it. Without a bundle, the codes keep
     * their field defaults.
     */
    private void initData() {
        Bundle extras = getIntent().getBundleExtra("bundle");
        if (ValidateUtils.isNotNull(extras)) {
            cityCode = extras.getString("cityCode");
            storeNo = extras.getString("storeNo");
            arithmeticCode = extras.getString("arithmeticCode");
            sourceType = extras.getString("sourceType");
            sortCode = extras.getString("sortCode");
            sourceType = ValidateUtils.isNotEmpty(sourceType) ? sourceType : "";
            sortCode = ValidateUtils.isNotEmpty(sortCode) ? sortCode : "";
            arithmeticCode = ValidateUtils.isNotEmpty(arithmeticCode) ? arithmeticCode : "";
        }
        loadStoreDetail();
    }

    /**
     * The order matters here. Views are bound first, and then detailAdapter and imagePagerAdapter
     * are created before listeners are attached or data arrives, because setAdapterListeners and
     * bindDetailViews dereference them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchant_detail_3_activity);
        ButterKnife.bind(this);
        initRecyclerViews();
        setAdapterListeners();
        setupTabClicks();
        initData();
    }

    /**
     * Request code 1 is the CALL_PHONE request made from syncDeviceIfWhitelisted; the phoneNumber
     * field still holds the number that was chosen before the prompt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 在希望处理权限请求结果的地方重写此方法
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNumber));
                // The permission is checked again right before startActivity, and the method
                // returns without calling if it is not granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(phoneIntent);
            } else {
                //权限被拒绝，检查是不是点了”不再询问“，没有的话，可以再次弹窗给用户点同意，但需提示用户以后手动去应用设置打开权限
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CALL_PHONE)) {
                    // shouldShowRequestPermissionRationale is false here, so the system will not
                    // prompt again. The dialog instead offers to open this app's details page in
                    // system settings, identified by a package URI.
                    DialogHelper.showMessageDialog(context, getString(R.string.reject_permission), getString(R.string.cancel), getString(R.string.confirm), new DialogHelper.ConfirmCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            super.onConfirmClick();
                            Intent mIntent = new Intent();
                            mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            mIntent.setData(Uri.fromParts("package", MerchantDetail3Activity.this.getPackageName(), null));
                            MerchantDetail3Activity.this.startActivity(mIntent);
                        }
                    });
                }
            }
        }
    }

    /**
     * Handles the header buttons (back, favorite, share and write comment); every branch except
     * back does nothing until merchantDetail has loaded.
     */
    @OnClick({R.id.back_red_iv, R.id.store_iv, R.id.share_iv, R.id.commit_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_red_iv:
                finish();
                break;
            case R.id.store_iv:
                /**
                 * 收藏Btn
                 */
                AnalyticsUtils.onEvent(context, "发现详情页_收藏_点击");
                if (!ValidateUtils.isNotNull(merchantDetail)) return;
                // Asks for the opposite of the current state. For example, if favoriteState is 10
                // (collected), the request asks for 11 (not collected). The field only changes
                // after the server confirms, in collectStore.
                int currentState = favoriteState == 10 ? 11 : 10;
                collectStore(merchantDetail.getMerchantNo(), merchantDetail.getStoreNo(), currentState);
                break;
            case R.id.share_iv:
                if (!ValidateUtils.isNotNull(merchantDetail)) return;
                ShareBean shareBean = new ShareBean();
                // The share URL uses the store's shareLink host over https when it is present, and
                // otherwise the configured H5 base address. Both forms add cityCode, storeNo and a
                // millisecond timestamp, so each share produces a distinct URL.
                if (ValidateUtils.isNotEmpty(merchantDetail.getShareLink())) {
                    shareBean.setUrl("https://" + merchantDetail.getShareLink() + "/h5-html/StoreDetail?cityCode=" + cityCode + "&storeNo=" + storeNo + "&timestamp=" + System.currentTimeMillis());
                } else {
                    shareBean.setUrl(UserPrefs.getServerEnvironment().getServerH5Head() + "h5-html/StoreDetail?cityCode=" + cityCode + "&storeNo=" + storeNo + "&timestamp=" + System.currentTimeMillis());
                }
                shareBean.setDescription(getString(R.string.merchant_share_description));
                if (ValidateUtils.isNotEmpty(merchantDetail.getStoreName())) {
                    shareBean.setTitle(merchantDetail.getStoreName());
                } else {
                    shareBean.setTitle(getString(R.string.merchant_share_title));
                }
                if (ValidateUtils.isNotEmpty(merchantDetail.getLogo())) {
                    shareBean.setThumb(merchantDetail.getLogo());
                } else {
                    // Fixed fallback thumbnail used when the store has no logo.
                    shareBean.setThumb("https://fileserver.example/files/app/M00/00/05/Cg7-ilyckeyACOljAAEr7iW8QPU941.jpg");
                }
                // onStart shows a loading message, and every result path (success, error or
                // cancel) calls findPreviousActivity; only an error also shows a snackbar with the
                // failure text.
                DialogHelper.showShareDialog(MerchantDetail3Activity.this, activityResultHelper, shareBean, false, new FacebookShare.ShareListener() {
                    @Override
                    public void onSuccess() {
                        findPreviousActivity();

                    }

                    @Override
                    public void onError(String message) {
                        findPreviousActivity();
                        SnackbarUtils.showSnack(backRedIv, getString(R.string.share_fail) + message);
                    }

                    @Override
                    public void onCancel() {
                        findPreviousActivity();
                    }

                    @Override
                    public void onStart() {
                        showLoadingWithMessage("");
                    }
                });
                break;
            case R.id.commit_iv:
                if (!ValidateUtils.isNotNull(merchantDetail)) return;
                Bundle extras = new Bundle();
                extras.putString("storeNo", storeNo);
                extras.putString("storeName", merchantDetail.getStoreName());
                // The comment screen receives the store number from the launch bundle and the
                // store name from the loaded detail.
                WriteCommentActivity.start(context, extras);
                break;
            default:
        }
    }

    /**
     * Called from onScrolled with the first visible adapter position. It moves the tab strip only
     * during a user drag. tabSelectionHandled makes the highlight run once per change of first
     * position instead of on every scroll frame. For example, dragging from section 1 into section
     * 2 highlights tab 2 once, and further frames inside section 2 do nothing.
     */
    private void syncTabWithPosition(int firstPosition) {
        if (userScrolling) {
            if (lastTabPosition != firstPosition) {
                // 滑动位置发生变化，重置点击标记变量
                tabSelectionHandled = false;
            }
            // 标记变量为false，表示未处理点击操作
            if (!tabSelectionHandled) {
                tabSelectionHandled = true;
                // 手动滑动 Tab 跳转 ：找到第一个可见的 viewType
                if (userScrolling) {
                    tabLayout.setScrollPosition(firstPosition, 0f, true);
                    highlightTab(firstPosition);
                }
            }
            lastTabPosition = firstPosition;
        }
    }

    /**
     * Brings the section at the given adapter position to the top. Targets above the viewport or
     * below it jump with scrollToPosition. A target already on screen is reached with a smooth
     * scroll by its child's top offset. For example, with first=2, last=5 and position=4, child
     * index 2 is used, and the list glides up by that view's top.
     */
    private void scrollToPosition(int position) {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        if (position <= firstVisibleItemPosition) {
            // 如果目标位置在第一个可见项之前，直接滚动到目标位置
            recyclerView.scrollToPosition(position);
        } else if (position <= lastVisibleItemPosition) {
            // 如果目标位置在可见范围内，计算需要滚动的距离
            View targetView = recyclerView.getChildAt(position - firstVisibleItemPosition);
            int top = targetView.getTop();
            recyclerView.smoothScrollBy(0, top);
        } else {
            // 如果目标位置在最后一个可见项之后，直接滚动到目标位置
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * Requests up to five stores in the city for the given category, centred on the loaded store's
     * coordinates. Call it only after merchantDetail is set, because it reads the store's lat and
     * lon.
     */
    private void loadNearbyStores(String code) {
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("cityCode", cityCode);
        parameterMap.put("categoryCode", code);
        parameterMap.put("pageNum", "1");
        parameterMap.put("pageSize", "5");
        parameterMap.put("userLatitude", merchantDetail.getLat() + "");
        parameterMap.put("userLongitude", merchantDetail.getLon() + "");
        parameterMap.put("requestSource", "StoreNearby");
        ApiManager.INSTANCE.sendPost("app/discovery/store/list.do", parameterMap, new ApiResponseCallback<ApiSucResult<DataListBean<List<MerchantBean>>>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<DataListBean<List<MerchantBean>>> result) {
                if (ValidateUtils.isNotNull(result.getData()) && ValidateUtils.isListNotEmpty(result.getData().getList())) {
                    List<MerchantBean> otherBranchList = result.getData().getList();
                    // Records the index of the last entry whose storeNo equals the current store,
                    // so the store is not listed as its own neighbour.
                    int cutIndex = -1;
                    for (int j = 0; j < otherBranchList.size(); j++) {
                        if (otherBranchList.get(j).getStoreNo().equals(merchantDetail.getStoreNo())) {
                            cutIndex = j;
                        }
                    }
                    if (cutIndex != -1) otherBranchList.remove(cutIndex);
                    List<MerchantBean> sublist = new ArrayList<>();
                    // Keeps at most four entries. For example, five results that include this
                    // store leave four after the removal, and five results without it are cut to
                    // the first four.
                    for (int j = 0; j < otherBranchList.size() && j < 4; j++) {
                        sublist.add(otherBranchList.get(j));
                    }
                    detailAdapter.updateMerchants(sublist, 227);
                } else {
                    //空
                    detailAdapter.updateMerchants((List<MerchantBean>) null, 225);
                }
                // The coupon section is refreshed after the merchant list in both the success and
                // the error callback.
                detailAdapter.updateCoupons(merchantDetail);
            }

            @Override
            public void handleError(String code, String message) {
                super.handleError(code, message);
                detailAdapter.updateCoupons(merchantDetail);
                detailAdapter.updateMerchants((List<MerchantBean>) null, 226);
            }
        });
    }

    /**
     * Clears and refills the extras map with the launch codes (storeNo trimmed, sourceType sent as
     * requestSource). It shows the skeleton, then posts the detail request. On success it builds
     * the sections and tabs, binds the header and starts the nearby-store request.
     */
    private void loadStoreDetail() {
        extras.clear();
        extras.put("cityCode", cityCode);
        extras.put("storeNo", storeNo.trim());
        extras.put("sortCode", sortCode);
        extras.put("arithmeticCode", arithmeticCode);
        extras.put("requestSource", sourceType);
        showSkeleton(1);
        ApiManager.INSTANCE.sendPost("app/discovery/store/detail.do", extras, new ApiResponseCallback<ApiSucResult<MerchantDetailBean>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<MerchantDetailBean> result) {
                hideSkeleton();
                merchantDetail = result.getData();
                if (!ValidateUtils.isNotNull(merchantDetail)) return;
                boolean hasCoupon = ValidateUtils.isListNotEmpty(merchantDetail.getCouponList());
                //查看有没有活动
                boolean hasActivity = hasCoupon || ValidateUtils.isNotEmpty(merchantDetail.getActiveMsg());
                // Adds one section per view type 0 to 3 and skips type 1 when there is neither a
                // coupon nor an active message. For example, a store with no coupons and an empty
                // activeMsg gets sections 0, 2 and 3.
                for (int i = 0; i < 4; i++) {
                    if (!hasActivity && i == 1) {
                        //无活动
                        continue;
                    }
                    // Each section gets its own clone, so setting the view type on one copy leaves
                    // the others and merchantDetail unchanged.
                    MerchantDetailBean deepCopy = (MerchantDetailBean) merchantDetail.clone();
                    deepCopy.setViewType(i);
                    detailAdapter.add(deepCopy);
                }
                float tabWidth = 0;
                if (hasActivity) {
                    //有活动
                    tabWidth = DensityUtils.dpToPx(context, 335) / 4f;
                } else {
                    tabWidth = DensityUtils.dpToPx(context, 335) / 3f;
                }
                // The tab loop skips the same index 1 as the section loop, so tab position k and
                // adapter position k refer to the same section.
                for (int i = 0; i < tabTitles.length; i++) {
                    //无活动
                    if (!hasActivity && i == 1) continue;
                    TabLayout.Tab newTab = tabLayout.newTab();
                    newTab.setCustomView(createTabView(i));
                    tabLayout.addTab(newTab);
                }
                // The tabs exist only now, so their clicks are wired here.
                setupTabClicks();
                bindDetailViews();
                // An empty category code is passed for the first nearby-store load;
                // onCategoryClick later reloads with a specific code.
                loadNearbyStores("");
            }

            @Override
            public void handleError(String code, String message) {
                super.handleError(code, message);
                hideSkeleton();
                // On failure, the skeleton is hidden and the server message is shown in a dialog
                // with only a confirm button; no sections or tabs are created.
                DialogHelper.showTitledDialog(MerchantDetail3Activity.this.context, message, "", getString(R.string.confirm), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                    }
                });
            }
        });
    }

    /**
     * 顶部View
     */
    private void bindDetailViews() {
        // Fills the collapsing header from merchantDetail: comment count, rating, picture pager,
        // favorite icon, new-store badge, logo, name and the area/category line. A zero comment
        // count hides the count text.
        if (merchantDetail.getCommentNum() > 0) {
            commentTv.setVisibility(View.VISIBLE);
            //评论数字加载
            commentTv.setText(context.getString(R.string.merchant_comment_text, merchantDetail.getCommentNum() + ""));
        } else {
            commentTv.setVisibility(View.GONE);
        }
        //星级
        if (ValidateUtils.isNotEmpty(merchantDetail.getRatingScore())) {
            pointRatingBar.setVisibility(View.VISIBLE);
            // The rating is rounded up to the nearest half star. For example, "4.2" gives 8.4,
            // ceil gives 9, and 9 × 0.5 gives 4.5, while "4.0" stays 4.0.
            pointRatingBar.setRating((float) (Math.ceil(Float.parseFloat(merchantDetail.getRatingScore()) / 0.5) * 0.5f));
        } else {
            pointRatingBar.setVisibility(View.GONE);
        }
        //设置图片
        List<MerchantDetailBean.ImageInfoBean> images = merchantDetail.getImageInfo();
        if (images != null && !images.isEmpty()) {
            mStorePicViewPager.setVisibility(View.VISIBLE);

            //图片多脚标显示
            if (images.size() == 1) {
                // With a single image, the side padding is 20dp on both sides. With more images,
                // the right padding grows to 45dp so part of the next page stays visible.
                mStorePicViewPager.setPadding(DensityUtils.dpToPx(context, 20), 0, DensityUtils.dpToPx(context, 20), 0);
            } else {
                mStorePicViewPager.setPadding(DensityUtils.dpToPx(context, 20), 0, DensityUtils.dpToPx(context, 45), 0);
            }

            imagePagerAdapter.setImages(images);
            DrawableUtils.GradientBuilder background = DrawableUtils.newGradientBuilder();
            background.setColor("#80000000");
            background.setCornerRadiusDp(context, 10);
            GradientDrawable build1 = background.build();
            // The badge shows the full image count even though the pager shows at most five pages.
            // For example, 8 images show "8".
            pictureNumberTv.setText(images.size() + "");
            pictureNumberTv.setBackground(build1);
        } else {
            mStorePicViewPager.setVisibility(View.GONE);
        }
        //收藏
        if (merchantDetail.isCollect()) {
            //已收藏
            storeIv.setImageResource(R.mipmap.icon_collect_select_3);
            // Syncs favoriteState with the server flag: 10 means collected and 11 means not
            // collected, the same values that collectStore sends.
            favoriteState = 10;
        } else {
            storeIv.setImageResource(R.mipmap.icon_collect_unselect);
            favoriteState = 11;
        }
        //初级新店
        if (merchantDetail.isNewStore()) {
            newStoreTv.setVisibility(View.VISIBLE);
        } else {
            newStoreTv.setVisibility(View.GONE);
        }

        if (ValidateUtils.isNotEmpty(merchantDetail.getLogo())) {
            logoIv.setVisibility(View.VISIBLE);
            titleLogoIv.setVisibility(View.VISIBLE);
            // The name may be 260dp wide when a logo sits beside it, and 340dp when there is no
            // logo.
            nameTv.setMaxWidth(DensityUtils.dpToPx(context, 260));
            ImageLoader.INSTANCE.loadCircleImage(logoIv, ImageUrlHelper.buildThumbnailUrl(merchantDetail.getLogo(), 7), R.mipmap.icon_default_image, R.color.color_BEBECB);
            ImageLoader.INSTANCE.loadCircleImage(titleLogoIv, ImageUrlHelper.buildThumbnailUrl(merchantDetail.getLogo(), 7), R.mipmap.icon_default_image, R.color.color_BEBECB);

        } else {
            nameTv.setMaxWidth(DensityUtils.dpToPx(context, 340));
            titleLogoIv.setVisibility(View.GONE);
            logoIv.setVisibility(View.GONE);
        }
        nameTv.setText(merchantDetail.getStoreName());
        titleNameTv.setText(merchantDetail.getStoreName());
        // Joins the categories with a leading "&" on each. For example, ["Food","Cafe"] becomes
        // "&Food&Cafe", and the substring(1) calls below drop the first "&".
        String categoryName = "";
        List<String> c = merchantDetail.getCategorys();
        if (ValidateUtils.isListNotEmpty(c)) {
            for (String category : c) {
                categoryName += "&" + category;
            }
        }
        //商圈&品类
        if (ValidateUtils.isNotEmpty(merchantDetail.getCircleName()) && ValidateUtils.isNotEmpty(categoryName)) {
            // With both parts present, this gives something like "Downtown | Food&Cafe". With only
            // one part, just that part is shown, and with neither, the previous text is left as it
            // was.
            businessTagTv.setText(merchantDetail.getCircleName() + " | " + categoryName.substring(1));
        } else if (ValidateUtils.isNotEmpty(merchantDetail.getCircleName())) {
            businessTagTv.setText(merchantDetail.getCircleName());
        } else if (ValidateUtils.isNotEmpty(categoryName)) {
            businessTagTv.setText(categoryName.substring(1));
        }
    }

    //---------------------------------------滚动图
    private StoreImagePagerAdapter imagePagerAdapter;
    /**
     * Created in initImagePager; instantiateItem uses it to inflate each page.
     */
    private LayoutInflater layoutInflater;


    private void initImagePager() {
        layoutInflater = LayoutInflater.from(this);
        imagePagerAdapter = new StoreImagePagerAdapter();
        mStorePicViewPager.setAdapter(imagePagerAdapter);
        //预加载
        mStorePicViewPager.setPageMargin(com.bigkoo.convenientbanner.h.a_2.a(context, 8));
        // Keeps three pages on each side of the current page attached, so nearby pages are not
        // inflated again while swiping.
        mStorePicViewPager.setOffscreenPageLimit(3);
    }

    //Loader
    private void initRecyclerViews() {
        //skeleton
        skeletonRecycle.setLayoutManager(new LinearLayoutManager(context));
        //recyclerView
        layoutManager = new LinearLayoutManager(context);
        // Kept as a field because scrollToPosition and the scroll listener read visible positions
        // from it.
        recyclerView.setLayoutManager(layoutManager);
        detailAdapter = new MerchantDetailComplexAdapter(context);
        recyclerView.setAdapter(detailAdapter);

        //merchantDetailHead pager init
        initImagePager();
    }

    /**
     * Reset to false whenever the first visible position changes during a drag; it lets
     * syncTabWithPosition act once for each new position.
     */
    private boolean tabSelectionHandled = false; // 标记是否已处理点击操作

    /**
     * Runs in onCreate, at the end of setAdapterListeners and again after the tabs are created. It
     * bolds each TextView custom view and gives it a click handler. A null tab ends the whole
     * loop, not just the current step.
     */
    private void setupTabClicks() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) return;
            View customView = tab.getCustomView();
            if (customView != null && customView instanceof TextView) {
                ((TextView) customView).setTypeface(Typeface.DEFAULT_BOLD);
                customView.setOnClickListener(v -> {
                    // The custom view takes the tap from the tab, so it selects the tab itself.
                    tab.select();
                    // The tag is the original title index from createTabView, not the tab's
                    // position.
                    int position = (int) customView.getTag();
                    // tab.select() fires onTabSelected only when the tab was not already selected.
                    // The first tab also scrolls here, so tapping it while it is selected still
                    // returns the list to the top.
                    if (position == 0) {
                        // 标记变量为false，表示未处理点击操作
                        userScrolling = false;
                        tabLayout.setScrollPosition(position, 0f, true);
                        highlightTab(position);
                        scrollToPosition(position);
                    }
                });
            }
        }
    }

    /**
     * First visible adapter position seen by the previous syncTabWithPosition call.
     */
    private int lastTabPosition = 0;

    /**
     * Pages the store pictures in the header, with at most five pages. Each page shows a
     * thumbnail, the store's first custom tag on page 0 only, and a "more" overlay on the last
     * page when pictures were cut off. Tapping a page opens the full list at that index.
     */
    public class StoreImagePagerAdapter extends PagerAdapter {

        private List<MerchantDetailBean.ImageInfoBean> images = new ArrayList<>();
        int pageCount;
        private int imageWidth;
        private int imageHeight;

        /**
         * Keeps the list reference it is given and redraws the pager.
         */
        public void setImages(List<MerchantDetailBean.ImageInfoBean> images) {
            this.images = images;
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Caps the page count at five and stores it in pageCount, which instantiateItem reads.
            // For example, 8 images give 5 pages.
            pageCount = images.size() > 5 ? 5 : images.size();
            return pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            DrawableUtils.GradientBuilder background = DrawableUtils.newGradientBuilder();
            background.setColor("#73000000");
            background.setCornerRadiusDp(context, 10);
            GradientDrawable build1 = background.build();

            if (imageWidth == 0) {
                imageWidth = com.bigkoo.convenientbanner.h.a_2.b(context);
            }
            if (imageHeight == 0) {
                imageHeight = com.bigkoo.convenientbanner.h.a_2.a(context);
            }
            // Inflates without attaching and then adds the page at index 0 itself, as the
            // PagerAdapter contract expects; destroyItem removes the same view.
            View inflate = layoutInflater.inflate(R.layout.holder_merchant_detail_img_pager, container, false);
            @SuppressLint({"MissingInflatedId", "LocalSuppress"}) ImageView picImageView = (ImageView) inflate.findViewById(R.id.pic_iv);
            TextView morePicTv = (TextView) inflate.findViewById(R.id.more_pic_tv);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_tag);

            morePicTv.setBackground(build1);

            ImageLoader.INSTANCE.loadRoundImageWithBackground(picImageView, ImageUrlHelper.buildThumbnailUrl(images.get(position).getUrl(), 16), 10);
            container.addView(inflate, 0);
            // Only the first entry of selfDefineTags is shown; when the list is empty, the tag
            // view is hidden.
            if (ValidateUtils.isListNotEmpty(merchantDetail.getSelfDefineTags())) {
                TagColorBean tagColorBean = merchantDetail.getSelfDefineTags().get(0);
                String tagContent;
                // Language 1 uses the "zh-CN" text and 3 uses "cb"; 2 and any other value fall
                // back to "en-US".
                switch (UserPrefs.getUserLanguage()) {
                    case 1:
                        //中文
                        tagContent = tagColorBean.getContent().get("zh-CN");
                        break;
                    case 3:
                        tagContent = tagColorBean.getContent().get("cb");
                        break;
                    case 2:
                    default:
                        //英文
                        tagContent = tagColorBean.getContent().get("en-US");
                        break;
                }
                // Normalises both tag colors into a left-to-right gradient. If color parsing
                // throws IllegalArgumentException, a fixed black-to-transparent gradient is used
                // instead.
                GradientDrawable tagBackground;
                try {
                    DrawableUtils.GradientBuilder backgroundTag = DrawableUtils.newGradientBuilder();
                    String colorFromStr = tagColorBean.getColorFrom();
                    String colorToStr = tagColorBean.getColorTo();

                    String colorFrom = ColorUtils.normalizeColor(colorFromStr, false);
                    String colorTo = ColorUtils.normalizeColor(colorToStr, true);
                    backgroundTag.setGradientColorsHex(GradientDrawable.Orientation.LEFT_RIGHT, colorFrom, colorTo);
                    tagBackground = backgroundTag.build();
                } catch (IllegalArgumentException e) {
                    // 处理颜色解析异常
                    DrawableUtils.GradientBuilder backgroundTag = DrawableUtils.newGradientBuilder();
                    backgroundTag.setGradientColorsHex(GradientDrawable.Orientation.LEFT_RIGHT, "#ff000000", "#00000000");
                    tagBackground = backgroundTag.build();
                }
                textView.setBackground(tagBackground);
                //字体颜色
                try {
                    // Any failure while parsing the font color falls back to white text.
                    textView.setTextColor(Color.parseColor(tagColorBean.getFontColor()));
                } catch (Exception e) {
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                }

                textView.setText(tagContent);

                // Only page 0 shows the tag; other pages inflate it but hide it.
                if (position == 0) {
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
            } else {
                textView.setVisibility(View.GONE);
            }
            // Uses pageCount from the last getCount call. For example, with 8 images, page 4 (the
            // fifth) shows the "more" overlay, and with exactly 5 images no page does.
            if (position == pageCount - 1 && images.size() > 5) {
                morePicTv.setVisibility(View.VISIBLE);
            } else {
                morePicTv.setVisibility(View.GONE);
            }
            //点击事件
            inflate.setOnClickListener(v -> {
                AnalyticsUtils.onEvent(MerchantDetail3Activity.this.context, "发现详情页_图片_点击");
                // The viewer receives the full image list, not just the paged ones, and opens at
                // the tapped page's position.
                PhotoViewActivity.start(MerchantDetail3Activity.this.context, images, position);
            });
            return inflate;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison is enough.
            return view == object;
        }
    }

    /**
     * Stops the skeleton only if showSkeleton has created a loader.
     */
    void hideSkeleton() {
        if (ValidateUtils.isNotNull(skeletonLoader))
            skeletonLoader.stop();
    }

    /**
     * Wires every interaction: section clicks from detailAdapter, showing the title bar on
     * collapse, tab selection, touch tracking for userScrolling, and tab following while the list
     * scrolls.
     */
    void setAdapterListeners() {
        detailAdapter.setListener(new MerchantDetailComplexAdapter.DetailActionListener() {
            @Override
            public void onHeaderClick(View v) {
                switch (v.getId()) {
                    case R.id.bottom_wrap_right:
                    case R.id.cl_store_address:
                    case R.id.address_1:
                    case R.id.view_merchant_map_view:
                        /*
                         * 跳转地图
                         * */
                        if (!ValidateUtils.isNotNull(merchantDetail))
                            return;
                        // When the map service is available, an in-app map opens with coordinates,
                        // name, address and logo. Otherwise an external navigation request gets
                        // the parsed latitude and longitude.
                        if (ViewUtils.isMapServiceAvailable(MerchantDetail3Activity.this.context)) {
                            Bundle extras = new Bundle();
                            extras.putString("lat", merchantDetail.getLat() + "");
                            extras.putString("lng", merchantDetail.getLon() + "");
                            extras.putString("locationName", merchantDetail.getStoreName());
                            extras.putString("addressDetail", merchantDetail.getAddress());
                            extras.putString("merchantLogo", merchantDetail.getLogo());
                            LocationMapActivity.start(MerchantDetail3Activity.this.context, extras);
                        } else {
                            CustomerApi.openNavigation(MerchantDetail3Activity.this.context, Double.valueOf(merchantDetail.getLat()), Double.valueOf(merchantDetail.getLon()), merchantDetail.getStoreName());
                        }
                        break;
                    // Logs two analytics events and then routes to a fixed in-app deep link;
                    // merchantDetail is not needed.
                    case R.id.combo_view:
                        AnalyticsUtils.onEvent(MerchantDetail3Activity.this.context, "发现详情页_附近入金_点击");
                        AnalyticsUtils.onEvent(MerchantDetail3Activity.this.context, "入金地图_进入", "商户详情");
                        RouterActivity.open(MerchantDetail3Activity.this.context, "vipay://map/Paygo");
                        break;
                    // Opens the list of other branches around this store's coordinates, with
                    // includeSelf false so the current store is left out.
                    case R.id.view_other_stores:
                    case R.id.other_store:
                        AnalyticsUtils.onEvent(MerchantDetail3Activity.this.context, "发现详情页_其他分店_点击");
                        if (!ValidateUtils.isNotNull(merchantDetail))
                            return;
                        Bundle extras = new Bundle();
                        extras.putString("cityCode", cityCode);
                        extras.putString("lat", merchantDetail.getLat() + "");
                        extras.putString("lon", merchantDetail.getLon() + "");
                        extras.putString("sourceType", "StoreListOther");
                        extras.putString("storeNo", storeNo);
                        extras.putBoolean("includeSelf", false);
                        extras.putString("storeName", getString(R.string.m7_title));
                        MerchantStoreListActivity.start(MerchantDetail3Activity.this.context, extras);
                        break;
                    case R.id.category_lyt:
                    case R.id.cl_instro_tip:
                        AnalyticsUtils.onEvent(MerchantDetail3Activity.this.context, "发现详情页_简介_点击");
                        if (!ValidateUtils.isNotNull(merchantDetail))
                            return;
                        DialogHelper.showScrollableDialog(MerchantDetail3Activity.this.context, merchantDetail.getStoreIntroduce());
                        break;
                    case R.id.business_tags_lyt:
                        AnalyticsUtils.onEvent(MerchantDetail3Activity.this.context, "发现详情页_标签_点击");
                        if (!ValidateUtils.isNotNull(merchantDetail))
                            return;
                        Bundle bundle = new Bundle();
                        // Shows the opening hours as "start - end" in AM/PM form when a start time
                        // exists, and a default business-time string otherwise.
                        bundle.putString("time", ValidateUtils.isNotEmpty(merchantDetail.getBusStartTime()) ? DateFormatUtils.formatAmPmTime(merchantDetail.getBusStartTime()) + " - " + DateFormatUtils.formatAmPmTime(merchantDetail.getBusEndTime()) : getString(R.string.business_time));
                        bundle.putStringArrayList("patTags", new ArrayList<>(merchantDetail.getPayTags()));
                        String jsonDetailTags = JsonUtils.toJson(detailAdapter.getStoreHolder().getTags());
                        bundle.putString("abilityTags", jsonDetailTags);
                        // The bundle is built first, but the dialog only opens when the store
                        // section holder has ability tags.
                        if (!ValidateUtils.isListNotEmpty(detailAdapter.getStoreHolder().getTags()))
                            return;
                        DialogHelper.showTagDialog(MerchantDetail3Activity.this.context, bundle);
                        break;
                    case R.id.comment_all_tv:
                    case R.id.comment_title:
                    case R.id.tv_more_comment:
                    case R.id.view_all_user_review:
                        //查看全部评论
                        Bundle extras1 = new Bundle();
                        // Opens the full comment list with the store number, the name and the
                        // comment count sent as a string.
                        extras1.putString("storeNo", merchantDetail.getStoreNo());
                        extras1.putString("storeName", merchantDetail.getStoreName());
                        extras1.putString("commentNum", merchantDetail.getCommentNum() + "");
                        CommentListActivity.start(MerchantDetail3Activity.this.context, extras1);
                        break;
                    case R.id.phone_iv:
                    case R.id.phone_icon:
                        if (!ValidateUtils.isNotNull(merchantDetail))
                            return;
                        // With no phone numbers, a fixed notice appears and no call is offered.
                        if (!ValidateUtils.isListNotEmpty(merchantDetail.getPhones())) {
                            DialogHelper.showTitledDialog(MerchantDetail3Activity.this.context, "no phones for now", "", getString(R.string.confirm), new DialogHelper.ConfirmCancelListener());
                            return;
                        }
                        // Several numbers open a picker, and the picked entry is trimmed. A single
                        // number is used as stored. Both paths store the number in phoneNumber
                        // before the confirm dialog.
                        if (merchantDetail.getPhones().size() != 1) {
                            DialogHelper.showPhoneListDialog(MerchantDetail3Activity.this.context, merchantDetail.getPhones(), new DialogHelper.ItemPickListener() {
                                @Override
                                public void onItemPicked(String item) {
                                    phoneNumber = item.trim();
                                    syncDeviceIfWhitelisted();
                                }
                            });
                        } else {
                            phoneNumber = merchantDetail.getPhones().get(0);
                            syncDeviceIfWhitelisted();
                        }
                        break;
                    default:
                        break;
                }
            }


            // Opens another instance of this screen for the tapped nearby store, with sourceType
            // "StoreNearby" and that store's sortCode.
            @Override
            public void onMerchantClick(int position) {
                //其他门店点击
                MerchantBean merchantBean = detailAdapter.getCategoryHolder().merchantAdapter.getItem(position);
                Bundle extras = new Bundle();
                extras.putString("storeNo", merchantBean.getStoreNo());
                extras.putString("cityCode", cityCode);
                extras.putString("sourceType", "StoreNearby");
                extras.putString("sortCode", merchantBean.getSortCode());
                MerchantDetail3Activity.start(MerchantDetail3Activity.this.context, extras);

                Map<String, String> parameterMap = new HashMap<>();
                parameterMap.put("商户名", merchantBean.getStoreName());
                // The analytics event is keyed by the current store's name, and the tapped store's
                // name goes in the parameter map.
                AnalyticsUtils.onEvent(MerchantDetail3Activity.this.context, "发现详情页_商户列表_点击", merchantDetail.getStoreName(), parameterMap);


            }

            @Override
            public void onCommentClick(int position) {
                // Opens a comment's detail by its commentCode, taken from the comment holder's
                // adapter at the tapped position.
                CommentBean commentBean = detailAdapter.getCommentHolder().commentAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("commentCode", commentBean.getCommentCode());
                CommentDetailActivity.start(MerchantDetail3Activity.this.context, bundle);
            }

            // Switching category reloads the nearby-store section with that category code.
            @Override
            public void onCategoryClick(String categoryCode) {
                //查看附近门店
                loadNearbyStores(categoryCode);
            }

            // Records the tap and then tries to claim the coupon.
            @Override
            public void onCouponClick(MerchantDetailBean.CouponListBean activityBean) {
                //优惠券
                AnalyticsUtils.onEvent(MerchantDetail3Activity.this.context, "发现详情页_领券_点击");
                receiveCoupon(activityBean);
            }
        });

        //AppBarLayout 折叠到头部信息以下时显示标题栏
        appbarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> {
            // The title bar appears once the app bar has scrolled past the lower of the logo and
            // the business tag. For example, with logo bottom 300 and tag bottom 420, it shows
            // from an offset of -420 onward.
            if (Math.abs(i) >= (logoIv.getBottom() > businessTagTv.getBottom() ? logoIv.getBottom() : businessTagTv.getBottom())) {
                titleBar.setVisibility(View.VISIBLE);
            } else {
                titleBar.setVisibility(View.GONE);
            }
        });

        //TAB点击回调
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Bolds the selected tab and collapses the app bar for any tab except the first. It
            // clears userScrolling before scrolling the list, so the scroll it causes does not
            // move the tabs back.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 改变Tab的样式
                highlightTab(tab.getPosition());
                if (tab.getPosition() != 0) {
                    appbarLayout.setExpanded(false, true);
                }
                //控制RecyclerView滚动(AppBar不滚动)
                userScrolling = false;
                MerchantDetail3Activity.this.scrollToPosition(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // A cancelled touch on the tab strip clears userScrolling. Returning false lets the
        // TabLayout handle the event as usual.
        tabLayout.setOnTouchListener(((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                //手动不滚动
                userScrolling = false;
            }
            return false;
        }));

        // Any finger drag on the list sets userScrolling, so later onScrolled calls move the tab
        // highlight. Returning false keeps normal scrolling.
        recyclerView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                //手动滚动
                userScrolling = true;
            }
            return false;
        });

        // Records each scroll state change and, on every scroll step, syncs the tabs to the first
        // visible section.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int first = layoutManager.findFirstVisibleItemPosition();
                // Expands the app bar only during an upward fling that has brought item 0 fully
                // into view; a slow drag to the top leaves the app bar as it is.
                if (scrollState == RecyclerView.SCROLL_STATE_SETTLING && dy < 0 && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    // 监测到 RecyclerView 滑动到最顶部
                    appbarLayout.setExpanded(true, true);
                }
                syncTabWithPosition(first);
            }
        });

        // At this point the tab layout may have no tabs yet; loadStoreDetail calls this again once
        // the tabs exist.
        setupTabClicks();
    }

    /**
     * Asks the user to confirm phoneNumber. On confirm, it dials at once if CALL_PHONE is already
     * granted, and otherwise requests the permission with code 1, so onRequestPermissionsResult
     * places the call.
     */
    void syncDeviceIfWhitelisted() {
        DialogHelper.showMessageDialog(context, phoneNumber, getString(R.string.cancel), getString(R.string.call), new DialogHelper.ConfirmCancelListener() {
            @Override
            public void onConfirmClick() {
                super.onConfirmClick();
                //打电话
                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // 如果没有授予权限，则请求用户授予
                    ActivityCompat.requestPermissions(MerchantDetail3Activity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    // 如果已经授予权限，则直接发起电话拨号
                    Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNumber));
                    startActivity(phoneIntent);
                }
            }
        });
    }

    /**
     * The first call only creates the RecyclerLoader with the skeleton list, adapter, type and
     * item layout. Later calls restart the existing loader.
     */
    void showSkeleton(int type) {
        if (!ValidateUtils.isNotNull(skeletonLoader))
            skeletonLoader = new RecyclerLoader(skeletonRecycle, skeletonAdapter, type, R.layout.merchant_detail_three_skeleton_list_item);
        else skeletonLoader.start();
    }

    /*
     *
     * 商户推荐
     *
     * */
    public static void start(Context from, Bundle extras) {
        // Wraps the extras under the "bundle" key, the key that initData reads.
        Intent intent = new Intent(from, MerchantDetail3Activity.class);
        intent.putExtra("bundle", extras);
        from.startActivity(intent);
    }

    /**
     * Inflates one tab view with the title at this index. It tags the view with the index, which
     * the click handler in setupTabClicks reads, and bolds only the first tab.
     */
    View createTabView(int position) {
        View customView = LayoutInflater.from(context).inflate(R.layout.merchant_detail_tab_item, null);
        TextView tabTextView = customView.findViewById(R.id.tab_tv);
        tabTextView.setText(tabTitles[position]);
        customView.setTag(position);
        // 设置默认的第一个Tab的样式
        if (position == 0) {
            tabTextView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return customView;
    }

    /**
     * Bolds the tab at the given position and sets every other tab back to the normal typeface.
     * Tabs whose custom view is not a TextView are skipped.
     */
    void highlightTab(int position) {
        // 遍历TabLayout的子项
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab1 = tabLayout.getTabAt(i);
            // 获取Tab的自定义视图
            View tabView = tab1.getCustomView();
            // 判断当前Tab是否与选中的Tab相同
            boolean isSelected = i == position;
            if (isSelected) {
                if (tabView != null && tabView instanceof TextView)
                    // 设置选中状态下的字体加粗
                    ((TextView) tabView).setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                // 设置未选中状态下的字体正常
                if (tabView != null && tabView instanceof TextView)
                    ((TextView) tabView).setTypeface(Typeface.DEFAULT);
            }
        }
    }

    /**
     * 领券
     */
    private void receiveCoupon(MerchantDetailBean.CouponListBean couponBean) {
        // Returns without a request unless the coupon's isReceive flag is true. The login name
        // comes from the stored login, and the merchant number comes from the loaded detail.
        if (!couponBean.isIsReceive()) return;
        showDefaultLoading();
        Map<String, Object> params = new HashMap<>();
        params.clear();
        params.put("activityNo", couponBean.getActivityNo());
        params.put("channel", couponBean.getChannel());
        params.put("couponNo", couponBean.getCouponNo());
        params.put("loginName", UserPrefs.getLoginBean().getLoginName());
        params.put("merchantNo", merchantDetail.getMerchantNo());
        // Posts JSON and reads rspCd and rspInf from the raw response text, not through
        // ApiResponseCallback.
        ApiManager.INSTANCE.postJson("app/channel/unified/receive.do", params, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String responseData) {
                String rspCd = JsonUtils.getString(responseData, "rspCd");
                String rspInf = JsonUtils.getString(responseData, "rspInf");
                // findPreviousActivity runs before the result is handled, the same call the share
                // callbacks make when they finish.
                findPreviousActivity();
                // "00000" shows a success snackbar when data.receivedCouponList parses to a
                // non-null list, and the server message otherwise. "MKC4006" clears the coupon's
                // isReceive flag and redraws the coupon list. Any other code only shows rspInf.
                switch (rspCd) {
                    case "00000":
                        //正常
                        List<CouponBean> couponList = JsonUtils.parseNested(responseData, "data", "receivedCouponList", new com.google.gson.reflect.TypeToken<List<CouponBean>>() {
                        }.getType());
                        if (ValidateUtils.isNotNull(couponList)) {
                            SnackbarUtils.showSnackWithStyle(backRedIv, MerchantDetail3Activity.this.getString(R.string.receive_coupon_success), 34);
                        } else {
                            SnackbarUtils.showSnack(backRedIv, rspInf);
                        }
                        break;
                    case "MKC4006":
                        couponBean.setIsReceive(false);
                        SnackbarUtils.showSnack(backRedIv, rspInf);
                        detailAdapter.getActivityHolder().couponAdapter.notifyDataSetChanged();
                        break;
                    default:
                        SnackbarUtils.showSnack(backRedIv, rspInf);
                        break;
                }
            }

            @Override
            public void onError(String errorMsg) {
                // On a network failure, the error text is shown and the coupon list is redrawn
                // without changing any coupon.
                findPreviousActivity();
                SnackbarUtils.showSnack(backRedIv, errorMsg);
                detailAdapter.getActivityHolder().couponAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 　收藏
     */
    private void collectStore(String merchantNo, String storeNo, int type) {
        // Sends the requested favorite state (10 to collect, 11 to remove). Only on success does
        // it post FavoriteChangeEvent for other screens, update favoriteState and swap the icon. A
        // failed request leaves both unchanged.
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("merchantNo", merchantNo);
        parameterMap.put("storeNo", storeNo);
        parameterMap.put("favoriteState", type);
        ApiManager.INSTANCE.sendPost("app/discovery/favorite/collectStore.do", parameterMap, new ApiResponseCallback<ApiSucResult<Map<String, String>>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<Map<String, String>> result) {
                //需要更新列表的商户列表
                EventBus.getDefault().post(new FavoriteChangeEvent());
                favoriteState = type;
                // 10 shows the "collected" hint and the selected icon; 11 shows the cancel hint
                // and the unselected icon.
                switch (type) {
                    case 10:
                        //表示收藏
                        DialogHelper.showHintDialog(MerchantDetail3Activity.this.context, getString(R.string.fav_text7), false);
                        storeIv.setImageResource(R.mipmap.icon_collect_select_3);
                        break;
                    case 11:
                        //表示取消
                        DialogHelper.showHintDialog(MerchantDetail3Activity.this.context, getString(R.string.fav_cancel), true);
                        storeIv.setImageResource(R.mipmap.icon_collect_unselect);
                        break;
                }
            }
        });
    }
}
