/*
 * Collects a six-digit payment password on a custom number keyboard and, when the sixth digit is
 * typed, submits the real-name details stored locally in UserPrefs. Submission is three chained
 * network steps: the certificate photos are uploaded, a session key list is fetched and used to
 * encrypt the password, and the form with photo URLs, encrypted password and first session key is
 * posted. Each callback calls findPreviousActivity before acting on its result. The enteredDigits
 * counter is shared by the keyboard listener and resetPasswordInput, which some error dialogs call
 * so the password can be typed again.
 */
package com.chaos.customer.module.mine.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.MediaUploader;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.module.mine.bean.AuthenticationLocalBean;
import com.chaos.customer.module.mine.event.UpdateUserInfoEvent;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.SessionKeyHelper;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.BrownNumberKeyBoard;
import com.chaos.customer.widget.SnowPasswordWidget;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConfirmAuthenticationActivity extends BaseActivity {
  @BindView(R.id.snowPw)
  SnowPasswordWidget snowPw;
  @BindView(R.id.brown_board)
  BrownNumberKeyBoard brownBoard;
  @BindView(R.id.back_iv)
  ImageView backIv;
  // 已输入的密码数量
  int enteredDigits = 0;
  /**
   * Read once in onCreate. uploadCertImages and submitRealName take every form value and photo
   * from it without a null check, so it must be set before the sixth digit arrives.
   */
  AuthenticationLocalBean authBean;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_confirm_authentication);
    ButterKnife.bind(this);
    closeWithoutAnimation();
    ActivityStacks.activities.add(this);

    // 获取本地存储的实名信息
    authBean = UserPrefs.getAuthenticationLocal();
    // The keyboard drives the password widget through enteredDigits, which runs from 0 to 6 and is
    // the index of the next slot to fill.
    brownBoard.setOnKeyDownListener(new BrownNumberKeyBoard.OnKeyDownListener() {
      @Override
      public void onDigit(String value) {
        // Once six digits are in, more key presses are ignored until resetPasswordInput zeroes the
        // count, so one entry cannot start the upload twice.
        if (enteredDigits == 6) return;
        if (enteredDigits <= 5) {
          // Post-increment marks the slot at the old count: the first digit fills slot 0 and the
          // count becomes 1, and the sixth fills slot 5 and the count becomes 6.
          snowPw.setEdtFilled(enteredDigits++);
          snowPw.appendDigit(value);
        }
        // Checked after the append, so the sixth key press both fills slot 5 and starts the
        // upload.
        if (enteredDigits == 6) {
          uploadCertImages(snowPw.getPswContent());
        }
      }

      @Override
      public void onDelete() {
        // Pre-decrement empties the slot of the last digit: with 3 digits entered, slot 2 is
        // cleared and the count drops to 2. At 0 the delete is ignored.
        if (enteredDigits > 0) {
          // 删除一个输入的密码
          snowPw.setEdtNull(--enteredDigits);
        }
      }
    });
  }

  @OnClick(R.id.back_iv)
  public void onViewClicked() {
    finish();
  }

  /**
   * Without zeroing the count, onDigit would keep returning early and no new password could be
   * typed.
   */
  void resetPasswordInput() {
    snowPw.clearPassword();
    enteredDigits = 0;
  }

  /**
   * 上传证件照片
   *
   * @param password 支付密码
   */
  private void uploadCertImages(String password) {
    // submitRealName reads the returned URLs by position in this same order: the hand-held photo
    // first, the front second, and the back third only when present.
    List<LocalMedia> list = new ArrayList<>();
    list.add(authBean.getHandCertImg());
    list.add(authBean.getFrontImg());
    // The back photo is optional. Without it the list has two entries and idCardBackUrl is left
    // out of the request.
    if (ValidateUtils.isNotNull(authBean.getBackImg()))
      list.add(authBean.getBackImg());
    showDefaultLoading();
    MediaUploader.uploadMedia(list, new MediaUploader.BatchUploadCallback() {
      @Override
      public void onSuccess(List<String> urlList) {
        // The password is encrypted only after the photos are uploaded, using the key list fetched
        // here. The first key of that list is also sent as index.
        SessionKeyHelper.fetchSessionKey(new SessionKeyHelper.SessionKeyCallback() {
          @Override
          public void onSuccess(List<String> loanKeyList) {
            findPreviousActivity();
            String encryptPassword = SessionKeyHelper.encryptPassword(loanKeyList, password);
            // context is this screen. If it is finishing, for example after the back icon was
            // tapped during the uploads, the submit is skipped.
            if (!((Activity) context).isFinishing())
              submitRealName(urlList, loanKeyList.get(0), encryptPassword);
          }

          @Override
          public void onError(String errorMsg) {
            findPreviousActivity();
            DialogHelper.showTitledDialog(context, errorMsg, "", getString(R.string.know),
              new DialogHelper.ConfirmCancelListener() {
                @Override
                public void onConfirmClick() {
                  super.onConfirmClick();
                }
              });
          }
        });
      }

      @Override
      public void onFailure(String errorMsg) {
        findPreviousActivity();
        DialogHelper.showTitledDialog(context, errorMsg, "", getString(R.string.know),
          new DialogHelper.ConfirmCancelListener() {
            @Override
            public void onConfirmClick() {
              super.onConfirmClick();
            }
          });
      }
    });
  }

  /**
   * 实名上传
   *
   * @param picUrl     图片列表:手持身份证，正面，[背面]
   * @param sessionKey 会话秘钥
   * @param tradePwd   支付密码
   */
  private void submitRealName(List<String> picUrl, String sessionKey, String tradePwd) {
    showDefaultLoading();

    // extras is a shared map. Clearing it first stops keys from an earlier use, such as
    // idCardBackUrl, from being sent again.
    extras.clear();
    extras.put("surname", authBean.getFamily());
    extras.put("name", authBean.getName());
    extras.put("sex", authBean.getSex());
    extras.put("birthday", authBean.getBirthday());
    extras.put("cardType", authBean.getCartType());
    extras.put("cardNum", authBean.getCardNo());
    extras.put("cardHandUrl", picUrl.get(0));
    extras.put("idCardFrontUrl", picUrl.get(1));
    // Only a three-URL list carries the back photo.
    if (picUrl.size() >= 3)
      extras.put("idCardBackUrl", picUrl.get(2));
    extras.put("tradePwd", tradePwd);
    extras.put("proNum", "1029933676802080768");
    // Sends the same first session key that was used to encrypt tradePwd.
    extras.put("index", sessionKey);
    extras.put("country", authBean.getCountryCode());
    ApiManager.INSTANCE.sendPost("cert/submitRealNameInfo.do", extras, new ApiResponseCallback<ApiSucResult<Object>>(ApiSucResult.class) {
      @Override
      public void handleData(ApiSucResult<Object> result) {
        findPreviousActivity();

        // Notifies EventBus subscribers of UpdateUserInfoEvent before the result screen opens.
        EventBus.getDefault().post(new UpdateUserInfoEvent());
        AuthenResultActivity.start(context, "authenMode");
      }

      @Override
      public void handleError(String errorCode, String errorMsg) {
        super.handleError(errorCode, errorMsg);
        findPreviousActivity();

        // V1007 offers a forgot-password path as well as retyping. V1007 and V1087 both clear the
        // password so six new digits can be entered. Any other code only shows the message.
        switch (errorCode) {
          case "V1007":
            DialogHelper.showTitledDialog(context, errorMsg, getString(R.string.forgot_psw), getString(R.string.reinput), new DialogHelper.ConfirmCancelListener() {
              @Override
              public void onConfirmClick() {
                super.onConfirmClick();
                resetPasswordInput();
              }

              @Override
              public void onExtraClick() {
                super.onExtraClick();
                resetPasswordInput();
                // The input is cleared before the reset screen opens, so the keyboard accepts
                // digits when the user comes back.
                startActivityByClass(PaymentPswResetActivity.class);
              }
            });
            break;
          case "V1087":
            DialogHelper.showTitledDialog(context, errorMsg, "", getString(R.string.know),
              new DialogHelper.ConfirmCancelListener() {
                @Override
                public void onConfirmClick() {
                  super.onConfirmClick();
                  resetPasswordInput();
                }
              });
            break;
          default:
            DialogHelper.showTitledDialog(context, errorMsg, "", getString(R.string.know),
              new DialogHelper.ConfirmCancelListener() {
                @Override
                public void onConfirmClick() {
                  super.onConfirmClick();
                }
              });
            break;
        }
      }
    });
  }
}
