/*
 * Assigns each named string resource a fixed int identifier of the kind Android's
 * Resources.getString(int) accepts; no code runs here and the class holds no state. The values
 * form one unbroken run from 0x7f100000 to 0x7f100444, one per field in declaration order, so the
 * 1093 fields map one-to-one onto 1093 distinct numbers. Each field is a static final int set from
 * a literal, which makes it a compile-time constant. javac copies that number into every class
 * that names the field, so a changed value reaches a caller only after the caller is recompiled.
 */
package com.lge.media.lgsoundbar;

/**
 * Final and without instance members, the class is only a holder for the constants below and is
 * used through static access alone. The $ is an ordinary Java identifier character, so R$string is
 * a legal top-level name and must be written exactly that way wherever it is referenced. Each
 * value follows Android's resource ID layout: the top byte is the package, the next byte is the
 * resource type and the low 16 bits are the entry. Every top byte here is 0x7f and every type byte
 * is 0x10, so only the low half varies. For example, 0x7f10001c is entry 0x1c, decimal 28.
 */
public final class R$string {
    /**
     * Holds entry 0, the start of the run. Most of the list follows character-code order, and in
     * that order uppercase T (0x54) comes before every lowercase letter (0x61 and up). This is the
     * only name here that begins with a capital, which is why it leads the list. The ü is a
     * Unicode letter, which Java allows in identifiers. The source must therefore be compiled in
     * the encoding it was saved in, or javac reads a different identifier and every reference to
     * this field stops compiling.
     */
    public static final int Türkiye = 0x7f100000;
    public static final int a3d_sound = 0x7f100001;
    /**
     * Starts a run of 27 abc_-prefixed names, 0x7f100002 through 0x7f10001c (0x1c − 0x02 = 26,
     * plus one). They take their places in the same single sequence as every other name, not in a
     * separate block, and add_new_device follows directly at 0x7f10001d. Because position follows
     * the name, an ID tells where a name sorts, not which group of names it belongs with.
     */
    public static final int abc_action_bar_home_description = 0x7f100002;
    public static final int abc_action_bar_up_description = 0x7f100003;
    public static final int abc_action_menu_overflow_description = 0x7f100004;
    public static final int abc_action_mode_done = 0x7f100005;
    public static final int abc_activity_chooser_view_see_all = 0x7f100006;
    public static final int abc_activitychooserview_choose_application = 0x7f100007;
    public static final int abc_capital_off = 0x7f100008;
    public static final int abc_capital_on = 0x7f100009;
    public static final int abc_menu_alt_shortcut_label = 0x7f10000a;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f10000b;
    public static final int abc_menu_delete_shortcut_label = 0x7f10000c;
    public static final int abc_menu_enter_shortcut_label = 0x7f10000d;
    public static final int abc_menu_function_shortcut_label = 0x7f10000e;
    public static final int abc_menu_meta_shortcut_label = 0x7f10000f;
    public static final int abc_menu_shift_shortcut_label = 0x7f100010;
    public static final int abc_menu_space_shortcut_label = 0x7f100011;
    public static final int abc_menu_sym_shortcut_label = 0x7f100012;
    public static final int abc_prepend_shortcut_label = 0x7f100013;
    public static final int abc_search_hint = 0x7f100014;
    public static final int abc_searchview_description_clear = 0x7f100015;
    public static final int abc_searchview_description_query = 0x7f100016;
    public static final int abc_searchview_description_search = 0x7f100017;
    public static final int abc_searchview_description_submit = 0x7f100018;
    public static final int abc_searchview_description_voice = 0x7f100019;
    public static final int abc_shareactionprovider_share_with = 0x7f10001a;
    public static final int abc_shareactionprovider_share_with_application = 0x7f10001b;
    public static final int abc_toolbar_collapse_description = 0x7f10001c;
    /**
     * add_new_device is 0x7f10001d and add_new_device_title is 0x7f10001e. Because the whole
     * sequence has no gap and no repeat, every value in the class is distinct. A repeated literal
     * would point two names at one string, and a switch that used both fields as case labels would
     * then fail to compile.
     */
    public static final int add_new_device = 0x7f10001d;
    public static final int add_new_device_title = 0x7f10001e;
    public static final int add_soundbar_by_google_content = 0x7f10001f;
    public static final int add_soundbar_by_google_content_already_installed = 0x7f100020;
    public static final int add_soundbar_by_google_title = 0x7f100021;
    public static final int afro = 0x7f100022;
    public static final int after_checking_wifi_turn_on_soundbar = 0x7f100023;
    public static final int agree = 0x7f100024;
    public static final int agree_and_start = 0x7f100025;
    /**
     * Opens the largest prefix group near the start: 45 ai_room_calibration_ names from 0x7f100026
     * to 0x7f100052 (0x52 − 0x26 = 44, plus one). Suffixed forms sit next to their stem when
     * nothing else sorts between them. So the bare ai_room_calibration and its _after_applying,
     * _apply and _before_applying forms are 0x26 to 0x29, in that order.
     */
    public static final int ai_room_calibration = 0x7f100026;
    public static final int ai_room_calibration_after_applying = 0x7f100027;
    public static final int ai_room_calibration_apply = 0x7f100028;
    public static final int ai_room_calibration_before_applying = 0x7f100029;
    public static final int ai_room_calibration_calibrating = 0x7f10002a;
    /**
     * _completed_1 (0x7f10002b) and _completed_2 (0x7f10002c) are consecutive, so for this pair
     * the second equals the first plus one.
     */
    public static final int ai_room_calibration_completed_1 = 0x7f10002b;
    public static final int ai_room_calibration_completed_2 = 0x7f10002c;
    /**
     * The two connection-error names are ordered _for_mic_mute (0x7f10002d) and then _for_brarolin
     * (0x7f10002e), although b comes before m by character code. Their order comes from position
     * in the list, not from the name. Code that needs one of them must name that field rather than
     * derive its ID from the other.
     */
    public static final int ai_room_calibration_connection_error_for_mic_mute = 0x7f10002d;
    public static final int ai_room_calibration_connection_error_for_brarolin = 0x7f10002e;
    public static final int ai_room_calibration_description = 0x7f10002f;
    public static final int ai_room_calibration_error = 0x7f100030;
    public static final int ai_room_calibration_error_wooferless = 0x7f100031;
    public static final int ai_room_calibration_pro_completed_description_1 = 0x7f100032;
    public static final int ai_room_calibration_pro_completed_description_2 = 0x7f100033;
    public static final int ai_room_calibration_pro_completed_description_3 = 0x7f100034;
    /**
     * The eleven _pro_error_description_ names run from 0x7f100035 to 0x7f10003f in text order,
     * not numeric order. _1 is 0x35, _10 is 0x36, _11 is 0x37, and _2 through _9 fill 0x38 to
     * 0x3f. Adding one to _1 therefore gives _10, not _2, and _9 holds the largest value of the
     * set. Stepping through 1 to 11 by number needs an explicit table of these fields, not
     * arithmetic on the first ID.
     */
    public static final int ai_room_calibration_pro_error_description_1 = 0x7f100035;
    public static final int ai_room_calibration_pro_error_description_10 = 0x7f100036;
    public static final int ai_room_calibration_pro_error_description_11 = 0x7f100037;
    public static final int ai_room_calibration_pro_error_description_2 = 0x7f100038;
    public static final int ai_room_calibration_pro_error_description_3 = 0x7f100039;
    public static final int ai_room_calibration_pro_error_description_4 = 0x7f10003a;
    public static final int ai_room_calibration_pro_error_description_5 = 0x7f10003b;
    public static final int ai_room_calibration_pro_error_description_6 = 0x7f10003c;
    public static final int ai_room_calibration_pro_error_description_7 = 0x7f10003d;
    public static final int ai_room_calibration_pro_error_description_8 = 0x7f10003e;
    public static final int ai_room_calibration_pro_error_description_9 = 0x7f10003f;
    /**
     * _pro_ongoing_description_1 (0x7f100040) has no _2 under that name. The four names after it
     * form a separate _pro_ongoing_new_desc_ series, _1 to _4 at 0x41 to 0x44. In that series each
     * number equals its offset from 0x40, because no other name sorts inside it.
     */
    public static final int ai_room_calibration_pro_ongoing_description_1 = 0x7f100040;
    public static final int ai_room_calibration_pro_ongoing_new_desc_1 = 0x7f100041;
    public static final int ai_room_calibration_pro_ongoing_new_desc_2 = 0x7f100042;
    public static final int ai_room_calibration_pro_ongoing_new_desc_3 = 0x7f100043;
    public static final int ai_room_calibration_pro_ongoing_new_desc_4 = 0x7f100044;
    /**
     * When a _description and a _title share a stem, the description gets the lower ID, since d
     * (0x64) sorts before t (0x74). Here the pair is 0x7f100045 and 0x7f100046. The
     * close_setup_wizard_, connection_cancel_ and scan_device_ pairs follow the same rule.
     */
    public static final int ai_room_calibration_pro_permission_description = 0x7f100045;
    public static final int ai_room_calibration_pro_permission_title = 0x7f100046;
    /**
     * _pro_ready_description_1 to _7 are 0x7f100047 to 0x7f10004d. With single digits and no gaps,
     * _n equals 0x7f100046 + n, so _7 is 0x46 + 7 = 0x4d.
     */
    public static final int ai_room_calibration_pro_ready_description_1 = 0x7f100047;
    public static final int ai_room_calibration_pro_ready_description_2 = 0x7f100048;
    public static final int ai_room_calibration_pro_ready_description_3 = 0x7f100049;
    public static final int ai_room_calibration_pro_ready_description_4 = 0x7f10004a;
    public static final int ai_room_calibration_pro_ready_description_5 = 0x7f10004b;
    public static final int ai_room_calibration_pro_ready_description_6 = 0x7f10004c;
    public static final int ai_room_calibration_pro_ready_description_7 = 0x7f10004d;
    public static final int ai_room_calibration_promotion_description = 0x7f10004e;
    public static final int ai_room_calibration_ready = 0x7f10004f;
    public static final int ai_room_calibration_reset_body = 0x7f100050;
    public static final int ai_room_calibration_reset_toast = 0x7f100051;
    public static final int ai_room_calibration_start = 0x7f100052;
    public static final int ai_sound_pro = 0x7f100053;
    public static final int ai_sound_pro_description = 0x7f100054;
    public static final int airplay = 0x7f100055;
    public static final int alexa = 0x7f100056;
    public static final int algeria = 0x7f100057;
    public static final int amazon_alexa = 0x7f100058;
    public static final int amazon_alexa_description = 0x7f100059;
    public static final int amazon_alexa_done = 0x7f10005a;
    public static final int amazon_alexa_logged_in = 0x7f10005b;
    public static final int amazon_alexa_logged_out = 0x7f10005c;
    public static final int amazon_alexa_login_description = 0x7f10005d;
    public static final int amazon_alexa_logout = 0x7f10005e;
    public static final int amazon_alexa_logout_description_1 = 0x7f10005f;
    public static final int amazon_alexa_logout_description_2 = 0x7f100060;
    public static final int amazon_alexa_open = 0x7f100061;
    public static final int amazon_alexa_talking_description_1 = 0x7f100062;
    public static final int amazon_alexa_talking_description_2 = 0x7f100063;
    public static final int amazon_alexa_talking_description_3 = 0x7f100064;
    public static final int amazon_alexa_talking_description_4 = 0x7f100065;
    public static final int amazon_alexa_talking_description_5 = 0x7f100066;
    public static final int amp_ng_description = 0x7f100067;
    public static final int androidx_startup = 0x7f100068;
    public static final int app_not_supported_description = 0x7f100069;
    public static final int app_notification_latest_software_description_new = 0x7f10006a;
    public static final int app_notification_permission_description = 0x7f10006b;
    public static final int app_notification_pop_up_description = 0x7f10006c;
    public static final int app_notification_title = 0x7f10006d;
    public static final int app_setting = 0x7f10006e;
    public static final int app_version_info = 0x7f10006f;
    public static final int appbar_scrolling_view_behavior = 0x7f100070;
    public static final int applied = 0x7f100071;
    public static final int arabic = 0x7f100072;
    public static final int argentina = 0x7f100073;
    /**
     * A name and the same name with _description appended sit side by side whenever no other name
     * sorts between them. asc is 0x7f100074 and asc_description is 0x7f100075, and the
     * auto_display, auto_power, auto_volume and automatic_time_zone pairs that follow repeat the
     * pattern. The rule comes from position, not from any guarantee: led_display_state and
     * led_display_state_description are six apart.
     */
    public static final int asc = 0x7f100074;
    public static final int asc_description = 0x7f100075;
    public static final int asia_pacific = 0x7f100076;
    public static final int australia = 0x7f100077;
    public static final int austria = 0x7f100078;
    public static final int auto_display = 0x7f100079;
    public static final int auto_display_description = 0x7f10007a;
    public static final int auto_eq = 0x7f10007b;
    public static final int auto_power = 0x7f10007c;
    public static final int auto_power_description = 0x7f10007d;
    public static final int auto_recommended = 0x7f10007e;
    public static final int auto_volume = 0x7f10007f;
    public static final int auto_volume_description = 0x7f100080;
    public static final int automatic_time_zone = 0x7f100081;
    public static final int automatic_time_zone_description = 0x7f100082;
    public static final int av_sync = 0x7f100083;
    public static final int av_sync_description = 0x7f100084;
    public static final int axe = 0x7f100085;
    public static final int banda = 0x7f100086;
    public static final int bangladesh = 0x7f100087;
    public static final int bass = 0x7f100088;
    public static final int bass_blast = 0x7f100089;
    public static final int bass_blast_description = 0x7f10008a;
    /**
     * bass_blast, bass_blast_description and bass_blast_plus take 0x7f100089 to 0x7f10008b.
     * _description comes before _plus because d sorts before p, so the description is the stem
     * plus one and _plus is the stem plus two.
     */
    public static final int bass_blast_plus = 0x7f10008b;
    public static final int bass_eq = 0x7f10008c;
    public static final int belgium = 0x7f10008d;
    public static final int belgium_country = 0x7f10008e;
    public static final int belgium_luxembourg = 0x7f10008f;
    /**
     * bluetooth_connect_description_2 (0x7f100091) has no _1 or _3 under the same name.
     * zz_android_bluetooth_connect_description (0x7f10040c) and
     * zz_android_bluetooth_connect_description_3 (0x7f10040d) sit at the end of the list because
     * of their zz_ prefix. A numbered set of connect descriptions therefore spans two distant
     * ranges and cannot be walked by adding to one ID.
     */
    public static final int bluetooth_connect = 0x7f100090;
    public static final int bluetooth_connect_description_2 = 0x7f100091;
    public static final int bluetooth_connection_guide = 0x7f100092;
    public static final int bluetooth_connection_guide_description = 0x7f100093;
    public static final int bluetooth_connection_restriction = 0x7f100094;
    public static final int bluetooth_connection_restriction_description = 0x7f100095;
    public static final int bluetooth_is_disconnected_1 = 0x7f100096;
    public static final int bluetooth_is_disconnected_2 = 0x7f100097;
    public static final int bluetooth_permission_description = 0x7f100098;
    public static final int bluetooth_permission_guide = 0x7f100099;
    public static final int bluetooth_permission_guide_new_1 = 0x7f10009a;
    public static final int bluetooth_permission_title = 0x7f10009b;
    public static final int bluetooth_standby_mode = 0x7f10009c;
    public static final int bluetooth_standby_mode_description = 0x7f10009d;
    public static final int bolivia_chile_paraguay_uruguay = 0x7f10009e;
    public static final int bolivia_chile_paraguay_uruguay_country = 0x7f10009f;
    public static final int boost = 0x7f1000a0;
    public static final int bottom_sheet_behavior = 0x7f1000a1;
    public static final int brazil = 0x7f1000a2;
    public static final int bright = 0x7f1000a3;
    public static final int bulgaria = 0x7f1000a4;
    public static final int buy_rear_speaker = 0x7f1000a5;
    public static final int bypass = 0x7f1000a6;
    public static final int canada_en = 0x7f1000a7;
    public static final int canada_fr = 0x7f1000a8;
    public static final int cancel = 0x7f1000a9;
    public static final int caos = 0x7f1000aa;
    public static final int cast_group_help = 0x7f1000ab;
    public static final int cast_group_info = 0x7f1000ac;
    public static final int caution = 0x7f1000ad;
    public static final int cdn_notice_close_snackbar = 0x7f1000ae;
    public static final int cdn_notice_setting_title = 0x7f1000af;
    public static final int center_speaker_level = 0x7f1000b0;
    public static final int central_america_and_caribbean = 0x7f1000b1;
    public static final int central_america_caribbean = 0x7f1000b2;
    public static final int central_asia = 0x7f1000b3;
    public static final int central_asia_country = 0x7f1000b4;
    /**
     * change_ap_guide_description_1 and _2 take 0x7f1000b5 and 0x7f1000b6, and the three step
     * names follow at 0xb7 to 0xb9 as _first, _second and _third. Those words happen to sort f, s,
     * t, the same order as the steps, which is why the IDs rise with the step. A step named by
     * some other word would not be placed by its number.
     */
    public static final int change_ap_guide_description_1 = 0x7f1000b5;
    public static final int change_ap_guide_description_2 = 0x7f1000b6;
    public static final int change_ap_step_first = 0x7f1000b7;
    public static final int change_ap_step_second = 0x7f1000b8;
    public static final int change_ap_step_third = 0x7f1000b9;
    public static final int change_name = 0x7f1000ba;
    public static final int change_name_text_limit_description = 0x7f1000bb;
    public static final int change_speaker_name = 0x7f1000bc;
    public static final int changes = 0x7f1000bd;
    public static final int changes_standard_to_music = 0x7f1000be;
    public static final int changes_subwoofer = 0x7f1000bf;
    public static final int character_counter_content_description = 0x7f1000c0;
    public static final int character_counter_overflowed_content_description = 0x7f1000c1;
    public static final int character_counter_pattern = 0x7f1000c2;
    public static final int check_google_assistant_content = 0x7f1000c3;
    public static final int check_soundbar_title = 0x7f1000c4;
    public static final int checking_update = 0x7f1000c5;
    public static final int china = 0x7f1000c6;
    public static final int chip_text = 0x7f1000c7;
    public static final int chromecast = 0x7f1000c8;
    public static final int chromecast_built_in_activate_cast = 0x7f1000c9;
    public static final int chromecast_built_in_agree_description = 0x7f1000ca;
    public static final int chromecast_built_in_cast_enabled = 0x7f1000cb;
    public static final int chromecast_built_in_google_privacy_policy = 0x7f1000cc;
    public static final int chromecast_built_in_google_terms_of_service = 0x7f1000cd;
    public static final int chromecast_built_in_permission_description_1 = 0x7f1000ce;
    public static final int chromecast_built_in_permission_description_2 = 0x7f1000cf;
    public static final int chromecast_built_in_reject_popup_description = 0x7f1000d0;
    public static final int chromecast_built_in_setting_menu_description = 0x7f1000d1;
    public static final int chromecast_built_in_setting_menu_under_description = 0x7f1000d2;
    public static final int chromecast_built_in_title = 0x7f1000d3;
    public static final int chromecast_group = 0x7f1000d4;
    public static final int chromecast_group_content = 0x7f1000d5;
    public static final int chromecast_help = 0x7f1000d6;
    public static final int chromecast_legal_document = 0x7f1000d7;
    public static final int chromecast_service = 0x7f1000d8;
    public static final int cinema = 0x7f1000d9;
    public static final int cinema_description = 0x7f1000da;
    public static final int cis = 0x7f1000db;
    public static final int cityglow = 0x7f1000dc;
    public static final int classic = 0x7f1000dd;
    public static final int clear_text_end_icon_content_description = 0x7f1000de;
    public static final int clear_vocal = 0x7f1000df;
    public static final int clear_voice = 0x7f1000e0;
    public static final int clear_voice_description = 0x7f1000e1;
    public static final int clear_voice_pro = 0x7f1000e2;
    public static final int close_setup_wizard_description = 0x7f1000e3;
    public static final int close_setup_wizard_title = 0x7f1000e4;
    public static final int colombia = 0x7f1000e5;
    public static final int confirm = 0x7f1000e6;
    public static final int connect = 0x7f1000e7;
    public static final int connect_complete = 0x7f1000e8;
    /**
     * connect_fail_dialog_message_1, _2 and _multi_a2dp are 0x7f1000e9 to 0x7f1000eb. Digits
     * (0x31, 0x32) sort before any letter, so a named variant of a numbered message lands after
     * the numbered ones.
     */
    public static final int connect_fail_dialog_message_1 = 0x7f1000e9;
    public static final int connect_fail_dialog_message_2 = 0x7f1000ea;
    public static final int connect_fail_dialog_message_multi_a2dp = 0x7f1000eb;
    public static final int connect_soundbar = 0x7f1000ec;
    /**
     * The connect_trouble_shooting_ names, 0x7f1000ed to 0x7f1000f6, hold a description for steps
     * 1, 5 and 6 and a title for all six, ordered step by step with _description before _title.
     * Steps 2 to 4 have no description here. Their text is under
     * label_connect_trouble_shooting_N_description (0x7f100199 to 0x7f10019b) and
     * zz_android_connect_trouble_shooting_N_description (0x7f10040f to 0x7f100411). For step 3
     * that gives a title at 0xf1 and descriptions at 0x19a and 0x410.
     */
    public static final int connect_trouble_shooting_1_description = 0x7f1000ed;
    /**
     * _1_description_peru is _1_description plus one (0x7f1000ee against 0x7f1000ed). Appending a
     * suffix puts a name straight after its stem whenever nothing else shares that longer prefix.
     */
    public static final int connect_trouble_shooting_1_description_peru = 0x7f1000ee;
    public static final int connect_trouble_shooting_1_title = 0x7f1000ef;
    public static final int connect_trouble_shooting_2_title = 0x7f1000f0;
    public static final int connect_trouble_shooting_3_title = 0x7f1000f1;
    public static final int connect_trouble_shooting_4_title = 0x7f1000f2;
    public static final int connect_trouble_shooting_5_description = 0x7f1000f3;
    public static final int connect_trouble_shooting_5_title = 0x7f1000f4;
    public static final int connect_trouble_shooting_6_description = 0x7f1000f5;
    public static final int connect_trouble_shooting_6_title = 0x7f1000f6;
    public static final int connected = 0x7f1000f7;
    public static final int connecting_device = 0x7f1000f8;
    public static final int connection_cancel_description = 0x7f1000f9;
    public static final int connection_cancel_title = 0x7f1000fa;
    public static final int connection_complete = 0x7f1000fb;
    public static final int connection_fail = 0x7f1000fc;
    public static final int connection_fail_description = 0x7f1000fd;
    public static final int connection_guide = 0x7f1000fe;
    public static final int connection_history_description_1 = 0x7f1000ff;
    public static final int connection_history_description_2 = 0x7f100100;
    public static final int connection_issue_title = 0x7f100101;
    public static final int cool = 0x7f100102;
    public static final int copy = 0x7f100103;
    public static final int croatia = 0x7f100104;
    public static final int cumbia = 0x7f100105;
    public static final int current_version = 0x7f100106;
    public static final int custom = 0x7f100107;
    public static final int czech_republic = 0x7f100108;
    public static final int dangdut = 0x7f100109;
    public static final int debug = 0x7f10010a;
    /**
     * default_web_client_id is only an int that names a string resource; the text itself is not
     * held in this class and is read from resources at run time. The same is true of
     * gcm_defaultSenderId, google_api_key, google_app_id, google_crash_reporting_api_key,
     * google_storage_bucket and project_id further down. Each of these constants carries nothing
     * beyond its place in the sequence.
     */
    public static final int default_web_client_id = 0x7f10010b;
    public static final int defficulty_of_setup = 0x7f10010c;
    public static final int delete = 0x7f10010d;
    public static final int delete_all = 0x7f10010e;
    public static final int denmark = 0x7f10010f;
    public static final int deny_pop_up = 0x7f100110;
    public static final int description = 0x7f100111;
    public static final int device_info = 0x7f100112;
    public static final int device_info_and_initialize = 0x7f100113;
    public static final int device_not_support_this_app = 0x7f100114;
    public static final int diagnostics_brarolin_connection_guide = 0x7f100115;
    /**
     * dialog_control (0x7f100116) and dialog_control_description (0x7f100117) are adjacent.
     * label_dialog_control_description is a separate entry at 0x7f1001a2 inside the label_ group,
     * so the two description names resolve to different resources.
     */
    public static final int dialog_control = 0x7f100116;
    public static final int dialog_control_description = 0x7f100117;
    public static final int different_network_already_connected_description_1 = 0x7f100118;
    public static final int different_network_already_connected_description_2 = 0x7f100119;
    public static final int different_network_already_connected_description_3 = 0x7f10011a;
    public static final int dismiss = 0x7f10011b;
    public static final int do_login_amazon = 0x7f10011c;
    public static final int do_not_show_again = 0x7f10011d;
    public static final int dolby_atmos_eq = 0x7f10011e;
    public static final int dolby_atmos_notice = 0x7f10011f;
    public static final int dongle = 0x7f100120;
    public static final int download_from_server = 0x7f100121;
    public static final int download_googlehome = 0x7f100122;
    public static final int download_musicflow = 0x7f100123;
    public static final int drc_control = 0x7f100124;
    public static final int drc_control_description = 0x7f100125;
    public static final int dts_virtual_x = 0x7f100126;
    public static final int dts_virtual_x_description = 0x7f100127;
    public static final int dts_x_eq = 0x7f100128;
    public static final int dts_x_notice = 0x7f100129;
    public static final int dynamic = 0x7f10012a;
    public static final int east_africa = 0x7f10012b;
    public static final int east_africa_country = 0x7f10012c;
    public static final int ecuador = 0x7f10012d;
    public static final int egypt_ar = 0x7f10012e;
    public static final int egypt_en = 0x7f10012f;
    public static final int emergency_update_dialog_text = 0x7f100130;
    public static final int enhanced_bass = 0x7f100131;
    public static final int eq_tv_sound_share = 0x7f100132;
    public static final int erp_description = 0x7f100133;
    public static final int error_icon_content_description = 0x7f100134;
    public static final int estonia = 0x7f100135;
    public static final int etc_setting = 0x7f100136;
    public static final int europe = 0x7f100137;
    public static final int excited = 0x7f100138;
    public static final int excute_googlehome = 0x7f100139;
    public static final int excute_musicflow = 0x7f10013a;
    public static final int exit = 0x7f10013b;
    public static final int expand_button_title = 0x7f10013c;
    public static final int exposed_dropdown_menu_content_description = 0x7f10013d;
    public static final int fab_transformation_scrim_behavior = 0x7f10013e;
    public static final int fab_transformation_sheet_behavior = 0x7f10013f;
    public static final int faq = 0x7f100140;
    public static final int faq_link = 0x7f100141;
    public static final int fiery = 0x7f100142;
    public static final int finland = 0x7f100143;
    public static final int firework = 0x7f100144;
    public static final int flat = 0x7f100145;
    public static final int flat_description = 0x7f100146;
    public static final int fm_signal_setting = 0x7f100147;
    public static final int football = 0x7f100148;
    public static final int force_use_wifi = 0x7f100149;
    public static final int forest = 0x7f10014a;
    public static final int forro = 0x7f10014b;
    /**
     * found_more_than_two_device_description (0x7f10014c) sorts before
     * found_one_device_description (0x7f10014d) because m precedes o. The lower ID is therefore
     * not the case with fewer devices, and code that chooses by count must name each field.
     */
    public static final int found_more_than_two_device_description = 0x7f10014c;
    public static final int found_one_device_description = 0x7f10014d;
    public static final int france = 0x7f10014e;
    public static final int function = 0x7f10014f;
    /**
     * function is 0x7f10014f and function_colon is 0x7f100150. The same stem-plus-one relation
     * holds for mute and mute_colon (0x241, 0x242), volume and volume_colon (0x3dd, 0x3de), and
     * brarolin_level and brarolin_level_colon (0x3f8, 0x3f9).
     */
    public static final int function_colon = 0x7f100150;
    public static final int funk = 0x7f100151;
    public static final int game = 0x7f100152;
    public static final int game_description = 0x7f100153;
    /**
     * This is the only name with capitals inside it. Its place before germany is settled at the
     * second character, c (0x63) before e (0x65), so the capitals play no part in its ordering.
     */
    public static final int gcm_defaultSenderId = 0x7f100154;
    public static final int germany = 0x7f100155;
    public static final int go = 0x7f100156;
    public static final int go_to_google_play_store = 0x7f100157;
    public static final int go_to_smart_wifi_service = 0x7f100158;
    public static final int google_api_key = 0x7f100159;
    public static final int google_app_id = 0x7f10015a;
    public static final int google_cast_learn_about_cast_groups_address = 0x7f10015b;
    public static final int google_cast_learn_cast_address = 0x7f10015c;
    public static final int google_cast_learn_privacy_policy_address = 0x7f10015d;
    public static final int google_cast_open_source_license_address = 0x7f10015e;
    public static final int google_cast_privacy_policy_address = 0x7f10015f;
    public static final int google_cast_privacy_policy_info = 0x7f100160;
    public static final int google_cast_ready_apps_address = 0x7f100161;
    public static final int google_cast_service_description = 0x7f100162;
    public static final int google_cast_terms_of_service_address = 0x7f100163;
    public static final int google_cast_tos = 0x7f100164;
    public static final int google_crash_reporting_api_key = 0x7f100165;
    public static final int google_home = 0x7f100166;
    public static final int google_privacy_policy = 0x7f100167;
    public static final int google_storage_bucket = 0x7f100168;
    public static final int google_terms_of_service = 0x7f100169;
    public static final int googlecast = 0x7f10016a;
    public static final int greece = 0x7f10016b;
    /**
     * gulf_ar, gulf_country and gulf_en are 0x7f10016c, 0x7f10016d and 0x7f10016e. country sorts
     * between the ar and en suffixes, so gulf_ar plus one is gulf_country, not gulf_en. levant_ar,
     * levant_country and levant_en repeat this layout at 0x1f7 to 0x1f9. switzerland_country
     * instead comes first in its set, and the west_africa_ names put _country after each language
     * suffix.
     */
    public static final int gulf_ar = 0x7f10016c;
    public static final int gulf_country = 0x7f10016d;
    public static final int gulf_en = 0x7f10016e;
    public static final int has_update = 0x7f10016f;
    public static final int healing = 0x7f100170;
    public static final int help = 0x7f100171;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f100172;
    public static final int home_card_menu_description = 0x7f100173;
    public static final int home_card_pop_up = 0x7f100174;
    public static final int home_card_title = 0x7f100175;
    public static final int hong_kong_en = 0x7f100176;
    public static final int hong_kong_zh = 0x7f100177;
    public static final int hungary = 0x7f100178;
    public static final int iasound_eq = 0x7f100179;
    public static final int icon_content_description = 0x7f10017a;
    public static final int imax = 0x7f10017b;
    public static final int imax_description = 0x7f10017c;
    public static final int imax_dts_eq = 0x7f10017d;
    public static final int imax_dts_notice = 0x7f10017e;
    public static final int imax_dts_x_eq = 0x7f10017f;
    public static final int india = 0x7f100180;
    public static final int indonesia = 0x7f100181;
    public static final int initialize = 0x7f100182;
    public static final int initialize_description = 0x7f100183;
    /**
     * invalid_password (0x7f100184) and zz_android_progress_invalid_password (0x7f100420) are two
     * separate resources far apart in the sequence. Nothing links them except their names.
     */
    public static final int invalid_password = 0x7f100184;
    public static final int ip_info = 0x7f100185;
    public static final int iran = 0x7f100186;
    public static final int israel = 0x7f100187;
    public static final int it_is_reset = 0x7f100188;
    public static final int italy = 0x7f100189;
    public static final int japan = 0x7f10018a;
    public static final int jazz = 0x7f10018b;
    public static final int jmdns = 0x7f10018c;
    public static final int korea = 0x7f10018d;
    /**
     * The label_ group holds 94 names, 0x7f10018e to 0x7f1001eb (0x1eb − 0x18e = 93, plus one),
     * and it ends where latest_software begins at 0x7f1001ec. Several names repeat a stem used
     * outside the group, such as label_preset_delete (0x1cb) beside preset_delete (0x2f2) and
     * zz_android_preset_delete (0x41f). Each is a distinct resource, so changing one leaves the
     * others as they are.
     */
    public static final int label_add = 0x7f10018e;
    public static final int label_add_preset = 0x7f10018f;
    public static final int label_add_preset_again = 0x7f100190;
    public static final int label_add_speaker = 0x7f100191;
    public static final int label_added_preset = 0x7f100192;
    public static final int label_amazon_alexa_logo = 0x7f100193;
    public static final int label_back = 0x7f100194;
    /**
     * label_description_close, _close_send_accessibility, _open and _open_send_accessibility are
     * 0x7f10019e to 0x7f1001a1. Each plain form is followed directly by its _send_accessibility
     * form. The close pair precedes the open pair only because c sorts before o.
     */
    public static final int label_cancel_sleep_timer = 0x7f100195;
    public static final int label_change_soundbar = 0x7f100196;
    public static final int label_chromecast_builtin = 0x7f100197;
    public static final int label_close = 0x7f100198;
    public static final int label_connect_trouble_shooting_2_description = 0x7f100199;
    public static final int label_connect_trouble_shooting_3_description = 0x7f10019a;
    public static final int label_connect_trouble_shooting_4_description = 0x7f10019b;
    public static final int label_current_of_total_preset = 0x7f10019c;
    public static final int label_delete_input = 0x7f10019d;
    public static final int label_description_close = 0x7f10019e;
    public static final int label_description_close_send_accessibility = 0x7f10019f;
    public static final int label_description_open = 0x7f1001a0;
    public static final int label_description_open_send_accessibility = 0x7f1001a1;
    public static final int label_dialog_control_description = 0x7f1001a2;
    public static final int label_dolby_atmos = 0x7f1001a3;
    public static final int label_dolby_atmos_notice = 0x7f1001a4;
    public static final int label_double_tap_long = 0x7f1001a5;
    public static final int label_dts_audio = 0x7f1001a6;
    public static final int label_dts_virtual_x = 0x7f1001a7;
    public static final int label_dts_x = 0x7f1001a8;
    public static final int label_dts_x_notice = 0x7f1001a9;
    public static final int label_frequency = 0x7f1001aa;
    public static final int label_google_chromecast_logo = 0x7f1001ab;
    public static final int label_imax = 0x7f1001ac;
    public static final int label_imax_description = 0x7f1001ad;
    public static final int label_imax_dts = 0x7f1001ae;
    public static final int label_imax_dts_notice = 0x7f1001af;
    public static final int label_imax_dts_x = 0x7f1001b0;
    public static final int label_initalize_value = 0x7f1001b1;
    public static final int label_item_close = 0x7f1001b2;
    public static final int label_item_settings = 0x7f1001b3;
    public static final int label_lg_x_meridian_logo = 0x7f1001b4;
    public static final int label_logo = 0x7f1001b5;
    public static final int label_manual_download_description = 0x7f1001b6;
    public static final int label_mini_player_normal = 0x7f1001b7;
    public static final int label_mini_player_radio = 0x7f1001b8;
    public static final int label_move_to = 0x7f1001b9;
    public static final int label_music_with_meridian_logo = 0x7f1001ba;
    public static final int label_neural_x_description = 0x7f1001bb;
    public static final int label_next = 0x7f1001bc;
    public static final int label_no_preset = 0x7f1001bd;
    public static final int label_not_selected = 0x7f1001be;
    /**
     * label_off (0x7f1001bf) and label_on (0x7f1001c0) show that off sorts before on, f (0x66)
     * before n (0x6e). So each plain off/on pair in the class has on = off + 1:
     * abc_capital_off/on, mute_off/on, off_eq/on_eq, label_shuffle_off/on and v7_preference_off/on
     * all fit. label_power_off (0x1c8) and label_power_on (0x1ca) do not, because
     * label_power_off_action sorts between them at 0x1c9.
     */
    public static final int label_off = 0x7f1001bf;
    public static final int label_on = 0x7f1001c0;
    public static final int label_open_browser = 0x7f1001c1;
    public static final int label_open_folder = 0x7f1001c2;
    public static final int label_password = 0x7f1001c3;
    /**
     * label_pause, label_paused, label_play and label_playing are 0x7f1001c4 to 0x7f1001c7. Each
     * bare word comes directly before its longer form, because a shorter name sorts ahead of any
     * longer name that begins with it.
     */
    public static final int label_pause = 0x7f1001c4;
    public static final int label_paused = 0x7f1001c5;
    public static final int label_play = 0x7f1001c6;
    public static final int label_playing = 0x7f1001c7;
    public static final int label_power_off = 0x7f1001c8;
    public static final int label_power_off_action = 0x7f1001c9;
    public static final int label_power_on = 0x7f1001ca;
    public static final int label_preset_delete = 0x7f1001cb;
    public static final int label_preset_empty = 0x7f1001cc;
    public static final int label_preset_number = 0x7f1001cd;
    public static final int label_previous = 0x7f1001ce;
    public static final int label_radio_next = 0x7f1001cf;
    public static final int label_radio_prev = 0x7f1001d0;
    public static final int label_rediscovery = 0x7f1001d1;
    /**
     * label_repeat_all, _folder, _off and _one take 0x7f1001d2 to 0x7f1001d5 in alphabetical
     * order. That order need not match any order in which repeat modes are cycled, so a mapping
     * from mode to label has to list each field.
     */
    public static final int label_repeat_all = 0x7f1001d2;
    public static final int label_repeat_folder = 0x7f1001d3;
    public static final int label_repeat_off = 0x7f1001d4;
    public static final int label_repeat_one = 0x7f1001d5;
    public static final int label_scanning = 0x7f1001d6;
    /**
     * label_seek_value, _db and _ms are 0x7f1001d7 to 0x7f1001d9, with the bare stem first.
     * zz_android_db_integer_format (0x7f100412) and zz_android_ms_integer_format (0x7f10041d) are
     * separate resources that share those suffixes.
     */
    public static final int label_seek_value = 0x7f1001d7;
    public static final int label_seek_value_db = 0x7f1001d8;
    public static final int label_seek_value_ms = 0x7f1001d9;
    public static final int label_selected = 0x7f1001da;
    public static final int label_settings = 0x7f1001db;
    public static final int label_shuffle_off = 0x7f1001dc;
    public static final int label_shuffle_on = 0x7f1001dd;
    public static final int label_sleep_timer_apply_message = 0x7f1001de;
    public static final int label_soundbar = 0x7f1001df;
    public static final int label_speaker_logo_soundbar = 0x7f1001e0;
    public static final int label_speaker_logo_xboom = 0x7f1001e1;
    public static final int label_stop = 0x7f1001e2;
    /**
     * label_time_hour through label_time_seconds are 0x7f1001e3 to 0x7f1001e8, each singular
     * followed directly by its plural (hour at 0x1e3, hours at 0x1e4). Two further minute pairs
     * exist, minute/minutes at 0x211/0x212 and zz_android_minute/minutes at 0x41b/0x41c, and all
     * of them are distinct resources.
     */
    public static final int label_time_hour = 0x7f1001e3;
    public static final int label_time_hours = 0x7f1001e4;
    public static final int label_time_minute = 0x7f1001e5;
    public static final int label_time_minutes = 0x7f1001e6;
    public static final int label_time_second = 0x7f1001e7;
    public static final int label_time_seconds = 0x7f1001e8;
    public static final int label_title = 0x7f1001e9;
    public static final int label_tone_control = 0x7f1001ea;
    public static final int label_volume = 0x7f1001eb;
    public static final int latest_software = 0x7f1001ec;
    public static final int latest_version = 0x7f1001ed;
    public static final int latvia = 0x7f1001ee;
    public static final int learn_more = 0x7f1001ef;
    /**
     * led_display_state is 0x7f1001f0, but led_display_state_description is 0x7f1001f6, six
     * further on. The _always_on, _auto_dimmer, _auto_dimmer_description, _auto_off and
     * _auto_off_description names all sort between them, since a comes before d. Here the stem and
     * its _description are not adjacent.
     */
    public static final int led_display_state = 0x7f1001f0;
    public static final int led_display_state_always_on = 0x7f1001f1;
    public static final int led_display_state_auto_dimmer = 0x7f1001f2;
    public static final int led_display_state_auto_dimmer_description = 0x7f1001f3;
    public static final int led_display_state_auto_off = 0x7f1001f4;
    public static final int led_display_state_auto_off_description = 0x7f1001f5;
    public static final int led_display_state_description = 0x7f1001f6;
    /**
     * levant_ar, levant_country and levant_en take 0x7f1001f7 to 0x7f1001f9, the same layout as
     * the gulf_ set. So levant_en is levant_ar plus two.
     */
    public static final int levant_ar = 0x7f1001f7;
    public static final int levant_country = 0x7f1001f8;
    public static final int levant_en = 0x7f1001f9;
    public static final int lighting_effect = 0x7f1001fa;
    public static final int lighting_off = 0x7f1001fb;
    public static final int listening_sound = 0x7f1001fc;
    public static final int lithuania = 0x7f1001fd;
    public static final int location_exception_description = 0x7f1001fe;
    public static final int location_exception_description_for_manual = 0x7f1001ff;
    public static final int location_exception_title = 0x7f100200;
    public static final int location_permission_guide = 0x7f100201;
    public static final int location_permission_guide_help = 0x7f100202;
    /**
     * location_permission_guide_new_1 (0x7f100203) is followed directly by
     * location_permission_guide_new_5 (0x7f100204). No _new_2 to _new_4 exist under this name, so
     * a loop over 1 to 5 that starts from the first ID would land on _5 at its second step.
     */
    public static final int location_permission_guide_new_1 = 0x7f100203;
    public static final int location_permission_guide_new_5 = 0x7f100204;
    public static final int location_permission_setting = 0x7f100205;
    public static final int location_permission_title = 0x7f100206;
    public static final int location_setting = 0x7f100207;
    public static final int log = 0x7f100208;
    public static final int loudness = 0x7f100209;
    public static final int malaysia = 0x7f10020a;
    public static final int mdns = 0x7f10020b;
    public static final int merengue = 0x7f10020c;
    public static final int meridian = 0x7f10020d;
    public static final int mexico = 0x7f10020e;
    public static final int mid = 0x7f10020f;
    public static final int middle_east_africa = 0x7f100210;
    public static final int minute = 0x7f100211;
    public static final int minutes = 0x7f100212;
    public static final int mono = 0x7f100213;
    public static final int morocco = 0x7f100214;
    public static final int move_to_lg_manual_app = 0x7f100215;
    public static final int movie = 0x7f100216;
    public static final int movie_description = 0x7f100217;
    public static final int mp3_opt = 0x7f100218;
    public static final int mp3_upscaler = 0x7f100219;
    /**
     * 34 mtrl_-prefixed names fill 0x7f10021a to 0x7f10023b (0x23b − 0x21a = 33, plus one), inside
     * the same sequence as everything else. Their IDs depend on where mtrl sorts among all other
     * names: after mp3_upscaler at 0x219 and before multi_channel_experience_title at 0x23c.
     */
    public static final int mtrl_badge_numberless_content_description = 0x7f10021a;
    public static final int mtrl_chip_close_icon_content_description = 0x7f10021b;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f10021c;
    public static final int mtrl_picker_a11y_next_month = 0x7f10021d;
    public static final int mtrl_picker_a11y_prev_month = 0x7f10021e;
    public static final int mtrl_picker_announce_current_selection = 0x7f10021f;
    public static final int mtrl_picker_cancel = 0x7f100220;
    public static final int mtrl_picker_confirm = 0x7f100221;
    public static final int mtrl_picker_date_header_selected = 0x7f100222;
    public static final int mtrl_picker_date_header_title = 0x7f100223;
    public static final int mtrl_picker_date_header_unselected = 0x7f100224;
    public static final int mtrl_picker_day_of_week_column_header = 0x7f100225;
    public static final int mtrl_picker_invalid_format = 0x7f100226;
    public static final int mtrl_picker_invalid_format_example = 0x7f100227;
    public static final int mtrl_picker_invalid_format_use = 0x7f100228;
    public static final int mtrl_picker_invalid_range = 0x7f100229;
    public static final int mtrl_picker_navigate_to_year_description = 0x7f10022a;
    public static final int mtrl_picker_out_of_range = 0x7f10022b;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f10022c;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f10022d;
    public static final int mtrl_picker_range_header_selected = 0x7f10022e;
    public static final int mtrl_picker_range_header_title = 0x7f10022f;
    public static final int mtrl_picker_range_header_unselected = 0x7f100230;
    public static final int mtrl_picker_save = 0x7f100231;
    public static final int mtrl_picker_text_input_date_hint = 0x7f100232;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f100233;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f100234;
    public static final int mtrl_picker_text_input_day_abbr = 0x7f100235;
    public static final int mtrl_picker_text_input_month_abbr = 0x7f100236;
    public static final int mtrl_picker_text_input_year_abbr = 0x7f100237;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f100238;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f100239;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f10023a;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f10023b;
    public static final int multi_channel_experience_title = 0x7f10023c;
    public static final int multi_pairing_mode = 0x7f10023d;
    public static final int music = 0x7f10023e;
    public static final int music_description = 0x7f10023f;
    public static final int music_retouch = 0x7f100240;
    public static final int mute = 0x7f100241;
    public static final int mute_colon = 0x7f100242;
    public static final int mute_off = 0x7f100243;
    public static final int mute_on = 0x7f100244;
    public static final int my_style = 0x7f100245;
    public static final int name = 0x7f100246;
    public static final int natural = 0x7f100247;
    public static final int natural_plus = 0x7f100248;
    /**
     * The navigation_ group has 27 names, 0x7f100249 to 0x7f100263. Inputs with numbered variants
     * list the bare name first and then the numbers. navigation_hdmi_in is 0x250 and
     * navigation_hdmi_in1 to in3 are 0x251 to 0x253, so in{n} = hdmi_in + n. aux, optical and usb
     * have the same shape, each with two numbered forms.
     */
    public static final int navigation_arc = 0x7f100249;
    public static final int navigation_aux = 0x7f10024a;
    public static final int navigation_aux1 = 0x7f10024b;
    public static final int navigation_aux2 = 0x7f10024c;
    public static final int navigation_bluetooth = 0x7f10024d;
    public static final int navigation_earc = 0x7f10024e;
    public static final int navigation_fm = 0x7f10024f;
    public static final int navigation_hdmi_in = 0x7f100250;
    public static final int navigation_hdmi_in1 = 0x7f100251;
    public static final int navigation_hdmi_in2 = 0x7f100252;
    public static final int navigation_hdmi_in3 = 0x7f100253;
    public static final int navigation_lg_opt = 0x7f100254;
    public static final int navigation_lgtv = 0x7f100255;
    public static final int navigation_opt_hdmi_arc = 0x7f100256;
    public static final int navigation_optical = 0x7f100257;
    public static final int navigation_optical1 = 0x7f100258;
    public static final int navigation_optical2 = 0x7f100259;
    public static final int navigation_portable = 0x7f10025a;
    public static final int navigation_setting = 0x7f10025b;
    public static final int navigation_sound_effect = 0x7f10025c;
    /**
     * navigation_tv_rear (0x7f10025d) precedes navigation_tv_brarolin (0x7f10025e) even though b
     * sorts before r. The ID order within this group is therefore not purely by name.
     */
    public static final int navigation_tv_rear = 0x7f10025d;
    public static final int navigation_tv_brarolin = 0x7f10025e;
    public static final int navigation_usb = 0x7f10025f;
    public static final int navigation_usb1 = 0x7f100260;
    public static final int navigation_usb2 = 0x7f100261;
    public static final int navigation_wifi = 0x7f100262;
    public static final int navigation_wowcast = 0x7f100263;
    public static final int need_help = 0x7f100264;
    public static final int nepal = 0x7f100265;
    public static final int netherlands = 0x7f100266;
    public static final int netherlands_country = 0x7f100267;
    public static final int network_name_title = 0x7f100268;
    public static final int network_password_hint = 0x7f100269;
    public static final int network_password_title = 0x7f10026a;
    public static final int network_permission_guide_new_1 = 0x7f10026b;
    public static final int neural_x = 0x7f10026c;
    public static final int neural_x_description = 0x7f10026d;
    public static final int never_done_setup_wizard = 0x7f10026e;
    public static final int new_zealand = 0x7f10026f;
    /**
     * Names that end in _eq are not grouped together. bass_eq is 0x7f10008c, news_eq 0x270,
     * night_eq 0x273, off_eq 0x27e, on_eq 0x27f and user_eq 0x3d1, spread out because only the
     * start of a name decides its place. A set built from these names has to be listed field by
     * field.
     */
    public static final int news_eq = 0x7f100270;
    public static final int next = 0x7f100271;
    /**
     * night, night_eq, night_time and night_time_description are 0x7f100272 to 0x7f100275.
     * night_eq comes before night_time because e sorts before t.
     */
    public static final int night = 0x7f100272;
    public static final int night_eq = 0x7f100273;
    public static final int night_time = 0x7f100274;
    public static final int night_time_description = 0x7f100275;
    /**
     * no (0x7f100276) and yes (0x7f10040a) are 404 entries apart (0x40a − 0x276 = 0x194). The two
     * answers have no numeric relation and must be referenced separately.
     */
    public static final int no = 0x7f100276;
    public static final int no_available_device = 0x7f100277;
    public static final int no_music_file = 0x7f100278;
    public static final int north_america = 0x7f100279;
    public static final int norway = 0x7f10027a;
    public static final int not_connected = 0x7f10027b;
    public static final int not_set = 0x7f10027c;
    public static final int notification_title = 0x7f10027d;
    public static final int off_eq = 0x7f10027e;
    public static final int on_eq = 0x7f10027f;
    public static final int one_ui_bluetooth_troubleshoot_description_1 = 0x7f100280;
    public static final int one_ui_bluetooth_troubleshoot_description_2 = 0x7f100281;
    public static final int one_ui_bluetooth_troubleshoot_description_3 = 0x7f100282;
    public static final int one_ui_bluetooth_troubleshoot_description_4 = 0x7f100283;
    public static final int one_ui_bluetooth_troubleshoot_description_5 = 0x7f100284;
    /**
     * open_source_license is 0x7f100285, and its 71 text parts run from 0x286 to 0x2cc. Two-digit
     * zero padding keeps text order equal to numeric order, so text_n = 0x7f100285 + n. For
     * example, text_10 is 0x28f and text_71 is 0x285 + 0x47 = 0x2cc. This arithmetic fails after
     * _1 in the unpadded ai_room_calibration_pro_error_description_ set.
     */
    public static final int open_source_license = 0x7f100285;
    public static final int open_source_license_text_01 = 0x7f100286;
    public static final int open_source_license_text_02 = 0x7f100287;
    public static final int open_source_license_text_03 = 0x7f100288;
    public static final int open_source_license_text_04 = 0x7f100289;
    public static final int open_source_license_text_05 = 0x7f10028a;
    public static final int open_source_license_text_06 = 0x7f10028b;
    public static final int open_source_license_text_07 = 0x7f10028c;
    public static final int open_source_license_text_08 = 0x7f10028d;
    public static final int open_source_license_text_09 = 0x7f10028e;
    public static final int open_source_license_text_10 = 0x7f10028f;
    public static final int open_source_license_text_11 = 0x7f100290;
    public static final int open_source_license_text_12 = 0x7f100291;
    public static final int open_source_license_text_13 = 0x7f100292;
    public static final int open_source_license_text_14 = 0x7f100293;
    public static final int open_source_license_text_15 = 0x7f100294;
    public static final int open_source_license_text_16 = 0x7f100295;
    public static final int open_source_license_text_17 = 0x7f100296;
    public static final int open_source_license_text_18 = 0x7f100297;
    public static final int open_source_license_text_19 = 0x7f100298;
    public static final int open_source_license_text_20 = 0x7f100299;
    public static final int open_source_license_text_21 = 0x7f10029a;
    public static final int open_source_license_text_22 = 0x7f10029b;
    public static final int open_source_license_text_23 = 0x7f10029c;
    public static final int open_source_license_text_24 = 0x7f10029d;
    public static final int open_source_license_text_25 = 0x7f10029e;
    public static final int open_source_license_text_26 = 0x7f10029f;
    public static final int open_source_license_text_27 = 0x7f1002a0;
    public static final int open_source_license_text_28 = 0x7f1002a1;
    public static final int open_source_license_text_29 = 0x7f1002a2;
    public static final int open_source_license_text_30 = 0x7f1002a3;
    public static final int open_source_license_text_31 = 0x7f1002a4;
    public static final int open_source_license_text_32 = 0x7f1002a5;
    public static final int open_source_license_text_33 = 0x7f1002a6;
    public static final int open_source_license_text_34 = 0x7f1002a7;
    public static final int open_source_license_text_35 = 0x7f1002a8;
    public static final int open_source_license_text_36 = 0x7f1002a9;
    public static final int open_source_license_text_37 = 0x7f1002aa;
    public static final int open_source_license_text_38 = 0x7f1002ab;
    public static final int open_source_license_text_39 = 0x7f1002ac;
    public static final int open_source_license_text_40 = 0x7f1002ad;
    public static final int open_source_license_text_41 = 0x7f1002ae;
    public static final int open_source_license_text_42 = 0x7f1002af;
    public static final int open_source_license_text_43 = 0x7f1002b0;
    public static final int open_source_license_text_44 = 0x7f1002b1;
    public static final int open_source_license_text_45 = 0x7f1002b2;
    public static final int open_source_license_text_46 = 0x7f1002b3;
    public static final int open_source_license_text_47 = 0x7f1002b4;
    public static final int open_source_license_text_48 = 0x7f1002b5;
    public static final int open_source_license_text_49 = 0x7f1002b6;
    public static final int open_source_license_text_50 = 0x7f1002b7;
    public static final int open_source_license_text_51 = 0x7f1002b8;
    public static final int open_source_license_text_52 = 0x7f1002b9;
    public static final int open_source_license_text_53 = 0x7f1002ba;
    public static final int open_source_license_text_54 = 0x7f1002bb;
    public static final int open_source_license_text_55 = 0x7f1002bc;
    public static final int open_source_license_text_56 = 0x7f1002bd;
    public static final int open_source_license_text_57 = 0x7f1002be;
    public static final int open_source_license_text_58 = 0x7f1002bf;
    public static final int open_source_license_text_59 = 0x7f1002c0;
    public static final int open_source_license_text_60 = 0x7f1002c1;
    public static final int open_source_license_text_61 = 0x7f1002c2;
    public static final int open_source_license_text_62 = 0x7f1002c3;
    public static final int open_source_license_text_63 = 0x7f1002c4;
    public static final int open_source_license_text_64 = 0x7f1002c5;
    public static final int open_source_license_text_65 = 0x7f1002c6;
    public static final int open_source_license_text_66 = 0x7f1002c7;
    public static final int open_source_license_text_67 = 0x7f1002c8;
    public static final int open_source_license_text_68 = 0x7f1002c9;
    public static final int open_source_license_text_69 = 0x7f1002ca;
    public static final int open_source_license_text_70 = 0x7f1002cb;
    public static final int open_source_license_text_71 = 0x7f1002cc;
    public static final int overhead_speaker_volume = 0x7f1002cd;
    public static final int owners_manual_download = 0x7f1002ce;
    public static final int owners_manual_no_pdf_viewer_description = 0x7f1002cf;
    public static final int owners_manual_warning = 0x7f1002d0;
    public static final int package_alexa = 0x7f1002d1;
    public static final int package_google_home = 0x7f1002d2;
    public static final int package_spotify = 0x7f1002d3;
    public static final int panama = 0x7f1002d4;
    public static final int party = 0x7f1002d5;
    public static final int party_description = 0x7f1002d6;
    public static final int party_mode = 0x7f1002d7;
    public static final int password_input_description = 0x7f1002d8;
    public static final int password_toggle_content_description = 0x7f1002d9;
    public static final int path_password_eye = 0x7f1002da;
    public static final int path_password_eye_mask_strike_through = 0x7f1002db;
    public static final int path_password_eye_mask_visible = 0x7f1002dc;
    public static final int path_password_strike_through = 0x7f1002dd;
    public static final int peaceful = 0x7f1002de;
    /**
     * permission_setting (0x7f1002e2) and permission_settings (0x7f1002e3) differ by one letter
     * and are distinct resources. So are label_settings (0x1db), label_item_settings (0x1b3) and
     * location_permission_setting (0x205). Picking the wrong one still compiles, because every
     * field has the same int type.
     */
    public static final int permission_change_name = 0x7f1002df;
    public static final int permission_popup_description = 0x7f1002e0;
    public static final int permission_post_notification_description = 0x7f1002e1;
    public static final int permission_setting = 0x7f1002e2;
    public static final int permission_settings = 0x7f1002e3;
    public static final int persian = 0x7f1002e4;
    public static final int peru = 0x7f1002e5;
    public static final int philippines = 0x7f1002e6;
    public static final int pl2_mmatrix = 0x7f1002e7;
    public static final int pl2_movie = 0x7f1002e8;
    public static final int pl2_music = 0x7f1002e9;
    public static final int player = 0x7f1002ea;
    public static final int poland = 0x7f1002eb;
    public static final int police = 0x7f1002ec;
    public static final int pop = 0x7f1002ed;
    public static final int pop_up_continue = 0x7f1002ee;
    public static final int portugal = 0x7f1002ef;
    public static final int preference_copied = 0x7f1002f0;
    /**
     * The eight preset_ names take 0x7f1002f1 to 0x7f1002f8. preset_delete_fail and
     * preset_delete_fail_description follow preset_delete directly. preset_store_fail comes before
     * the two _store_ descriptions, since a sorts before u in "fail" against "full".
     */
    public static final int preset_clear = 0x7f1002f1;
    public static final int preset_delete = 0x7f1002f2;
    public static final int preset_delete_fail = 0x7f1002f3;
    public static final int preset_delete_fail_description = 0x7f1002f4;
    public static final int preset_empty = 0x7f1002f5;
    public static final int preset_store_fail = 0x7f1002f6;
    public static final int preset_store_full_fail_description = 0x7f1002f7;
    public static final int preset_store_unknown_fail_description = 0x7f1002f8;
    public static final int privacy_policy = 0x7f1002f9;
    public static final int privacy_policy_link = 0x7f1002fa;
    public static final int private_description = 0x7f1002fb;
    public static final int private_mode = 0x7f1002fc;
    /**
     * Seven progress_ names occupy 0x7f1002fd to 0x7f100303. Three more progress names carry the
     * zz_android_ prefix and sit at 0x420 to 0x422, so the progress names do not form one range.
     */
    public static final int progress_cancelled = 0x7f1002fd;
    public static final int progress_connecting_to_network = 0x7f1002fe;
    public static final int progress_connection_complete = 0x7f1002ff;
    public static final int progress_connection_fail = 0x7f100300;
    public static final int progress_searching_for_network = 0x7f100301;
    public static final int progress_waiting_for_connection = 0x7f100302;
    public static final int progress_waiting_for_response = 0x7f100303;
    public static final int project_id = 0x7f100304;
    public static final int psyche = 0x7f100305;
    public static final int queue = 0x7f100306;
    /**
     * re_discovery (0x7f100307) sorts before rear_connection_description_1 (0x308) because
     * underscore (0x5f) is lower than a (0x61). rediscovery (0x31d) and label_rediscovery (0x1d1)
     * are separate resources with near-identical names.
     */
    public static final int re_discovery = 0x7f100307;
    /**
     * _1 to _6 are 0x7f100308 to 0x7f10030d, so _n = 0x7f100307 + n. rear_connection_title follows
     * at 0x30e, after all the numbered descriptions, because any digit sorts before t.
     */
    public static final int rear_connection_description_1 = 0x7f100308;
    public static final int rear_connection_description_2 = 0x7f100309;
    public static final int rear_connection_description_3 = 0x7f10030a;
    public static final int rear_connection_description_4 = 0x7f10030b;
    public static final int rear_connection_description_5 = 0x7f10030c;
    public static final int rear_connection_description_6 = 0x7f10030d;
    public static final int rear_connection_title = 0x7f10030e;
    /**
     * rear_l_speaker_not_connected (0x7f10030f) and rear_r_speaker_not_connected (0x7f100311) are
     * two apart. rear_overhead_speaker_volume sits between them because o falls between l and r,
     * so the right-hand name is the left-hand one plus 2, not plus 1.
     */
    public static final int rear_l_speaker_not_connected = 0x7f10030f;
    public static final int rear_overhead_speaker_volume = 0x7f100310;
    public static final int rear_r_speaker_not_connected = 0x7f100311;
    public static final int rear_ready_guide_popup_content = 0x7f100312;
    /**
     * rear_side_speaker, _level and _not_connected are 0x7f100313 to 0x7f100315.
     * rear_side_speaker_level and side_speaker_level (0x363) are unrelated IDs.
     */
    public static final int rear_side_speaker = 0x7f100313;
    public static final int rear_side_speaker_level = 0x7f100314;
    public static final int rear_side_speaker_not_connected = 0x7f100315;
    public static final int rear_speaker_channel_change_description = 0x7f100316;
    public static final int rear_speaker_channel_change_redirection_description = 0x7f100317;
    public static final int rear_speaker_channel_change_title = 0x7f100318;
    public static final int rear_speaker_level = 0x7f100319;
    public static final int rear_speaker_output = 0x7f10031a;
    public static final int rear_speaker_spt_connection_description_1 = 0x7f10031b;
    public static final int rear_speaker_spt_connection_description_2 = 0x7f10031c;
    public static final int rediscovery = 0x7f10031d;
    public static final int refresh = 0x7f10031e;
    public static final int regueton = 0x7f10031f;
    public static final int reset = 0x7f100320;
    public static final int restart = 0x7f100321;
    public static final int retry = 0x7f100322;
    public static final int rhythm = 0x7f100323;
    public static final int roboto_medium = 0x7f100324;
    public static final int roboto_regular = 0x7f100325;
    public static final int rock = 0x7f100326;
    public static final int romania = 0x7f100327;
    public static final int romantic = 0x7f100328;
    public static final int rsd = 0x7f100329;
    public static final int russia = 0x7f10032a;
    public static final int rx2dnssd = 0x7f10032b;
    public static final int salsa = 0x7f10032c;
    public static final int samba = 0x7f10032d;
    public static final int saudi_arabia_ar = 0x7f10032e;
    public static final int saudi_arabia_en = 0x7f10032f;
    public static final int save = 0x7f100330;
    public static final int scan_device_description = 0x7f100331;
    public static final int scan_device_title = 0x7f100332;
    public static final int search_menu_title = 0x7f100333;
    public static final int select_region = 0x7f100334;
    public static final int select_searched_sound_bar = 0x7f100335;
    public static final int serbia = 0x7f100336;
    public static final int sertanejo = 0x7f100337;
    public static final int set_time_zone = 0x7f100338;
    public static final int set_up = 0x7f100339;
    public static final int setting_initialize = 0x7f10033a;
    public static final int settings_user_improvement_participation = 0x7f10033b;
    public static final int settings_user_improvement_participation_sub = 0x7f10033c;
    public static final int setup_change_ap_not_peroperly_connected = 0x7f10033d;
    /**
     * The setup_wizard_ group holds 36 names, 0x7f10033e to 0x7f100361 (0x361 − 0x33e = 35, plus
     * one). setup_wizard_connecting_state_1 to _3 open it at 0x33e to 0x340.
     */
    public static final int setup_wizard_connecting_state_1 = 0x7f10033e;
    public static final int setup_wizard_connecting_state_2 = 0x7f10033f;
    public static final int setup_wizard_connecting_state_3 = 0x7f100340;
    public static final int setup_wizard_guide_connect_and_disconnect = 0x7f100341;
    public static final int setup_wizard_guide_noti_ap_internet_connected = 0x7f100342;
    public static final int setup_wizard_guide_noti_ap_internet_not_connected = 0x7f100343;
    public static final int setup_wizard_guide_noti_error_router_security = 0x7f100344;
    public static final int setup_wizard_guide_noti_rssi = 0x7f100345;
    public static final int setup_wizard_guide_noti_supported_feature_lists = 0x7f100346;
    public static final int setup_wizard_manual_setup_trigger = 0x7f100347;
    /**
     * _reason_description_1 to _8 are 0x7f100348 to 0x7f10034f, so _n = 0x7f100347 + n. For
     * example, _8 is 0x347 + 8 = 0x34f.
     */
    public static final int setup_wizard_reason_description_1 = 0x7f100348;
    public static final int setup_wizard_reason_description_2 = 0x7f100349;
    public static final int setup_wizard_reason_description_3 = 0x7f10034a;
    public static final int setup_wizard_reason_description_4 = 0x7f10034b;
    public static final int setup_wizard_reason_description_5 = 0x7f10034c;
    public static final int setup_wizard_reason_description_6 = 0x7f10034d;
    public static final int setup_wizard_reason_description_7 = 0x7f10034e;
    public static final int setup_wizard_reason_description_8 = 0x7f10034f;
    /**
     * The four security mode options are 0x7f100350 to 0x7f100353 in the order none, wep, wpa3,
     * wpawpa2. wpa3 sorts ahead of wpawpa2 because the digit 3 (0x33) is lower than w (0x77). Code
     * that maps a chosen mode to its label must name each field, and _title comes after all four
     * at 0x354.
     */
    public static final int setup_wizard_security_mode_option_none = 0x7f100350;
    public static final int setup_wizard_security_mode_option_wep = 0x7f100351;
    public static final int setup_wizard_security_mode_option_wpa3 = 0x7f100352;
    public static final int setup_wizard_security_mode_option_wpawpa2 = 0x7f100353;
    public static final int setup_wizard_security_mode_title = 0x7f100354;
    /**
     * Here _2_accessibility sits between _2 and _3. _1 is 0x7f100355, _2 is 0x356,
     * _2_accessibility is 0x357, and _3 to _9 run from 0x358 to 0x35e. So _n is 0x354 + n for n of
     * 1 or 2, but 0x354 + n + 1 for n from 3 to 9. For example, _9 is 0x354 + 10 = 0x35e, and the
     * title follows at 0x35f.
     */
    public static final int setup_wizard_troubleshooting_description_1 = 0x7f100355;
    public static final int setup_wizard_troubleshooting_description_2 = 0x7f100356;
    public static final int setup_wizard_troubleshooting_description_2_accessibility = 0x7f100357;
    public static final int setup_wizard_troubleshooting_description_3 = 0x7f100358;
    public static final int setup_wizard_troubleshooting_description_4 = 0x7f100359;
    public static final int setup_wizard_troubleshooting_description_5 = 0x7f10035a;
    public static final int setup_wizard_troubleshooting_description_6 = 0x7f10035b;
    public static final int setup_wizard_troubleshooting_description_7 = 0x7f10035c;
    public static final int setup_wizard_troubleshooting_description_8 = 0x7f10035d;
    public static final int setup_wizard_troubleshooting_description_9 = 0x7f10035e;
    public static final int setup_wizard_troubleshooting_title = 0x7f10035f;
    /**
     * _wifi_security_mode_description (0x7f100360) and _not_selected (0x7f100361) close the
     * setup_wizard_ group. The next name, show, takes 0x362.
     */
    public static final int setup_wizard_wifi_security_mode_description = 0x7f100360;
    public static final int setup_wizard_wifi_security_mode_not_selected = 0x7f100361;
    public static final int show = 0x7f100362;
    public static final int side_speaker_level = 0x7f100363;
    public static final int singapore = 0x7f100364;
    public static final int skip = 0x7f100365;
    /**
     * sleep_timer and its _description, _description_for_home and _remain forms are 0x7f100366 to
     * 0x7f100369. label_cancel_sleep_timer (0x195) and label_sleep_timer_apply_message (0x1de)
     * live in the label_ group instead.
     */
    public static final int sleep_timer = 0x7f100366;
    public static final int sleep_timer_description = 0x7f100367;
    public static final int sleep_timer_description_for_home = 0x7f100368;
    public static final int sleep_timer_remain = 0x7f100369;
    public static final int slovakia = 0x7f10036a;
    /**
     * The smart_diagnosis_sound_check_ set runs from 0x7f10036b to 0x7f100370. The order is the
     * stem, _description, _init_popup_for_bt, _init_popup_for_wifi, then _brarolin_main and
     * _brarolin_sub. The brarolin pair comes last although b would sort before d and i, so its IDs
     * follow list position, not name order.
     */
    public static final int smart_diagnosis_sound_check = 0x7f10036b;
    public static final int smart_diagnosis_sound_check_description = 0x7f10036c;
    public static final int smart_diagnosis_sound_check_init_popup_for_bt = 0x7f10036d;
    public static final int smart_diagnosis_sound_check_init_popup_for_wifi = 0x7f10036e;
    public static final int smart_diagnosis_sound_check_brarolin_main = 0x7f10036f;
    public static final int smart_diagnosis_sound_check_brarolin_sub = 0x7f100370;
    public static final int smart_network_title = 0x7f100371;
    public static final int soft = 0x7f100372;
    /**
     * software_update and its five longer forms occupy 0x7f100373 to 0x7f100378.
     * _complete_description_1 and _2 come before _description because c sorts before d.
     */
    public static final int software_update = 0x7f100373;
    public static final int software_update_complete_description_1 = 0x7f100374;
    public static final int software_update_complete_description_2 = 0x7f100375;
    public static final int software_update_description = 0x7f100376;
    public static final int software_update_memory_check_description_1 = 0x7f100377;
    public static final int software_update_memory_check_description_2 = 0x7f100378;
    public static final int software_version_information = 0x7f100379;
    public static final int sound_boost = 0x7f10037a;
    public static final int sound_feedback = 0x7f10037b;
    public static final int sound_feedback_description = 0x7f10037c;
    public static final int sound_setting = 0x7f10037d;
    public static final int soundbar_terms_of_use = 0x7f10037e;
    public static final int south_africa = 0x7f10037f;
    public static final int south_america = 0x7f100380;
    public static final int space = 0x7f100381;
    public static final int spain = 0x7f100382;
    public static final int sparkle = 0x7f100383;
    public static final int speaker_setting = 0x7f100384;
    public static final int speaker_setting_description = 0x7f100385;
    public static final int speaker_setting_title = 0x7f100386;
    public static final int splash_copyright = 0x7f100387;
    public static final int sports = 0x7f100388;
    public static final int sports_description = 0x7f100389;
    public static final int spotify = 0x7f10038a;
    public static final int spotify_connect_button_description = 0x7f10038b;
    public static final int spotify_connect_guide_description = 0x7f10038c;
    public static final int spotify_connect_learn_more_description = 0x7f10038d;
    public static final int spotify_connect_title = 0x7f10038e;
    public static final int sri_lanka = 0x7f10038f;
    public static final int standard = 0x7f100390;
    public static final int standard_description = 0x7f100391;
    public static final int status_bar_notification_info_overflow = 0x7f100392;
    public static final int stereo = 0x7f100393;
    public static final int summary_collapsed_preference_list = 0x7f100394;
    public static final int sunny = 0x7f100395;
    public static final int surround_content_on_description = 0x7f100396;
    public static final int sweden = 0x7f100397;
    /**
     * switzerland_country (0x7f100398) comes before switzerland_de and switzerland_fr (0x399,
     * 0x39a) because c precedes d. This is the reverse of the gulf_ and levant_ sets, where _ar
     * precedes _country.
     */
    public static final int switzerland_country = 0x7f100398;
    public static final int switzerland_de = 0x7f100399;
    public static final int switzerland_fr = 0x7f10039a;
    public static final int taiwan = 0x7f10039b;
    public static final int tecno_brega = 0x7f10039c;
    public static final int terms_of_service = 0x7f10039d;
    public static final int thailand = 0x7f10039e;
    public static final int thinq_post_notice_description = 0x7f10039f;
    public static final int thinq_post_notice_goto_app = 0x7f1003a0;
    public static final int thinq_post_notice_title = 0x7f1003a1;
    /**
     * thumbs_down (0x7f1003a2) comes before thumbs_up (0x7f1003a3) because d sorts before u. The
     * pair is adjacent, but which of them is lower is set by spelling alone.
     */
    public static final int thumbs_down = 0x7f1003a2;
    public static final int thumbs_up = 0x7f1003a3;
    public static final int thunder = 0x7f1003a4;
    public static final int tidal = 0x7f1003a5;
    public static final int time_zone = 0x7f1003a6;
    public static final int timer_setting = 0x7f1003a7;
    public static final int tone_control = 0x7f1003a8;
    public static final int tone_control_description = 0x7f1003a9;
    public static final int tos_updated = 0x7f1003aa;
    public static final int transferring_to_speaker = 0x7f1003ab;
    public static final int treble = 0x7f1003ac;
    public static final int treble_bass = 0x7f1003ad;
    public static final int trouble_shooting = 0x7f1003ae;
    public static final int try_connect_again_from_home_history_description = 0x7f1003af;
    public static final int try_later_after_updating = 0x7f1003b0;
    public static final int tunisia = 0x7f1003b1;
    public static final int turn_on_bluetooth = 0x7f1003b2;
    public static final int turn_on_wifi = 0x7f1003b3;
    public static final int turning_on_wifi = 0x7f1003b4;
    public static final int tv = 0x7f1003b5;
    public static final int tv_remocon_use = 0x7f1003b6;
    public static final int tv_remocon_use_description = 0x7f1003b7;
    /**
     * uk, uk_country and ukraine are 0x7f1003b8 to 0x7f1003ba. uk_country precedes ukraine because
     * underscore (0x5f) sorts before r (0x72), so the names beginning with uk form one unbroken
     * run of three IDs.
     */
    public static final int uk = 0x7f1003b8;
    public static final int uk_country = 0x7f1003b9;
    public static final int ukraine = 0x7f1003ba;
    public static final int unable_to_connect_bt_soundbar_description_1 = 0x7f1003bb;
    public static final int unable_to_connect_bt_soundbar_description_2 = 0x7f1003bc;
    /**
     * The six up_mixer_ names take 0x7f1003bd to 0x7f1003c2. _after_promotion_title comes before
     * _before_promotion_title only because a sorts before b.
     */
    public static final int up_mixer_after_promotion_title = 0x7f1003bd;
    public static final int up_mixer_before_promotion_title = 0x7f1003be;
    public static final int up_mixer_description_combined = 0x7f1003bf;
    public static final int up_mixer_description_wow_warning = 0x7f1003c0;
    public static final int up_mixer_title = 0x7f1003c1;
    public static final int up_mixer_tv_speaker_simultaneously = 0x7f1003c2;
    public static final int upbeat = 0x7f1003c3;
    /**
     * update (0x7f1003c4) opens a set that ends at updating (0x3cc). update_fail_description_1 and
     * _2 (0x3c6, 0x3c7) come before update_failed (0x3c8) because underscore (0x5f) is lower than
     * e (0x65). update_notice_body and update_notice_title follow at 0x3c9 and 0x3ca.
     */
    public static final int update = 0x7f1003c4;
    public static final int update_caution = 0x7f1003c5;
    public static final int update_fail_description_1 = 0x7f1003c6;
    public static final int update_fail_description_2 = 0x7f1003c7;
    public static final int update_failed = 0x7f1003c8;
    public static final int update_notice_body = 0x7f1003c9;
    public static final int update_notice_title = 0x7f1003ca;
    public static final int update_subwoofer_notice = 0x7f1003cb;
    public static final int updating = 0x7f1003cc;
    public static final int usa = 0x7f1003cd;
    public static final int use_app_below = 0x7f1003ce;
    public static final int user_data_sharing = 0x7f1003cf;
    public static final int user_data_sharing_description = 0x7f1003d0;
    public static final int user_eq = 0x7f1003d1;
    public static final int uzbekistan_ru = 0x7f1003d2;
    public static final int uzbekistan_uz = 0x7f1003d3;
    public static final int v7_preference_off = 0x7f1003d4;
    public static final int v7_preference_on = 0x7f1003d5;
    public static final int venezuela = 0x7f1003d6;
    public static final int version_info = 0x7f1003d7;
    public static final int video_guide_title = 0x7f1003d8;
    public static final int vietnam = 0x7f1003d9;
    public static final int virtual = 0x7f1003da;
    public static final int voice = 0x7f1003db;
    public static final int volcano = 0x7f1003dc;
    public static final int volume = 0x7f1003dd;
    public static final int volume_colon = 0x7f1003de;
    public static final int wall_mount_install_video_guide_title = 0x7f1003df;
    public static final int water = 0x7f1003e0;
    /**
     * The four web_manual_ names run from 0x7f1003e1 to 0x7f1003e4. _download_complete precedes
     * _downloading because underscore sorts before i.
     */
    public static final int web_manual_download_complete = 0x7f1003e1;
    public static final int web_manual_downloading = 0x7f1003e2;
    public static final int web_manual_owners_manual = 0x7f1003e3;
    public static final int web_manual_warning = 0x7f1003e4;
    /**
     * The four west_africa_ names are 0x7f1003e5 to 0x7f1003e8 in the order en, en_country, fr,
     * fr_country. Each _country form follows its language form directly, so for this set the
     * country ID is the language ID plus one.
     */
    public static final int west_africa_en = 0x7f1003e5;
    public static final int west_africa_en_country = 0x7f1003e6;
    public static final int west_africa_fr = 0x7f1003e7;
    public static final int west_africa_fr_country = 0x7f1003e8;
    public static final int wifi_connection_fail = 0x7f1003e9;
    public static final int wifi_connection_guide = 0x7f1003ea;
    public static final int wifi_connection_guide_description = 0x7f1003eb;
    public static final int wifi_setup_title = 0x7f1003ec;
    public static final int wireless_connection_title = 0x7f1003ed;
    /**
     * The brarolin_connect_ names start at 0x7f1003ee, right after wireless_connection_title
     * (0x3ed) and before the wow_ names, not among the b names near the start. Their place, and so
     * their IDs, comes from list position. _complete_led_description, _fail_led_description and
     * _led_description take 0x3ee, 0x3ef and 0x3f0.
     */
    public static final int brarolin_connect_complete_led_description = 0x7f1003ee;
    public static final int brarolin_connect_fail_led_description = 0x7f1003ef;
    public static final int brarolin_connect_led_description = 0x7f1003f0;
    /**
     * This family starts at _2 (0x7f1003f1) and runs to _6 (0x7f1003f5); there is no _1 under this
     * name. A loop that starts at 1 would find nothing for its first step.
     * brarolin_connection_guide_description_1 follows at 0x7f1003f6 and is a separate name.
     */
    public static final int brarolin_connection_description_2 = 0x7f1003f1;
    public static final int brarolin_connection_description_3 = 0x7f1003f2;
    public static final int brarolin_connection_description_4 = 0x7f1003f3;
    public static final int brarolin_connection_description_5 = 0x7f1003f4;
    public static final int brarolin_connection_description_6 = 0x7f1003f5;
    public static final int brarolin_connection_guide_description_1 = 0x7f1003f6;
    /**
     * brarolin_is_not_connected (0x7f1003f7), brarolin_level (0x3f8), brarolin_level_colon (0x3f9)
     * and brarolin_power_check_led_description (0x3fa) close this brarolin run. The next name,
     * wow_built_in_wowcast_connect_auto_description, takes 0x3fb.
     * diagnostics_brarolin_connection_guide and navigation_tv_brarolin sit elsewhere and are not
     * part of this run.
     */
    public static final int brarolin_is_not_connected = 0x7f1003f7;
    public static final int brarolin_level = 0x7f1003f8;
    public static final int brarolin_level_colon = 0x7f1003f9;
    public static final int brarolin_power_check_led_description = 0x7f1003fa;
    /**
     * The ten wow_built_in_wowcast_connect_ names fill 0x7f1003fb to 0x7f100404. Where a _peru
     * variant exists, it follows its base directly: _dongle_description at 0x3ff with _peru at
     * 0x400, _title at 0x401 and 0x402, and _tv_description at 0x403 and 0x404. For this set the
     * variant is the base plus one.
     */
    public static final int wow_built_in_wowcast_connect_auto_description = 0x7f1003fb;
    public static final int wow_built_in_wowcast_connect_description = 0x7f1003fc;
    public static final int wow_built_in_wowcast_connect_detail_description_1 = 0x7f1003fd;
    public static final int wow_built_in_wowcast_connect_detail_description_2 = 0x7f1003fe;
    public static final int wow_built_in_wowcast_connect_dongle_description = 0x7f1003ff;
    public static final int wow_built_in_wowcast_connect_dongle_description_peru = 0x7f100400;
    public static final int wow_built_in_wowcast_connect_title = 0x7f100401;
    public static final int wow_built_in_wowcast_connect_title_peru = 0x7f100402;
    public static final int wow_built_in_wowcast_connect_tv_description = 0x7f100403;
    public static final int wow_built_in_wowcast_connect_tv_description_peru = 0x7f100404;
    public static final int wow_orchestra = 0x7f100405;
    public static final int wow_orchestra_description = 0x7f100406;
    /**
     * wowcast (0x7f100407) and wowcast_peru (0x7f100409) are two apart, not one, because
     * wowcast_description (0x408) sorts between them, d before p. The base-plus-one relation of
     * the connect set above does not carry over here.
     */
    public static final int wowcast = 0x7f100407;
    public static final int wowcast_description = 0x7f100408;
    public static final int wowcast_peru = 0x7f100409;
    /**
     * yes holds entry 0x40a, decimal 1034. It is the last name before the zz_android_ block begins
     * at 0x40b.
     */
    public static final int yes = 0x7f10040a;
    /**
     * The 58 zz_android_ names occupy the last block, 0x7f10040b to 0x7f100444 (0x444 − 0x40b =
     * 57, plus one), since z sorts after every other leading letter used here. Many of them share
     * a stem with an earlier name, such as zz_android_minute against minute. Each such pair is two
     * unrelated IDs.
     */
    public static final int zz_android_app_name = 0x7f10040b;
    public static final int zz_android_bluetooth_connect_description = 0x7f10040c;
    public static final int zz_android_bluetooth_connect_description_3 = 0x7f10040d;
    public static final int zz_android_check_soundbar_content = 0x7f10040e;
    public static final int zz_android_connect_trouble_shooting_2_description = 0x7f10040f;
    public static final int zz_android_connect_trouble_shooting_3_description = 0x7f100410;
    public static final int zz_android_connect_trouble_shooting_4_description = 0x7f100411;
    public static final int zz_android_db_integer_format = 0x7f100412;
    public static final int zz_android_google_cast_privacy_legal = 0x7f100413;
    public static final int zz_android_google_cast_service_legal = 0x7f100414;
    /**
     * zz_android_icon_add (0x7f100415) comes before the five zz_android_icon_txt_ names at 0x416
     * to 0x41a. The order of those five is alphabetical only.
     */
    public static final int zz_android_icon_add = 0x7f100415;
    public static final int zz_android_icon_txt_bluetooth = 0x7f100416;
    public static final int zz_android_icon_txt_google_assistant = 0x7f100417;
    public static final int zz_android_icon_txt_mic_mute = 0x7f100418;
    public static final int zz_android_icon_txt_preset_empty = 0x7f100419;
    public static final int zz_android_icon_txt_wifi = 0x7f10041a;
    public static final int zz_android_minute = 0x7f10041b;
    public static final int zz_android_minutes = 0x7f10041c;
    public static final int zz_android_ms_integer_format = 0x7f10041d;
    public static final int zz_android_percent_value = 0x7f10041e;
    public static final int zz_android_preset_delete = 0x7f10041f;
    /**
     * zz_android_progress_invalid_password, _network_not_found and _no_response_speaker are
     * 0x7f100420 to 0x7f100422. They are apart from the seven progress_ names at 0x2fd to 0x303.
     */
    public static final int zz_android_progress_invalid_password = 0x7f100420;
    public static final int zz_android_progress_network_not_found = 0x7f100421;
    public static final int zz_android_progress_no_response_speaker = 0x7f100422;
    public static final int zz_android_setting_sound_bar_name = 0x7f100423;
    public static final int zz_android_settings_google_cast_privacy_policy_address = 0x7f100424;
    public static final int zz_android_settings_google_cast_terms_of_service_address = 0x7f100425;
    /**
     * _contents_01 to _contents_26 run from 0x7f100426 to 0x7f10043f with two-digit padding, so
     * _contents_n = 0x7f100425 + n. For example, _26 is 0x425 + 0x1a = 0x43f. As with the open
     * source license texts, the parts can be reached by adding to one ID, and that works only
     * because no other name sorts inside the range.
     */
    public static final int zz_android_setup_terms_of_use_contents_01 = 0x7f100426;
    public static final int zz_android_setup_terms_of_use_contents_02 = 0x7f100427;
    public static final int zz_android_setup_terms_of_use_contents_03 = 0x7f100428;
    public static final int zz_android_setup_terms_of_use_contents_04 = 0x7f100429;
    public static final int zz_android_setup_terms_of_use_contents_05 = 0x7f10042a;
    public static final int zz_android_setup_terms_of_use_contents_06 = 0x7f10042b;
    public static final int zz_android_setup_terms_of_use_contents_07 = 0x7f10042c;
    public static final int zz_android_setup_terms_of_use_contents_08 = 0x7f10042d;
    public static final int zz_android_setup_terms_of_use_contents_09 = 0x7f10042e;
    public static final int zz_android_setup_terms_of_use_contents_10 = 0x7f10042f;
    public static final int zz_android_setup_terms_of_use_contents_11 = 0x7f100430;
    public static final int zz_android_setup_terms_of_use_contents_12 = 0x7f100431;
    public static final int zz_android_setup_terms_of_use_contents_13 = 0x7f100432;
    public static final int zz_android_setup_terms_of_use_contents_14 = 0x7f100433;
    public static final int zz_android_setup_terms_of_use_contents_15 = 0x7f100434;
    public static final int zz_android_setup_terms_of_use_contents_16 = 0x7f100435;
    public static final int zz_android_setup_terms_of_use_contents_17 = 0x7f100436;
    public static final int zz_android_setup_terms_of_use_contents_18 = 0x7f100437;
    public static final int zz_android_setup_terms_of_use_contents_19 = 0x7f100438;
    public static final int zz_android_setup_terms_of_use_contents_20 = 0x7f100439;
    public static final int zz_android_setup_terms_of_use_contents_21 = 0x7f10043a;
    public static final int zz_android_setup_terms_of_use_contents_22 = 0x7f10043b;
    public static final int zz_android_setup_terms_of_use_contents_23 = 0x7f10043c;
    public static final int zz_android_setup_terms_of_use_contents_24 = 0x7f10043d;
    public static final int zz_android_setup_terms_of_use_contents_25 = 0x7f10043e;
    public static final int zz_android_setup_terms_of_use_contents_26 = 0x7f10043f;
    /**
     * zz_android_song (0x7f100440) and zz_android_songs (0x7f100441) are adjacent with the
     * singular first, as in the minute pairs.
     */
    public static final int zz_android_song = 0x7f100440;
    public static final int zz_android_songs = 0x7f100441;
    public static final int zz_android_sound_check_init_description = 0x7f100442;
    public static final int zz_android_type_soundbar = 0x7f100443;
    /**
     * Holds the highest value, 0x7f100444, entry 1092. With entry 0 at Türkiye and no gap between,
     * the fields number 1092 + 1 = 1093. Any added field needs a value that no existing field
     * uses, or two names would resolve to the same string.
     */
    public static final int zz_android_type_wifi_speaker = 0x7f100444;

    /**
     * Private, so no instance can be created; without it javac would add a public no-argument
     * constructor. Together with final, this leaves the class as nothing but static constants.
     */
    private R$string() {
    }
}
