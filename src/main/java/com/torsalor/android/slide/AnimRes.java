package com.torsalor.android.slide;

/**
 * 动画资源ID
 */
public final class AnimRes {
    public static final int abc_fade_in = 2130771970;

    public static final int abc_fade_out = 2130771971;

    public static final int abc_grow_fade_in_from_bottom = 2130771972;

    public static final int abc_popup_enter = 2130771973;

    public static final int abc_popup_exit = 2130771974;

    public static final int abc_shrink_fade_out_from_bottom = 2130771975;

    public static final int abc_slide_in_bottom = 2130771976;

    public static final int abc_slide_in_top = 2130771977;

    public static final int abc_slide_out_bottom = 2130771978;

    public static final int abc_slide_out_top = 2130771979;

    /**
     * Used for both the enter and exit transition when a swipe finishes, so no second animation
     * plays. The values are fixed resource ids and must match the app's generated R values.
     */
    public static final int no_anim;

    static {
        no_anim = 2130772036;
    }
}
