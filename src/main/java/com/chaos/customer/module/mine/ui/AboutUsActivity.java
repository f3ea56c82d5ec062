/*
 * Shows the app name joined to the installed version name, and a hotline line built from a string
 * resource with the number filled in. The screen has no network calls and keeps no state beyond
 * its views.
 */
package com.chaos.customer.module.mine.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.utils.ValidateUtils;

/**
 * "About us": the app's name and installed version, and the customer service number.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        TextView titleTv = findViewById(R.id.title_tv);
        TextView versionTv = findViewById(R.id.version_tv);
        TextView hotlineTv = findViewById(R.id.hotline_tv);
        titleTv.setText(R.string.title_about_us);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        String versionName = "";
        try {
            // Flag 0 asks for no extra package data; only versionName is read.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, versionName stays "" and the label falls back to the
            // bare app name.
            e.printStackTrace();
        }
        // The label is the app name, then a space and the version name only when one was found, so
        // it never ends in a stray space.
        versionTv.setText(getString(R.string.app_name) + (ValidateUtils.isNotEmpty(versionName) ? " " + versionName : ""));
        // The same support number as the "forgot payment password" screen.
        hotlineTv.setText(getString(R.string.about_hotline, "012 345 6789"));
    }
}
