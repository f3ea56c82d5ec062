/*
 * Drives the store detail screen, and the screens it starts, against a mock server under
 * Robolectric. Before each test the server is set up through FoundJobs. Each test then registers
 * JSON answers with rule for the gateway paths the screen calls, opens the screen through open,
 * and idles so the answers arrive. Requests sent are checked with sentContaining, views are driven
 * with UserPath's tap, drag, scrollTo and findText, and started screens are read from the shadow
 * activity's queue. The first test is one long user path in which later steps rely on the tab and
 * scroll position left by earlier ones.
 */
package com.chaos.customer.module.found;

import static com.chaos.customer.UserPath.drag;
import static com.chaos.customer.UserPath.findText;
import static com.chaos.customer.UserPath.scrollTo;
import static com.chaos.customer.UserPath.tap;

import static com.chaos.customer.module.found.FoundJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.chaos.customer.module.found.bean.MerchantCategoryBean;
import com.chaos.customer.module.found.ui.CommentListActivity;
import com.chaos.customer.module.found.ui.MerchantStoreListActivity;
import com.chaos.customer.module.found.ui.WriteCommentActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.module.found.ui.MerchantDetail3Activity;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.net.MockRule;
import mock.local.server.MockServer;

/**
 * The discover tab inside MainActivity, against the app's mock server.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantDetailTest {

    @Before
    public void mockEnvironment() throws Exception {
        FoundJobs.mockEnvironment(FoundJobs.mockServer());
    }

    /**
     * Store detail answer with one phone number, two pay tags, one coupon, one comment and two
     * other stores. Later tests edit this text by string replacement, so the commentNum,
     * commentList and storeIntroduce keys must stay exactly as written.
     */
    private static final String DETAIL = "{\"storeNo\":\"S1\",\"storeName\":\"Noodle Bar\",\"merchantNo\":\"M1\","
            + "\"lat\":\"11.56\",\"lon\":\"104.92\",\"address\":\"St 51\",\"phones\":[\"012345678\"],"
            + "\"commentNum\":1,\"ratingScore\":\"4.2\",\"otherStoreNum\":2,\"payTags\":[\"vipay\",\"alipay\"],\"storeIntroduce\":\"Noodles\","
            + "\"activeMsg\":\"10% off\",\"couponList\":[{\"couponNo\":\"CP1\",\"activityNo\":\"A1\","
            + "\"channel\":\"10\",\"couponType\":\"14\",\"currency\":\"11\",\"couponAmount\":{\"amt\":\"200\",\"cy\":\"USD\"},"
            + "\"thresholdAmount\":{\"amt\":\"1000\",\"cy\":\"USD\"},\"effectiveType\":10,\"beginDate\":\"2026-12-01\","
            + "\"endDate\":\"2026-12-31\",\"isReceive\":true}],\"commentList\":[{\"commentCode\":\"C1\",\"content\":\"Good\","
            + "\"username\":\"Ann\",\"ratingScore\":\"5\",\"images\":[]}]}";

    /**
     * Opens the detail the way the discover list does, with store, city and source in a "bundle"
     * extra. It then idles 1.5 s of looper time so the detail answer, and the lists it leads to,
     * arrive before any assertion.
     */
    private MerchantDetail3Activity open() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("storeNo", "S1");
        bundle.putString("cityCode", "855120000");
        bundle.putString("sourceType", "DiscoverList");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantDetail3Activity.class);
        intent.putExtra("bundle", bundle);
        MerchantDetail3Activity activity = Robolectric.buildActivity(MerchantDetail3Activity.class, intent).setup().get();
        idle(1500);
        return activity;
    }

    /**
     * Reads a view of the most recent dialog; it throws a NullPointerException when no dialog has
     * been shown yet.
     */
    private static TextView dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.findViewById(id);
    }

    /**
     * The small-phone size matters here: the tab labels must each fit on one line, and which
     * sections are on screen decides when the nearby stores first load.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void detailShowsSectionsTabsAndOpensStoresCommentsAndCall() throws Exception {
        rule("app/discovery/store/detail.do", DETAIL);
        rule("app/discovery/store/list.do", stores(2, 3));
        // the categories the discover page keeps
        UserPrefs.saveFoundTypes(JsonUtils.fromJsonByType("[{\"name\":\"All\",\"code\":\"\"},{\"name\":\"Food\",\"code\":\"C1\"}]",
                new TypeToken<List<MerchantCategoryBean>>() { }.getType()));
        MerchantDetail3Activity activity = open();
        // The bundle's sourceType goes out as requestSource in the detail request.
        assertTrue(sentContaining("\"storeNo\":\"S1\"", "\"requestSource\":\"DiscoverList\""));
        assertEquals("Noodle Bar", ((TextView) activity.findViewById(R.id.name_tv)).getText().toString());
        RecyclerView sections = activity.findViewById(R.id.recyclerView);
        // This answer yields four sections in the adapter and four tabs, and each tab label must
        // fit on one line at this width.
        assertEquals(4, ((RecyclerArrayAdapter) sections.getAdapter()).getCount());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            assertEquals(1, ((TextView) tabs.getTabAt(i).getCustomView()).getLineCount());
        }
        // A drag that starts on a section's own list moves the head away.
        drag(activity.findViewById(R.id.recycler_payment), -200);
        assertTrue(activity.findViewById(R.id.appbar_layout).getTop() < 0);
        // A tap on a tab selects it; the head scrolls away and the compact title bar offers share and comment.
        tap(tabs.getTabAt(2).getCustomView());
        idle(1000);
        // The tapped index must become the selected tab once the scroll has settled.
        assertEquals(2, tabs.getSelectedTabPosition());
        // the compact title bar is one row
        assertEquals(activity.findViewById(R.id.back_red_iv).getTop(), activity.findViewById(R.id.commit_iv).getTop());
        // Share answers with a dialog, which is closed before the next tap.
        tap(activity.findViewById(R.id.share_iv));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        tap(activity.findViewById(R.id.commit_iv));
        Intent write = shadowOf(activity).getNextStartedActivity();
        assertEquals(WriteCommentActivity.class.getName(), write.getComponent().getClassName());
        // The write-comment screen gets the store number in the same "bundle" extra form the
        // detail screen received.
        assertEquals("S1", write.getBundleExtra("bundle").getString("storeNo"));

        // The store's coupon shows in the offers section, and its button receives it.
        tap(tabs.getTabAt(1).getCustomView());
        idle(300);
        // A session is saved before the receive tap. That tap must send the coupon number, its
        // activity number and the merchant number from DETAIL.
        UserPrefs.saveLogin(JsonUtils.fromJson("{\"loginName\":\"85512345678\",\"sessionKey\":\"1\"}", LoginBean.class));
        rule("app/channel/unified/receive.do", "{\"receivedCouponList\":[{\"couponNo\":\"CP1\"}]}");
        RecyclerView coupons = activity.findViewById(R.id.recycler_coupon);
        assertEquals(1, coupons.getAdapter().getItemCount());
        tap(coupons.getChildAt(0).findViewById(R.id.receive_button));
        idle(1000);
        assertTrue(sentContaining("\"couponNo\":\"CP1\"", "\"activityNo\":\"A1\"", "\"merchantNo\":\"M1\""));
        // Returns to the first tab before the payment, address and other-store steps.
        tap(tabs.getTabAt(0).getCustomView());
        idle(300);

        // Both payment methods show; the address hands the store's place to navigation.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycler_payment)).getChildCount());
        tap(activity.findViewById(R.id.address_1));
        // The navigation intent only needs to carry the store's latitude, 11.56 from DETAIL,
        // somewhere in its URI form.
        assertTrue(shadowOf(activity).getNextStartedActivity().toUri(0).contains("11.56"));

        // Other stores of the merchant.
        tap(activity.findViewById(R.id.other_store));
        Intent stores = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantStoreListActivity.class.getName(), stores.getComponent().getClassName());
        assertEquals("S1", stores.getBundleExtra("bundle").getString("storeNo"));
        // The branch answer is registered only now, because the list screen is built by hand from
        // the started intent just below.
        rule("app/discovery/store/branch/list.do", stores(7, 2));
        MerchantStoreListActivity branches = Robolectric.buildActivity(MerchantStoreListActivity.class, stores).setup().get();
        idle(1500);
        assertTrue(sentContaining("branch/list.do"));
        // The branch request leaves the store itself out (includeSelf false) and names
        // StoreListOther as its source.
        assertTrue(sentContaining("\"includeSelf\":false", "\"storeNo\":\"S1\"", "StoreListOther"));
        RecyclerView branchList = branches.findViewById(R.id.recyclerView);
        // stores(7, 2) yields two stores, the first numbered S7, as the click below confirms.
        assertEquals(2, ((RecyclerArrayAdapter) branchList.getAdapter()).getCount());
        branchList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent branch = shadowOf(branches).getNextStartedActivity();
        assertEquals("S7", branch.getBundleExtra("bundle").getString("storeNo"));
        tap(branches.findViewById(R.id.back_iv));

        // The call: one number goes straight to the confirmation, which dials it.
        tap(activity.findViewById(R.id.phone_icon));
        idle(200);
        assertEquals("012345678", dialogText(R.id.dialog_message).getText().toString());
        // The permission is granted before the confirm tap, so the dialing intent is expected
        // right after it.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(dialogText(R.id.dialog_confirm));
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals("tel:012345678", call.getData().toString());

        // A category's nearby stores (the section was off the phone's screen when the first ones came), a store of
        // them, a comment and all comments.
        drag(activity.findViewById(R.id.recycler_payment), -400);
        drag(activity.findViewById(R.id.recycler_coupon), -600);
        drag(activity.findViewById(R.id.recycler_comment), -400);
        // findText finds the Food label saved earlier with saveFoundTypes; the tap must request
        // nearby stores with that category's code, C1.
        tap(findText(activity.findViewById(R.id.label_view), "Food"));
        idle(1000);
        assertTrue(sentContaining("\"categoryCode\":\"C1\"", "StoreNearby"));
        // The nearby list comes from stores(2, 3), so its first row opens store S2.
        tap(((RecyclerView) activity.findViewById(R.id.recycler_merchant)).getChildAt(0));
        assertEquals("S2", shadowOf(activity).getNextStartedActivity().getBundleExtra("bundle").getString("storeNo"));
        tap(((RecyclerView) activity.findViewById(R.id.recycler_comment)).getChildAt(0));
        assertEquals("C1", shadowOf(activity).getNextStartedActivity().getBundleExtra("bundle").getString("commentCode"));
        // The comment title opens the full comment list for the same store.
        tap(activity.findViewById(R.id.comment_title));
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("S1", comments.getBundleExtra("bundle").getString("storeNo"));
        // The comment screen built below asks for both the outline and the list; the outline
        // counts one excellent rating to match the one comment listed.
        rule("app/discovery/comment/commentOutline.do", "{\"excellent\":1,\"veryGood\":0,\"commonly\":0,\"bad\":0,\"tooBad\":0}");
        rule("app/discovery/comment/commentList.do", "{\"list\":[{\"commentCode\":\"C1\",\"content\":\"Good\",\"username\":\"Ann\","
                + "\"ratingScore\":\"5\",\"images\":[]}]}");
        CommentListActivity all = Robolectric.buildActivity(CommentListActivity.class, comments).setup().get();
        idle(1500);
        assertTrue(sentContaining("commentOutline.do"));
        RecyclerView commentList = all.findViewById(R.id.recyclerView);
        assertEquals(1, ((RecyclerArrayAdapter) commentList.getAdapter()).getCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aStoreWithoutCommentsShowsTheWholeEmptyMessage() throws Exception {
        // Sets the comment count to 0 and cuts the text before commentList, and a closing brace
        // restores valid JSON. The cut index comes from the unreplaced DETAIL, which still fits
        // because replacing 1 with 0 keeps the length.
        rule("app/discovery/store/detail.do", DETAIL.replace("\"commentNum\":1", "\"commentNum\":0").substring(0, DETAIL.indexOf(",\"commentList\"")) + "}");
        rule("app/discovery/store/list.do", stores(2, 3));
        MerchantDetail3Activity activity = open();
        tap(((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(2).getCustomView());
        idle(1000);
        View message = activity.findViewById(R.id.recycler_comment).findViewById(R.id.messageTv);
        // scrollTo brings the empty message onto the screen before its bounds are measured.
        scrollTo(message);
        // the message lies whole inside the section's empty view
        ViewGroup empty = (ViewGroup) message.getParent().getParent();
        Rect shown = new Rect(0, 0, message.getWidth(), message.getHeight());
        // Maps the message's own bounds into the empty view's coordinates, so that, for example, a
        // top of -10 or a bottom past the empty view's height fails the check.
        empty.offsetDescendantRectToMyCoords(message, shown);
        assertTrue(message.isShown() && shown.height() > 0 && shown.top >= 0 && shown.bottom <= empty.getHeight());
    }

    @Test
    public void pictureTagTakesTheStoresColours() throws Exception {
        // Inserts a picture list and one custom tag before storeIntroduce. The tag's colorFrom and
        // colorTo must become the gradient's two colours, and its en-US content the tag's text.
        rule("app/discovery/store/detail.do", DETAIL.replace("\"storeIntroduce\"", "\"imageInfo\":[{\"url\":\"https://img.example/p1.png\"}],"
                + "\"selfDefineTags\":[{\"colorFrom\":\"#FF112233\",\"colorTo\":\"#80445566\",\"fontColor\":\"#FFFFFF\",\"content\":{\"en-US\":\"New\"}}],\"storeIntroduce\""));
        rule("app/discovery/store/list.do", stores(2, 3));
        MerchantDetail3Activity activity = open();
        TextView tag = activity.findViewById(R.id.tv_tag);
        assertEquals("New", tag.getText().toString());
        // The colours compare as ARGB ints, so the 0x80 alpha of colorTo has to survive into the
        // gradient.
        int[] colours = ((android.graphics.drawable.GradientDrawable) tag.getBackground()).getColors();
        assertEquals(0xFF112233, colours[0]);
        assertEquals(0x80445566, colours[1]);
    }

    @Test
    public void unknownStoreShowsTheServerMessageAndNoSections() throws Exception {
        // An error answer with null data, registered directly on MockServer for a POST to the full
        // gateway path, with Content-Length counted in UTF-8 bytes.
        String json = "{\"rspCd\":\"10001\",\"rspInf\":\"store not found\",\"rspType\":0,\"data\":null}";
        MockServer.getInstance().addRule(new MockRule.Builder().setMethod("POST").setPath("/gateway_web/app/discovery/store/detail.do")
                .setBody("text/json", json).setHeader("Content-Length", "" + json.getBytes("utf-8").length).setEnabled(true));
        MerchantDetail3Activity activity = open();
        RecyclerView sections = activity.findViewById(R.id.recyclerView);
        assertEquals(0, ((RecyclerArrayAdapter) sections.getAdapter()).getCount());
        // The server's rspInf text must show in a dialog, while no section is added.
        assertEquals("store not found", dialogText(R.id.dialog_message).getText().toString());
    }

    @Test
    public void menuPictureOpensTheMenuAtThatPicture() throws Exception {
        // The menu list (MenuAdapter) is the menu screen's only starter; the store detail has no
        // place for it (no view, bean list or click of its own names a menu).
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        RecyclerView strip = new RecyclerView(host);
        strip.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(host));
        com.chaos.customer.module.found.adapter.MenuAdapter menus = new com.chaos.customer.module.found.adapter.MenuAdapter(host);
        strip.setAdapter(menus);
        host.setContentView(strip);
        menus.addAll(java.util.Arrays.asList("https://img.example/m1.png", "https://img.example/m2.png", "https://img.example/m3.png"));
        idle(300);
        // Measuring and laying out by hand gives the rows real sizes, so
        // findViewHolderForAdapterPosition has view holders to return.
        strip.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 400, 2000);
        // The second picture is adapter index 1, so the menu must open showing "2/3".
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView).performClick();
        Intent toMenu = shadowOf(host).getNextStartedActivity();
        com.chaos.customer.module.found.ui.MerchantMenuActivity menu = Robolectric.buildActivity(
                com.chaos.customer.module.found.ui.MerchantMenuActivity.class, toMenu).setup().get();
        TextView title = menu.findViewById(R.id.title_tv);
        assertEquals("2/3", title.getText().toString());
        ((androidx.viewpager.widget.ViewPager) menu.findViewById(R.id.view_pager)).setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());
        // A picture index outside the list opens the first picture.
        toMenu.putExtra("position", 7);
        com.chaos.customer.module.found.ui.MerchantMenuActivity first = Robolectric.buildActivity(
                com.chaos.customer.module.found.ui.MerchantMenuActivity.class, toMenu).setup().get();
        assertEquals("1/3", ((TextView) first.findViewById(R.id.title_tv)).getText().toString());
    }
}
