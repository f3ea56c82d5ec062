/*
 * Shows the signed-in user's profile, drawn first from the UserInfoBean cached in UserPrefs and
 * then refreshed from the server. Changing the avatar runs through picking an image, a preview,
 * Save, an upload token request, the file upload and the head URL update, after which the screen
 * closes and posts UpdateUserInfoEvent. Logout runs device registration, a notification logout and
 * a login logout, and every outcome ends in syncDeviceIfWhitelisted. Several requests reuse the
 * inherited extras map, so what a request sends depends on who last cleared or filled it.
 */
package com.chaos.customer.module.mine.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.MediaUploader;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.module.login.ui.LoginEntranceActivity;
import com.chaos.customer.module.mine.bean.UserInfoBean;
import com.chaos.customer.module.mine.event.UpdateUserInfoEvent;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.ImageUrlHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.PhoneUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.image.ImageLoader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 
 * 用户信息
 * 
 */

public class UserInfoActivity extends BaseActivity {

	@BindView(R.id.titleTv)
	TextView titleTv;
	@BindView(R.id.avatarIv)
	ImageView avatarIv;
	@BindView(R.id.nickTv)
	TextView nickTv;

	@BindView(R.id.userNoTv)
	TextView userNoTv;
	@BindView(R.id.emailTv)
	TextView emailTv;
	@BindView(R.id.logOutTv)
	TextView logOutTv;

	@BindView(R.id.titleMenuTv)
	TextView titleMenuTv;

	@BindView(R.id.gapV)
	View gapV;
	@BindView(R.id.tagThirdInfoTv)
	TextView tagThirdInfoTv;
	@BindView(R.id.userFbNameTv)
	TextView userFbNameTv;
	@BindView(R.id.fbInfoLl)
	LinearLayout fbInfoLl;

	@BindView(R.id.ll_email)
	LinearLayout ll_email;
	@BindView(R.id.v_email)
	View v_email;

