/*
 * Shows one comment fetched by its code and lets the user open its store, view its photos,
 * complain about it or share a picture of it. onCreate binds the views and listeners, reads
 * commentCode from the launching bundle, fills the photo grid and the reason list, then requests
 * the detail. When the detail arrives, commentDetail is stored and bindDetail fills the views.
 * commentDetail stays null until then, so tapping the store or share does nothing before the
 * detail has loaded.
 */
package com.chaos.customer.module.found.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chaos.customer.R;
import com.chaos.customer.base.ShareActivity;
import com.chaos.customer.module.found.adapter.CommentPicAdapter;
import com.chaos.customer.module.found.adapter.ComplainAdapter;
import com.chaos.customer.module.found.bean.CommentDetailBean;
import com.chaos.customer.module.found.bean.ComplainBean;
import com.chaos.customer.module.found.bean.MerchantDetailBean;
import com.chaos.customer.module.home.ui.PhotoViewActivity;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.utils.ActivityUtils;
import com.chaos.customer.utils.DateFormatUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.FacebookShare;
import com.chaos.customer.utils.SnackbarUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.web.bean.ShareBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One comment with its author, rating, date, text and photos, and the store it is about.
 * The store row opens the store detail, a photo opens the viewer at that photo, "complaint" opens
 * the list of reasons (each one starts WriteComplaintActivity), and share uploads a picture of the
 * comment (CommentDetailUploadCallback) and offers it to the share dialog.
 */
public class CommentDetailActivity extends ShareActivity {

    /**
     * Root of the comment card; shareComment draws exactly this view, so only what sits inside it
     * appears in the shared picture.
     */
    View contentLayout;
    ImageView avatarIv;
    TextView userNameTv;
    RatingBar ratingBar;
    TextView timeTv;
    TextView contentTv;
    RecyclerView picRc;
    CommentPicAdapter picAdapter;
    View storeLayout;
    ImageView storeLogoIv;
    TextView storeNameTv;
    TextView storeCategoryTv;
    TextView browseTv;
    RecyclerView complainRc;
    ComplainAdapter complainAdapter;

    /**
     * Starts as "" and is replaced from the launching bundle; it keys the detail request, the
     * complaint bundle and the share file name.
     */
    String commentCode = "";
    /**
     * Null until the detail request returns data; the store click and shareComment check it first,
     * and bindDetail runs only after it is set.
     */
    CommentDetailBean commentDetail;

