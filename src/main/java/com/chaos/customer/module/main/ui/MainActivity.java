/*
 * Hosts the three tabs of the logged-in app and routes between them. Tab-bar taps and several
 * EventBus events all end in selectTab, which hides the other fragments, shows or creates the
 * chosen one and recolors the bar. The fragments array, TAB_TAGS and tabViews share the TAB_*
 * indexes, and the tags let a recreated activity find the fragments the fragment manager kept.
 * onCreate names the tabs first from the cached list and again from the server, then runs
 * handleAfterLogin. onNewIntent repeats handleAfterLogin because the host is reused across logins,
 * and EventBus delivers events from onCreate until onDestroy.
 */
package com.chaos.customer.module.main.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.ads.CustomerApi;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.base.RouterActivity;
import com.chaos.customer.module.found.ui.FoundPageFragment;
import com.chaos.customer.module.home.bean.MainTabSourceBean;
import com.chaos.customer.module.home.event.FoundPageSelectEvent;
import com.chaos.customer.module.home.event.HintIntroduceEvent;
import com.chaos.customer.module.home.event.HomePageSelectEvent;
import com.chaos.customer.module.home.event.MainActivityRestartEvent;
import com.chaos.customer.module.home.event.MainPageChange;
import com.chaos.customer.module.home.event.MainTabFrozenEvent;
import com.chaos.customer.module.home.event.NewMessageEvent;
import com.chaos.customer.module.home.ui.HomeFragment;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.module.login.ui.GenerateLoginPswActivity;
import com.chaos.customer.module.mine.ui.MineFragment;
import com.chaos.customer.utils.ValidateUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Host of the logged-in app: the home, discover and me tabs. The tabs are added once and then only
 * shown or hidden, so each keeps its state while another one is on screen.
 */
public class MainActivity extends BaseActivity {
    /**
     * These values index fragments, TAB_TAGS and tabViews alike, so all three must keep this
     * order.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_FOUND = 1;
    public static final int TAB_MINE = 2;

    /**
     * The fragments are added under these tags, and onCreate looks them up to reuse fragments
     * after a recreate.
     */
    private static final String[] TAB_TAGS = {"main_home", "main_found", "main_mine"};

    TextView[] tabViews;
    Fragment[] fragments = new Fragment[3];
    /**
     * -1 matches no tab, so the first selectTab in onCreate is never skipped as a repeat.
     */
    int currentTab = -1;
    /**
     * Set by MainTabFrozenEvent; while true the tab bar ignores taps.
     */
    boolean tabFrozen;

    /**
     * Opens the tab host. It may be called with the application context, so it starts a new task
     * if needed; the manifest makes it singleTask, so an existing host is brought back instead.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);
        tabViews = new TextView[]{findViewById(R.id.main_tab_home_tv), findViewById(R.id.main_tab_found_tv), findViewById(R.id.main_tab_mine_tv)};
        for (int i = 0; i < tabViews.length; i++) {
            final int position = i;
            tabViews[i].setOnClickListener(v -> {
                // Only taps are blocked; selectTab called from events still switches tabs while
                // frozen.
                if (!tabFrozen) {
                    selectTab(position);
                }
            });
        }
        // Fragments kept by the fragment manager across a recreate are reused, not added twice.
        for (int i = 0; i < TAB_TAGS.length; i++) {
            fragments[i] = getSupportFragmentManager().findFragmentByTag(TAB_TAGS[i]);
        }
        // Hides every reused fragment except home, whatever state it was restored in.
        selectTab(TAB_HOME);
        // The cached list in UserPrefs names the tabs first, before the server's answer below.
        showTabNames(UserPrefs.getMainTabs());
        refreshMessageBadge();

        // Loaders whose results other screens read from UserPrefs: the launch ad for the splash and
        // the return from background, the tab names, and the version check with its dialog.
        CustomerApi.loadHomeAds();
        CustomerApi.checkAppVersion();
        CustomerApi.loadMainTabs(new CustomerApi.MainTabCallback() {
            @Override
            public void onTabsLoaded(List<MainTabSourceBean> tabs) {
                showTabNames(tabs);
            }

            @Override
            public void onError(String message) {
            }
        });
        // Runs last, when the tabs exist, so a route or the password screen opens above them.
        handleAfterLogin();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the latest intent rather than the one that created the host.
        setIntent(intent);
        // Because the host is reused and started with CLEAR_TOP, a later login reaches it here
        // instead of onCreate, so the pending work must run here too.
        handleAfterLogin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every return, since the stored count can change while another screen is in
        // front.
        refreshMessageBadge();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so a destroyed or recreated host gets no more
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back from the host keeps the session: the task goes to the background.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs what a fresh login leaves behind: a route saved by RouterActivity before it sent the
     * user to log in, and the login password step of a new registration without one.
     */
    void handleAfterLogin() {
        String router = UserPrefs.getUnhandledRouter();
        if (ValidateUtils.isNotEmpty(router)) {
            // Cleared before the route opens, so the route runs only once even if this method runs
            // again.
            UserPrefs.saveUnhandledRouter("");
            RouterActivity.open(this, router);
        }
        if (UserPrefs.isFirstRegister()) {
            // The flag is cleared before the checks, so the step is offered only once, even when
            // no login is saved.
            UserPrefs.saveFirstRegister(false);
            LoginBean loginBean = UserPrefs.getLoginBean();
            if (ValidateUtils.isNotNull(loginBean) && !loginBean.isLoginPwdExist()) {
                startActivityByClass(GenerateLoginPswActivity.class);
            }
        }
    }

