package com.chaos.customer.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import app.log.impl.Log2;
import app.log.impl.LogSink;
import app.net.MockRule;
import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.RouterActivity;
import com.chaos.customer.module.component.ui.PayActivity;
import com.chaos.customer.module.home.bean.ServerEnvironmentBean;
import com.chaos.customer.module.home.ui.CodeScanActivity;
import com.chaos.customer.module.home.ui.ConsumeActivity;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.utils.MockDataManager;
import com.chaos.customer.widget.ReactiveButton;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.entity.LocalMedia;

import mock.local.server.MockServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Scan to pay (vipay://scan) from a gallery image: the QR is read, the server resolves the merchant
 * code, the amount is entered on ConsumeActivity and the trade goes to the cashier (PayActivity).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanPayTest {

    private static final String OK = "{\"rspCd\":\"00000\",\"rspInf\":\"success\",\"rspType\":0,\"data\":%s}";
    private final List<String> sent = Collections.synchronizedList(new ArrayList<>());
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ServerEnvironmentBean mock = new ServerEnvironmentBean();
        mock.setServerHead("http://127.0.0.2:8088/gateway_web/");
        UserPrefs.saveServerEnvironment(mock);
        LoginBean login = new LoginBean();
        login.setLoginName("85512345678");
        login.setMobileToken("token-1");
        login.setAccountNo("1000009435598508032");
        UserPrefs.saveLogin(login);
        MockDataManager.start();
        waitFor(MockDataManager::isRunning);
        Log2.setSink(new LogSink() {
            @Override
            public void log(String tag, String msg) {
                sent.add(msg);
            }

            @Override
            public void log(String tag, Exception e) {
            }
        });
    }

    @Test
    public void galleryQrPaysMerchantThroughCashier() throws Exception {
        rule("trade/code/scan", "{\"tradeType\":10,\"payeeNo\":\"M1\",\"payeeName\":\"Cafe\"}");
        rule("account/queryBalance.do", "[{\"currency\":\"USD\",\"balance\":\"1000\"},{\"currency\":\"KHR\",\"balance\":\"40000\"}]");
        rule("trade/code/create", "{\"tradeNo\":\"T200\",\"tradeType\":10,\"orderAmt\":{\"cent\":\"150\",\"cy\":\"USD\"}}");
        rule("trade/v2/payment/create", "{\"voucherNo\":\"V1\"}");

        CodeScanActivity scan = startFromRoute();
        pickImage(scan, qrImage("MERCHANT-CODE-42"));
        Intent consumeIntent = waitForStarted(scan);
        assertEquals(ConsumeActivity.class.getName(), consumeIntent.getComponent().getClassName());
        assertTrue(sentContains("MERCHANT-CODE-42"));

        ConsumeActivity consume = Robolectric.buildActivity(ConsumeActivity.class, consumeIntent).setup().get();
        ((EditText) consume.findViewById(R.id.money_edt)).setText("1.50");
        ((ReactiveButton) consume.findViewById(R.id.reactive)).getSubmitTv().performClick();
        Intent pay = waitForStarted(consume);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("T200", pay.getBundleExtra("bundle").getString("tradeNo"));
        assertEquals("cashierModeScan", pay.getBundleExtra("bundle").getString("modeScene"));
        // The cashier creates the payment voucher of the trade.
        Robolectric.buildActivity(PayActivity.class, pay).setup();
        waitFor(() -> sentContains("POST /gateway_web/trade/v2/payment/create"));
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
        Intent route = new Intent(context, RouterActivity.class).setData(Uri.parse("vipay://scan"));
        Activity router = Robolectric.buildActivity(RouterActivity.class, route).setup().get();
        Intent intent = shadowOf(router).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(CodeScanActivity.class, intent).setup().get();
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

    private static void rule(String path, String data) {
        MockServer.getInstance().addRule(new MockRule.Builder().setMethod("POST").setPath("/gateway_web/" + path)
                .setBody("text/json", String.format(OK, data)));
    }

    private boolean sentContains(String text) {
        synchronized (sent) {
            for (String line : sent) {
                if (line != null && line.contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Intent waitForStarted(Activity activity) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return found[0];
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
