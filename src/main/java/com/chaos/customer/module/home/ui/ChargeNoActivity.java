/*
 * Phone-number entry step of the top-up flow. The number can be typed, picked from contacts, or
 * taken from a recent-charge row. Every edit reformats the field, updates the carrier label from a
 * prefix list loaded once, and enables Next only for a valid local number. openAmountPage hands
 * the number with a "+855 " prefix and the carrier label to ChargeAmountActivity. Recent records
 * are fetched once in onCreate. Tapping a row's remark opens ChargeCommentActivity for a result,
 * and the returned text is written back into the row at selectedPosition. Contact picking asks for
 * READ_CONTACTS at runtime on API 23 and up.
 */
package com.chaos.customer.module.home.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.home.adapter.RecentChargeAdapter;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;
import com.chaos.customer.module.home.bean.RecentChargeBean;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.CarrierPrefixes;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.PhoneUtils;
import com.chaos.customer.utils.SnackbarUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.ReactiveButton;
import com.chaos.customer.widget.SKT1EditText;

import java.util.List;

public class ChargeNoActivity extends BaseActivity {

  @BindView(R.id.tvTitle)
  TextView        titleTv;
  @BindView(R.id.tv_server_tag)
  TextView        tagServer;
  @BindView(R.id.iv_x)
  ImageView       pureCloseIv;
  @BindView(R.id.iv_contact)
  ImageView       contactIv;
  @BindView(R.id.edt_no)
  SKT1EditText    noEdt;
  @BindView(R.id.tv_server)
  TextView        serverName;
  @BindView(R.id.reactive)
  ReactiveButton  reactive;
  @BindView(R.id.rv_recent)
  RecyclerView    recentRc;
  @BindView(R.id.tv_recent_tag)
  TextView        tagRecentTv;
  @BindView(R.id.gap_v)
  View            gapV;

  /**
   * Request codes for startActivityForResult, told apart in onActivityResult. The permission
   * request uses its own code, 17.
   */
  private static final int CODE_HISTORY = 49;
  private static final int CODE_CONTACT = 33;
  RecentChargeAdapter recentAdapter;
  /**
   * Set when a row's remark is tapped and read when the comment screen returns, so only one
   * pending remark edit is tracked at a time.
   */
  int selectedPosition = 0;

  public static String chargeNoExtra = "chargeNoIn";

