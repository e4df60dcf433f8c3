package dorletec.com.immodule;
import android.support.annotation.DrawableRes;

/**
 * Each field is a compile-time int constant, so other classes inline its value when they are
 * compiled. After any value here changes, callers must be recompiled or they keep the old number.
 * Because they are constants, the values can be used as switch case labels and as annotation
 * arguments.
 */
public final class R2 {

    /**
     * The ids in this class form one unbroken ascending run, from 0x7f090095 to 0x7f0901ac. They
     * are assigned in alphabetical order of name, so inserting or removing a name shifts every id
     * after it.
     */
    public static final class drawable {
        @DrawableRes
        public static final int bg_top_round_chat_work_report = 0x7f090095;
        @DrawableRes
        public static final int bg_tv_expression_download = 0x7f090096;
        @DrawableRes
        public static final int bg_tv_expression_remove = 0x7f090097;
        @DrawableRes
        public static final int bg_white = 0x7f090098;
        @DrawableRes
        public static final int bg_white_to_grey = 0x7f090099;
        @DrawableRes
        public static final int bg_work_item_doit = 0x7f09009a;
        @DrawableRes
        public static final int bg_work_item_done = 0x7f09009b;
        @DrawableRes
        public static final int blue_empty_button = 0x7f09009c;
        @DrawableRes
        public static final int btn_dropdown = 0x7f09009d;
        @DrawableRes
        public static final int btn_send_bg = 0x7f09009e;
        @DrawableRes
        public static final int btn_send_message = 0x7f09009f;
        @DrawableRes
        public static final int chat_icon_phone = 0x7f0900a0;
        @DrawableRes
        public static final int chat_icon_position = 0x7f0900a1;
        @DrawableRes
        public static final int chat_icon_visit = 0x7f0900a2;
        @DrawableRes
        public static final int chat_image_loading_fail_big = 0x7f0900a3;
        @DrawableRes
        public static final int chat_press_speak_btn = 0x7f0900a4;
        /**
         * chat_voice_icon_0 to chat_voice_icon_8 are single-digit names, so alphabetical and
         * numeric order agree here. They hold 0x7f0900a5 to 0x7f0900ad, and chat_voice_icon_0 + 4
         * == chat_voice_icon_4. That sum holds only while no name sorts between them; keep an
         * explicit array of these fields if a frame is chosen by index.
         */
        @DrawableRes
        public static final int chat_voice_icon_0 = 0x7f0900a5;
        @DrawableRes
        public static final int chat_voice_icon_1 = 0x7f0900a6;
        @DrawableRes
        public static final int chat_voice_icon_2 = 0x7f0900a7;
        @DrawableRes
        public static final int chat_voice_icon_3 = 0x7f0900a8;
        @DrawableRes
        public static final int chat_voice_icon_4 = 0x7f0900a9;
        @DrawableRes
        public static final int chat_voice_icon_5 = 0x7f0900aa;
        @DrawableRes
        public static final int chat_voice_icon_6 = 0x7f0900ab;
        @DrawableRes
        public static final int chat_voice_icon_7 = 0x7f0900ac;
        @DrawableRes
        public static final int chat_voice_icon_8 = 0x7f0900ad;
        /**
         * chat_voice_icon_cancel and chat_voice_icon_microphone directly follow chat_voice_icon_8.
         * An index run past 8 by arithmetic lands on them instead of failing.
         */
        @DrawableRes
        public static final int chat_voice_icon_cancel = 0x7f0900ae;
        @DrawableRes
        public static final int chat_voice_icon_microphone = 0x7f0900af;
        /**
         * chatting_setmode_keyboard_btn and chatting_setmode_voice_btn each have _normal and
         * _pressed neighbours with their own ids. A reference to the base name does not by itself
         * select either variant.
         */
        @DrawableRes
        public static final int chatting_setmode_keyboard_btn = 0x7f0900b0;
        @DrawableRes
        public static final int chatting_setmode_keyboard_btn_normal = 0x7f0900b1;
        @DrawableRes
        public static final int chatting_setmode_keyboard_btn_pressed = 0x7f0900b2;
        @DrawableRes
        public static final int chatting_setmode_voice_btn = 0x7f0900b3;
        @DrawableRes
        public static final int chatting_setmode_voice_btn_normal = 0x7f0900b4;
        @DrawableRes
        public static final int chatting_setmode_voice_btn_pressed = 0x7f0900b5;
        @DrawableRes
        public static final int check_auto_login_selector = 0x7f0900b6;
        @DrawableRes
        public static final int check_choose_bg = 0x7f0900b7;
        @DrawableRes
        public static final int check_switch_bg = 0x7f0900b8;
        @DrawableRes
        public static final int checked_selector = 0x7f0900b9;
        @DrawableRes
        public static final int circle_friends_search = 0x7f0900ba;
        @DrawableRes
        public static final int circle_of_friends_icon_set_big = 0x7f0900bb;
        @DrawableRes
        public static final int circle_with_221 = 0x7f0900bc;
        @DrawableRes
        public static final int circle_with_white = 0x7f0900bd;
        @DrawableRes
        public static final int contacts_add_icon_search = 0x7f0900be;
        @DrawableRes
        public static final int contacts_icon_code_add = 0x7f0900bf;
        @DrawableRes
        public static final int contacts_icon_firends_add = 0x7f0900c0;
        /**
         * No two fields here share a value. An id compared against these constants matches at most
         * one name.
         */
        @DrawableRes
        public static final int contacts_icon_normal = 0x7f0900c1;
        @DrawableRes
        public static final int contacts_icon_phone_friend = 0x7f0900c2;
        @DrawableRes
        public static final int contacts_images_id = 0x7f0900c3;
        @DrawableRes
        public static final int contacts_images_news_area = 0x7f0900c4;
        @DrawableRes
        public static final int contacts_images_news_firends = 0x7f0900c5;
        @DrawableRes
        public static final int create_circle_icon_del = 0x7f0900c6;
        @DrawableRes
        public static final int data_image_no = 0x7f0900c7;
        /**
         * delete_expression and ic_emoji_del are distinct ids. A check against one does not match
         * the other.
         */
        @DrawableRes
        public static final int delete_expression = 0x7f0900c8;
        @DrawableRes
        public static final int design_bottom_navigation_item_background = 0x7f0900c9;
        @DrawableRes
        public static final int design_fab_background = 0x7f0900ca;
        @DrawableRes
        public static final int design_ic_visibility = 0x7f0900cb;
        @DrawableRes
        public static final int design_ic_visibility_off = 0x7f0900cc;
        @DrawableRes
        public static final int design_password_eye = 0x7f0900cd;
        @DrawableRes
        public static final int design_snackbar_background = 0x7f0900ce;
        @DrawableRes
        public static final int disable = 0x7f0900cf;
        @DrawableRes
        public static final int dot_emoji = 0x7f0900d0;
        @DrawableRes
        public static final int dot_emojicon_selected = 0x7f0900d1;
        @DrawableRes
        public static final int dot_emojicon_unselected = 0x7f0900d2;
        @DrawableRes
        public static final int dot_indicator_un_selected = 0x7f0900d3;
        @DrawableRes
        public static final int dot_selected = 0x7f0900d4;
        @DrawableRes
        public static final int dot_un_selected = 0x7f0900d5;
        @DrawableRes
        public static final int download_expression_layer_list = 0x7f0900d6;
        @DrawableRes
        public static final int ear = 0x7f0900d7;
        /**
         * The ee_ names sort as text, not as numbers: ee_0, ee_1, ee_10 to ee_19, ee_2, ee_20 and
         * so on. ee_0 + n equals ee_n only for n of 0 or 1. For example, ee_0 + 2 is 0x7f0900da,
         * which is ee_10, while ee_2 is 0x7f0900e4. Map an index to an id through an explicit
         * table, not by adding to ee_0.
         */
        @DrawableRes
        public static final int ee_0 = 0x7f0900d8;
        @DrawableRes
        public static final int ee_1 = 0x7f0900d9;
        /**
         * ee_10 comes right after ee_1 because "ee_10" sorts before "ee_2". This is why ee_2 is
         * ten places later than ee_1.
         */
        @DrawableRes
        public static final int ee_10 = 0x7f0900da;
        @DrawableRes
        public static final int ee_11 = 0x7f0900db;
        @DrawableRes
        public static final int ee_12 = 0x7f0900dc;
        @DrawableRes
        public static final int ee_13 = 0x7f0900dd;
        @DrawableRes
        public static final int ee_14 = 0x7f0900de;
        @DrawableRes
        public static final int ee_15 = 0x7f0900df;
        @DrawableRes
        public static final int ee_16 = 0x7f0900e0;
        @DrawableRes
        public static final int ee_17 = 0x7f0900e1;
        @DrawableRes
        public static final int ee_18 = 0x7f0900e2;
        @DrawableRes
        public static final int ee_19 = 0x7f0900e3;
        /**
         * ee_2 is followed by ee_20 to ee_29 before ee_3 appears. The same pattern repeats for
         * each leading digit up to ee_5, so ee_6 to ee_9 come last, at 0x7f090110 to 0x7f090113.
         */
        @DrawableRes
        public static final int ee_2 = 0x7f0900e4;
        @DrawableRes
        public static final int ee_20 = 0x7f0900e5;
        @DrawableRes
        public static final int ee_21 = 0x7f0900e6;
        @DrawableRes
        public static final int ee_22 = 0x7f0900e7;
        @DrawableRes
        public static final int ee_23 = 0x7f0900e8;
        @DrawableRes
        public static final int ee_24 = 0x7f0900e9;
        @DrawableRes
        public static final int ee_25 = 0x7f0900ea;
        @DrawableRes
        public static final int ee_26 = 0x7f0900eb;
        @DrawableRes
        public static final int ee_27 = 0x7f0900ec;
        @DrawableRes
        public static final int ee_28 = 0x7f0900ed;
        @DrawableRes
        public static final int ee_29 = 0x7f0900ee;
        @DrawableRes
        public static final int ee_3 = 0x7f0900ef;
        @DrawableRes
        public static final int ee_30 = 0x7f0900f0;
        @DrawableRes
        public static final int ee_31 = 0x7f0900f1;
        @DrawableRes
        public static final int ee_32 = 0x7f0900f2;
        @DrawableRes
        public static final int ee_33 = 0x7f0900f3;
        @DrawableRes
        public static final int ee_34 = 0x7f0900f4;
        @DrawableRes
        public static final int ee_35 = 0x7f0900f5;
        @DrawableRes
        public static final int ee_36 = 0x7f0900f6;
        @DrawableRes
        public static final int ee_37 = 0x7f0900f7;
        @DrawableRes
        public static final int ee_38 = 0x7f0900f8;
        @DrawableRes
        public static final int ee_39 = 0x7f0900f9;
        @DrawableRes
        public static final int ee_4 = 0x7f0900fa;
        @DrawableRes
        public static final int ee_40 = 0x7f0900fb;
        @DrawableRes
        public static final int ee_41 = 0x7f0900fc;
        @DrawableRes
        public static final int ee_42 = 0x7f0900fd;
        @DrawableRes
        public static final int ee_43 = 0x7f0900fe;
        @DrawableRes
        public static final int ee_44 = 0x7f0900ff;
        @DrawableRes
        public static final int ee_45 = 0x7f090100;
        @DrawableRes
        public static final int ee_46 = 0x7f090101;
        @DrawableRes
        public static final int ee_47 = 0x7f090102;
        @DrawableRes
        public static final int ee_48 = 0x7f090103;
        @DrawableRes
        public static final int ee_49 = 0x7f090104;
        /**
         * ee_5 (0x7f090105) comes after ee_49 and before ee_50. The set runs from ee_0 to ee_59,
         * giving 60 entries with ids 0x7f0900d8 to 0x7f090113.
         */
        @DrawableRes
        public static final int ee_5 = 0x7f090105;
        @DrawableRes
        public static final int ee_50 = 0x7f090106;
        @DrawableRes
        public static final int ee_51 = 0x7f090107;
        @DrawableRes
        public static final int ee_52 = 0x7f090108;
        @DrawableRes
        public static final int ee_53 = 0x7f090109;
        @DrawableRes
        public static final int ee_54 = 0x7f09010a;
        @DrawableRes
        public static final int ee_55 = 0x7f09010b;
        @DrawableRes
        public static final int ee_56 = 0x7f09010c;
        @DrawableRes
        public static final int ee_57 = 0x7f09010d;
        @DrawableRes
        public static final int ee_58 = 0x7f09010e;
        @DrawableRes
        public static final int ee_59 = 0x7f09010f;
        @DrawableRes
        public static final int ee_6 = 0x7f090110;
        @DrawableRes
        public static final int ee_7 = 0x7f090111;
        @DrawableRes
        public static final int ee_8 = 0x7f090112;
        @DrawableRes
        public static final int ee_9 = 0x7f090113;
        @DrawableRes
        public static final int et_search_backgroude = 0x7f090114;
        @DrawableRes
        public static final int et_search_favorites = 0x7f090115;
        @DrawableRes
        public static final int fab_add = 0x7f090116;
        @DrawableRes
        public static final int find_icon_change = 0x7f090117;
        @DrawableRes
        public static final int find_icon_group = 0x7f090118;
        @DrawableRes
        public static final int find_icon_group_add = 0x7f090119;
        @DrawableRes
        public static final int find_icon_sex_men = 0x7f09011a;
        @DrawableRes
        public static final int find_icon_sex_women = 0x7f09011b;
        @DrawableRes
        public static final int friends_data_icon_set = 0x7f09011c;
        @DrawableRes
        public static final int friends_icon_star = 0x7f09011d;
        @DrawableRes
        public static final int grid_bg = 0x7f09011e;
        @DrawableRes
        public static final int group_chat_icon_friends_add = 0x7f09011f;
        @DrawableRes
        public static final int group_chat_icon_normal = 0x7f090120;
        @DrawableRes
        public static final int ic_camera = 0x7f090121;
        @DrawableRes
        public static final int ic_camera_enhance_black_24dp = 0x7f090122;
        @DrawableRes
        public static final int ic_emoji_del = 0x7f090123;
        @DrawableRes
        public static final int ic_emotion_setting = 0x7f090124;
        @DrawableRes
        public static final int ic_fast_forward_white_24dp = 0x7f090125;
        @DrawableRes
        public static final int ic_fast_rewind_white_24dp = 0x7f090126;
        @DrawableRes
        public static final int ic_flash_auto = 0x7f090127;
        @DrawableRes
        public static final int ic_flash_off = 0x7f090128;
        @DrawableRes
        public static final int ic_flash_on = 0x7f090129;
        @DrawableRes
        public static final int ic_photo = 0x7f09012a;
        @DrawableRes
        public static final int ic_rong_pic_dir = 0x7f09012b;
        /**
         * ic_rong_picture_unselected and ic_rong_pictures_selected differ in more than the suffix
         * ("picture" against "pictures"). Build references from the exact names shown, not by
         * swapping the suffix.
         */
        @DrawableRes
        public static final int ic_rong_picture_unselected = 0x7f09012c;
        @DrawableRes
        public static final int ic_rong_pictures_no_white = 0x7f09012d;
        @DrawableRes
        public static final int ic_rong_pictures_selected = 0x7f09012e;
        @DrawableRes
        public static final int ic_tab_add = 0x7f09012f;
        @DrawableRes
        public static final int ic_tab_emoji = 0x7f090130;
        @DrawableRes
        public static final int icon_add_icon_chat = 0x7f090131;
        @DrawableRes
        public static final int icon_add_icon_friend = 0x7f090132;
        @DrawableRes
        public static final int icon_arrow_right_gray = 0x7f090133;
        @DrawableRes
        public static final int icon_boss = 0x7f090134;
        @DrawableRes
        public static final int icon_chat_card_collect = 0x7f090135;
        @DrawableRes
        public static final int icon_chat_card_gold = 0x7f090136;
        @DrawableRes
        public static final int icon_chat_card_placeholder = 0x7f090137;
        @DrawableRes
        public static final int icon_chat_default_photo_square = 0x7f090138;
        @DrawableRes
        public static final int icon_chat_emoji = 0x7f090139;
        @DrawableRes
        public static final int icon_chat_interface_icon_answer = 0x7f09013a;
        @DrawableRes
        public static final int icon_chat_interface_icon_camera = 0x7f09013b;
        @DrawableRes
        public static final int icon_chat_interface_icon_card = 0x7f09013c;
        @DrawableRes
        public static final int icon_chat_interface_icon_images = 0x7f09013d;
        @DrawableRes
        public static final int icon_chat_interface_icon_location = 0x7f09013e;
        @DrawableRes
        public static final int icon_chat_interface_icon_meeting = 0x7f09013f;
        @DrawableRes
        public static final int icon_chat_interface_icon_note = 0x7f090140;
        @DrawableRes
        public static final int icon_chat_interface_icon_report = 0x7f090141;
        @DrawableRes
        public static final int icon_chat_interface_icon_schedule = 0x7f090142;
        @DrawableRes
        public static final int icon_chat_interface_icon_sign = 0x7f090143;
        @DrawableRes
        public static final int icon_chat_interface_icon_time = 0x7f090144;
        @DrawableRes
        public static final int icon_chat_interface_icon_vote = 0x7f090145;
        @DrawableRes
        public static final int icon_chat_list_icon_add = 0x7f090146;
        @DrawableRes
        public static final int icon_chat_more = 0x7f090147;
        @DrawableRes
        public static final int icon_chat_no_disturb = 0x7f090148;
        @DrawableRes
        public static final int icon_chat_report_work_location = 0x7f090149;
        @DrawableRes
        public static final int icon_chat_sign_arrow_down = 0x7f09014a;
        @DrawableRes
        public static final int icon_chat_sign_circle = 0x7f09014b;
        @DrawableRes
        public static final int icon_chat_sign_circle_small = 0x7f09014c;
        @DrawableRes
        public static final int icon_chat_sign_curr = 0x7f09014d;
        @DrawableRes
        public static final int icon_chat_sign_foote = 0x7f09014e;
        /**
         * icon_chat_sign_foote_big and icon_chat_sign_footer_big are separate constants with
         * different ids, 0x7f09014f and 0x7f090150. Code that refers to one does not pick up the
         * other.
         */
        @DrawableRes
        public static final int icon_chat_sign_foote_big = 0x7f09014f;
        @DrawableRes
        public static final int icon_chat_sign_footer_big = 0x7f090150;
        @DrawableRes
        public static final int icon_chat_sign_info_border = 0x7f090151;
        @DrawableRes
        public static final int icon_chat_sign_left = 0x7f090152;
        @DrawableRes
        public static final int icon_chat_sign_my = 0x7f090153;
        @DrawableRes
        public static final int icon_chat_sign_people_border = 0x7f090154;
        @DrawableRes
        public static final int icon_chat_sign_position_border = 0x7f090155;
        @DrawableRes
        public static final int icon_chat_sign_rili = 0x7f090156;
        @DrawableRes
        public static final int icon_chat_sign_time = 0x7f090157;
        /**
         * icon_check, icon_check_curr, icon_check_nor and icon_check_sel are four separate,
         * consecutive ids, 0x7f090158 to 0x7f09015b. They are not derived from each other.
         */
        @DrawableRes
        public static final int icon_check = 0x7f090158;
        @DrawableRes
        public static final int icon_check_curr = 0x7f090159;
        @DrawableRes
        public static final int icon_check_nor = 0x7f09015a;
        @DrawableRes
        public static final int icon_check_sel = 0x7f09015b;
        @DrawableRes
        public static final int icon_choose = 0x7f09015c;
        @DrawableRes
        public static final int icon_choose_pre = 0x7f09015d;
        @DrawableRes
        public static final int icon_close = 0x7f09015e;
        @DrawableRes
        public static final int icon_close_search = 0x7f09015f;
        @DrawableRes
        public static final int icon_conv_header_default = 0x7f090160;
        @DrawableRes
        public static final int icon_conv_work_message = 0x7f090161;
        @DrawableRes
        public static final int icon_download = 0x7f090162;
        @DrawableRes
        public static final int icon_expression_add = 0x7f090163;
        @DrawableRes
        public static final int icon_expression_manager = 0x7f090164;
        @DrawableRes
        public static final int icon_expression_store_sample = 0x7f090165;
        @DrawableRes
        public static final int icon_eye_close = 0x7f090166;
        @DrawableRes
        public static final int icon_eye_open = 0x7f090167;
        @DrawableRes
        public static final int icon_file_preview_excel = 0x7f090168;
        @DrawableRes
        public static final int icon_file_preview_ppt = 0x7f090169;
        @DrawableRes
        public static final int icon_file_preview_question = 0x7f09016a;
        @DrawableRes
        public static final int icon_file_preview_word = 0x7f09016b;
        @DrawableRes
        public static final int icon_flowwork = 0x7f09016c;
        @DrawableRes
        public static final int icon_gray = 0x7f09016d;
        @DrawableRes
        public static final int icon_group_chat_down = 0x7f09016e;
        @DrawableRes
        public static final int icon_group_chat_top = 0x7f09016f;
        @DrawableRes
        public static final int icon_group_sign_coordinat_number = 0x7f090170;
        @DrawableRes
        public static final int icon_group_sign_coordinate = 0x7f090171;
        @DrawableRes
        public static final int icon_group_sign_coordinate_curr = 0x7f090172;
        @DrawableRes
        public static final int icon_ingelligent_factory = 0x7f090173;
        @DrawableRes
        public static final int icon_ingelligent_grade = 0x7f090174;
        @DrawableRes
        public static final int icon_input_delete = 0x7f090175;
        /**
         * The icon_leave_ set has no icon_leave_0 or icon_leave_1; it runs from 2 to 16. Text
         * sorting puts icon_leave_10 to icon_leave_16 (0x7f090176 to 0x7f09017c) ahead of
         * icon_leave_2 (0x7f09017d). A lookup keyed by the number must cover only 2 to 16, and it
         * cannot be computed from the first id.
         */
        @DrawableRes
        public static final int icon_leave_10 = 0x7f090176;
        @DrawableRes
        public static final int icon_leave_11 = 0x7f090177;
        @DrawableRes
        public static final int icon_leave_12 = 0x7f090178;
        @DrawableRes
        public static final int icon_leave_13 = 0x7f090179;
        @DrawableRes
        public static final int icon_leave_14 = 0x7f09017a;
        @DrawableRes
        public static final int icon_leave_15 = 0x7f09017b;
        @DrawableRes
        public static final int icon_leave_16 = 0x7f09017c;
        /**
         * icon_leave_2 to icon_leave_9 are consecutive, 0x7f09017d to 0x7f090184. This holds only
         * within that single-digit block.
         */
        @DrawableRes
        public static final int icon_leave_2 = 0x7f09017d;
        @DrawableRes
        public static final int icon_leave_3 = 0x7f09017e;
        @DrawableRes
        public static final int icon_leave_4 = 0x7f09017f;
        @DrawableRes
        public static final int icon_leave_5 = 0x7f090180;
        @DrawableRes
        public static final int icon_leave_6 = 0x7f090181;
        @DrawableRes
        public static final int icon_leave_7 = 0x7f090182;
        @DrawableRes
        public static final int icon_leave_8 = 0x7f090183;
        @DrawableRes
        public static final int icon_leave_9 = 0x7f090184;
        @DrawableRes
        public static final int icon_list_time = 0x7f090185;
        @DrawableRes
        public static final int icon_my_card_image_head_frame = 0x7f090186;
        @DrawableRes
        public static final int icon_news = 0x7f090187;
        @DrawableRes
        public static final int icon_scan = 0x7f090188;
        @DrawableRes
        public static final int icon_scenework = 0x7f090189;
        @DrawableRes
        public static final int icon_search_friend = 0x7f09018a;
        @DrawableRes
        public static final int icon_see_all_pic = 0x7f09018b;
        @DrawableRes
        public static final int icon_setting_group = 0x7f09018c;
        @DrawableRes
        public static final int icon_setting_single = 0x7f09018d;
        @DrawableRes
        public static final int icon_switch_off = 0x7f09018e;
        @DrawableRes
        public static final int icon_switch_on = 0x7f09018f;
        @DrawableRes
        public static final int icon_take_photo = 0x7f090190;
        @DrawableRes
        public static final int icon_take_photo_normal = 0x7f090191;
        @DrawableRes
        public static final int icon_take_photo_pressed = 0x7f090192;
        @DrawableRes
        public static final int icon_top_arrow_white_back = 0x7f090193;
        @DrawableRes
        public static final int icon_video = 0x7f090194;
        @DrawableRes
        public static final int icon_video_pause = 0x7f090195;
        @DrawableRes
        public static final int icon_video_play = 0x7f090196;
        @DrawableRes
        public static final int icon_vote = 0x7f090197;
        @DrawableRes
        public static final int icon_white = 0x7f090198;
        @DrawableRes
        public static final int icon_work_close = 0x7f090199;
        @DrawableRes
        public static final int icon_work_stop = 0x7f09019a;
        @DrawableRes
        public static final int icon_workbench = 0x7f09019b;
        @DrawableRes
        public static final int iconfont_enter_32 = 0x7f09019c;
        @DrawableRes
        public static final int iconfont_exit = 0x7f09019d;
        @DrawableRes
        public static final int img_chat_sign_default_map = 0x7f09019e;
        @DrawableRes
        public static final int img_chat_sign_no_time = 0x7f09019f;
        @DrawableRes
        public static final int img_group_add = 0x7f0901a0;
        @DrawableRes
        public static final int img_group_del = 0x7f0901a1;
        @DrawableRes
        public static final int img_no_time = 0x7f0901a2;
        @DrawableRes
        public static final int keyboard_check = 0x7f0901a3;
        @DrawableRes
        public static final int label_add = 0x7f0901a4;
        @DrawableRes
        public static final int label_del = 0x7f0901a5;
        @DrawableRes
        public static final int label_normal = 0x7f0901a6;
        @DrawableRes
        public static final int label_text_selected = 0x7f0901a7;
        @DrawableRes
        public static final int layout_divider_vertical = 0x7f0901a8;
        @DrawableRes
        public static final int linearlayout_bg_selector = 0x7f0901a9;
        @DrawableRes
        public static final int linearlayout_divide = 0x7f0901aa;
        @DrawableRes
        public static final int loadingicon = 0x7f0901ab;
        @DrawableRes
        public static final int map_blue = 0x7f0901ac;
    }
}
