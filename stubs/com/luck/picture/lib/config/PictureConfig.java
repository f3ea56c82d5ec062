// Stand-in for PictureSelector's PictureConfig (com.luck.picture.lib.config.PictureConfig).
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** The request code the app passes to forResult and reads back in onActivityResult. */
    public static final int CHOOSE_REQUEST = 188;
    /** One item can be chosen. */
    public static final int SINGLE = 1;
    /** Up to maxSelectNum items can be chosen. */
    public static final int MULTIPLE = 2;
}