  /**
   * Filled once in onCreate before the text watcher and click handlers that pass it to
   * CarrierPrefixes.getCarrierName.
   */
  List<CarrierPrefixes.CarrierPrefix> serverList;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_charge_no_1);
    // The timer is keyed by the same string as chargeNoExtra.
    AnalyticsUtils.startTimer(chargeNoExtra);
    disableAds();
    ButterKnife.bind(this);
    titleTv.setText(getString(R.string.charge_phone));

    ActivityStacks.activitiesL.add(this);

    CarrierPrefixes prefix = new CarrierPrefixes();
    serverList = prefix.loadPrefixes();

    // Registered before the field is prefilled, so the setText below already runs through this
    // watcher.
    noEdt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // A leading "0" selects group sizes {3,3,4}; any other start selects {2,3,4}. Both use a
        // space separator, which is why the validity checks remove spaces before validating.
        if (s.toString().trim().startsWith("0")) {
          noEdt.setPattern(new int[]{3,3,4}, " ");
        }else {
          noEdt.setPattern(new int[]{2,3,4}, " ");
        }
        // Submit state is recomputed on every edit, so clearing or shortening the number disables
        // Next at once.
        setSubmitEnabled(syncDeviceIfWhitelisted());
        // The carrier is looked up from the trimmed text with its separators still in place. An
        // empty result clears the label, so no bare "()" is shown.
        String carrierName = CarrierPrefixes.getCarrierName(s.toString().trim(), serverList);
        if(ValidateUtils.isNotEmpty(carrierName)) {
          serverName.setText("(" + carrierName + ")");
        }else {
          serverName.setText("");
        }
      }
    });
    // Every "." is stripped from inserted text. For example, pasting "012.345.678" inserts
    // "012345678", and typing "." inserts nothing.
    noEdt.setFilters(new InputFilter[]{new InputFilter() {
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String destStr = source.toString().replace(".", "");
        return destStr;
      }
    }});
    // Prefills the field with the login number, with only a leading "855" removed.
    String loginName = UserPrefs.getLoginBean().getLoginName();
    // For example, "85512345678" becomes "12345678", while "012345678" is kept unchanged. The
    // watcher then sets the pattern, the button state and the carrier label from this value.
    noEdt.setText(loginName.startsWith("855") ? loginName.substring(3) : loginName);

    // The clear icon and the contact icon swap places with focus. Leaving the field with an
    // invalid number shows a snackbar, but the text is kept.
    noEdt.setOnFocusChangeListener((v, hasFocus) -> {
      if(hasFocus){
        pureCloseIv.setVisibility(View.VISIBLE);
        contactIv.setVisibility(View.INVISIBLE);
      }else {
        pureCloseIv.setVisibility(View.INVISIBLE);
        contactIv.setVisibility(View.VISIBLE);

        if (!ValidateUtils.isValidLocalPhone(noEdt.getText().toString().trim().replace(" ", ""))) {
          SnackbarUtils.showSnack(titleTv, getString(R.string.login_phone_invalid));
        }
      }
    });

    setupReactive();

    recentRc.setAdapter(recentAdapter = new RecentChargeAdapter(context));
    recentRc.setLayoutManager(new LinearLayoutManager(context));
    // The tapped position is stored before launching, because the result comes back asynchronously
    // to onActivityResult.
    recentAdapter.setOnRemarkClickListener((position) -> {
      AnalyticsUtils.onEvent(context,"话费充值_备注_点击");
      selectedPosition = position;
      Intent intent = new Intent(ChargeNoActivity.this, ChargeCommentActivity.class);
      // The record is passed as JSON under "bean", which is the key ChargeCommentActivity parses.
      intent.putExtra("bean", JsonUtils.toJson(recentAdapter.getItem(position)));
      startActivityForResult(intent,CODE_HISTORY);
    });

    recentAdapter.setOnItemClickListener((RecyclerArrayAdapter.OnItemClickListener) (position) -> {
      AnalyticsUtils.onEvent(context,"话费充值_充过手机_点击");
      String phone = recentAdapter.getItem(position).getRivalMp();
      // The row's stored number goes through PhoneUtils.formatLocal. The label is built from the
      // raw number and wrapped in parentheses without the empty check the text watcher makes.
      openAmountPage(PhoneUtils.formatLocal(phone), "(" + CarrierPrefixes.getCarrierName(phone,  serverList) + ")");
    });
    loadRecentCharges();

    // The section starts hidden. The success callback of loadRecentCharges shows it when records
    // arrive.
    showRecent(false);
  }

  private void setupReactive() {
    reactive.setupListeners(context);
    reactive.setOnBlockClickListener(new ReactiveButton.BlockClickListener() {
      @Override
      public void onSubmitClick() {
        // Passes the field text with its space separators and the carrier label text as shown,
        // parentheses included.
        openAmountPage(noEdt.getText().toString().trim(),serverName.getText().toString().trim());
      }

      @Override
      public void onContentClick() {
        // Tapping the button block outside the submit text only drops focus, which in turn
        // triggers the focus listener's validity snackbar.
        noEdt.clearFocus();
      }
    });
    reactive.getSubmitTv().setText(R.string.next);
  }

  /**
   * Drops at most one leading "0" and prefixes "+855 ". For example, "012 345 678" becomes "+855
   * 12 345 678". The login-name check below uses the number after that "0" is removed, spaces
   * included, and records "是" when it matches, otherwise "否".
   */
  void openAmountPage(String phone, String serverName){
    Bundle bundle = new Bundle();
    if (phone.startsWith("0")){
      phone = phone.substring(1);
      bundle.putString("phone","+855 "+phone);
    }else {
      bundle.putString("phone","+855 "+phone);
    }
    bundle.putString("server",serverName);
    ChargeAmountActivity.start(context,bundle);
    String str;
    if (UserPrefs.getLoginBean().getLoginName().contains(phone)){
      str = "是";
    }else {
      str = "否";
    }
    AnalyticsUtils.onEvent(context,"话费充值_是否用户手机号",str);
    AnalyticsUtils.onEvent(context,"话费充值_手机号码输入_成功");
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Touches that no child view consumed clear the field's focus and hide the keyboard while
    // anything has focus. The result says whether the keyboard was actually hidden.
    if (this.getCurrentFocus()!=null){
      InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
      noEdt.clearFocus();
      // The window token is taken from the field itself, so it does not depend on what holds
      // focus after clearFocus().
      return inputMethodManager.hideSoftInputFromWindow(noEdt.getWindowToken(), 0);
    }
    return super.onTouchEvent(event);
  }

  @OnClick({R.id.ivBack, R.id.iv_x, R.id.iv_contact})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ivBack:
        // Goes through onBackPressed so the exit analytics event is logged the same way as a
        // system back press.
        onBackPressed();
        break;
      case R.id.iv_x:
        // Clearing the text runs the watcher, which disables Next and empties the carrier label.
        noEdt.setText("");
        break;
      case R.id.iv_contact:
        checkContactPermission();
        break;
    }
  }

  /**
   * Returns true only when the field text, trimmed and with every space removed, passes
   * ValidateUtils.isValidLocalPhone.
   */
  boolean syncDeviceIfWhitelisted() {
    if (ValidateUtils.isValidLocalPhone(noEdt.getText().toString().trim().replace(" ", ""))) {
      return true;
    }else {
      return  false;
    }
  }

  /*
   * android6.0 请求权限
   * 检查申请权限
   */
  public void checkContactPermission() {
    //Android 6.0申请权限
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Below API 23 permissions are granted at install, so the picker opens directly. Otherwise
      // it opens at once only if READ_CONTACTS is already granted, and the answer to the request
      // arrives in onRequestPermissionsResult under code 17.
      if (checkSelfPermission(Manifest.permission.READ_CONTACTS)
          != PackageManager.PERMISSION_GRANTED) {
        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
            17);
      } else {
        pickContact();
      }
    } else {
      pickContact();
    }
  }

  /**
   * Picking with the phone content type makes the returned URI point at a phone-number row, which
   * handleContactPicked reads.
   */
  private void pickContact() {
    Intent intent = new Intent(Intent.ACTION_PICK);
    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
    startActivityForResult(intent,CODE_CONTACT);
    //反馈在onActivityResult
    //选中返回后在回调onActivityResult中调用query查询选中联系人的姓名和电话

  }
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case 17:
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          AnalyticsUtils.onEvent(context,"话费充值_同意授权通讯录_点击");
          pickContact();
        } else {
          // After a denial, shouldShowRequestPermissionRationale returns false when the system
          // will no longer show the prompt, for example after "don't ask again". Only then does a
          // dialog offer to open this app's settings page. An ordinary denial does nothing.
          if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
            DialogHelper.showMessageDialog(context, getString(R.string.reject_phone_permission_warning_tips),
                getString(R.string.permission_tips),
                getString(R.string.setting), new DialogHelper.ConfirmCancelListener() {
                  @Override
                  public void onConfirmClick() {
                    super.onConfirmClick();
                    Intent appInfoIntent = new Intent();
                    appInfoIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    appInfoIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    startActivity(appInfoIntent);
                  }
                });
          }
        }
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data){
    // Only the two codes this screen starts are handled here. Any other code goes to super.
    switch (requestCode) {
      case CODE_CONTACT:
        if (resultCode == Activity.RESULT_OK) {
          handleContactPicked(data);
        }
        break;
      case CODE_HISTORY:
        if (resultCode == Activity.RESULT_OK) {
          // The record at selectedPosition is updated in place, and its bean is passed as the
          // change payload so only that row rebinds.
          RecentChargeBean bean = recentAdapter.getItem(selectedPosition);
          bean.setRemarks(data.getStringExtra(ChargeCommentActivity.commentExtra));
          recentAdapter.notifyItemChanged(selectedPosition,bean);
        }
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }
  }

  /**
   * Each early return leaves the field unchanged. The picked row is read for its _ID, then the
   * phone table is queried by that _ID. The display name is read but not used.
   */
  private void handleContactPicked(Intent data) {
    if (data == null) {
      return;
    }
    ContentResolver resolver = this.getContentResolver();
    Uri contactData = data.getData();
    if (!ValidateUtils.isNotNull(contactData)) {
      return;
    }
    Cursor cursor = this.getContentResolver().query(contactData, null, null, null, null);
    if (cursor == null) {
      return;
    }
    // An empty cursor means nothing was picked, so no number is looked up.
    if (cursor.moveToFirst()) {
      cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
      String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
      cursor.close();
      //query phone number
      Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
          ContactsContract.CommonDataKinds.Phone._ID + " = ?", new String[]{contactId}, null, null);
      if (ValidateUtils.isNotNull(phone)) {
        String phoneNum = "";
        // If several rows match, the loop keeps the last NUMBER. With no rows, phoneNum stays ""
        // and that empty value is what gets validated.
        while (phone.moveToNext()) {
          phoneNum = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        }
        phone.close();
        // Spaces are removed before validation. For example, "855 12 345 678" becomes
        // "85512345678", and if it is accepted the field gets "12345678".
        String phoneNo = phoneNum.replace(" ", "").trim();
        if (ValidateUtils.isValidPhoneKh(phoneNo)) {
          // A leading country code is dropped; the rest of the number is kept as is.
          if (phoneNo.startsWith("855")){
            noEdt.setText(phoneNo.substring(3));
          }else {
            noEdt.setText(phoneNo);
          }
        } else {
          // A number that fails the check leaves the field untouched and only shows a notice.
          DialogHelper.showMessageDialog(context, getString(R.string.failed_get_number), "", getString(R.string.tips_ok1), new DialogHelper.ConfirmCancelListener());
        }
      }
    }
  }

  /**
   * 控制提交按钮是否可用
   * @param available 是否可用
   */
  void setSubmitEnabled(boolean available) {
    if (available){
      reactive.getSubmitTv().setEnabled(true);
    }else {
      reactive.getSubmitTv().setEnabled(false);
    }
  }

  /**
   * Fetches up to four recent records for the current user. On success they are appended to the
   * adapter, which is not cleared first; this is safe here because onCreate is the only caller.
   */
  private void loadRecentCharges(){
    showDefaultLoading();
    extras.clear();
    extras.put("showNumber","4");// 默认显示4条最新的记录
    extras.put("bizType","10");// 10话费充值
    extras.put("userNo", UserPrefs.getLoginBean().getUserNo());
    ApiManager.INSTANCE.sendRequest("app/recharge/order/list.do", extras, new ApiManager.ResultCallback() {
      @Override
      public void onSuccess(String json) {
        findPreviousActivity();
        TypeToken<List<RecentChargeBean>> ref = new TypeToken<List<RecentChargeBean>>() {};
        // TypeToken captures the generic list type so JsonUtils can parse into List<RecentChargeBean>.
        List<RecentChargeBean> chargeBeans = JsonUtils.fromJsonByType(json,ref.getType());
        // An empty or unparsed list leaves the section hidden, as set in onCreate.
        if (ValidateUtils.isListNotEmpty(chargeBeans)) {
          recentAdapter.addAll(chargeBeans);
          showRecent(true);
        }
      }
      @Override
      public void onError(String errCode) {
        findPreviousActivity();
        // An error hides the section only when the adapter holds no records, so rows already shown
        // stay visible.
        if (!ValidateUtils.isListNotEmpty(recentAdapter.getAllData())){
          showRecent(false);
        }
      }
    });

  }

  /**
   * The gap view is made INVISIBLE so it keeps its space, while the label and list are GONE and
   * take none.
   */
  void showRecent(boolean isShow){
    if (isShow) {
      gapV.setVisibility(View.VISIBLE);
      tagRecentTv.setVisibility(View.VISIBLE);
      recentRc.setVisibility(View.VISIBLE);
    }else {
      gapV.setVisibility(View.INVISIBLE);
      tagRecentTv.setVisibility(View.GONE);
      recentRc.setVisibility(View.GONE);
    }
  }

  @Override public void onBackPressed(){
    super.onBackPressed();
    // Logged after super.onBackPressed(). The field length still reflects what was entered,
    // including separator spaces.
    AnalyticsUtils.onEvent(this,"话费充值_退出",noEdt.getText().length()==0?"手机号未填":"手机号已填");
  }


}
