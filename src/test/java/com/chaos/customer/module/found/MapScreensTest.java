/*
 * Opens the map screens as deep links and direct intents against the mock server, and checks their
 * lists, filters, dialogs, permissions and navigation without a working map. route builds
 * RouterActivity with a URI, takes the activity it starts, and builds that with the same intent.
 * pointsAnswered and the login it saves precede each route, because routes are for a logged-in
 * user. leadsTo accepts a navigation intent whose data URI or "url" extra holds "lat,lng".
 */
package com.chaos.customer.module.found;

import static com.chaos.customer.UserPath.findText;
import static com.chaos.customer.UserPath.scrollTo;
import static com.chaos.customer.UserPath.tap;
import static com.chaos.customer.module.found.FoundJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.chaos.customer.base.RouterActivity;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.module.found.ui.LocationMapActivity;
import com.chaos.customer.module.found.ui.MapPaygoActivity;
import com.chaos.customer.module.found.ui.MerchantMapActivity;
import com.chaos.customer.module.found.ui.NoServiceMapActivity;
import com.chaos.customer.module.found.ui.ViPointMapActivity;

import org.robolectric.shadows.ShadowDialog;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.home.bean.LocationBean;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/**
 * The discover tab inside MainActivity, against the app's mock server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapScreensTest {

    @Before
    public void mockEnvironment() throws Exception {
        FoundJobs.mockEnvironment(FoundJobs.mockServer());
    }

    /** Opens the route with the intent RouterActivity.open builds and returns the screen the router starts. */
    private static Activity route(String uri) throws Exception {
        // RouterActivity gets the route as the intent's data URI, with no extras.
        Intent toRouter = new Intent(RuntimeEnvironment.getApplication(), RouterActivity.class);
        toRouter.setData(Uri.parse(uri));
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, toRouter).setup().get();
        idle(300);
        Intent screen = shadowOf(router).getNextStartedActivity();
        // The router may start the screen from itself or from the application context. Both
        // recorders are checked, the activity's first.
        if (screen == null) {
            screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(screen.getComponent().getClassName());
        // Building with the started intent itself carries the router's extras and data into the
        // screen.
        Activity activity = Robolectric.buildActivity(type, screen).setup().get();
        idle(500);
        return activity;
    }

    @Test
    public void storeLocationNavigatesAndIgnoresAMissingPosition() throws Exception {
        // As the store detail builds it.
        Bundle extras = new Bundle();
        // Coordinates travel as strings in the nested bundle. The navigation intent must hold them
        // joined as "lat,lng".
        extras.putString("lat", "11.56");
        extras.putString("lng", "104.92");
        extras.putString("locationName", "Noodle Bar");
        extras.putString("addressDetail", "St 51");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationMapActivity.class);
        intent.putExtra("bundle", extras);
        LocationMapActivity activity = Robolectric.buildActivity(LocationMapActivity.class, intent).setup().get();
        idle(300);
        // The address line shows addressDetail, not locationName.
        assertEquals("St 51", ((TextView) activity.findViewById(R.id.address_tv)).getText().toString());
        activity.findViewById(R.id.navigate_tv).performClick();
        Intent navigation = shadowOf(activity).getNextStartedActivity();
        assertTrue(navigation.toString(), leadsTo(navigation, "11.56,104.92"));

        // Without coordinates there is nothing to navigate to.
        extras.remove("lat");
        intent.putExtra("bundle", extras);
        LocationMapActivity noPosition = Robolectric.buildActivity(LocationMapActivity.class, intent).setup().get();
        noPosition.findViewById(R.id.navigate_tv).performClick();
        // The tap starts nothing at all.
        assertEquals(null, shadowOf(noPosition).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void routesOpenTheMapScreens() throws Exception {
        // Routes are for a logged-in user.
        LoginBean login = new LoginBean();
        login.setLoginName("85512345678");
        login.setMobileToken("T1");
        UserPrefs.saveLogin(login);
        // Two points of addressType 12 are answered. The second one's hours are what the
        // no-service map shows later.
        rule("address/page/get.do", "{\"hasNextPage\":false,\"list\":[{\"name\":\"Point A\",\"address\":\"St 1\","
                + "\"latitude\":11.5,\"longitude\":104.9,\"addressType\":12,\"distance\":850.0},{\"name\":\"Point B\",\"address\":\"St 2\","
                + "\"latitude\":11.6,\"longitude\":104.8,\"addressType\":12,\"distance\":850.0,\"workTimeStart\":\"07:30\",\"workTimeEnd\":\"21:00\"}]}");
        // Three stores back the merchant map's store request.
        rule("app/discovery/store/list.do", stores(1, 3));
        Activity points = route("vipay://map");
        assertTrue(points instanceof ViPointMapActivity);
        // The cash-in points come into the bottom sheet's list without the map.
        assertTrue(sentContaining("address/page/get.do"));
        // The plain map route asks for points with ability "12". The Paygo route below asks with
        // "10".
        assertTrue(sentContaining("\"addressAbility\":\"12\""));
        RecyclerView pointList = points.findViewById(R.id.itemRecycleView);
        // The list fills from the points answer even though the map never loads.
        assertEquals(2, ((RecyclerArrayAdapter) pointList.getAdapter()).getCount());
        // The help menu offers the hotline.
        points.findViewById(R.id.titleMenuTv).performClick();
        idle(200);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());

        Activity merchants = route("vipay://merchantMap");
        assertTrue(merchants instanceof MerchantMapActivity);
        // The merchant map asks for all stores in one page of 999, marked as the DiscoverMap
        // source.
        assertTrue(sentContaining("\"requestSource\":\"DiscoverMap\"", "\"pageSize\":\"999\""));
        // A finger on an area's name in either list of the area filter picks it.
        ViewGroup filterTabs = (ViewGroup) ((ViewGroup) merchants.findViewById(R.id.merchantFilterMenu)).getChildAt(0);
        tap(filterTabs.getChildAt(0));
        // First an area in the region list, then the first entry of the sub-region list. The tab
        // title must then show the sub-region's name.
        tap(((RecyclerView) merchants.findViewById(R.id.region_list_view)).getChildAt(0).findViewById(R.id.filterText));
        TextView area = ((RecyclerView) merchants.findViewById(R.id.sub_region_list_view)).getChildAt(0).findViewById(R.id.filterText);
        tap(area);
        assertEquals(area.getText(), ((TextView) ((ViewGroup) filterTabs.getChildAt(0)).getChildAt(0)).getText());
        Activity paygo = route("vipay://map/Paygo");
        assertTrue(paygo instanceof MapPaygoActivity);
        assertTrue(sentContaining("\"addressAbility\":\"10\""));
        // The point-type tab titles break only between words, and the location strip leaves its button one line.
        TabLayout types = paygo.findViewById(R.id.tabLayout);
        for (int i = 0; i < types.getTabCount(); i++) {
            TextView title = types.getTabAt(i).getCustomView().findViewById(R.id.txt_title);
            for (int line = 0; line < title.getLineCount() - 1; line++) {
                // getLineEnd is exclusive, so index minus one is the last character on the line.
                // Every line but the last must end in a space, meaning breaks fall between words.
                assertEquals(title.getText() + " line " + line, ' ', title.getText().charAt(title.getLayout().getLineEnd(line) - 1));
            }
        }
        // The "My current location" text must fit on one line.
        assertEquals(1, ((TextView) paygo.findViewById(R.id.txt_myloaction)).getLineCount());
        // A finger on "My current location" asks for the location, as the rest of the strip does.
        Object asked = shadowOf(paygo).getLastRequestedPermission();
        tap(paygo.findViewById(R.id.txt_myloaction));
        assertTrue(asked != shadowOf(paygo).getLastRequestedPermission());
        tap(types.getTabAt(2).getCustomView());
        // Selecting the third tab by its custom view makes it the selected tab.
        assertEquals(2, types.getSelectedTabPosition());
        // The rows' icons leave both points' names on the screen.
        idle(300);
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false for a view fully off screen, so both names must be at
        // least partly visible.
        assertTrue(findText(paygo.findViewById(R.id.rc_recycleView), "Point A").getGlobalVisibleRect(shown));
        View second = findText(paygo.findViewById(R.id.rc_recycleView), "Point B");
        assertTrue(second != null && second.getGlobalVisibleRect(shown));

        // Nothing starts the no-service map; it opens with its four pages, the chosen one under the tabs.
        NoServiceMapActivity noService = Robolectric.buildActivity(NoServiceMapActivity.class).setup().get();
        idle(300);
        ViewPager pages = noService.findViewById(R.id.view_pager);
        assertEquals(4, pages.getAdapter().getCount());
        // The page title at index 1 is found in magic_indicator and tapped, and the pager moves to
        // that page.
        tap(findText(noService.findViewById(R.id.magic_indicator), pages.getAdapter().getPageTitle(1).toString()));
        assertEquals(1, pages.getCurrentItem());
        assertTrue(pages.getHeight() > 0);
        // Without the map each of the four pages still asks for its type's points and lists them.
        idle(300);
        // One page's request is expected with addressType "11".
        assertTrue(sentContaining("\"addressType\":\"11\""));
        int listed = 0;
        View shownPage = null;
        for (androidx.fragment.app.Fragment page : noService.getSupportFragmentManager().getFragments()) {
            // Every page gets the same points answer, so each of the four lists shows Point B.
            listed += findText(page.requireView(), "Point B") != null ? 1 : 0;
            // The last page whose view is visible on screen becomes shownPage.
            shownPage = page.requireView().getGlobalVisibleRect(new Rect()) ? page.requireView() : shownPage;
        }
        assertEquals(4, listed);
        // A row reads its hours after their label, and a finger on it leaves the screen open though the map is not ready.
        View hours = findText(shownPage, noService.getString(R.string.shop_map_work) + "07:30-21:00");
        assertEquals("Working hours: 07:30-21:00", ((TextView) hours).getText().toString());
        scrollTo(hours);
        tap(hours);
        // The row tap must not close the screen while the map is missing.
        assertFalse(noService.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void paygoRowsTakeAFingerAndMoreKeepsTheList() throws Exception {
        // The login from pointsAnswered is kept, and its points answer is replaced below.
        pointsAnswered();
        LocationBean here = new LocationBean();
        here.setLatitude("11.55");
        here.setLongitude("104.91");
        // The user's location is saved before the route opens.
        UserPrefs.saveUserLocation(here);
        // hasNextPage true and two rows: Desk B, type 11 with workStatus "11" at 11.6,104.8; and
        // Point A, type 12 with hours, at 11.5,104.9.
        rule("address/page/get.do", "{\"hasNextPage\":true,\"list\":[{\"name\":\"Desk B\",\"address\":\"St 2\",\"latitude\":11.6,"
                + "\"longitude\":104.8,\"addressType\":11,\"workStatus\":\"11\",\"distance\":900.0},{\"name\":\"Point A\",\"address\":\"St 1\",\"latitude\":11.5,"
                + "\"longitude\":104.9,\"addressType\":12,\"distance\":850.0,\"workTimeStart\":\"07:30\",\"workTimeEnd\":\"21:00\"}]}");
        Activity paygo = route("vipay://map/Paygo");
        // No point is chosen yet, so no detail card shows over the list.
        assertFalse(paygo.findViewById(R.id.pointContainerRll).isShown());
        RecyclerView list = paygo.findViewById(R.id.rc_recycleView);
        // A finger on a desk's Paygo status opens its navigation too, and the status stays as the server gave it.
        RadioButton status = list.getChildAt(0).findViewById(R.id.selectRadio);
        tap(status);
        assertTrue(leadsTo(shadowOf(paygo).getNextStartedActivity(), "11.6,104.8"));
        // The radio stays unchecked, so the tap does not override the status shown from the
        // server.
        assertFalse(status.isChecked());
        View row = list.getChildAt(1);
        // The distance shows with its icon; below the row's hours the end label says more points load.
        View icon = row.findViewById(R.id.distanceIcon);
        // The icon counts only if it is shown and has a non-zero size.
        assertTrue(icon.isShown() && icon.getWidth() > 0 && icon.getHeight() > 0);
        TextView tip = row.findViewById(R.id.tipView);
        assertEquals(paygo.getString(R.string.paygo_end_tip), tip.getText().toString());
        int[] tipAt = new int[2];
        int[] hoursAt = new int[2];
        tip.getLocationInWindow(tipAt);
        row.findViewById(R.id.workTimeView).getLocationInWindow(hoursAt);
        // Window coordinates: the tip's top must sit at or below the bottom of the hours view.
        assertTrue(tipAt[1] >= hoursAt[1] + row.findViewById(R.id.workTimeView).getHeight());
        // A finger anywhere on the row opens the navigation to its point.
        tap(row.findViewById(R.id.nameView));
        // The name is tapped to show that a tap anywhere on the row, not just the radio, starts
        // navigation to Point A.
        assertTrue(leadsTo(shadowOf(paygo).getNextStartedActivity(), "11.5,104.9"));
        // "More" keeps the list on the screen, and another tab lists its points there.
        tap(paygo.findViewById(R.id.txt_more));
        idle(800);
        TabLayout types = paygo.findViewById(R.id.tabLayout);
        tap(types.getTabAt(2).getCustomView());
        idle(300);
        // After "More" and a tab change, Point A must still be visible in the same list.
        assertTrue(findText(list, "Point A").getGlobalVisibleRect(new Rect()));
    }

    /** Whether a started navigation goes to the given coordinates, as a map link or a page address. */
    private static boolean leadsTo(Intent navigation, String place) {
        // String.valueOf turns a missing data URI or extra into "null", so an intent with only one
        // of the two does not throw.
        return String.valueOf(navigation.getData()).contains(place) || String.valueOf(navigation.getStringExtra("url")).contains(place);
    }

    /** Logs in (routes are for a logged-in user) and answers the points list. */
    private static void pointsAnswered() throws Exception {
        LoginBean login = new LoginBean();
        login.setLoginName("85512345678");
        login.setMobileToken("T1");
        // The saved login is what the routes need. The one point answered has addressType 1.
        UserPrefs.saveLogin(login);
        rule("address/page/get.do", "{\"hasNextPage\":false,\"list\":[{\"name\":\"Point A\",\"address\":\"St 1\","
                + "\"latitude\":11.5,\"longitude\":104.9,\"addressType\":1,\"distance\":850.0}]}");
    }

    @Test
    public void pointsMapDialsTheHotlineItShows() throws Exception {
        pointsAnswered();
        Activity points = route("vipay://map");
        // The help menu shows the hotline; tapping it asks to confirm the call to that number.
        points.findViewById(R.id.titleMenuTv).performClick();
        idle(200);
        // The same number must appear in the help dialog, in the confirm dialog, and, with its
        // spaces removed, in the tel: URI.
        String hotline = "023 555 0100";
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), hotline).performClick();
        idle(200);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(hotline, ((TextView) confirm.findViewById(R.id.dialog_message)).getText().toString());
        assertEquals(points.getString(R.string.dial_service_phone), ((TextView) confirm.findViewById(R.id.dialog_confirm)).getText().toString());
        confirm.findViewById(R.id.dialog_confirm).performClick();
        idle(200);
        // Without the call permission it is asked for; refused, the user is told why.
        String[] asked = shadowOf(points).getLastRequestedPermission().requestedPermissions;
        assertEquals(android.Manifest.permission.CALL_PHONE, asked[0]);
        // Drains anything started so far, so the null check after the denial sees only what the
        // denial caused.
        shadowOf(points).getNextStartedActivity();
        // The result is delivered by hand with request code 34 and a denial. The screen must then
        // show the explanation dialog and start nothing.
        points.onRequestPermissionsResult(34, asked, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        idle(200);
        assertEquals(points.getString(R.string.need_call_phone_permission),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        assertEquals(null, shadowOf(points).getNextStartedActivity());
        // Granted, the number shown is the one dialed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        points.onRequestPermissionsResult(34, asked, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(points).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The ACTION_CALL URI is "tel:" plus the shown number without spaces.
        assertEquals("tel:" + hotline.replace(" ", ""), call.getDataString());
    }

    @Test
    public void paygoRouteHandsItsPositionToTheMap() throws Exception {
        pointsAnswered();
        // The position of the route reaches the screen under the keys it reads; its list loads
        // without the map.
        Activity paygo = route("vipay://map/Paygo?lat=11.55&lng=104.91");
        assertTrue(paygo instanceof MapPaygoActivity);
        // Query parameters lat and lng must arrive as double extras. The 0 defaults and delta 0
        // require the exact values.
        assertEquals(11.55, paygo.getIntent().getDoubleExtra("lat", 0), 0);
        assertEquals(104.91, paygo.getIntent().getDoubleExtra("lng", 0), 0);
        // The list request goes out even without a map.
        assertTrue(sentContaining("\"addressAbility\":\"10\""));
        // A route without a position opens the map at its default place.
        Activity plain = route("vipay://map/Paygo?lng=104.91");
        assertTrue(plain instanceof MapPaygoActivity);
        // With only lng in the query, no lat extra is set.
        assertFalse(plain.getIntent().hasExtra("lat"));
    }
}
