/*
 * Handles the two buttons of a gender choice dialog for AuthenStep1Activity, writing the localized
 * label into genderTv's edit text and the matching code into genderCode.
 */
package com.chaos.customer.module.mine.ui;

import com.chaos.customer.utils.DialogHelper;

class GenderChoiceCallback implements DialogHelper.DualChoiceListener {
  final AuthenStep1Activity activity;

  GenderChoiceCallback(AuthenStep1Activity activity) {
    this.activity = activity;
  }

  /**
   * The title button stands for female and the content button for male, each with its own code.
   */
  @Override
  public void onTitleClick() {
    activity.genderTv
        .getPureEdt()
        .setText(activity.getString(com.chaos.customer.R.string.gender_female));
    activity.genderCode = "15";
  }

  @Override
  public void onContentClick() {
    activity.genderTv
        .getPureEdt()
        .setText(activity.getString(com.chaos.customer.R.string.gender_male));
    activity.genderCode = "14";
  }
}
