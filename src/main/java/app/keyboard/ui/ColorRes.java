/*
 * Holds named int constants so code can refer to each fixed value by name instead of a raw number.
 * Every value begins with 0x7f06, and no two fields share a value, so each number maps back to
 * exactly one name. Most fields are compile-time constants. Three are blank finals that get their
 * values in the static block at the end. The class is final and has only static members, so it is
 * read through the class name and never subclassed.
 */
package app.keyboard.ui;

public final class ColorRes {
    /**
     * This field and the others with an initializer are constant expressions, so javac copies the
     * literal into every class that reads them. After changing a value here, each reader must be
     * recompiled, or it keeps the old number.
     */
    public static final int libblack = 0x7f0600ab;
    public static final int white = 0x7f060128;
    public static final int gray = 0x7f060098;
    public static final int line_color_dark = 0x7f0600af;
    public static final int material_deep_teal_200 = 0x7f0600b3;
    public static final int material_deep_teal_500 = 0x7f0600b4;
    public static final int material_grey_100 = 0x7f0600b5;
    public static final int material_grey_300 = 0x7f0600b6;
    public static final int material_grey_50 = 0x7f0600b7;
    public static final int material_grey_600 = 0x7f0600b8;
    public static final int material_grey_800 = 0x7f0600b9;
    public static final int material_grey_850 = 0x7f0600ba;
    public static final int material_grey_900 = 0x7f0600bb;
    /**
     * The blue grey entries are declared after material_grey_900 but hold lower values (0x7f0600b0
     * to 0x7f0600b2, against 0x7f0600b3 to 0x7f0600bb). Declaration order does not follow numeric
     * order, and nothing in this class depends on either order.
     */
    public static final int material_blue_grey_800 = 0x7f0600b0;
    public static final int material_blue_grey_900 = 0x7f0600b1;
    public static final int material_blue_grey_950 = 0x7f0600b2;
    /**
     * Within this run, values climb by exactly one per field, from 0x7f060004 here to 0x7f06001b
     * at abc_tint_switch_track.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f060004;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f060005;
    public static final int abc_btn_colored_borderless_text_material = 0x7f060006;
    public static final int abc_btn_colored_text_material = 0x7f060007;
    public static final int abc_color_highlight_material = 0x7f060008;
    public static final int abc_hint_foreground_material_dark = 0x7f060009;
    public static final int abc_hint_foreground_material_light = 0x7f06000a;
    public static final int abc_input_method_navigation_guard = 0x7f06000b;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f06000c;
    public static final int abc_primary_text_disable_only_material_light = 0x7f06000d;
    public static final int abc_primary_text_material_dark = 0x7f06000e;
    public static final int abc_primary_text_material_light = 0x7f06000f;
    public static final int abc_search_url_text = 0x7f060010;
    public static final int abc_search_url_text_normal = 0x7f060011;
    public static final int abc_search_url_text_pressed = 0x7f060012;
    public static final int abc_search_url_text_selected = 0x7f060013;
    public static final int abc_secondary_text_material_dark = 0x7f060014;
    public static final int abc_secondary_text_material_light = 0x7f060015;
    public static final int abc_tint_btn_checkable = 0x7f060016;
    public static final int abc_tint_default = 0x7f060017;
    public static final int abc_tint_edittext = 0x7f060018;
    public static final int abc_tint_seek_thumb = 0x7f060019;
    public static final int abc_tint_spinner = 0x7f06001a;
    public static final int abc_tint_switch_track = 0x7f06001b;
    public static final int accent_material_dark = 0x7f06001c;
    public static final int accent_material_light = 0x7f06001d;
    public static final int backgroundColor = 0x7f06001e;
    public static final int background_floating_material_dark = 0x7f06001f;
    public static final int background_floating_material_light = 0x7f060020;
    public static final int background_material_dark = 0x7f060021;
    public static final int background_material_light = 0x7f060022;
    public static final int banner_color = 0x7f060023;
    /**
     * Values are not contiguous across the file; for example, banner_color is 0x7f060023 and the
     * next field is 0x7f06002b. A neighbouring value therefore cannot be computed by adding one.
     */
    public static final int bright_foreground_disabled_material_dark = 0x7f06002b;
    public static final int bright_foreground_disabled_material_light = 0x7f06002c;
    public static final int bright_foreground_inverse_material_dark = 0x7f06002d;
    public static final int bright_foreground_inverse_material_light = 0x7f06002e;
    public static final int bright_foreground_material_dark = 0x7f06002f;
    public static final int bright_foreground_material_light = 0x7f060030;
    public static final int button_material_dark = 0x7f060040;
    public static final int button_material_light = 0x7f060041;
    public static final int dim_foreground_disabled_material_dark = 0x7f060087;
    public static final int dim_foreground_disabled_material_light = 0x7f060088;
    public static final int dim_foreground_material_dark = 0x7f060089;
    public static final int dim_foreground_material_light = 0x7f06008a;
    public static final int error_color_material_dark = 0x7f060091;
    public static final int error_color_material_light = 0x7f060092;
    public static final int foreground_material_dark = 0x7f060095;
    public static final int foreground_material_light = 0x7f060096;
    public static final int highlighted_text_material_dark = 0x7f06009a;
    public static final int highlighted_text_material_light = 0x7f06009b;
    /**
     * These three keyboard_enter values run 0x7f0600a3 to 0x7f0600a5, and keyboard_integer,
     * assigned below, continues the sequence at 0x7f0600a6.
     */
    public static final int keyboard_enter = 0x7f0600a3;
    public static final int keyboard_enter_after = 0x7f0600a4;
    public static final int keyboard_enter_before = 0x7f0600a5;
    /**
     * Having no initializer, this blank final must be assigned exactly once, in the static block.
     * Because its value is not a constant expression, it cannot be used as a switch case label,
     * and readers fetch it at run time instead of inlining it.
     */
    public static final int keyboard_integer;
    public static final int keyboard_pwd_delete = 0x7f0600a8;
    /**
     * This follows the same blank-final pattern as keyboard_integer. The first read from another
     * class runs this class's static initializer before the value is returned.
     */
    public static final int lib_keyboard_bg;
    public static final int lib_titleColor;
    public static final int notification_action_color_filter = 0x7f0600da;
    public static final int notification_icon_bg_color = 0x7f0600db;
    public static final int pressed_color = 0x7f0600e5;
    public static final int primary_dark_material_dark = 0x7f0600e6;
    public static final int primary_dark_material_light = 0x7f0600e7;
    public static final int primary_material_dark = 0x7f0600e8;
    public static final int primary_material_light = 0x7f0600e9;
    public static final int primary_text_default_material_dark = 0x7f0600ea;
    public static final int primary_text_default_material_light = 0x7f0600eb;
    public static final int primary_text_disabled_material_dark = 0x7f0600ec;
    public static final int primary_text_disabled_material_light = 0x7f0600ed;
    public static final int ripple_material_dark = 0x7f0600ee;
    public static final int ripple_material_light = 0x7f0600ef;
    public static final int secondary_text_default_material_dark = 0x7f0600f1;
    public static final int secondary_text_default_material_light = 0x7f0600f2;
    public static final int secondary_text_disabled_material_dark = 0x7f0600f3;
    public static final int secondary_text_disabled_material_light = 0x7f0600f4;
    public static final int switch_thumb_disabled_material_dark = 0x7f060104;
    public static final int switch_thumb_disabled_material_light = 0x7f060105;
    public static final int switch_thumb_material_dark = 0x7f060106;
    public static final int switch_thumb_material_light = 0x7f060107;
    public static final int switch_thumb_normal_material_dark = 0x7f060108;
    public static final int switch_thumb_normal_material_light = 0x7f060109;
    public static final int tooltip_background_dark = 0x7f060110;
    public static final int tooltip_background_light = 0x7f060111;
    /**
     * whiteText directly follows white (0x7f060128) and holds 0x7f060129, the largest value in the
     * class.
     */
    public static final int whiteText = 0x7f060129;

    static {
        // Java allows only one assignment to each blank final, so removing a line here or adding a
        // second assignment is a compile error. The two lib values, 0x7f0600a9 and 0x7f0600aa, sit
        // just below libblack's 0x7f0600ab.
        keyboard_integer = 0x7f0600a6;
        lib_keyboard_bg = 0x7f0600a9;
        lib_titleColor = 0x7f0600aa;
    }
}
