/*
 * Shows a city picker that slides up over the screen that opened it and returns the chosen city to
 * that screen as a result. onCreate registers with the default EventBus, binds the views and sets
 * the location label from the stored user location. It then builds the one-entry city list and
 * schedules an entrance animation 200 ms later. Tapping the label either closes the screen, when a
 * location is known, or asks for fine-location permission and starts locating. A
 * LocationSuccessEvent posted on the bus then changes the label and the locationGranted flag, and
 * onDestroy unregisters from the bus to pair with onCreate.
 */
package com.chaos.customer.module.home.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.home.adapter.RecentCityAdapter;
import com.chaos.customer.module.home.bean.CityBean;
import com.chaos.customer.module.home.bean.LocationSuccessEvent;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.LocationUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.ImmerseRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LocationSelectActivity extends BaseActivity {

    /**
     * Holds one name, set in onCreate from the current-location string before initData reads it;
     * initData loops over this array's length, so its single entry becomes the only list item.
     */
    String[] cityNames = new String[1];
    /**
     * Read at the same index as cityNames; with cityNames of length 1, initData reads only the
     * first code.
     */
    String[] cityCodes = {"T1", "T2"};
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.top_bar)
    ImmerseRelativeLayout topBar;
    @BindView(R.id.tag_location_tv)
    TextView tagLocationTv;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.content_cl)
    ConstraintLayout contentCl;
    @BindView(R.id.tga_recent_city_tv)
    TextView tgaRecentCityTv;
    @BindView(R.id.recent_city_recycle)
    RecyclerView recentCityRecycle;
    /**
     * Created in setupRecycler, which must run before initData, because initData adds the items
     * and the click listener to this adapter.
     */
    RecentCityAdapter recentCityAdapter;
    /**
     * True once a stored user location exists or a LocationSuccessEvent arrives; it decides
     * whether tapping the location label closes the screen or asks for permission.
     */
    boolean locationGranted = false;
    /**
     * Vertical shift in pixels for the entrance animation, converted from 30 dp in onCreate before
     * the animation is scheduled.
     */
    int translationOffset;
    /**
     * The intent that started this activity; an item click adds the selected city to it and
     * returns it as the result, so it must be set before any click can happen.
     */
    Intent launchIntent;

    /**
     * Makes one CityBean per name, paired with the code at the same index, passes them to the
     * adapter, and installs the click handler that returns the tapped city.
     */
    private void initData() {
        List<CityBean> cityBeans = new ArrayList<>();
        for (int i = 0; i < cityNames.length; i++) {
            CityBean cityBean = new CityBean();
            cityBean.setName(cityNames[i]);
            cityBean.setCityNo(cityCodes[i]);
            cityBeans.add(cityBean);
        }
        recentCityAdapter.addAll(cityBeans);
        recentCityAdapter.setOnItemClickListener(position -> {
            // The analytics label is the location tag's text, then "_to_", then the chosen name;
            // for example, tag text "A" and city "B" give "A_to_B".
            AnalyticsUtils.onEvent(context, "",tagLocationTv.getText()+"_to_"+cityBeans.get(position).getName());
            Bundle bundle = new Bundle();
            bundle.putString("bean",JsonUtils.toJson(cityBeans.get(position)));
            launchIntent.putExtra("bundle",bundle);
            // Result code 49 with the launching intent, now carrying a "bundle" extra whose "bean"
            // entry is the JSON of the chosen city.
            setResult(49, launchIntent);
            finish();
        });
    }

    /**
     * Uses a LinearLayoutManager with its default vertical orientation, so the cities stack in one
     * column.
     */
    private void setupRecycler() {
        recentCityAdapter = new RecentCityAdapter(context);
        recentCityRecycle.setAdapter(recentCityAdapter);
        recentCityRecycle.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Starts locating at once if fine-location permission is already held; otherwise it asks with
     * request code 33, and the answer comes back to onRequestPermissionsResult under that same
     * code.
     */
    private void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationUtils.startLocating(context);

        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 33);
        }

    }

    /**
     * Every way of closing goes through here, including the back button and list clicks, so each
     * close slides the screen down; the exit animation is set right after super.finish so it
     * applies to this transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_push_down);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before any view work so that LocationSuccessEvent updates reach onEvent;
        // onDestroy undoes this.
        EventBus.getDefault().register(this);
        // The slide-up entrance pairs with the slide-down exit set in finish.
        overridePendingTransition(R.anim.slide_in_up, 0);
        setContentView(R.layout.activity_location_select);
        ButterKnife.bind(this);
        // Must be filled before initData, which turns this name into the single list item.
        cityNames[0] = context.getResources().getString(R.string.current_location);
        titleTv.setText(R.string.active_city);
        // A stored location means locating has already succeeded, so the label shows the
        // current-location text and a tap on it only closes the screen.
        if (ValidateUtils.isNotNull((UserPrefs.getUserLocation()))) {
            locationTv.setText(context.getResources().getString(R.string.current_location));
            locationGranted = true;
        } else {
            locationTv.setText(R.string.get_place_name);
            locationGranted = false;
        }

        translationOffset = DensityUtils.dpToPx(context, 30);

        launchIntent = getIntent();

        setupRecycler();
        initData();
        // Runs the entrance animation 200 ms later, posted to locationTv's message queue instead
        // of running during onCreate.
        locationTv.postDelayed(this::syncDeviceIfWhitelisted, 200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it the bus would go on delivering events
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Marks the location as known, so later taps on the label close the screen instead of asking
     * for permission.
     */
    @Subscribe
    public void onEvent(LocationSuccessEvent locationSuccessEvent) {
        locationTv.setText(context.getResources().getString(R.string.current_location));
        locationGranted = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only the request made by requestLocationPermission; an empty grant array means
        // the request was interrupted and is treated like a denial.
        if (requestCode == 33) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LocationUtils.startLocating(context);

            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Permission permanently denied: offer to open the app's settings page
                DialogHelper.showMessageDialog(context, getString(R.string.location_permission_request), getString(R.string.go_setting), getString(R.string.cancel), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                        // Opens this app's details page in system settings, addressed by a
                        // "package" URI built from this app's package name.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                });
            }
        }
    }

    @OnClick({R.id.back_iv, R.id.location_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            // With a known location the tap only closes the screen and sets no result; otherwise
            // it starts the permission and locating path.
            case R.id.location_tv:
                if (locationGranted) {
                    finish();
                } else {
                    requestLocationPermission();
                }

                break;
        }
    }

    /**
     * Entrance animation. The recent-city header and the list move down by translationOffset while
     * the header fades in, over 200 ms. When that set starts, a second set, delayed by 100 ms,
     * moves the list down by one more header height and fades it in.
     */
    void syncDeviceIfWhitelisted() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(tgaRecentCityTv,
                "TranslationY", 0.0f, translationOffset);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(recentCityRecycle,
                "TranslationY", 0.0f, translationOffset);
        ObjectAnimator objectAnimatora = ObjectAnimator.ofFloat(tgaRecentCityTv,
                "alpha", 0.0f, 1.0f);
        // All three animators run together and share the set's duration and interpolator.
        animatorSet.play(objectAnimator1).with(objectAnimatora).with(objectAnimator2);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                AnimatorSet animatorSet1 = new AnimatorSet();
                animatorSet1.setStartDelay(100);
                animatorSet1.setDuration(200);
                animatorSet1.setInterpolator(new AccelerateDecelerateInterpolator());
                // Starts where the first set leaves the list, so the two moves chain; for example,
                // an offset of 90 px and a header height of 60 px end the list at 150 px.
                ObjectAnimator objectAnimatorb = ObjectAnimator.ofFloat(recentCityRecycle,
                        "TranslationY", translationOffset, translationOffset + tgaRecentCityTv.getHeight());
                ObjectAnimator objectAnimatorc = ObjectAnimator.ofFloat(recentCityRecycle,
                        "alpha", 0.0f, 1.0f);
                animatorSet1.play(objectAnimatorb).with(objectAnimatorc);
                animatorSet1.start();
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }

}
