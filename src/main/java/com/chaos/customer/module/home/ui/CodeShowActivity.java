/*
 * Shows a barcode or QR code from the "codeinfo" and "mode" values in the launch intent's "bundle"
 * extra, and closes on any tap on the root layout. onCreate picks the mode and calls showCode
 * once. Later CodeRefreshEvent posts replace the shown bitmap, which is why the activity stays
 * registered on EventBus until onDestroy.
 */
package com.chaos.customer.module.home.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.chaos.customer.R;
import com.chaos.customer.base.SecurityBaseActivity;
import com.chaos.customer.module.home.event.CodeRefreshEvent;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.ValidateUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CodeShowActivity extends SecurityBaseActivity {

    @BindView(R.id.qr_code_iv)
    ImageView qrCodeIv;

    /**
     * codeContent defaults to "" and codeMode defaults to "bar" when the bundle lacks them.
     */
    String codeContent, codeMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        com.bigkoo.convenientbanner.h.a_2.a(this, 220);
        getContentRoot();
        setContentView(R.layout.activity_code_show);
        ButterKnife.bind(this);
        Bundle source = getIntent().getBundleExtra("bundle");
        codeContent = source.getString("codeinfo", "");
        codeMode = source.getString("mode", "bar");
        // A "qr" code is made visible here, while a "bar" code becomes visible in showCode. Any
        // other mode never makes the image visible and gets no bitmap.
        switch (codeMode) {
            case "bar":
                break;
            case "qr":
                qrCodeIv.setVisibility(View.VISIBLE);
                break;
        }
        // With empty content, no code is drawn at all.
        if (ValidateUtils.isNotEmpty(codeContent) && ValidateUtils.isNotEmpty(codeMode)) {
            showCode(codeContent);
        }
    }

    void showCode(String content) {
        runOnUiThread(() -> {
            Bitmap codeBitmap;
            switch (codeMode) {
                case "bar":
                    // The barcode is 158 by 95 dp and the QR code is a 175 dp square, both
                    // converted to pixels before encoding.
                    codeBitmap = QRCodeEncoder.syncEncodeBarcode(content, DensityUtils.dpToPx(context, 158.0f), DensityUtils.dpToPx(context, 95.0f), 0);
                    qrCodeIv.setVisibility(View.VISIBLE);
                    qrCodeIv.setImageBitmap(codeBitmap);
                    break;
                case "qr":
                    codeBitmap = QRCodeEncoder.syncEncodeQRCode(content, DensityUtils.dpToPx(context, 175f));
                    qrCodeIv.setImageBitmap(codeBitmap);
                    break;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * No thread mode is given, so EventBus delivers this on whichever thread posts the event.
     */
    @Subscribe
    public void onEvent(CodeRefreshEvent event) {
        qrCodeIv.setImageBitmap(event.getBitmap());
    }

    @OnClick(R.id.root_layout)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.root_layout:
                onBackPressed();
                break;
        }
    }
}
