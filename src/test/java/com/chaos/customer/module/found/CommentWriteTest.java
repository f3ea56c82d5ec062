/*
 * Drives the write-comment and complaint screens under Robolectric against the local mock server
 * that FoundJobs starts. Each test first registers the answers it needs with rule and batchUpload.
 * It then builds the activity from an Intent whose "bundle" extra holds the inputs, acts on the
 * views, and advances the main looper with idle. The checks read the requests the server logged,
 * through sentContaining. Photo flows go through addPhoto, which fakes the album picker's result.
 * With a photo, the tests expect a token request, then a multipart upload, then the publish
 * carrying the returned URL.
 */
package com.chaos.customer.module.found;

import static com.chaos.customer.UserPath.findText;
import static com.chaos.customer.UserPath.tap;
import static com.chaos.customer.module.found.FoundJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chaos.customer.module.found.ui.CommentDetailActivity;
import com.chaos.customer.module.found.ui.WriteCommentActivity;
import com.chaos.customer.module.found.ui.WriteComplaintActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chaos.customer.R;
import com.chaos.customer.module.home.bean.ServerEnvironmentBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.net.MockRule;
import mock.local.server.MockServer;

/**
 * The discover tab inside MainActivity, against the app's mock server.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentWriteTest {

    @Before
    public void mockEnvironment() throws Exception {
        // Adds an H5 head and a file head to the gateway-only bean from mockServer. The file head
        // uses the same host and port as the gateway, so batch uploads reach the mock server under
        // /file_web/, where batchUpload registers its rule.
        ServerEnvironmentBean mock = FoundJobs.mockServer();
        mock.setServerH5Head("https://uat2.appservice.example/");
        mock.setServerFileHead("http://127.0.0.2:8088/file_web/");
        // mockEnvironment clears the shared request log, so every assertion sees only this test's
        // requests.
        FoundJobs.mockEnvironment(mock);
    }

    // The file server's answer to a batch upload: the stored files' URLs and the failed names.
    private static void batchUpload(String urls, String failed) throws Exception {
        // Uses the same success envelope that rule builds, but the file server path is not under
        // /gateway_web/, so answer cannot serve it. Both arguments are spliced in as raw JSON
        // array contents, and "" gives an empty list: batchUpload("", "\"photo.jpg\"") answers
        // with no URLs and one failed name.
        String json = "{\"rspCd\":\"00000\",\"rspInf\":\"success\",\"rspType\":0,\"data\":{\"uploadResultDTOList\":[" + urls
                + "],\"uploadFailFileList\":[" + failed + "]}}";
        // Unlike FoundJobs.answer, this rule sets no Content-Length header.
        MockServer.getInstance().addRule(new MockRule.Builder().setMethod("POST").setPath("/file_web/file-service/file/batch-upload.do")
                .setBody("text/json", json).setEnabled(true));
    }

    // A photo from the album: the grid's add cell as the screen shows it, the album choice, the picker's result.
    private static void addPhoto(Activity activity, GridView grid) throws Exception {
        // Two 100 ms looper steps, so the grid has laid out its cells before a child is looked up.
        idle(200);
        // Photos sit before the add cell, so the last child is the add cell, both on the first
        // call and on later ones.
        tap(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.add_layout));
        idle(200);
        // The add cell opens a source dialog, and the album entry is found by its label rather
        // than by an id.
        View album = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.fromAlbum_UpLoad));
        assertNotNull(album);
        album.performClick();
        // Robolectric records the picker launch instead of running it, so the picked media is
        // handed back by hand below.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // A real three-byte temp file gives the upload something to read. Its name starts with
        // "photo", which is why the tests look for filename="photo in the multipart body.
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        LocalMedia media = new LocalMedia();
        media.setCompressPath(photo.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Answers the recorded picker intent with RESULT_OK and the list under
        // "extra_result_media". Only the compress path is set on the LocalMedia.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("extra_result_media", picked));
    }

    @Test
    public void commentNeedsARatingThenPublishesAndAPhotoIsUploadedForIt() throws Exception {
        // Three answers for one flow: the upload token (T1, later expected in the multipart form),
        // the file server's single URL, and the publish result.
        rule("token/create.do", "{\"token\":\"T1\"}");
        batchUpload("{\"url\":\"http://127.0.0.2:8088/files/c1.jpg\"}", "");
        rule("app/discovery/comment/publishComment.do", "\"ok\"");
        Bundle bundle = new Bundle();
        bundle.putString("storeNo", "S1");
        bundle.putString("storeName", "Noodle Bar");
        // The screen takes storeNo and storeName from a Bundle nested under the "bundle" extra,
        // not from top-level extras. storeName is expected as the title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteCommentActivity.class);
        intent.putExtra("bundle", bundle);
        WriteCommentActivity activity = Robolectric.buildActivity(WriteCommentActivity.class, intent).setup().get();
        idle(300);
        assertEquals("Noodle Bar", ((TextView) activity.findViewById(R.id.titleTv)).getText().toString());
        ((TextView) activity.findViewById(R.id.contentEdt)).setText("Tasty noodles");

        // Without stars the comment is not sent.
        activity.findViewById(R.id.submitTv).performClick();
        // Five looper steps give a request time to reach the log. The assertion depends on none
        // having been sent while the rating is empty.
        idle(500);
        assertFalse(sentContaining("publishComment"));

        // a finger on the fourth star, and the labelled anonymous box
        RatingBar stars = activity.findViewById(R.id.pointRatingBar);
        // The touch lands at three quarters of the bar's width and half its height. The publish
        // check below expects this to read as rating 4.
        long now = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.75f, stars.getHeight() / 2f, 0));
        // Down and up share one down time and sit 50 ms apart at the same point, so the bar sees a
        // tap rather than a drag.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, stars.getWidth() * 0.75f, stars.getHeight() / 2f, 0));
        // The anonymous checkbox is checked by label first and then tapped. After that the publish
        // is expected to carry anonymous "10".
        TextView anonymous = activity.findViewById(R.id.checkCb);
        assertEquals(activity.getString(R.string.comment_anonymous), anonymous.getText().toString());
        tap(anonymous);
        activity.findViewById(R.id.submitTv).performClick();
        idle(1500);
        // sentContaining needs every part in one logged message, so this proves a single publish
        // request carried the rating, store, text and anonymous flag together.
        assertTrue(sentContaining("\"ratingScore\":4", "\"storeNo\":\"S1\"", "Tasty noodles", "\"anonymous\":\"10\""));
        // The published dialog's confirm closes the screen.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        // The confirm button of the success dialog is expected to finish the activity.
        assertTrue(activity.isFinishing());

        // A second comment, with a photo.
        WriteCommentActivity again = Robolectric.buildActivity(WriteCommentActivity.class, intent).setup().get();
        // A fresh activity is built from the same intent. setRating sets four stars directly
        // instead of by touch.
        idle(300);
        ((TextView) again.findViewById(R.id.contentEdt)).setText("Tasty noodles");
        ((RatingBar) again.findViewById(R.id.pointRatingBar)).setRating(4);
        GridView grid = again.findViewById(R.id.photoUploadGrid);
        addPhoto(again, grid);
        // One picked photo plus the add cell gives a count of 2.
        assertEquals(2, grid.getAdapter().getCount());
        // With a photo the upload token is asked for first, then the photo goes to the file
        // server as a multipart form, and the comment carries the URL it answered.
        again.findViewById(R.id.submitTv).performClick();
        // Twenty looper steps leave room for the whole chain of token, upload and publish.
        idle(2000);
        // Some logged request must carry bizType "17". Per the comment above, that is the token
        // request made before the upload.
        assertTrue(sentContaining("\"bizType\":\"17\""));
        assertTrue(sentContaining("name=\"accessToken\"", "T1", "name=\"files\"; filename=\"photo"));
        // The publish must carry exactly the one URL the batchUpload rule answered, next to the
        // text.
        assertTrue(sentContaining("\"images\":[\"http://127.0.0.2:8088/files/c1.jpg\"]", "Tasty noodles"));
    }

    @Test
    public void aPhotoTheFileServerRefusesPublishesNoComment() throws Exception {
        // The batch answer lists no URLs and names the photo as failed.
        rule("token/create.do", "{\"token\":\"T1\"}");
        rule("app/discovery/comment/publishComment.do", "\"ok\"");
        batchUpload("", "\"photo.jpg\"");
        Bundle bundle = new Bundle();
        bundle.putString("storeNo", "S1");
        bundle.putString("storeName", "Noodle Bar");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteCommentActivity.class);
        intent.putExtra("bundle", bundle);
        WriteCommentActivity activity = Robolectric.buildActivity(WriteCommentActivity.class, intent).setup().get();
        idle(300);
        ((RatingBar) activity.findViewById(R.id.pointRatingBar)).setRating(5);
        addPhoto(activity, activity.findViewById(R.id.photoUploadGrid));
        activity.findViewById(R.id.submitTv).performClick();
        idle(2000);
        // The upload itself was sent, so the stop comes after the file server's answer.
        assertTrue(sentContaining("name=\"files\"; filename=\"photo"));
        // A failed upload stops the flow: no publish request is sent and the screen stays open.
        assertFalse(sentContaining("publishComment"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void complaintFromCommentDetailNeedsTextOrPhotoThenSends() throws Exception {
        // The detail answer has an empty images list and date 0. The content field is checked
        // against content_tv below.
        rule("app/discovery/comment/commentDetail.do", "{\"content\":\"Bad service\",\"username\":\"Bob\",\"ratingScore\":\"1\","
                + "\"storeNo\":\"S1\",\"storeName\":\"Noodle Bar\",\"images\":[],\"date\":0}");
        rule("app/discovery/comment/publishComplaint.do", "\"ok\"");
        Bundle bundle = new Bundle();
        bundle.putString("commentCode", "C1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class);
        intent.putExtra("bundle", bundle);
        CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        idle(1500);
        // The detail screen asks for the comment by the commentCode from its bundle during setup,
        // which is why the rule is registered before the build.
        assertTrue(sentContaining("\"commentCode\":\"C1\""));
        assertEquals("Bad service", ((TextView) detail.findViewById(R.id.content_tv)).getText().toString());

        // "Complaint" opens the reasons; the first reason opens the complaint form.
        detail.findViewById(R.id.complaint_tv).performClick();
        idle(300);
        RecyclerView reasons = detail.findViewById(R.id.complain_rc);
        // Position 0 must already be laid out for findViewHolderForAdapterPosition to return a
        // holder, hence the idle before it.
        reasons.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toComplaint = shadowOf(detail).getNextStartedActivity();
        assertEquals(WriteComplaintActivity.class.getName(), toComplaint.getComponent().getClassName());
        // The recorded intent is reused, so whatever the detail screen packed, including the cause
        // type expected later as "10", reaches the complaint form.
        WriteComplaintActivity complaint = Robolectric.buildActivity(WriteComplaintActivity.class, toComplaint).setup().get();
        idle(300);

        // Neither text nor photo: nothing is sent.
        complaint.findViewById(R.id.submit_ly).performClick();
        // With neither text nor photo, the submit sends nothing.
        idle(500);
        assertFalse(sentContaining("publishComplaint"));

        ((TextView) complaint.findViewById(R.id.content_edt)).setText("Rude words");
        complaint.findViewById(R.id.submit_ly).performClick();
        idle(1500);
        // Text alone is enough. The request joins the comment code from the detail screen with the
        // first reason's cause type.
        assertTrue(sentContaining("\"commentCode\":\"C1\"", "\"causeType\":\"10\"", "Rude words"));
    }
    @Test
    public void complaintWithAPhotoIsSentWithItsUrl() throws Exception {
        // T2 makes sure the multipart form carries this test's token, not the one from another
        // test.
        rule("token/create.do", "{\"token\":\"T2\"}");
        rule("app/discovery/comment/publishComplaint.do", "\"ok\"");
        batchUpload("{\"url\":\"http://127.0.0.2:8088/files/k1.jpg\"}", "");
        Bundle bundle = new Bundle();
        bundle.putString("commentCode", "C1");
        // Builds the complaint intent directly, with the keys the detail screen's intent is
        // expected to hold.
        bundle.putString("causeType", "10");
        bundle.putString("reasonStr", "Abuse");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteComplaintActivity.class);
        intent.putExtra("bundle", bundle);
        WriteComplaintActivity complaint = Robolectric.buildActivity(WriteComplaintActivity.class, intent).setup().get();
        idle(300);
        // A photo alone is enough; the grid shows the photos and the add cell side by side.
        GridView grid = complaint.findViewById(R.id.photo_upload_grid);
        // Called twice, and each call taps the last cell, which stays the add cell after the first
        // photo.
        addPhoto(complaint, grid);
        addPhoto(complaint, grid);
        idle(200);
        // Two photos plus the add cell make three children. An equal top for the first and third
        // cell means all three share one row.
        assertEquals(3, grid.getChildCount());
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(2).getTop());
        complaint.findViewById(R.id.submit_ly).performClick();
        idle(2000);
        assertTrue(sentContaining("name=\"accessToken\"", "T2", "name=\"files\"; filename=\"photo"));
        // The batch answer lists one URL, so images is expected to hold just that one, even with
        // two photos added.
        assertTrue(sentContaining("\"images\":[\"http://127.0.0.2:8088/files/k1.jpg\"]", "\"commentCode\":\"C1\""));
    }
}
