// Stand-in for PictureSelector's picker screen (com.luck.picture.lib.PictureSelectorActivity): runs the
// system camera or gallery (or the app's masked camera), copies the chosen media into app files and returns them as LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.StorageHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    static final String EXTRA_CAMERA = "picture_camera";
    static final String EXTRA_MIME = "picture_mime";
    static final String EXTRA_COMPRESS = "picture_compress";
    static final String EXTRA_CROP = "picture_crop";
    static final String EXTRA_ASPECT_X = "picture_aspect_x";
    static final String EXTRA_ASPECT_Y = "picture_aspect_y";
    static final String EXTRA_MULTIPLE = "picture_multiple";
    static final String EXTRA_MAX = "picture_max";
    static final String EXTRA_QUALITY = "picture_quality";
    static final String EXTRA_RESULT = "extra_result_media";

    /** Longest side of a written image. */
    private static final int MAX_SIDE = 1920;
    private static final int PICK = 1;

    /** Where the camera writes the photo; null when the camera only returns a thumbnail. */
    private Uri photoUri;
    /** Where the app's masked camera writes the photo; null for other picks. */
    private File maskOutput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The system picker is already open.
            photoUri = savedInstanceState.getParcelable("photoUri");
            maskOutput = (File) savedInstanceState.getSerializable("maskOutput");
            return;
        }
        Intent intent = getIntent();
        Intent pick;
        // PictureSelector has no mask media type and opens its own camera screen. Here that type
        // sends the camera pick to an app activity instead.
        if (intent.getBooleanExtra(EXTRA_CAMERA, false) && intent.getIntExtra(EXTRA_MIME, 0) == PictureMimeType.ofMask()) {
            // The masked card/face camera of the app (MaskCameraActivity): it writes a JPEG to the
            // "output" path; its "mode" is the count the caller sets (4 front, 5 back, 6 face).
            maskOutput = new File(new File(StorageHelper.getExternalFilesDir(this), "picture"), System.currentTimeMillis() + ".jpg");
            maskOutput.getParentFile().mkdirs();
            pick = new Intent().setClassName(this, "com.chaos.customer.module.mine.ui.MaskCameraActivity")
                    .putExtra("output", maskOutput.getPath()).putExtra("mode", intent.getIntExtra(EXTRA_MAX, 0));
        } else if (intent.getBooleanExtra(EXTRA_CAMERA, false)) {
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (RuntimeException e) {
                photoUri = null;
            }
            pick = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (photoUri != null) {
                pick.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            }
        } else {
            // The media type given to openGallery is not used: the system picker always asks for
            // images. PictureSelector's album screen lists the media of the requested type, videos
            // included.
            pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            if (intent.getBooleanExtra(EXTRA_MULTIPLE, false) && intent.getIntExtra(EXTRA_MAX, 1) > 1) {
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        try {
            startActivityForResult(pick, PICK);
        } catch (RuntimeException e) {
            // No camera or gallery app, or no permission for it.
            finishPick(null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
        outState.putSerializable("maskOutput", maskOutput);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<LocalMedia> result = null;
        if (requestCode == PICK && resultCode == RESULT_OK) {
            try {
                result = readResult(data);
            } catch (IOException | RuntimeException e) {
                result = null;
            }
        }
        if (photoUri != null) {
            // The app keeps its own copy; the camera's entry in the shared gallery goes.
            try {
                getContentResolver().delete(photoUri, null, null);
            } catch (RuntimeException ignored) {
            }
        }
        finishPick(result);
    }

    private void finishPick(ArrayList<LocalMedia> result) {
        if (result != null && !result.isEmpty()) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private ArrayList<LocalMedia> readResult(Intent data) throws IOException {
        Intent intent = getIntent();
        File dir = new File(StorageHelper.getExternalFilesDir(this), "picture");
        dir.mkdirs();
        String stamp = String.valueOf(System.currentTimeMillis());
        ArrayList<LocalMedia> result = new ArrayList<>();
        if (maskOutput != null) {
            if (maskOutput.length() > 0) {
                result.add(media(maskOutput));
            }
            return result;
        }
        Uri returned = data != null ? data.getData() : null;
        if (intent.getBooleanExtra(EXTRA_CAMERA, false)) {
            if (returned != null && !returned.equals(photoUri)) {
                // A video from the video camera, kept as it is.
                File video = new File(dir, stamp + ".mp4");
                copy(returned, video);
                result.add(media(video));
            } else if (photoUri != null) {
                result.add(media(writeImage(photoUri, null, new File(dir, stamp + ".jpg"))));
            } else if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                result.add(media(writeImage(null, (Bitmap) data.getExtras().get("data"), new File(dir, stamp + ".jpg"))));
            }
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data != null ? data.getClipData() : null;
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (returned != null) {
            uris.add(returned);
        }
        int max = intent.getBooleanExtra(EXTRA_MULTIPLE, false) ? Math.max(1, intent.getIntExtra(EXTRA_MAX, 9)) : 1;
        // Items beyond the limit are dropped without a message. PictureSelector's album screen
        // does not let the user choose more than maxSelectNum in the first place.
        for (int i = 0; i < uris.size() && i < max; i++) {
            result.add(media(writeImage(uris.get(i), null, new File(dir, stamp + "_" + i + ".jpg"))));
        }
        return result;
    }

    private static LocalMedia media(File file) {
        LocalMedia media = new LocalMedia();
        // Only the compress path is set, even for files that were copied unchanged.
        // PictureSelector sets each item's original path and sets compressPath only when it has
        // compressed the file.
        media.setCompressPath(file.getPath());
        return media;
    }

    /**
     * Writes the image at uri (or the given bitmap) to out: as it is, or, when compressing or
     * cropping, upright, at most MAX_SIDE px, centre-cropped to the aspect ratio, as JPEG.
     */
    private File writeImage(Uri uri, Bitmap bitmap, File out) throws IOException {
        Intent intent = getIntent();
        boolean compress = intent.getBooleanExtra(EXTRA_COMPRESS, false);
        boolean crop = intent.getBooleanExtra(EXTRA_CROP, false);
        if (bitmap == null) {
            copy(uri, out);
            if (!compress && !crop) {
                return out;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(out, options);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            bitmap = decode(out, options);
            if (bitmap == null) {
                throw new IOException("not an image: " + uri);
            }
            int degrees = rotation(out);
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        int aspectX = intent.getIntExtra(EXTRA_ASPECT_X, 0);
        int aspectY = intent.getIntExtra(EXTRA_ASPECT_Y, 0);
        if (crop && aspectX > 0 && aspectY > 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width * aspectY > height * aspectX) {
                int cropped = height * aspectX / aspectY;
                bitmap = Bitmap.createBitmap(bitmap, (width - cropped) / 2, 0, cropped, height);
            } else {
                int cropped = width * aspectY / aspectX;
                bitmap = Bitmap.createBitmap(bitmap, 0, (height - cropped) / 2, width, cropped);
            }
        }
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, intent.getIntExtra(EXTRA_QUALITY, 90), os);
        }
        return out;
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private static int rotation(File file) {
        try (InputStream in = new FileInputStream(file)) {
            int orientation = new ExifInterface(in)
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private void copy(Uri uri, File out) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
        }
    }
}
