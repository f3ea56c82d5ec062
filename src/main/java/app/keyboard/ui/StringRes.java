/*
 * Gives names to fixed int values that all begin with 0x7f10. The two keyboard_ fields are
 * declared first as blank finals and set in the static block, so they are read at run time. The
 * remaining fields are compile-time constants inlined into their readers.
 */
package app.keyboard.ui;

public final class StringRes {
    /**
     * This blank final cannot be a switch case label and is not inlined. The static block gives it
     * 0x7f100237, above every initialized field except the last, which holds 0x7f1003a4.
     */
    public static final int keyboard_confirm;
    public static final int keyboard_title;
    public static final int abc_action_bar_home_description = 0x7f100020;
    public static final int abc_action_bar_up_description = 0x7f100021;
    public static final int abc_action_menu_overflow_description = 0x7f100022;
    public static final int abc_action_mode_done = 0x7f100023;
    public static final int abc_activity_chooser_view_see_all = 0x7f100024;
    public static final int abc_activitychooserview_choose_application = 0x7f100025;
    public static final int abc_capital_off = 0x7f100026;
    public static final int abc_capital_on = 0x7f100027;
    public static final int abc_menu_alt_shortcut_label = 0x7f100028;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f100029;
    public static final int abc_menu_delete_shortcut_label = 0x7f10002a;
    public static final int abc_menu_enter_shortcut_label = 0x7f10002b;
    public static final int abc_menu_function_shortcut_label = 0x7f10002c;
    public static final int abc_menu_meta_shortcut_label = 0x7f10002d;
    public static final int abc_menu_shift_shortcut_label = 0x7f10002e;
    public static final int abc_menu_space_shortcut_label = 0x7f10002f;
    public static final int abc_menu_sym_shortcut_label = 0x7f100030;
    public static final int abc_prepend_shortcut_label = 0x7f100031;
    public static final int abc_search_hint = 0x7f100032;
    public static final int abc_searchview_description_clear = 0x7f100033;
    public static final int abc_searchview_description_query = 0x7f100034;
    public static final int abc_searchview_description_search = 0x7f100035;
    public static final int abc_searchview_description_submit = 0x7f100036;
    public static final int abc_searchview_description_voice = 0x7f100037;
    public static final int abc_shareactionprovider_share_with = 0x7f100038;
    public static final int abc_shareactionprovider_share_with_application = 0x7f100039;
    public static final int abc_toolbar_collapse_description = 0x7f10003a;
    /**
     * The values jump here from 0x7f10003a to 0x7f100065. A neighbour's value says nothing about
     * the next one.
     */
    public static final int app_name = 0x7f100065;
    public static final int search_menu_title = 0x7f10036a;
    public static final int status_bar_notification_info_overflow = 0x7f1003a4;

    static {
        // Each blank final receives its single allowed assignment here, and the two values are
        // consecutive.
        keyboard_confirm = 0x7f100237;
        keyboard_title = 0x7f100238;
    }
}