    Fragment createTab(int position) {
        switch (position) {
            case TAB_FOUND:
                return new FoundPageFragment();
            case TAB_MINE:
                return new MineFragment();
            default:
                return new HomeFragment();
        }
    }

    /**
     * Shows the tab at position and hides the others; the fragment is created on its first show.
     */
    public void selectTab(int position) {
        // Out-of-range positions and repeats of the current tab do nothing; for example,
        // selectTab(3) and selectTab(currentTab) both return here.
        if (position < 0 || position >= fragments.length || position == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != position && fragments[i] != null) {
                transaction.hide(fragments[i]);
                // The visibility hint is set alongside each hide and show.
                fragments[i].setUserVisibleHint(false);
            }
        }
        if (fragments[position] == null) {
            fragments[position] = createTab(position);
            // Added with its tag so a later recreate finds it.
            transaction.add(R.id.main_container, fragments[position], TAB_TAGS[position]);
        } else {
            transaction.show(fragments[position]);
        }
        fragments[position].setUserVisibleHint(true);
        // Lets a switch triggered by an event run even after the state was saved; such a change is
        // then not restored.
        transaction.commitAllowingStateLoss();
        // The guard at the top of this method reads this value on the next call.
        currentTab = position;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == position);
            tabViews[i].setTextColor(getResources().getColor(i == position ? R.color.color_main : R.color.color_9a9a9a));
        }
        if (position == TAB_FOUND) {
            // The discover tab reloads its list on this event when its cache is stale.
            EventBus.getDefault().post(new FoundPageSelectEvent());
        }
    }

    /**
     * Names the tabs from the server's tab bar, in serial order (1 home, 2 discover, 3 me), in
     * the user's language. Empty names keep the built-in text.
     */
    void showTabNames(List<MainTabSourceBean> tabs) {
        if (!ValidateUtils.isListNotEmpty(tabs)) {
            return;
        }
        for (MainTabSourceBean tab : tabs) {
            // Serial is 1-based, so serial 2 goes to index 1, the discover tab. Serials 0 and 4
            // are skipped, as are tabs with no name object.
            int position = tab.getSerial() - 1;
            if (position < 0 || position >= tabViews.length || !ValidateUtils.isNotNull(tab.getAppTabBarName())) {
                continue;
            }
            String name;
            // Language 1 picks zh, 3 picks kh, and any other value picks en.
            switch (UserPrefs.getUserLanguage()) {
                case 1://中文
                    name = tab.getAppTabBarName().getZh();
                    break;
                case 3://柬文
                    name = tab.getAppTabBarName().getKh();
                    break;
                default:
                    name = tab.getAppTabBarName().getEn();
                    break;
            }
            if (ValidateUtils.isNotEmpty(name)) {
                tabViews[position].setText(name);
            }
        }
    }

    void refreshMessageBadge() {
        Fragment home = fragments[TAB_HOME];
        // instanceof is false while the home fragment is null, so nothing happens before it
        // exists.
        if (home instanceof HomeFragment) {
            ((HomeFragment) home).showMessageCount(UserPrefs.getCurrentUserMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewMessageEvent event) {
        refreshMessageBadge();
    }

    /**
     * A language change recreates the host so every tab is inflated again in the new language.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainActivityRestartEvent event) {
        recreate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainPageChange event) {
        // Values outside the three tabs are ignored by selectTab's guard.
        selectTab(event.getPageChange());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomePageSelectEvent event) {
        selectTab(TAB_HOME);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainTabFrozenEvent event) {
        // Stays set until an event with false arrives.
        tabFrozen = event.isFrozen();
    }

    /**
     * HintDialogActivity is on screen: the home tab shows the guides of the function page at the
     * event's position in it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HintIntroduceEvent event) {
        // Skipped when the home fragment has not been created.
        Fragment home = fragments[TAB_HOME];
        if (home instanceof HomeFragment) {
            ((HomeFragment) home).showGuides(event.getmContext(), event.getPosition());
        }
    }
}
