package com.chaos.customer.module.home.service;

import com.chaos.customer.ads.CustomerApi;
import com.chaos.customer.utils.DialogHelper;

/**
 * Dialog listener for the red-packet dialog; confirming routes through the trade-password check to
 * the account screen on the dialog's activity.
 */
class OpenAccountCallback extends DialogHelper.SingleActionListener {
    OpenAccountCallback(RedPacketRunnable redPacketRunnable) {this.redPacketRunnable = redPacketRunnable; }

    final RedPacketRunnable redPacketRunnable;

    @Override
    public void onConfirm() {
        super.onConfirm();
        // The route string is passed exactly as written, with the scheme repeated.
        CustomerApi.routeAfterTradePwdCheck(redPacketRunnable.activity, "vipay://account");
    }
}
