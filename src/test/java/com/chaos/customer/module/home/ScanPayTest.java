package com.chaos.customer.module.home;

import static com.chaos.customer.module.home.HomeJobs.*;
import static org.junit.Assert.assertEquals;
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
        MockDataManager.start();
        waitFor(MockDataManager::isRunning);
        logRequests();
    }

    @Test
    public void galleryQrPaysMerchantThroughCashier() throws Exception {
        okRule("trade/code/scan", "{\"tradeType\":10,\"payeeNo\":\"M1\",\"payeeName\":\"Cafe\"}");
        okRule("account/queryBalance.do", "[{\"currency\":\"USD\",\"balance\":\"1000\"},{\"currency\":\"KHR\",\"balance\":\"40000\"}]");
        okRule("trade/code/create", "{\"tradeNo\":\"T200\",\"tradeType\":10,\"orderAmt\":{\"cent\":\"150\",\"cy\":\"USD\"}}");
        okRule("trade/v2/payment/create", "{\"voucherNo\":\"V1\"}");

        CodeScanActivity scan = startFromRoute();
        pickImage(scan, qrImage("MERCHANT-CODE-42"));
        Intent consumeIntent = waitForStarted(scan);
        assertEquals(ConsumeActivity.class.getName(), consumeIntent.getComponent().getClassName());
        assertTrue(sentWith("MERCHANT-CODE-42"));

        ConsumeActivity consume = Robolectric.buildActivity(ConsumeActivity.class, consumeIntent).setup().get();
        ((EditText) consume.findViewById(R.id.money_edt)).setText("1.50");
        ((ReactiveButton) consume.findViewById(R.id.reactive)).getSubmitTv().performClick();
        Intent pay = waitForStarted(consume);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("T200", pay.getBundleExtra("bundle").getString("tradeNo"));
        assertEquals("cashierModeScan", pay.getBundleExtra("bundle").getString("modeScene"));
        // The cashier creates the payment voucher of the trade.
        Robolectric.buildActivity(PayActivity.class, pay).setup();
        waitFor(() -> sentWith("POST /gateway_web/trade/v2/payment/create"));
    }

    @Test
    public void imageWithoutCodeIsRefused() throws Exception {
        CodeScanActivity scan = startFromRoute();
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        pickImage(scan, save(blank));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    private CodeScanActivity startFromRoute() throws Exception {
        return (CodeScanActivity) route("vipay://scan");
    }

    /** Taps the gallery button and answers the picker with the image, as the picker does. */
    private static void pickImage(CodeScanActivity scan, String path) {
        scan.findViewById(R.id.gallery).performClick();
        Intent gallery = shadowOf(scan).getNextStartedActivity();
        assertNotNull(gallery);
        LocalMedia media = new LocalMedia();
        media.setCompressPath(path);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(scan).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("extra_result_media", picked));
    }

    private static String qrImage(String text) throws Exception {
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
        File file = File.createTempFile("gallery", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
