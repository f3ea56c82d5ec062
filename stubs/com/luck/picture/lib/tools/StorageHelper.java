// Stand-in for PictureSelector's storage helper (com.luck.picture.lib.tools.StorageHelper).
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public class StorageHelper {
    /**
     * The app's own external files directory, or its internal files directory when there is no
     * external storage.
     */
    public static File getExternalFilesDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }
}
