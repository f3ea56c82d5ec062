/*
 * Runs scan to pay from a gallery image with native graphics, so real bitmaps can be drawn and
 * decoded. qrImage draws a QR with ZXing, save writes it to a temporary PNG, and pickImage answers
 * the gallery picker with that path. scanAndPay serves every step from canned answers and walks
 * the scan, amount and cashier screens. It leaves the amount screen in the consume field, so the
 * tests can check whether the paid or refused payment closed it. Only the submit answer differs
 * between the two payment tests.
 */
package com.chaos.customer.module.home;

import static com.chaos.customer.UserPath.texts;
import static com.chaos.customer.UserPath.tap;
import static com.chaos.customer.module.home.HomeJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;

import com.chaos.customer.R;
import com.chaos.customer.module.component.ui.PayActivity;
import com.chaos.customer.module.home.ui.CodeScanActivity;
import com.chaos.customer.module.home.ui.ConsumeActivity;
import com.chaos.customer.utils.MockDataManager;
import com.chaos.customer.widget.ReactiveButton;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Scan to pay (vipay://scan) from a gallery image: the QR is read, the server resolves the merchant
 * code, the amount is entered on ConsumeActivity and the trade goes to the cashier (PayActivity).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanPayTest {

    @Before
    public void setUp() throws Exception {
        mockEnvironment();
        signIn("85512345678", "token-1", "1000009435598508032");
        // Starts the app's mock server and waits until it runs, before any rule is added.
        MockDataManager.start();
        waitFor(MockDataManager::isRunning);
        logRequests();
    }

    @Test
    public void galleryQrPaysMerchantThroughCashier() throws Exception {
        Activity pay = scanAndPay("{\"rspCd\":\"00000\",\"rspInf\":\"success\",\"data\":{\"tradeNo\":\"T200\",\"tradeType\":\"10\","
                + "\"status\":12,\"orderAmt\":{\"cent\":\"150\",\"cy\":\"USD\"},\"payAmt\":{\"cent\":\"150\",\"cy\":\"USD\"}}}");
        // The submit answer with status 12 leads to the success screen, matched by its simple
        // class name.
        assertEquals("PaymentSuccessActivity", followAny(pay).getClass().getSimpleName());
        // The paid order closes the amount screen, so leaving the result does not lead back to it.
        assertTrue(consume.isFinishing());
    }

    // A refused payment shows the failure page; the amount screen stays for another try.
    @Test
    public void refusedScanPaymentShowsTheFailure() throws Exception {
        // A failing code T0003 with the refusal message, which the failure page must show.
        Activity pay = scanAndPay("{\"rspCd\":\"T0003\",\"rspInf\":\"Payment refused\",\"data\":{\"tradeNo\":\"T200\"}}");
        Activity failure = followAny(pay);
        assertEquals("PaymentFailureActivity", failure.getClass().getSimpleName());
        assertTrue(texts(failure.getWindow().getDecorView()).contains("Payment refused"));
        assertFalse(consume.isFinishing());
    }

    /** The amount screen of the last scan. */
    private ConsumeActivity consume;

    /** Scans the merchant's QR, enters the amount and pays at the cashier with the password; the payment's answer is the test's. */
    private Activity scanAndPay(String submitAnswer) throws Exception {
        okRule("trade/code/scan", "{\"tradeType\":10,\"payeeNo\":\"M1\",\"payeeName\":\"Cafe\"}");
        okRule("account/queryBalance.do", "[{\"currency\":\"USD\",\"balance\":\"1000\"},{\"currency\":\"KHR\",\"balance\":\"40000\"}]");
        okRule("trade/code/create", "{\"tradeNo\":\"T200\",\"tradeType\":10,\"orderAmt\":{\"cent\":\"150\",\"cy\":\"USD\"}}");
        okRule("trade/v2/payment/create", "{\"voucherNo\":\"V1\",\"couponList\":[]}");
        // Only the submit answer is given whole, with its own code, so each test can make the
        // payment succeed or fail.
        rule("trade/v2/payment/submit", submitAnswer);

        CodeScanActivity scan = startFromRoute();
        pickImage(scan, qrImage("MERCHANT-CODE-42"));
        Intent consumeIntent = waitForStarted(scan);
        assertEquals(ConsumeActivity.class.getName(), consumeIntent.getComponent().getClassName());
        // The text encoded in the image must have been sent to the server, which shows the QR was
        // read from the file.
        assertTrue(sentWith("MERCHANT-CODE-42"));

        consume = Robolectric.buildActivity(ConsumeActivity.class, consumeIntent).setup().get();
        // nothing is paid for nothing
        ((EditText) consume.findViewById(R.id.money_edt)).setText("0");
        // An amount of 0 leaves the submit button disabled.
        assertTrue(!((ReactiveButton) consume.findViewById(R.id.reactive)).getSubmitTv().isEnabled());
        ((EditText) consume.findViewById(R.id.money_edt)).setText("1.50");
        // The 1.50 typed matches the 150 cents of the canned trade, and the tap starts the cashier
        // with trade T200 in scan mode.
        tap(((ReactiveButton) consume.findViewById(R.id.reactive)).getSubmitTv());
        Intent payIntent = waitForStarted(consume);
        assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());
        assertEquals("T200", payIntent.getBundleExtra("bundle").getString("tradeNo"));
        assertEquals("cashierModeScan", payIntent.getBundleExtra("bundle").getString("modeScene"));
        // The cashier creates the payment voucher of the trade, then takes the password.
        Activity pay = startFrom(payIntent);
        // Waits until the voucher request has reached the server, then gives its answer time to be
        // shown before submit is tapped.
        waitFor(() -> sentWith("POST /gateway_web/trade/v2/payment/create"));
        settle(500);
        tap(pay.findViewById(R.id.submit_txt));
        ((EditText) pay.findViewById(R.id.password_widget_input)).setText("135790");
        settle(2500);
        // The voucher number V1 from the create answer must come back in the submit request.
        assertTrue(sentWith("\"voucherNo\":\"V1\""));
        return pay;
    }

    @Test
    public void imageWithoutCodeIsRefused() throws Exception {
        CodeScanActivity scan = startFromRoute();
        // A plain white 200 by 200 image holds no code.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        pickImage(scan, save(blank));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The refusal is a showing dialog, and no screen is started.
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    private CodeScanActivity startFromRoute() throws Exception {
        return (CodeScanActivity) route("vipay://scan");
    }

    /** Taps the gallery button and answers the picker with the image, as the picker does. */
    private static void pickImage(CodeScanActivity scan, String path) {
        scan.findViewById(R.id.gallery).performClick();
        // Clicking the gallery button must start the picker, whose intent is the request the
        // result below answers.
        Intent gallery = shadowOf(scan).getNextStartedActivity();
        assertNotNull(gallery);
        LocalMedia media = new LocalMedia();
        media.setCompressPath(path);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The picked media travel as an ArrayList under extra_result_media, with the file path set
        // as the compressed path.
        shadowOf(scan).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("extra_result_media", picked));
    }

    private static String qrImage(String text) throws Exception {
        // The matrix is 300 by 300 to match the bitmap, so each bit is copied pixel for pixel: set
        // bits black, the rest white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return save(bitmap);
    }

    private static String save(Bitmap bitmap) throws Exception {
        // Each image goes to its own temporary PNG at full quality, and its absolute path is
        // returned.
        File file = File.createTempFile("gallery", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
