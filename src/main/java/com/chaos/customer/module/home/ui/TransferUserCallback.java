/*
 * Handles the result of a user-info lookup for a chosen recent contact. On success it opens the
 * second transfer step with the contact's phone and the loaded user info; on error it shows the
 * message in a dialog. Both paths hide the loading indicator first.
 */
package com.chaos.customer.module.home.ui;

import android.content.Context;
import android.os.Bundle;

import com.chaos.customer.ads.CustomerApi;
import com.chaos.customer.module.home.bean.GeneralUserInfoBean;
import com.chaos.customer.module.home.bean.RecentBean;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;

class TransferUserCallback implements CustomerApi.UserInfoCallback {
    final TransferEntranceActivity activity;
    final RecentBean recentBean;

    TransferUserCallback(TransferEntranceActivity activity, RecentBean recentBean) {
        this.activity = activity;
        this.recentBean = recentBean;
    }


    @Override
    public void onUserInfoLoaded(GeneralUserInfoBean generalUserInfoBean) {
        this.activity.hideLoading();
        Bundle bundle = new Bundle();
        bundle.putString("no", this.recentBean.getMobilePhone());
        // The user info travels as a JSON string, so the next screen has to parse it back from the
        // "bean" key.
        bundle.putString("bean", JsonUtils.toJson(generalUserInfoBean));
        TransferStep2Activity.start(this.activity.context, bundle);
    }

    @Override
    public void onError(String errorMsg) {
        this.activity.hideLoading();
        DialogHelper.showTitledDialog((Context) this.activity.context, errorMsg, "", this.activity.getString(2131755022), new DialogHelper.ConfirmCancelListener());
    }
}
