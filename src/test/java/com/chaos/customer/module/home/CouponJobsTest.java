/*
 * Exercises the coupon and member-card screens by opening them through the router, with the mock
 * server answering each POST path with fixed JSON. Each test adds its rules and routes to a page.
 * It lets the network answers land with settle, then checks list counts, texts and colours. A tap
 * is followed into the next screen by building the intent the page started. The mock server logs
 * each request it answers, so sentWith shows which coupon or card number a screen asked for. Two
 * tests run on a 360x640 dp screen, so wrapping and layout follow a phone size.
 */
package com.chaos.customer.module.home;

import static com.chaos.customer.UserPath.tap;
import static com.chaos.customer.module.home.HomeJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.chaos.customer.R;
import com.chaos.customer.module.home.ui.CouponActivity;
import com.chaos.customer.module.home.ui.CouponDetailActivity;
import com.chaos.customer.module.home.ui.CouponRulesActivity;
import com.chaos.customer.module.home.ui.MyCouponCardActivity;
import com.chaos.customer.module.home.ui.SupportMerchantActivity;
import com.chaos.customer.module.home.ui.VipCardActivity;
import com.chaos.customer.module.home.ui.VipCardDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Coupons and member cards: the coupon-and-card page by its route, a coupon's detail with its rules
 * and merchants, the coupon tabs, the member cards and a card's detail; and a coupon list the
 * server refuses.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CouponJobsTest {
    /**
     * couponCode C-77 and couponNo N-77 are the values the detail and merchant requests must carry
     * later.
     */
    private static final String COUPON = "{\"couponCode\":\"C-77\",\"couponNo\":\"N-77\",\"couponTitle\":\"$1,250.50 off\","
            + "\"couponState\":11,\"couponType\":14,\"currencyType\":11,\"sceneType\":10,"
            + "\"effectiveDate\":\"2026-01-01\",\"expireDate\":\"2026-12-31\",\"couponUsageDescribe\":\"Once per day\","
            + "\"couponAmount\":{\"amt\":\"125050\",\"cy\":\"USD\"},\"thresholdAmount\":{\"amt\":\"500000\",\"cy\":\"USD\"},"
            + "\"thresholdAmountUsd\":{\"amt\":\"500\",\"cy\":\"USD\"}}";
    /**
     * Wraps the single coupon in a list answer with total 1.
     */
    private static final String COUPONS = "{\"rspCd\":\"00000\",\"rspInf\":\"ok\",\"data\":{\"total\":\"1\",\"list\":[" + COUPON + "]}}";
    /**
     * One member card; its cardNo M-9 is what the card detail request must send.
     */
    private static final String CARDS = "{\"rspCd\":\"00000\",\"rspInf\":\"ok\",\"data\":{\"total\":\"1\",\"list\":["
            + "{\"cardNo\":\"M-9\",\"cardCode\":\"8800123\",\"merchantNo\":\"MER1\",\"merchantName\":\"Brown Coffee\"}]}}";

    @Before
    public void setUp() throws Exception {
        // signedInMock also clears the request log, so sentWith only sees this test's requests.
        signedInMock();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void couponToDetailRulesAndMerchants() throws Exception {
        // rule() sets Content-Length from the UTF-8 byte count of the JSON.
        rule("app/coupon/list.do", COUPONS);
        rule("app/membership/user/list.do", CARDS);
        rule("app/coupon/detail.do", "{\"rspCd\":\"00000\",\"rspInf\":\"ok\",\"data\":" + COUPON + "}");
        rule("app/coupon/merchant.do", "{\"rspCd\":\"00000\",\"rspInf\":\"ok\",\"data\":{\"merchantList\":["
                + "{\"merchantName\":\"Brown Coffee\"},{\"merchantName\":\"Lucky Mart\"}]}}");

        Activity page = route("vipay://myCouponCard");
        assertTrue(page instanceof MyCouponCardActivity);
        // 1.5 seconds of polling lets both list calls return before the adapters are read.
        settle(1500);
        RecyclerView coupons = page.findViewById(R.id.rc_coupon_list);
        assertEquals(1, coupons.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.rc_card_list)).getAdapter().getItemCount());

        View coupon = coupons.findViewHolderForAdapterPosition(0).itemView;
        // a long amount (1,250.50USD) reads whole on a phone
        TextView amount = coupon.findViewById(R.id.amount_tv);
        // One line, and that line ends at the text's full length, so the whole amount sits on it.
        assertEquals(1, amount.getLineCount());
        assertEquals(amount.getText().length(), amount.getLayout().getLineEnd(0));
        tap(coupon);
        // The detail screen is built from the intent the coupon page started on the tap.
        Activity detail = follow(page);
        assertTrue(detail instanceof CouponDetailActivity);
        settle(1500);
        // The detail request must name the tapped coupon by its code.
        assertTrue(sentWith("\"couponCode\":\"C-77\""));
        assertEquals("ViPay", ((TextView) detail.findViewById(R.id.nameTv)).getText().toString());
        // the title reads on the coupon's colour that the screen takes
        int background = ((BitmapDrawable) detail.findViewById(R.id.root_layout).getBackground()).getBitmap().getPixel(0, 0);
        // The pixel in the top-left corner stands for the background colour, and the title must
        // reach a contrast ratio of at least 4.5 against it.
        assertTrue(ColorUtils.calculateContrast(((TextView) detail.findViewById(R.id.title_tv)).getCurrentTextColor(), background) >= 4.5);

        detail.findViewById(R.id.descriptionTv).performClick();
        // follow takes the first intent started and removes it, so the rules screen is taken
        // before the merchants tap starts a second one.
        Activity rules = follow(detail);
        assertTrue(rules instanceof CouponRulesActivity);

        detail.findViewById(R.id.supportTv).performClick();
        Activity merchants = follow(detail);
        assertTrue(merchants instanceof SupportMerchantActivity);
        settle(1500);
        // The merchant request carries couponNo, not couponCode.
        assertTrue(sentWith("\"couponNo\":\"N-77\""));
        // The answer lists two merchants, so the list must show two rows.
        assertEquals(2, list(merchants, R.id.merchant_recycle).getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void discountCouponReadsItsRulesAndState() throws Exception {
        // A type-13 coupon with a 20 percent discount, a threshold and a cap, in place of the
        // amount coupon above.
        String discount = "{\"couponCode\":\"C-13\",\"couponNo\":\"N-13\",\"couponTitle\":\"20% off\",\"couponState\":11,"
                + "\"couponType\":13,\"currencyType\":11,\"sceneType\":10,\"couponDiscount\":\"20\",\"effectiveDate\":\"2026-01-01\","
                + "\"expireDate\":\"2026-12-31\",\"thresholdAmountUsd\":{\"amt\":\"3000\",\"cy\":\"USD\"},"
                + "\"limitAmountUsd\":{\"amt\":\"800\",\"cy\":\"USD\"}}";
        rule("app/coupon/list.do", "{\"rspCd\":\"00000\",\"rspInf\":\"ok\",\"data\":{\"total\":\"1\",\"list\":[" + discount + "]}}");
        rule("app/membership/user/list.do", CARDS);
        rule("app/coupon/detail.do", "{\"rspCd\":\"00000\",\"rspInf\":\"ok\",\"data\":" + discount + "}");
        Activity page = route("vipay://myCouponCard");
        settle(1500);
        tap(((RecyclerView) page.findViewById(R.id.rc_coupon_list)).findViewHolderForAdapterPosition(0).itemView);
        Activity detail = follow(page);
        settle(1500);
        // The rules have a heading of their own; lines 3 and 4 keep the minimum spend and the cap, each after its own words.
        assertEquals("Conditions of use", ((TextView) detail.findViewById(R.id.tagRulesTv)).getText().toString());
        // The expected lines show the threshold amt 3000 printed as 30USD and the cap 800 as 8USD,
        // one hundredth of each amt.
        String[] rules = ((TextView) detail.findViewById(R.id.rulesTv)).getText().toString().split("\n");
        assertEquals("3.One coupon can be used when you spend at least 30USD", rules[2]);
        assertEquals("4.Maximum amount: 8USD", rules[3]);
        // "Not used" reads on the card as well as the card's name does; the amount below it reads on white.
        int card = detail.getColor(R.color.customer_blue);
        // The state text must contrast with the card colour at least as well as the name text
        // does.
        TextView state = detail.findViewById(R.id.stateTv);
        assertEquals(detail.getString(R.string.customer_coupon_state_not_used), state.getText().toString());
        assertTrue(ColorUtils.calculateContrast(state.getCurrentTextColor(), card)
                >= ColorUtils.calculateContrast(((TextView) detail.findViewById(R.id.nameTv)).getCurrentTextColor(), card));
        // numebrTv is measured against plain white with the same 4.5 floor.
        assertTrue(ColorUtils.calculateContrast(((TextView) detail.findViewById(R.id.numebrTv)).getCurrentTextColor(), 0xFFFFFFFF) >= 4.5);
    }

    @Test
    public void couponTabsAndMemberCards() throws Exception {
        rule("app/coupon/list.do", COUPONS);
        rule("app/membership/user/list.do", CARDS);
        rule("app/membership/user/detail.do", "{\"rspCd\":\"00000\",\"rspInf\":\"ok\",\"data\":{\"cardCode\":\"8800123\"}}");

        // The coupon tabs page must send a list request that has a couponState field.
        Activity coupons = route("vipay://couponTicket");
        assertTrue(coupons instanceof CouponActivity);
        settle(1500);
        assertTrue(sentWith("\"couponState\""));

        Activity cards = route("vipay://memberCard");
        assertTrue(cards instanceof VipCardActivity);
        settle(1500);
        RecyclerView cardList = list(cards, R.id.recyclerView);
        assertEquals(1, cardList.getAdapter().getItemCount());
        // The click goes to card_layout inside the row, not to the row view itself.
        cardList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_layout).performClick();
        Activity card = follow(cards);
        assertTrue(card instanceof VipCardDetailActivity);
        settle(1500);
        // The card detail request must carry the card's cardNo.
        assertTrue(sentWith("\"cardNo\":\"M-9\""));
    }

    @Test
    public void refusedCouponListShowsNone() throws Exception {
        // The list answer has a non-success code and no data; the page must still show an empty
        // list and the no-coupon text.
        rule("app/coupon/list.do", "{\"rspCd\":\"U2001\",\"rspInf\":\"Session busy\"}");
        rule("app/membership/user/list.do", CARDS);

        Activity page = route("vipay://myCouponCard");
        settle(1500);
        // list() lays the RecyclerView out before its adapter is read.
        assertEquals(0, list(page, R.id.rc_coupon_list).getAdapter().getItemCount());
        assertEquals(page.getString(R.string.mine_no_coupon_card),
                ((TextView) page.findViewById(R.id.txt_coupon_right)).getText().toString());
    }
}
