/*
 * Publishes three launcher shortcuts for transfer, phone top-up and card cash. Each one opens its
 * deep link through the intent built by RouterActivity. The method does nothing below API 25
 * (N_MR1), because ShortcutInfo and ShortcutManager start at that level. Each shortcut is built
 * from the application context, so it can be called without an Activity, and the whole list is
 * then handed to the system in one call.
 */
package com.chaos.customer.module.component.ui;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.chaos.customer.R;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.base.RouterActivity;

import java.util.ArrayList;
import java.util.List;

public class ShortcutHelper {

  public static void createDynamicShortcuts() {
    Context context = MainApplication.getAppContext();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
      // The id "transfer" is what the launcher keys the shortcut on, so publishing again with the
      // same id updates this entry instead of adding one. The same string is used for the disabled
      // message and for both labels.
      ShortcutInfo transferShortcut = new ShortcutInfo.Builder(context, "transfer")
          .setDisabledMessage(context.getString(R.string.transfer_Card_i18n))
          .setShortLabel(context.getString(R.string.transfer_Card_i18n))
          .setLongLabel(context.getString(R.string.transfer_Card_i18n))
          .setIcon(
              Icon.createWithResource(context, R.mipmap.dynamic_nfc))
          .setIntent(RouterActivity.buildIntent(context, "vipay://transfer"))
          .build();

      ShortcutInfo chargeShortcut = new ShortcutInfo.Builder(context, "charge")
          .setDisabledMessage(context.getString(R.string.top_up_vi_i18n))
          .setShortLabel(context.getString(R.string.top_up_vi_i18n))
          .setLongLabel(context.getString(R.string.top_up_vi_i18n))
          .setIcon(
              Icon.createWithResource(context, R.mipmap.dynamic_recharge))
          .setIntent(RouterActivity.buildIntent(context, "vipay://phoneTopUp"))
          .build();

      ShortcutInfo cashShortcut = new ShortcutInfo.Builder(context, "cash")
          .setDisabledMessage(context.getString(R.string.transfer_to_vi_Card_i18n))
          .setShortLabel(context.getString(R.string.transfer_to_vi_Card_i18n))
          .setLongLabel(context.getString(R.string.transfer_to_vi_Card_i18n))
          .setIcon(
              Icon.createWithResource(context, R.mipmap.dynamic_cash))
          .setIntent(RouterActivity.buildIntent(context, "vipay://cashCard"))
          .build();

      // getSystemService can return null, so publishing is skipped in that case rather than
      // failing.
      ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
      List<ShortcutInfo> dynamicShortcuts = new ArrayList<>();
      dynamicShortcuts.add(transferShortcut);
      dynamicShortcuts.add(chargeShortcut);
      dynamicShortcuts.add(cashShortcut);
      if (shortcutManager != null) {
        // setDynamicShortcuts replaces the app's whole dynamic set, so repeated calls leave
        // exactly these three entries and never add duplicates.
        shortcutManager.setDynamicShortcuts(dynamicShortcuts);
      }
    }
  }

}