	/**
	 * Compressed path of the picked image; set only by the picker result and read when Save starts
	 * the upload chain.
	 */
	private String avatarPath;
	UserInfoBean userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);

		ButterKnife.bind(this);
		titleTv.setText(R.string.title_accountcenter_sub);
		// Save stays invisible until an avatar is picked, so the upload chain cannot start without
		// avatarPath.
		titleMenuTv.setVisibility(View.INVISIBLE);
		titleMenuTv.setText(R.string.save);

		loadCachedUserInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {

			// picked avatar image
			case 188:
				// Only the first selected item is used, and its compressed path rather than the
				// original becomes avatarPath.
				List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
				avatarPath = mediaList.get(0).getCompressPath();
				ImageLoader.INSTANCE.loadImageWithCache(avatarIv, avatarPath);
				titleMenuTv.setVisibility(View.VISIBLE);
				break;

			// edited nickname
			case 242:
				// Request code 242 matches the one used when opening EditNicknameActivity; the new
				// name comes from the "Nickname" extra and is only displayed here.
				String nickname = data.getStringExtra("Nickname");
				nickTv.setText(nickname);
				break;

			default:
				break;

			}

		}

	}

	@OnClick({R.id.backLl, R.id.avatarIv, R.id.nickTv, R.id.logOutTv, R.id.titleMenuTv})
	public void onViewClicked(View view) {

		switch (view.getId()) {

		case R.id.backLl:
			finish();
			break;

		case R.id.avatarIv:
			MediaUploader.pickImage(this);
			break;

		case R.id.nickTv:
			startActivityForResultByClass(EditNicknameActivity.class, 242);
			break;
		case R.id.logOutTv:
			// Nothing happens on cancel; confirming starts the logout chain through
			// registerGoogleDevice.
			DialogHelper.showMessageDialog(context, getString(R.string.option_title_logout), getString(R.string.content_logout), getString(R.string.option_logout), new DialogHelper.ConfirmCancelListener() {

				@Override
				public void onConfirmClick() {
					super.onConfirmClick();
					registerGoogleDevice();
				}

			});
			break;

		case R.id.titleMenuTv:
			requestUploadToken("17");
			break;
		}
	}

	private void requestUploadToken(final String bizType) {
		showDefaultLoading();
		extras.clear();
		extras.put("bizType", bizType);
		ApiManager.INSTANCE.sendRequest("token/create.do", extras, new ApiManager.ResultCallback() {

			@Override
			public void onSuccess(String resultJson) {
				findPreviousActivity();
				String token = JsonUtils.getString(resultJson, "token");
				// A fresh local map shadows the field, so the token goes only to the upload and
				// never lands in the shared extras.
				HashMap<String, Object> extras = new HashMap<>();
				extras.put("accessToken", token);
				uploadAvatar(avatarPath, extras);
			}

			@Override
			public void onError(String errorStr) {
				findPreviousActivity();
				DialogHelper.showMessageDialog((Context)context, getString(R.string.token_create_failed), "", getString(R.string.ok), new DialogHelper.ConfirmCancelListener() {

					@Override
					public void onConfirmClick() {
						super.onConfirmClick();
					}

				});
			}

		});
	}

	private void uploadAvatar(String path, HashMap<String, Object> extras) {
		showDefaultLoading();
		// The map holding accessToken goes to MediaUploader with the file; on success the returned
		// URL is saved to the profile, and on failure an error dialog appears while avatarPath and
		// the visible Save let the user try again.
		MediaUploader.uploadFile(path, new MediaUploader.UploadCallback() {

			@Override
			public void onSuccess2(String url) {
				findPreviousActivity();
				uploadHeadUrl(url);
			}

			@Override
			public void onFailure(String response) {
				findPreviousActivity();
				DialogHelper.showMessageDialog((Context)context, getString(R.string.edit_photo_failed), "", getString(R.string.ok), new DialogHelper.ConfirmCancelListener() {

					@Override
					public void onConfirmClick() {
						super.onConfirmClick();
					}

				});
			}

		}, extras);
	}

	/**
	 * 更新头像地址
	 *
	 * @param headUrl
	 *            地址
	 */
	private void uploadHeadUrl(final String headUrl) {
		showDefaultLoading();
		extras.clear();
		extras.put("headUrl", headUrl);
		ApiManager.INSTANCE.sendRequest("userinfo/info/update.do", extras, new ApiManager.ResultCallback() {

			@Override
			public void onSuccess(String resultJson) {
				findPreviousActivity();

				// Once the server accepts the URL, Save is hidden, the screen closes and
				// UpdateUserInfoEvent is posted for any EventBus subscriber.
				titleMenuTv.setVisibility(View.GONE);
				finish();

				EventBus.getDefault().post(new UpdateUserInfoEvent());
			}

			@Override
			public void onError(String errorStr) {
				findPreviousActivity();
				DialogHelper.showMessageDialog((Context)context, errorStr, "", getString(R.string.ok), new DialogHelper.ConfirmCancelListener() {

					@Override
					public void onConfirmClick() {
						super.onConfirmClick();
					}

				});
			}

		});
	}

	/**
	 * Runs the local logout whatever the server replied: it clears stored login data, finishes all
	 * activities through MainApplication, opens LoginEntranceActivity and records the logout in
	 * analytics.
	 */
	void syncDeviceIfWhitelisted() {

			UserPrefs.logout();
			MainApplication.finishAllActivities();
			startActivityByClass(LoginEntranceActivity.class);
			AnalyticsUtils.logout();

	}

	/**
	 * 加载本地用户登录的信息
	 */
	public void loadCachedUserInfo() {

		// Cached data is drawn at once so the screen is filled before the network answers; the
		// query below then overwrites it.
		userInfo = UserPrefs.getCurrentUserInfo();
		if(ValidateUtils.isNotNull(userInfo)) {
			showUserInfo(userInfo);
		}

		//本地用户已登录，获取最新数据
		if(UserPrefs.isLoggedIn()) {
			loadUserInfo();
		}
	}

	/**
	 * 向服务器获取用户身份信息
	 */
	private void loadUserInfo() {
		HashMap<String, Object> extras = new HashMap<String, Object>();
		ApiManager.INSTANCE.sendRequest("userinfo/info/query.do", extras, new ApiManager.ResultCallback() {

			@Override
			public void onSuccess(String resultJson) {
				// A successful parse replaces the cache and redraws; a null bean or an error
				// leaves the cached view as it was.
				userInfo = JsonUtils.fromJson(resultJson, UserInfoBean.class);
				if (ValidateUtils.isNotNull(userInfo)) {
					UserPrefs.saveCurrentUserInfo(userInfo);
					showUserInfo(userInfo);
				}
			}

			@Override
			public void onError(String resultJson) {
			}

		});
	}

	void registerGoogleDevice() {
		showDefaultLoading();
		String firebaseId = "GoogleDivceID";
		registerDevice(firebaseId);
	}

	void remoteLogout() {

		// These entries are added on top of whatever the shared extras already hold, and the same
		// map is sent again to login/loginUserOut.do.
		extras.put("userType", 12);
		extras.put("deviceInfo", MainApplication.getDeviceInfo().toJson());
		// The second request runs only after the first succeeds; both of its outcomes, and a
		// failure of the first, end in the local logout.
		ApiManager.INSTANCE.sendRequest("notification/logout.do", extras, new ApiManager.ResultCallback() {

			@Override
			public void onSuccess(String resultJson) {
				ApiManager.INSTANCE.sendRequest("login/loginUserOut.do", extras, new ApiManager.ResultCallback() {

					@Override
					public void onSuccess(String resultJson) {
						findPreviousActivity();
						syncDeviceIfWhitelisted();
					}

					@Override
					public void onError(String errorStr) {
						findPreviousActivity();
						syncDeviceIfWhitelisted();
					}

				});
			}

			@Override
			public void onError(String errorStr) {
				findPreviousActivity();
				syncDeviceIfWhitelisted();
			}

		});
	}

	private void registerDevice(String firebaseId) {

		HashMap<String, Object> extras = new HashMap<String, Object>();
		extras.put("bizType", "12");
		extras.put("device", firebaseId);
		// The id is stored locally before the request, so it is kept even if registration fails.
		UserPrefs.saveFirebaseId(firebaseId);
		ApiManager.INSTANCE.sendRequest("notification/saveOrUpdateDevice.do", extras, new ApiManager.ResultCallback() {

			// Success continues to the server logout; failure skips it and logs out locally at
			// once.
			@Override
			public void onSuccess(String resultJson) {
				remoteLogout();
			}

			@Override
			public void onError(String errorStr) {
				syncDeviceIfWhitelisted();
			}

		});
	}

	private void showUserInfo(UserInfoBean userInfo) {

		// Nickname and login name are overwritten only when non-empty, so an empty value keeps
		// whatever the view already shows.
		if(ValidateUtils.isNotEmpty(userInfo.getNickName())) {
			nickTv.setText(userInfo.getNickName());
		}
		if(ValidateUtils.isNotEmpty(userInfo.getLoginName())) {
			userNoTv.setText(PhoneUtils.formatWithTrunkZero(userInfo.getLoginName()));
		}
		ImageLoader.INSTANCE.loadImageWithCache(avatarIv, ImageUrlHelper.buildThumbnailUrl(userInfo.getHeadUrl(), 2));

		// A non-empty list of linked accounts reveals the third-party section; a Facebook entry
		// supplies the shown name and, when the profile has no head URL, replaces the avatar with
		// the Facebook one.
		if(ValidateUtils.isListNotEmpty(userInfo.getAuthInfoList())) {
			tagThirdInfoTv.setVisibility(View.VISIBLE);
			fbInfoLl.setVisibility(View.VISIBLE);
			gapV.setVisibility(View.VISIBLE);
			for (UserInfoBean.AuthInfoListBean authInfo : userInfo.getAuthInfoList()) {

				if ("Facebook".equals(authInfo.getChannel())) {

					//账号已关联Facebook账号
					userFbNameTv.setText(authInfo.getAuthNickName());

					if (!ValidateUtils.isNotEmpty(userInfo.getHeadUrl())) {
						ImageLoader.INSTANCE.loadImageWithCache(avatarIv, ImageUrlHelper.buildThumbnailUrl(authInfo.getAuthHeadUrl(), 2));
					}

				}
			}
		}else{
			gapV.setVisibility(View.GONE);
			tagThirdInfoTv.setVisibility(View.GONE);
			fbInfoLl.setVisibility(View.GONE);
		}

		// The email row is only ever made visible here, never hidden, so it stays shown after a
		// later call with an empty email.
		if(ValidateUtils.isNotEmpty(userInfo.getBillEmail())) {
			ll_email.setVisibility(View.VISIBLE);
			v_email.setVisibility(View.VISIBLE);
			emailTv.setText(userInfo.getBillEmail());
		}
	}

}
