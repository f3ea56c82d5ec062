/*
 * Maps names to fixed int values that all begin with 0x7f09, so callers such as view lookups can
 * use a name instead of a literal. Fields are declared in strictly ascending numeric order. The
 * three key_ fields are blank finals assigned in the static block, yet their values still fall in
 * that order between italic and left. All other fields are compile-time constants that compilers
 * inline into their readers.
 */
package app.keyboard.ui;

public final class IdRes {
    /**
     * Inlined constants are fixed into every compiled reader. Changing any initialized value here
     * therefore requires rebuilding the classes that use it.
     */
    public static final int action_bar = 0x7f090048;
    public static final int action_bar_activity_content = 0x7f090049;
    public static final int action_bar_container = 0x7f09004a;
    public static final int action_bar_root = 0x7f09004b;
    public static final int action_bar_spinner = 0x7f09004c;
    public static final int action_bar_subtitle = 0x7f09004d;
    public static final int action_bar_title = 0x7f09004e;
    public static final int action_container = 0x7f09004f;
    public static final int action_context_bar = 0x7f090050;
    public static final int action_divider = 0x7f090051;
    public static final int action_image = 0x7f090052;
    public static final int action_menu_divider = 0x7f090053;
    public static final int action_menu_presenter = 0x7f090054;
    public static final int action_mode_bar = 0x7f090055;
    public static final int action_mode_bar_stub = 0x7f090056;
    public static final int action_mode_close_button = 0x7f090057;
    public static final int action_text = 0x7f090058;
    public static final int actions = 0x7f090059;
    public static final int activity_chooser_view_content = 0x7f09005a;
    /**
     * Values are not consecutive: activity_chooser_view_content is 0x7f09005a and add is
     * 0x7f09005d. One ID cannot be derived from another by arithmetic.
     */
    public static final int add = 0x7f09005d;
    public static final int alertTitle = 0x7f090068;
    public static final int async = 0x7f090079;
    public static final int blocking = 0x7f0900ae;
    public static final int bottom = 0x7f0900b3;
    public static final int buttonPanel = 0x7f0900d3;
    public static final int checkbox = 0x7f0900ff;
    public static final int chronometer = 0x7f090107;
    public static final int content = 0x7f090147;
    public static final int contentPanel = 0x7f090148;
    public static final int custom = 0x7f090170;
    public static final int customPanel = 0x7f090171;
    public static final int decor_content_parent = 0x7f09017a;
    public static final int default_activity_button = 0x7f09017b;
    public static final int edit_query = 0x7f09019a;
    public static final int end = 0x7f0901a8;
    public static final int expand_activities_button = 0x7f0901bb;
    public static final int expanded_menu = 0x7f0901bd;
    public static final int forever = 0x7f0901d2;
    public static final int group_divider = 0x7f0901fb;
    public static final int home = 0x7f090213;
    public static final int icon = 0x7f090220;
    public static final int icon_group = 0x7f090221;
    public static final int image = 0x7f090253;
    public static final int info = 0x7f09025a;
    public static final int italic = 0x7f09026d;
    /**
     * These three key_ fields are blank finals, so they are not constant expressions. They cannot
     * serve as switch case labels, and other classes read them at run time after this class is
     * initialized.
     */
    public static final int key_img;
    public static final int key_red_point_iv;
    public static final int key_tv;
    /**
     * left resumes the ascending sequence at 0x7f09029c, after key_tv's 0x7f09027e from the static
     * block.
     */
    public static final int left = 0x7f09029c;
    public static final int line1 = 0x7f0902a7;
    public static final int line3 = 0x7f0902a9;
    public static final int listMode = 0x7f0902af;
    public static final int list_item = 0x7f0902b0;
    public static final int message = 0x7f0902ee;
    public static final int multiply = 0x7f090309;
    public static final int none = 0x7f09032a;
    public static final int normal = 0x7f09032b;
    public static final int notification_background = 0x7f090334;
    public static final int notification_main_column = 0x7f090335;
    public static final int notification_main_column_container = 0x7f090336;
    public static final int parentPanel = 0x7f09035f;
    public static final int progress_circular = 0x7f090398;
    public static final int progress_horizontal = 0x7f090399;
    public static final int radio = 0x7f0903b1;
    public static final int right = 0x7f0903d9;
    public static final int right_icon = 0x7f0903dc;
    public static final int right_side = 0x7f0903e0;
    /**
     * The scroll entries run 0x7f090403, then 0x7f090405 to 0x7f090407. Any new field placed here
     * keeps the ascending order only if its value lies within that span.
     */
    public static final int screen = 0x7f090403;
    public static final int scrollIndicatorDown = 0x7f090405;
    public static final int scrollIndicatorUp = 0x7f090406;
    public static final int scrollView = 0x7f090407;
    public static final int search_badge = 0x7f09040a;
    public static final int search_bar = 0x7f09040b;
    public static final int search_button = 0x7f09040c;
    public static final int search_close_btn = 0x7f09040d;
    public static final int search_edit_frame = 0x7f09040e;
    public static final int search_go_btn = 0x7f090410;
    public static final int search_mag_icon = 0x7f090412;
    public static final int search_plate = 0x7f090413;
    public static final int search_src_text = 0x7f090414;
    public static final int search_voice_btn = 0x7f090416;
    public static final int select_dialog_listview = 0x7f090419;
    public static final int shortcut = 0x7f09042d;
    public static final int spacer = 0x7f090453;
    public static final int split_action_bar = 0x7f090459;
    public static final int src_atop = 0x7f09045c;
    public static final int src_in = 0x7f09045d;
    public static final int src_over = 0x7f09045e;
    public static final int start = 0x7f090465;
    public static final int submenuarrow = 0x7f090485;
    public static final int submit_area = 0x7f090486;
    public static final int tabMode = 0x7f09048e;
    public static final int tag_transition_group = 0x7f0904e0;
    public static final int tag_unhandled_key_event_manager = 0x7f0904e2;
    public static final int tag_unhandled_key_listeners = 0x7f0904e3;
    public static final int text = 0x7f0904ed;
    public static final int text2 = 0x7f0904ee;
    public static final int textSpacerNoButtons = 0x7f0904ef;
    public static final int textSpacerNoTitle = 0x7f0904f0;
    public static final int time = 0x7f0904ff;
    public static final int title = 0x7f090504;
    public static final int titleDividerNoCustom = 0x7f090505;
    public static final int title_template = 0x7f090511;
    public static final int top = 0x7f090518;
    public static final int topPanel = 0x7f090519;
    public static final int uniform = 0x7f090594;
    public static final int up = 0x7f090597;
    /**
     * wrap_content holds 0x7f0905c2, the largest value in this class.
     */
    public static final int wrap_content = 0x7f0905c2;

    static {
        // Each key_ field must be assigned exactly once here. The values 0x7f09027c to 0x7f09027e
        // step by one, matching the declaration order key_img, key_red_point_iv, key_tv.
        key_img = 0x7f09027c;
        key_red_point_iv = 0x7f09027d;
        key_tv = 0x7f09027e;
    }
}
