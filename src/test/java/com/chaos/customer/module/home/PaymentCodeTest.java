/*
 * Checks the payment-code screen against the app's own mock server, which setUp starts and waits
 * for, with canned answers added per test. The answers passed to okRule hold only the data, while
 * those passed to plainRule are the whole envelope with its code. Each test opens the screen
 * through startFromRoute, which first clears the stored code status. It then uses waitFor until
 * the screen reacts: the security text starts with the code's first digits, the hint shows the
 * server message, or the payment poll starts the next screen. The two success-page tests share
 * paidWithCoupon and redPacketShown and differ only in the coupon type in the poll answer.
 */
package com.chaos.customer.module.home;

import static com.chaos.customer.module.home.HomeJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.home.ui.CodeShowActivity;
import com.chaos.customer.module.home.ui.PaymentCodeActivity;
import com.chaos.customer.module.home.ui.PaymentSuccessActivity;
import com.chaos.customer.utils.MockDataManager;
import com.chaos.customer.utils.PayCodeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The payment code (vipay://paymentCode): the service status, the code drawn as QR and bar code,
 * the offline code and the payment-result poll, against the app's mock server; the code shown
 * enlarged (CodeShowActivity) and the red packet a gift coupon brings to the success page.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentCodeTest {

    /**
     * The application context, used to read string resources for the expected texts.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        mockEnvironment();
        signIn("85512345678", "token-1", null);
        // No rule is added and no screen opened until isRunning holds, hence the wait right after
        // start.
        MockDataManager.start();
        waitFor(MockDataManager::isRunning);
        // The mock server logs each request line and body it answers.
        logRequests();
    }

    @Test
    public void openServiceShowsCodeAndPollFindsPayment() throws Exception {
        // The service-status answer that this test treats as an open service, with an auth key and
        // payer token; the same answer recurs in every test that needs a code.
        okRule("biz-codepayment-service/trade/user/business/query",
                "{\"businessOpen\":\"10\",\"authKey\":\"JBFHX9CSUMMI2IFV\",\"payerUsrToken\":\"1234567890\"}");
        // The online code whose first four digits, 8512, the security text is awaited for, and
        // which some request must later carry.
        okRule("basic-code-service/code/pay/online/create", "{\"payCode\":\"851234567890123456\"}");
        // Status 12 with a trade and its amounts is the poll answer that makes the screen start
        // PaymentSuccessActivity.
        okRule("biz-codepayment-service/trade/paycode/payment/query",
                "{\"status\":12,\"tradeNo\":\"T100\",\"merchantNo\":\"M1\",\"storeName\":\"Cafe\","
                        + "\"orderAmt\":{\"cent\":150,\"cy\":\"USD\",\"amount\":\"1.50\"},"
                        + "\"payAmt\":{\"cent\":150,\"cy\":\"USD\",\"amount\":\"1.50\"}}");

        PaymentCodeActivity activity = startFromRoute();
        TextView security = activity.findViewById(R.id.security_tv);
        waitFor(() -> security.getText().toString().startsWith("8512"));
        ImageView qr = activity.findViewById(R.id.qrCodeIv);
        // The cast fails the test if the QR view holds anything but a bitmap, and the width check
        // rules out an empty one.
        assertTrue(((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() > 0);
        // The poll finds the payment and opens the result page.
        Intent next = waitForStarted(activity);
        assertEquals(PaymentSuccessActivity.class.getName(), next.getComponent().getClassName());
        // Some logged request must have carried the online code; sentWith searches the requests
        // that logRequests in setUp made visible.
        assertTrue(sentWith("851234567890123456"));
        // The stored link code gives an offline code (TOTP) for this user.
        String offline = PayCodeUtils.getPayCodeByLogin("85512345678");
        // The offline code is computed locally from the stored link code, and the assertion
        // message is the code itself, so a failure shows it.
        assertTrue(offline, offline.startsWith("85") && offline.length() > 12);
    }

    @Test
    public void statusErrorShowsRetry() throws Exception {
        // Unlike the okRule answers, this one is the whole envelope with a failing code V1001, so
        // the status request is refused and its message reaches the hint.
        plainRule("biz-codepayment-service/trade/user/business/query", "{\"rspCd\":\"V1001\",\"rspInf\":\"service busy\"}");
        PaymentCodeActivity activity = startFromRoute();
        TextView hint = activity.findViewById(R.id.hintDes_tv);
        waitFor(() -> "service busy".equals(hint.getText().toString()));
        TextView open = activity.findViewById(R.id.open_btn);
        // A failed status leaves the open button offering a refresh of the code.
        assertEquals(context.getString(R.string.refresh_code), open.getText().toString());
    }

    @Test
    public void tapOnQrShowsItEnlargedAndTapCloses() throws Exception {
        okRule("biz-codepayment-service/trade/user/business/query",
                "{\"businessOpen\":\"10\",\"authKey\":\"JBFHX9CSUMMI2IFV\",\"payerUsrToken\":\"1234567890\"}");
        okRule("basic-code-service/code/pay/online/create", "{\"payCode\":\"851234567890123456\"}");
        PaymentCodeActivity activity = startFromRoute();
        TextView security = activity.findViewById(R.id.security_tv);
        waitFor(() -> security.getText().toString().startsWith("8512"));

        activity.findViewById(R.id.qrCodeIv).performClick();
        Intent show = shadowOf(activity).getNextStartedActivity();
        assertEquals(CodeShowActivity.class.getName(), show.getComponent().getClassName());
        // The enlarged screen gets the exact online code in the bundle extra, under the key
        // codeinfo.
        assertEquals("851234567890123456", show.getBundleExtra("bundle").getString("codeinfo"));
        // Robolectric only records the started intent, so the enlarged screen is built from it by
        // hand.
        CodeShowActivity codeShow = Robolectric.buildActivity(CodeShowActivity.class, show).setup().get();
        ImageView big = codeShow.findViewById(R.id.qr_code_iv);
        waitFor(() -> big.getDrawable() != null);
        assertTrue(((BitmapDrawable) big.getDrawable()).getBitmap().getWidth() > 0);
        // Idling the main looper before and after the tap runs the work queued on it, so the
        // finish that the tap causes is in place when isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        codeShow.findViewById(R.id.root_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(codeShow.isFinishing());
    }

    @Test
    public void tapOnQrWithoutACodeShowsNoCode() throws Exception {
        okRule("biz-codepayment-service/trade/user/business/query",
                "{\"businessOpen\":\"10\",\"authKey\":\"JBFHX9CSUMMI2IFV\",\"payerUsrToken\":\"1234567890\"}");
        // The status succeeds but the code request fails, so the QR view is tapped while no code
        // was ever shown.
        plainRule("basic-code-service/code/pay/online/create", "{\"rspCd\":\"V1001\",\"rspInf\":\"service busy\"}");
        PaymentCodeActivity activity = startFromRoute();
        TextView hint = activity.findViewById(R.id.hintDes_tv);
        waitFor(() -> "service busy".equals(hint.getText().toString()));
        activity.findViewById(R.id.qrCodeIv).performClick();
        Intent show = shadowOf(activity).getNextStartedActivity();
        CodeShowActivity codeShow = Robolectric.buildActivity(CodeShowActivity.class, show).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no code to draw, the enlarged view keeps no drawable at all, yet a tap on its root
        // still closes it.
        assertEquals(null, ((ImageView) codeShow.findViewById(R.id.qr_code_iv)).getDrawable());
        shadowOf(Looper.getMainLooper()).idle();
        codeShow.findViewById(R.id.root_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(codeShow.isFinishing());
    }

    @Test
    public void paymentWithGiftCouponShowsTheRedPacket() throws Exception {
        // Type 10 is the coupon the test name calls a gift; the red-packet dialog is expected to
        // be titled 1 USD, from the coupon's 100 cents.
        PaymentSuccessActivity success = paidWithCoupon(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(redPacketShown("1 USD"));
        success.finish();
    }

    @Test
    public void paymentWithDiscountCouponShowsNoRedPacket() throws Exception {
        // The same 100-cent coupon with type 11 must bring no showing dialog titled 1 USD.
        PaymentSuccessActivity success = paidWithCoupon(11);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!redPacketShown("1 USD"));
        success.finish();
    }

    /**
     * Scans every dialog shown so far, not only the latest, and counts only one that is still
     * showing and whose dialog_title text equals amount exactly.
     */
    private static boolean redPacketShown(String amount) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            TextView title = dialog.findViewById(R.id.dialog_title);
            if (dialog.isShowing() && title != null && amount.equals(title.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** The code is paid with a coupon of type on it; the poll opens the success page. */
    private PaymentSuccessActivity paidWithCoupon(int type) throws Exception {
        okRule("biz-codepayment-service/trade/user/business/query",
                "{\"businessOpen\":\"10\",\"authKey\":\"JBFHX9CSUMMI2IFV\",\"payerUsrToken\":\"1234567890\"}");
        okRule("basic-code-service/code/pay/online/create", "{\"payCode\":\"851234567890123456\"}");
        okRule("biz-codepayment-service/trade/paycode/payment/query",
                "{\"status\":12,\"tradeNo\":\"T101\",\"merchantNo\":\"M1\",\"storeName\":\"Cafe\","
                        + "\"orderAmt\":{\"cent\":500,\"cy\":\"USD\",\"amount\":\"5.00\"},"
                        + "\"payAmt\":{\"cent\":500,\"cy\":\"USD\",\"amount\":\"5.00\"},"
                        + "\"couponList\":[{\"type\":" + type + ",\"couponAmt\":{\"cent\":100,\"cy\":\"USD\"}}]}");
        PaymentCodeActivity activity = startFromRoute();
        Intent next = waitForStarted(activity);
        assertEquals(PaymentSuccessActivity.class.getName(), next.getComponent().getClassName());
        activity.finish();
        // The success page is built from the very intent the poll started, so it receives the
        // coupon list as the code screen passed it.
        return Robolectric.buildActivity(PaymentSuccessActivity.class, next).setup().get();
    }

    private PaymentCodeActivity startFromRoute() throws Exception {
        // Clears the stored code status before each route, so the screen starts from the status
        // the test serves.
        UserPrefs.savePaymentCodeStatus("");
        return (PaymentCodeActivity) route("vipay://paymentCode");
    }
}
