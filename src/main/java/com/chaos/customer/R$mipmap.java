/*
 * Maps 329 image names to fixed int identifiers, a lookup table with no behaviour of its own.
 * Every value shares the upper half 0x7f0e, and the lower sixteen bits count up by one per line,
 * from 0x0000 for account_khr_tag to 0x0148 for white_up_arrow. The fields are static final int
 * with constant initialisers, so Java compilers copy the numbers into any class that reads them.
 * Changing a value here therefore has no effect on callers that are already compiled until they
 * are rebuilt.
 */
package com.chaos.customer;

/**
 * The upper half 0x7f0e sets these values apart from the sibling tables, which use 0x7f0d, 0x7f0f
 * and 0x7f13, so a value from this table never equals one from another; the top byte 0x7f keeps
 * the sign bit clear, so every value is a positive int.
 */
public final class R$mipmap {
    /**
     * The first entry takes index zero and each later value is the one above it plus one, so a
     * name's position in this list fixes its number; inserting or removing a line shifts the
     * number of every name below it.
     */
    public static final int account_khr_tag = 0x7f0e0000;
    public static final int account_usd_tag = 0x7f0e0001;
    public static final int acleda_bg = 0x7f0e0002;
    public static final int acleda_head = 0x7f0e0003;
    public static final int acleda_icon = 0x7f0e0004;
    public static final int acleda_intro = 0x7f0e0005;
    public static final int add = 0x7f0e0006;
    public static final int add_comment = 0x7f0e0007;
    public static final int ads_holder = 0x7f0e0008;
    /**
     * The four arrow values occupy 0x0009 through 0x000c; for example, arrow_up_white is
     * 0x7f0e0000 + 12 = 0x7f0e000c.
     */
    public static final int arrow_down = 0x7f0e0009;
    public static final int arrow_down_white = 0x7f0e000a;
    public static final int arrow_up = 0x7f0e000b;
    public static final int arrow_up_white = 0x7f0e000c;
    /**
     * The three authen_ values, 0x000d to 0x000f, follow name order (applying, failed, ing), not
     * any order of steps.
     */
    public static final int authen_applying = 0x7f0e000d;
    public static final int authen_failed = 0x7f0e000e;
    public static final int authen_ing = 0x7f0e000f;
    /**
     * The three avatar values are adjacent, 0x7f0e0010 to 0x7f0e0012, so offset 2 from
     * avatar_female gives avatar_unknown.
     */
    public static final int avatar_female = 0x7f0e0010;
    public static final int avatar_male = 0x7f0e0011;
    public static final int avatar_unknown = 0x7f0e0012;
    public static final int back_icon = 0x7f0e0013;
    public static final int back_white = 0x7f0e0014;
    public static final int backside = 0x7f0e0015;
    /**
     * Ten bill_type_ entries fill 0x0016 to 0x001f with no gap; bill_type_withdraw ends at 0x001f,
     * which is 31, so it is the 32nd constant.
     */
    public static final int bill_type_all = 0x7f0e0016;
    public static final int bill_type_charge = 0x7f0e0017;
    public static final int bill_type_collection = 0x7f0e0018;
    public static final int bill_type_exchange = 0x7f0e0019;
    public static final int bill_type_packet = 0x7f0e001a;
    public static final int bill_type_pay = 0x7f0e001b;
    public static final int bill_type_refund = 0x7f0e001c;
    public static final int bill_type_salary = 0x7f0e001d;
    public static final int bill_type_transfer = 0x7f0e001e;
    public static final int bill_type_withdraw = 0x7f0e001f;
    public static final int black_arrow_right = 0x7f0e0020;
    public static final int business_coupon_bg = 0x7f0e0021;
    public static final int business_share_bg = 0x7f0e0022;
    public static final int camera_holder = 0x7f0e0023;
    /**
     * camera_off sits one below camera_on (0x0024 versus 0x0025); the same off-then-on pair order
     * holds for entrance_choose, exchange_khr, exchange_us, ic_flashlight, light, store_tag and
     * the tag_money pairs.
     */
    public static final int camera_off = 0x7f0e0024;
    public static final int camera_on = 0x7f0e0025;
    public static final int card_bg_khr = 0x7f0e0026;
    public static final int card_bg_usd = 0x7f0e0027;
    public static final int cash_card_entrance = 0x7f0e0028;
    public static final int cash_card_iv = 0x7f0e0029;
    public static final int cash_card_scan = 0x7f0e002a;
    public static final int cash_coupon = 0x7f0e002b;
    public static final int change_camera = 0x7f0e002c;
    public static final int close = 0x7f0e002d;
    public static final int close_white_stroke = 0x7f0e002e;
    public static final int conment_edit_iv = 0x7f0e002f;
    public static final int contacts = 0x7f0e0030;
    /**
     * The six coupon_ entries run from 0x0031 to 0x0036, with coupon_data_null first and
     * coupon_use_descri last.
     */
    public static final int coupon_data_null = 0x7f0e0031;
    public static final int coupon_head = 0x7f0e0032;
    public static final int coupon_ic = 0x7f0e0033;
    public static final int coupon_lasted_time = 0x7f0e0034;
    public static final int coupon_support_merchnt = 0x7f0e0035;
    public static final int coupon_use_descri = 0x7f0e0036;
    public static final int current_location_iv = 0x7f0e0037;
    public static final int dialog_close = 0x7f0e0038;
    public static final int dialog_close_pure = 0x7f0e0039;
    public static final int digi = 0x7f0e003a;
    public static final int download_iv = 0x7f0e003b;
    public static final int edit_clear = 0x7f0e003c;
    public static final int edit_clear_white = 0x7f0e003d;
    public static final int entrance_choose_off = 0x7f0e003e;
    public static final int entrance_choose_on = 0x7f0e003f;
    public static final int entrance_cn = 0x7f0e0040;
    public static final int entrance_en = 0x7f0e0041;
    public static final int entrance_khr = 0x7f0e0042;
    public static final int entrance_tag_fb = 0x7f0e0043;
    public static final int exchange_khr = 0x7f0e0044;
    public static final int exchange_khr_entrance = 0x7f0e0045;
    public static final int exchange_khr_off = 0x7f0e0046;
    public static final int exchange_khr_on = 0x7f0e0047;
    public static final int exchange_left_arrow = 0x7f0e0048;
    public static final int exchange_right_arrow = 0x7f0e0049;
    public static final int exchange_us = 0x7f0e004a;
    public static final int exchange_us_off = 0x7f0e004b;
    public static final int exchange_us_on = 0x7f0e004c;
    public static final int exchange_usd_entrance = 0x7f0e004d;
    public static final int expand_white = 0x7f0e004e;
    public static final int eye_close = 0x7f0e004f;
    public static final int eye_open = 0x7f0e0050;
    public static final int ezecom = 0x7f0e0051;
    public static final int finger_get_location = 0x7f0e0052;
    public static final int found_call_iv = 0x7f0e0053;
    public static final int found_location_iv = 0x7f0e0054;
    public static final int found_star = 0x7f0e0055;
    /**
     * frontside (0x0056) and backside (0x0015) lie far apart, so no fixed offset links the two.
     */
    public static final int frontside = 0x7f0e0056;
    public static final int handhold_ic = 0x7f0e0057;
    public static final int hint_cash_in = 0x7f0e0058;
    public static final int hint_mine_share_cn = 0x7f0e0059;
    public static final int hint_mine_share_en = 0x7f0e005a;
    public static final int hint_mine_share_kh = 0x7f0e005b;
    public static final int holder_vip_card = 0x7f0e005c;
    public static final int holdinhand = 0x7f0e005d;
    /**
     * The home_ block runs from 0x005e to 0x0080; each offline name sits directly below its online
     * partner, as in home_found_offline 0x0067 and home_found_online 0x0068.
     */
    public static final int home_account = 0x7f0e005e;
    public static final int home_banner_ic = 0x7f0e005f;
    public static final int home_bottom_logo = 0x7f0e0060;
    public static final int home_cashin = 0x7f0e0061;
    public static final int home_collapse_search = 0x7f0e0062;
    public static final int home_collection = 0x7f0e0063;
    public static final int home_coupon = 0x7f0e0064;
    public static final int home_discount = 0x7f0e0065;
    public static final int home_down_arrow = 0x7f0e0066;
    public static final int home_found_offline = 0x7f0e0067;
    public static final int home_found_online = 0x7f0e0068;
    public static final int home_location_icon = 0x7f0e0069;
    public static final int home_location_icon_white = 0x7f0e006a;
    public static final int home_logo = 0x7f0e006b;
    public static final int home_me_offline = 0x7f0e006c;
    public static final int home_me_online = 0x7f0e006d;
    public static final int home_message = 0x7f0e006e;
    public static final int home_news = 0x7f0e006f;
    public static final int home_offline = 0x7f0e0070;
    public static final int home_online = 0x7f0e0071;
    public static final int home_payment = 0x7f0e0072;
    public static final int home_round_bg = 0x7f0e0073;
    public static final int home_scan = 0x7f0e0074;
    public static final int home_search = 0x7f0e0075;
    /**
     * The home_tag_ entries fill 0x0076 through 0x0080, which is 0x80 - 0x76 + 1 = 11 values.
     */
    public static final int home_tag_bill = 0x7f0e0076;
    /**
     * home_tag_cash_in and home_tag_cashin are separate names with separate values, 0x0077 and
     * 0x0078, so using one in place of the other selects a different entry.
     */
    public static final int home_tag_cash_in = 0x7f0e0077;
    public static final int home_tag_cashin = 0x7f0e0078;
    public static final int home_tag_charge = 0x7f0e0079;
    public static final int home_tag_discount = 0x7f0e007a;
    public static final int home_tag_exchange = 0x7f0e007b;
    public static final int home_tag_map = 0x7f0e007c;
    public static final int home_tag_paygo = 0x7f0e007d;
    public static final int home_tag_transfer = 0x7f0e007e;
    public static final int home_tag_tv = 0x7f0e007f;
    public static final int home_tag_vip = 0x7f0e0080;
    public static final int hotline_icon = 0x7f0e0081;
    /**
     * The ic_ block spans 0x0082 to 0x00ab, which is 42 entries, and opens with the four
     * ic_about_us_ values.
     */
    public static final int ic_about_us_fb = 0x7f0e0082;
    public static final int ic_about_us_instagram = 0x7f0e0083;
    public static final int ic_about_us_twitter = 0x7f0e0084;
    public static final int ic_about_us_youtube = 0x7f0e0085;
    public static final int ic_account_down = 0x7f0e0086;
    public static final int ic_account_khr = 0x7f0e0087;
    public static final int ic_account_location = 0x7f0e0088;
    public static final int ic_account_usd = 0x7f0e0089;
    public static final int ic_bill_calendar = 0x7f0e008a;
    public static final int ic_chinese = 0x7f0e008b;
    public static final int ic_clean_input = 0x7f0e008c;
    public static final int ic_collection_bills = 0x7f0e008d;
    public static final int ic_english = 0x7f0e008e;
    public static final int ic_flashlight_off = 0x7f0e008f;
    public static final int ic_flashlight_on = 0x7f0e0090;
    public static final int ic_hook = 0x7f0e0091;
    public static final int ic_index_more_dq_x = 0x7f0e0092;
    public static final int ic_index_more_iphone_x_x = 0x7f0e0093;
    public static final int ic_index_more_location_x = 0x7f0e0094;
    public static final int ic_index_more_starbuck_x = 0x7f0e0095;
    public static final int ic_khmer = 0x7f0e0096;
    /**
     * For example, 0x97 is 151, so ic_launcher is the 152nd constant; its full value, 0x7f0e0097,
     * is 2131624087 in decimal.
     */
    public static final int ic_launcher = 0x7f0e0097;
    public static final int ic_list_jump = 0x7f0e0098;
    public static final int ic_logo_back = 0x7f0e0099;
    public static final int ic_logo_bg = 0x7f0e009a;
    /**
     * The ic_payment_ values are in name order (failure, processing, small, success), so
     * ic_payment_small falls between processing and success.
     */
    public static final int ic_payment_failure = 0x7f0e009b;
    public static final int ic_payment_processing = 0x7f0e009c;
    public static final int ic_payment_small = 0x7f0e009d;
    public static final int ic_payment_success = 0x7f0e009e;
    public static final int ic_photo = 0x7f0e009f;
    public static final int ic_point_cash = 0x7f0e00a0;
    public static final int ic_saved_pic_success = 0x7f0e00a1;
    public static final int ic_scan_small = 0x7f0e00a2;
    public static final int ic_scan_visible_area_bar = 0x7f0e00a3;
    public static final int ic_selected = 0x7f0e00a4;
    public static final int ic_sign_agreement = 0x7f0e00a5;
    public static final int ic_sign_agreement_active = 0x7f0e00a6;
    public static final int ic_transfer_exchange = 0x7f0e00a7;
    public static final int ic_transfer_vipay = 0x7f0e00a8;
    public static final int ic_trash = 0x7f0e00a9;
    public static final int ic_vipay_logo = 0x7f0e00aa;
    public static final int ic_white_expand = 0x7f0e00ab;
    public static final int input_back = 0x7f0e00ac;
    public static final int introduce_arrow_down = 0x7f0e00ad;
    public static final int introduce_arrow_up = 0x7f0e00ae;
    public static final int keyboard_delete = 0x7f0e00af;
    /**
     * The numeric order follows the names (high 0x00b0, low 0x00b1, mid 0x00b2), so comparing
     * these values does not rank the levels from low to high.
     */
    public static final int level_high = 0x7f0e00b0;
    public static final int level_low = 0x7f0e00b1;
    public static final int level_mid = 0x7f0e00b2;
    public static final int light_off = 0x7f0e00b3;
    public static final int light_on = 0x7f0e00b4;
    public static final int loading_iv = 0x7f0e00b5;
    public static final int login_entrance = 0x7f0e00b6;
    public static final int login_icon = 0x7f0e00b7;
    public static final int login_psw = 0x7f0e00b8;
    public static final int logo_stroke = 0x7f0e00b9;
    public static final int map_close_iv = 0x7f0e00ba;
    public static final int map_location_v = 0x7f0e00bb;
    public static final int map_menu_change = 0x7f0e00bc;
    public static final int mechant_detail_location = 0x7f0e00bd;
    public static final int mechant_detail_phone = 0x7f0e00be;
    public static final int mechant_detail_time = 0x7f0e00bf;
    public static final int member_card_detail_icon = 0x7f0e00c0;
    public static final int menu_more = 0x7f0e00c1;
    public static final int merchant_coupon_logo = 0x7f0e00c2;
    public static final int merchant_introduce_iv = 0x7f0e00c3;
    public static final int merchant_search_iv = 0x7f0e00c4;
    public static final int merchant_universal_bg = 0x7f0e00c5;
    public static final int mine_activity_entrance = 0x7f0e00c6;
    public static final int mine_share_bg = 0x7f0e00c7;
    /**
     * The seven more_ entries run from 0x00c8 to 0x00ce, with more_tag_life sorted between
     * more_recommend and more_water.
     */
    public static final int more_card = 0x7f0e00c8;
    public static final int more_education = 0x7f0e00c9;
    public static final int more_electric = 0x7f0e00ca;
    public static final int more_option = 0x7f0e00cb;
    public static final int more_recommend = 0x7f0e00cc;
    public static final int more_tag_life = 0x7f0e00cd;
    public static final int more_water = 0x7f0e00ce;
    public static final int nation_select = 0x7f0e00cf;
    public static final int nation_selected = 0x7f0e00d0;
    public static final int nearby_merchant = 0x7f0e00d1;
    public static final int new_store_tag = 0x7f0e00d2;
    public static final int newversion_icon = 0x7f0e00d3;
    public static final int no_comments = 0x7f0e00d4;
    public static final int no_vpi_card = 0x7f0e00d5;
    public static final int option_done = 0x7f0e00d6;
    public static final int orange_expand = 0x7f0e00d7;
    public static final int packet_bg = 0x7f0e00d8;
    public static final int pay_keyboard_delete = 0x7f0e00d9;
    public static final int pay_tag_alipay = 0x7f0e00da;
    public static final int pay_tag_vipay = 0x7f0e00db;
    public static final int pay_tag_wechat = 0x7f0e00dc;
    /**
     * In each pair the big value sits one below the small one (point_merchant_big 0x00dd,
     * point_merchant_small 0x00de), and the same holds for paygo and vipay; point_select_bg at
     * 0x00e1 sits between the pairs and breaks any even stride.
     */
    public static final int point_merchant_big = 0x7f0e00dd;
    public static final int point_merchant_small = 0x7f0e00de;
    public static final int point_paygo_big = 0x7f0e00df;
    public static final int point_paygo_small = 0x7f0e00e0;
    public static final int point_select_bg = 0x7f0e00e1;
    public static final int point_vipay_big = 0x7f0e00e2;
    public static final int point_vipay_small = 0x7f0e00e3;
    public static final int progress_close = 0x7f0e00e4;
    public static final int qrcode_default_grid_scan_line = 0x7f0e00e5;
    public static final int qrcode_default_scan_line = 0x7f0e00e6;
    public static final int refresh_arrow = 0x7f0e00e7;
    public static final int refresh_head_arrow = 0x7f0e00e8;
    /**
     * Twelve frames, 01 to 12, occupy 0x00e9 to 0x00f4 in order, so frame n equals
     * refresh_loading01 + (n - 1); for n = 12 that gives 0x00e9 + 11 = 0x00f4.
     */
    public static final int refresh_loading01 = 0x7f0e00e9;
    public static final int refresh_loading02 = 0x7f0e00ea;
    public static final int refresh_loading03 = 0x7f0e00eb;
    public static final int refresh_loading04 = 0x7f0e00ec;
    public static final int refresh_loading05 = 0x7f0e00ed;
    public static final int refresh_loading06 = 0x7f0e00ee;
    public static final int refresh_loading07 = 0x7f0e00ef;
    public static final int refresh_loading08 = 0x7f0e00f0;
    public static final int refresh_loading09 = 0x7f0e00f1;
    public static final int refresh_loading10 = 0x7f0e00f2;
    public static final int refresh_loading11 = 0x7f0e00f3;
    public static final int refresh_loading12 = 0x7f0e00f4;
    public static final int register_fb_no = 0x7f0e00f5;
    public static final int register_packet = 0x7f0e00f6;
    public static final int register_phone_code = 0x7f0e00f7;
    public static final int register_phone_no = 0x7f0e00f8;
    /**
     * The four scan corner values are ordered left_bottom, left_top, right_bottom, right_top at
     * 0x00f9 to 0x00fc, which is name order and not a clockwise path around the frame.
     */
    public static final int scan_left_bottom = 0x7f0e00f9;
    public static final int scan_left_top = 0x7f0e00fa;
    public static final int scan_right_bottom = 0x7f0e00fb;
    public static final int scan_right_top = 0x7f0e00fc;
    public static final int search_grey = 0x7f0e00fd;
    /**
     * The trailing underscore is part of the field name, so every reference must include it.
     */
    public static final int search_no_merchant_ = 0x7f0e00fe;
    public static final int select_lng_cn = 0x7f0e00ff;
    public static final int select_lng_en = 0x7f0e0100;
    public static final int select_lng_khr = 0x7f0e0101;
    /**
     * select_lng_on, at 0x0102, follows the three select_lng_ variants rather than sitting beside
     * any one of them.
     */
    public static final int select_lng_on = 0x7f0e0102;
    public static final int share_bg = 0x7f0e0103;
    public static final int share_code = 0x7f0e0104;
    public static final int share_fb = 0x7f0e0105;
    public static final int share_friends = 0x7f0e0106;
    public static final int share_link = 0x7f0e0107;
    public static final int share_messenger = 0x7f0e0108;
    public static final int share_red_icon = 0x7f0e0109;
    public static final int share_wecaht = 0x7f0e010a;
    public static final int share_white_icon = 0x7f0e010b;
    /**
     * snack_error and snackbar_error are distinct entries, 0x010c and 0x010d.
     */
    public static final int snack_error = 0x7f0e010c;
    public static final int snackbar_error = 0x7f0e010d;
    public static final int splash = 0x7f0e010e;
    public static final int step_complete = 0x7f0e010f;
    public static final int step_on_ing = 0x7f0e0110;
    public static final int store_info_address = 0x7f0e0111;
    public static final int store_info_phone = 0x7f0e0112;
    public static final int store_info_time = 0x7f0e0113;
    public static final int store_logo_hoder = 0x7f0e0114;
    public static final int store_tag_off = 0x7f0e0115;
    public static final int store_tag_on = 0x7f0e0116;
    /**
     * The tag_ block spans 0x0117 to 0x0135, which is 0x135 - 0x117 + 1 = 31 entries, including
     * the nested tag_me_ and tag_money_ groups.
     */
    public static final int tag_collection = 0x7f0e0117;
    public static final int tag_exchange = 0x7f0e0118;
    public static final int tag_exchange_entrance = 0x7f0e0119;
    public static final int tag_max_offer = 0x7f0e011a;
    /**
     * The thirteen tag_me_ entries fill 0x011b through 0x0127 in name order.
     */
    public static final int tag_me_aboutus = 0x7f0e011b;
    public static final int tag_me_authentication = 0x7f0e011c;
    public static final int tag_me_bills = 0x7f0e011d;
    public static final int tag_me_faqs = 0x7f0e011e;
    public static final int tag_me_favorite = 0x7f0e011f;
    public static final int tag_me_general = 0x7f0e0120;
    public static final int tag_me_invitecode = 0x7f0e0121;
    public static final int tag_me_language = 0x7f0e0122;
    public static final int tag_me_password = 0x7f0e0123;
    public static final int tag_me_protocol = 0x7f0e0124;
    public static final int tag_me_review = 0x7f0e0125;
    public static final int tag_me_share = 0x7f0e0126;
    public static final int tag_me_version = 0x7f0e0127;
    /**
     * Each tag_money_ group of three keeps the order base, off, on; for example, tag_money_usd is
     * 0x012b, its off value 0x012c and its on value 0x012d.
     */
    public static final int tag_money_khr = 0x7f0e0128;
    public static final int tag_money_khr_off = 0x7f0e0129;
    public static final int tag_money_khr_on = 0x7f0e012a;
    public static final int tag_money_usd = 0x7f0e012b;
    public static final int tag_money_usd_off = 0x7f0e012c;
    public static final int tag_money_usd_on = 0x7f0e012d;
    public static final int tag_packet = 0x7f0e012e;
    public static final int tag_pay = 0x7f0e012f;
    public static final int tag_pictures = 0x7f0e0130;
    public static final int tag_recharge = 0x7f0e0131;
    public static final int tag_refund = 0x7f0e0132;
    public static final int tag_salary = 0x7f0e0133;
    public static final int tag_transfer = 0x7f0e0134;
    public static final int tag_withdraw = 0x7f0e0135;
    public static final int telecom_cam = 0x7f0e0136;
    /**
     * The three steps are consecutive, so step n equals television_step_1 + (n - 1); for n = 3
     * that gives 0x0137 + 2 = 0x0139.
     */
    public static final int television_step_1 = 0x7f0e0137;
    public static final int television_step_2 = 0x7f0e0138;
    public static final int television_step_3 = 0x7f0e0139;
    public static final int tell = 0x7f0e013a;
    public static final int toast_right_icon = 0x7f0e013b;
    public static final int toast_warning = 0x7f0e013c;
    public static final int userinfo_fb_icon = 0x7f0e013d;
    public static final int vi_kong = 0x7f0e013e;
    public static final int vi_no_fee = 0x7f0e013f;
    public static final int vi_wlqs = 0x7f0e0140;
    public static final int vipay_logo_grey = 0x7f0e0141;
    public static final int vipoint_icon = 0x7f0e0142;
    public static final int warning_icon = 0x7f0e0143;
    /**
     * The welcome_index entries take 0x0144 to 0x0146, in the same order as their digits.
     */
    public static final int welcome_index1 = 0x7f0e0144;
    public static final int welcome_index2 = 0x7f0e0145;
    public static final int welcome_index3 = 0x7f0e0146;
    public static final int white_logo = 0x7f0e0147;
    /**
     * The last index, 0x0148, is 328, which confirms 329 constants; the next free value under this
     * numbering is 0x7f0e0149.
     */
    public static final int white_up_arrow = 0x7f0e0148;
}
