/*
 * Handles the two tap targets of a dual-choice dialog on the map screen: the content tap offers to
 * dial a service number and the title tap opens a web page. Dialing goes through a confirm dialog
 * and a runtime CALL_PHONE check before any call intent is sent.
 */
package com.chaos.customer.module.found.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.chaos.customer.R;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.web.ui.WebViewActivity;

class ViPointMapActionListener implements DialogHelper.DualChoiceListener {

    final ViPointMapActivity activity;

    ViPointMapActionListener(ViPointMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContentClick() {
        DialogHelper.showTitledDialog(activity.context,
                "023 555 0100",
                activity.getString(R.string.cancel),
                activity.getString(R.string.dial_service_phone),
                new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                        // When CALL_PHONE is not granted, only the permission request is made,
                        // under request code 34, and no call is placed on this tap.
                        if (ContextCompat.checkSelfPermission(activity.context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity,
                                    new String[]{android.Manifest.permission.CALL_PHONE}, 34);
                        } else {
                            // ACTION_CALL places the call directly without showing the dialer,
                            // which is why the CALL_PHONE check above must come first.
                            Intent phoneIntent = new Intent(
                                    Intent.ACTION_CALL, Uri.parse("tel:0235550100"));
                            activity.startActivity(phoneIntent);
                        }
                    }
                });
    }

    @Override
    public void onTitleClick() {
        WebViewActivity.start(activity.context, "h5-html/cashIn/");
    }
}
