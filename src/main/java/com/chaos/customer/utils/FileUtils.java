/*
 * Small static file helpers: checks for existence, takes the last path segment, and copies a file
 * byte by byte. copyFile and copyFileWithCallback share the same copy loop. The callback variant
 * also reports the outcome through FileCopyCallback and prepares a fixed folder under external
 * storage instead of the destination's parent.
 */
package com.chaos.customer.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

    /**
     * 文件是否存在
     *
     * @param path
     * @return
     */
    public static boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * 获取文件名称
     *
     * @param path
     * @return
     */
    public static String getFileName(String path) {
        if (!ValidateUtils.isNotEmpty(path)) {
            return null;
        }
        if (!ValidateUtils.isNotEmpty(path)) {
            return null;
        }
        // Splitting on '/' keeps the text after the last slash. "a/b/c.jpg" gives "c.jpg".
        // String.split drops trailing empty strings, so "a/b/" gives "b". A path with no slash is
        // returned whole.
        String[] split = path.split("/");
        return split[split.length - 1];
    }

    /**
     * 复制单个文件
     *
     * @param oldFile 原文件
     * @param newFile 复制后文件
     * @return boolean
     */
    public static boolean copyFile(File oldFile, File newFile) {
        // Missing parent folders of the destination are created first. mkdirs can fail quietly,
        // and that failure then shows up as a FileNotFoundException below.
        File mediaStorageDir = newFile.getAbsoluteFile().getParentFile();
        if (mediaStorageDir != null && !mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        // An existing destination counts as success and is left untouched. Its contents are never
        // compared with the source or overwritten.
        if (fileExists(newFile.getAbsolutePath())) {
            return true;
        }
        FileInputStream inStream = null;
        FileOutputStream fs = null;
        try {
            inStream = new FileInputStream(oldFile);
            fs = new FileOutputStream(newFile);
            // The copy uses a 1 KB buffer and writes only the bytes each read returned, so the
            // last partial chunk is copied exactly.
            byte[] buffer = new byte[1024];
            int length;

            while ((length = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, length);
            }
            fs.flush();

            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                // The output stream is closed before the input stream. A failure while closing is
                // only printed and does not change the value already returned.
                if (fs != null) {
                    fs.close();
                }
                if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Receives the result of copyFileWithCallback. onSuccess gets the destination path after a
     * complete copy. onError is called when opening, reading or writing fails.
     */
    public interface FileCopyCallback {

        public void onSuccess(String filePath);

        public void onError();
    }

    /**
     * 复制单个文件
     *
     * @param oldFile 原文件
     * @param newFile 复制后文件
     * @return boolean
     */
    public static boolean copyFileWithCallback(File oldFile, File newFile, FileCopyCallback fileCopyCallback) {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/ViPay/Reviews");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        if (fileExists(newFile.getAbsolutePath())) {
            // When the destination already exists, the method returns true without calling either
            // callback method. Callers that wait on the callback get no notification in this case.
            return true;
        }
        FileInputStream inStream = null;
        FileOutputStream fs = null;
        try {
            inStream = new FileInputStream(oldFile);
            fs = new FileOutputStream(newFile);
            byte[] buffer = new byte[1024];
            int length;

            while ((length = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, length);
            }
            fs.flush();
            fileCopyCallback.onSuccess(newFile.getPath());
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            fileCopyCallback.onError();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            fileCopyCallback.onError();
            return false;
        } finally {
            try {
                if (fs != null) {
                    fs.close();
                }
                if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