    /**
     * extras: commentCode.
     */
    public static void start(Context context, Bundle extras) {
        // The caller's bundle travels as one extra under "bundle", which onCreate reads back with
        // getBundleExtra.
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("bundle", extras);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        contentLayout = findViewById(R.id.content_layout);
        avatarIv = findViewById(R.id.avatar_iv);
        userNameTv = findViewById(R.id.user_name_tv);
        ratingBar = findViewById(R.id.rating_bar);
        timeTv = findViewById(R.id.time_tv);
        contentTv = findViewById(R.id.content_tv);
        picRc = findViewById(R.id.pic_rc);
        storeLayout = findViewById(R.id.store_layout);
        storeLogoIv = findViewById(R.id.store_logo_iv);
        storeNameTv = findViewById(R.id.store_name_tv);
        storeCategoryTv = findViewById(R.id.store_category_tv);
        browseTv = findViewById(R.id.browse_tv);
        complainRc = findViewById(R.id.complain_rc);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.comment_detail_title);
        findViewById(R.id.share_iv).setOnClickListener(v -> shareComment());
        // The reason list opens and closes with each tap on "complaint".
        findViewById(R.id.complaint_tv).setOnClickListener(v ->
                complainRc.setVisibility(complainRc.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        storeLayout.setOnClickListener(v -> {
            // Ignored until the detail has loaded, since the store number comes from it.
            if (!ValidateUtils.isNotNull(commentDetail)) return;
            Bundle bundle = new Bundle();
            bundle.putString("storeNo", commentDetail.getStoreNo());
            bundle.putString("cityCode", "855120000");
            bundle.putString("sourceType", "CommentDetail");
            MerchantDetail3Activity.start(context, bundle);
        });

        // When the activity starts without this bundle, commentCode stays "" and the request still
        // goes out with it.
        Bundle extras = getIntent().getBundleExtra("bundle");
        if (extras != null) {
            commentCode = extras.getString("commentCode", "");
        }
        // initLists runs before loadDetail so the adapters exist when bindDetail clears and fills
        // picAdapter.
        initLists();
        loadDetail();
    }

    private void initLists() {
        picAdapter = new CommentPicAdapter(context);
        // Photos are laid out three to a row.
        picRc.setLayoutManager(new GridLayoutManager(context, 3));
        picRc.setAdapter(picAdapter);
        // The viewer gets every photo of the comment and opens at the tapped one.
        picAdapter.setOnItemClickListener(position -> {
            List<MerchantDetailBean.ImageInfoBean> infoBeanList = new ArrayList<>();
            // Built from the adapter's current data, so the viewer gets the same list, in the same
            // order, that position indexes.
            for (String url : picAdapter.getAllData()) {
                MerchantDetailBean.ImageInfoBean bean = new MerchantDetailBean.ImageInfoBean();
                bean.setUrl(url);
                infoBeanList.add(bean);
            }
            PhotoViewActivity.start(context, infoBeanList, position);
        });

        complainAdapter = new ComplainAdapter(context);
        complainRc.setLayoutManager(new LinearLayoutManager(context));
        complainRc.setAdapter(complainAdapter);
        // Reasons are added in the array's order, so reordering the string array changes which
        // cause type each reason sends.
        String[] reasons = getResources().getStringArray(R.array.complaint_reasons);
        for (String reason : reasons) {
            ComplainBean bean = new ComplainBean();
            bean.setMsg(reason);
            complainAdapter.add(bean);
        }
        // The cause type is the reason's place in the list, counted from 10.
        complainAdapter.setOnItemClickListener(position -> {
            // The list is hidden before leaving, so it is closed when the user comes back.
            complainRc.setVisibility(View.GONE);
            Bundle bundle = new Bundle();
            bundle.putString("commentCode", commentCode);
            // For example, the first reason (position 0) sends "10" and the fourth (position 3)
            // sends "13".
            bundle.putString("causeType", (10 + position) + "");
            bundle.putString("reasonStr", complainAdapter.getItem(position).getMsg());
            WriteComplaintActivity.start13(context, bundle);
        });
    }

    private void loadDetail() {
        // Here extras is a member request map, not the Bundle local to onCreate; it is cleared so
        // that no key from an earlier request goes along with commentCode.
        extras.clear();
        extras.put("commentCode", commentCode);
        showDefaultLoading();
        ApiManager.INSTANCE.sendPost("app/discovery/comment/commentDetail.do", extras, new ApiResponseCallback<ApiSucResult<CommentDetailBean>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<CommentDetailBean> result) {
                // Called before any check, so it runs whether or not the result gets bound.
                findPreviousActivity();
                // Binding is skipped when the activity is no longer alive, so views of a finished
                // screen are not touched, or when the data is null, which leaves commentDetail
                // null.
                if (!ActivityUtils.isAlive(context) || !ValidateUtils.isNotNull(result.getData())) {
                    return;
                }
                commentDetail = result.getData();
                bindDetail();
            }

            @Override
            public void handleError(String code, String message) {
                // The base handler runs first, then findPreviousActivity is called just as on
                // success, so both outcomes end the same way.
                super.handleError(code, message);
                findPreviousActivity();
            }
        });
    }

    void bindDetail() {
        // An anonymous comment shows the fixed label, whatever username the server sends.
        if (commentDetail.isAnonymous()) {
            userNameTv.setText(getString(R.string.comment_anonymous));
        } else {
            userNameTv.setText(commentDetail.getUsername());
        }
        ImageLoader.INSTANCE.loadImageWithCache(avatarIv, commentDetail.getHeadURL());
        // An empty score hides the bar; a score such as "4.5" sets the rating to 4.5, while text
        // that isn't a number makes parseFloat throw and hides the bar too.
        if (ValidateUtils.isNotEmpty(commentDetail.getRatingScore())) {
            ratingBar.setVisibility(View.VISIBLE);
            try {
                ratingBar.setRating(Float.parseFloat(commentDetail.getRatingScore()));
            } catch (NumberFormatException e) {
                ratingBar.setVisibility(View.GONE);
            }
        } else {
            ratingBar.setVisibility(View.GONE);
        }
        // The date arrives in milliseconds; today's comments show the time, older ones the date.
        long date = commentDetail.getDate() / 1000;
        // A date under 1000 ms divides to 0, so timeTv keeps its layout text.
        if (date != 0) {
            // The seconds go in as a string; for example a date of 90500 ms is passed as "90".
            timeTv.setText(DateFormatUtils.isToday(date) ? DateFormatUtils.formatTime("" + date) : DateFormatUtils.formatDateSlash("" + date));
        }
        contentTv.setText(commentDetail.getContent());
        // The text view is hidden for an empty comment so no blank gap remains.
        contentTv.setVisibility(ValidateUtils.isNotEmpty(commentDetail.getContent()) ? View.VISIBLE : View.GONE);
        // Cleared first so a second bind doesn't append the photos again; with no images the grid
        // is hidden and left empty.
        picAdapter.clear();
        if (ValidateUtils.isListNotEmpty(commentDetail.getImages())) {
            picRc.setVisibility(View.VISIBLE);
            picAdapter.addAll(commentDetail.getImages());
        } else {
            picRc.setVisibility(View.GONE);
        }

        storeNameTv.setText(commentDetail.getStoreName());
        String categoryName = "";
        if (ValidateUtils.isListNotEmpty(commentDetail.getCategoryName())) {
            for (String category : commentDetail.getCategoryName()) {
                // Each name gets a leading "&" and the first one is cut off: ["A","B"] builds
                // "&A&B", then "A&B". The cut runs only for a non-empty list, so it never applies
                // to "".
                categoryName += "&" + category;
            }
            categoryName = categoryName.substring(1);
        }
        storeCategoryTv.setText(categoryName);
        // Only the first store picture becomes the logo; with none, storeLogoIv keeps whatever it
        // showed before.
        if (ValidateUtils.isListNotEmpty(commentDetail.getStorePic())) {
            ImageLoader.INSTANCE.loadRoundImageWithDrawable(storeLogoIv, commentDetail.getStorePic().get(0), R.mipmap.ph_default_logo, 5);
        }
        // The browse count is turned into a string before it fills the format resource.
        browseTv.setText(getString(R.string.comment_browse_num, commentDetail.getBrowseNum() + ""));
    }

    /**
     * Draws the comment into a PNG in the cache folder and hands it to the upload callback, which
     * closes the loading dialog on every outcome and calls shareImage after a good upload.
     */
    void shareComment() {
        if (!ValidateUtils.isNotNull(commentDetail)) return;
        // The callback is made before the dialog opens, so the write-failure path below can close
        // it through onDismiss.
        CommentDetailUploadCallback uploadCallback = new CommentDetailUploadCallback(this);
        showDefaultLoading();
        // One fixed name per comment, so sharing the same comment again overwrites the earlier
        // file in the cache folder.
        File file = new File(getCacheDir(), "comment_" + commentCode + ".png");
        // Bitmap.createBitmap throws for a width or height of 0, which contentLayout has before
        // its first layout; the floor of 1 keeps the call valid and yields a 1-pixel picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(contentLayout.getWidth(), 1), Math.max(contentLayout.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A view's background may leave parts undrawn, and an ARGB_8888 bitmap starts transparent,
        // so it is filled with white first so the PNG has no see-through areas.
        canvas.drawColor(Color.WHITE);
        contentLayout.draw(canvas);
        // try-with-resources closes the stream on both paths; PNG is lossless, so the quality of
        // 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On a write failure the upload never starts, so the dialog is closed here and the
            // user is told.
            uploadCallback.onDismiss();
            SnackbarUtils.showSnack(contentLayout, getString(R.string.share_fail));
            return;
        }
        // Reached only after the whole PNG was written and the stream closed, so the upload reads
        // a complete file.
        uploadCallback.onImageSelected(file.getAbsolutePath());
    }

    /**
     * Shares the picture of the comment: the local file is the photo (share mode 17) and the
     * uploaded url goes along as the link.
     */
    void shareImage(String url, String localPath) {
        ShareBean shareBean = new ShareBean();
        shareBean.setShareMode(17);
        shareBean.setThumb(localPath);
        shareBean.setUrl(url);
        // The store name and the comment text go along as title and description.
        shareBean.setTitle(commentDetail.getStoreName());
        shareBean.setDescription(commentDetail.getContent());
        DialogHelper.showShareDialog(this, activityResultHelper, shareBean, false, new FacebookShare.ShareListener() {
            @Override
            public void onStart() {
                // A loading dialog with an empty message covers the time the share target takes to
                // start.
                showLoadingWithMessage("");
            }

            @Override
            public void onSuccess() {
                findPreviousActivity();
            }

            @Override
            public void onCancel() {
                findPreviousActivity();
            }

            @Override
            public void onError(String msg) {
                // Success, cancel and error all end by calling findPreviousActivity to match
                // onStart; only an error adds a message, with the reason appended after
                // share_fail.
                findPreviousActivity();
                SnackbarUtils.showSnack(contentLayout, getString(R.string.share_fail) + msg);
            }
        });
    }
}
