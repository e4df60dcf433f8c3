package dorletec.com.immodule;

import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;

/**
 * Holds resource IDs as static final int fields set from literals, so they are compile-time
 * constants. javac copies each value into every class that reads it, so a class compiled against
 * an older value keeps that old number until it is recompiled. Being constants, they can also
 * serve as switch case labels and annotation attributes. Each value must equal the ID the resource
 * table gives the resource of the same name. Otherwise a lookup returns a different resource, or
 * throws Resources.NotFoundException when no resource has that ID.
 */
public final class R2 {

    /**
     * Every dimension ID here lies between 2131230721 and 2131230923, a range that none of the
     * drawable IDs below falls in. Fields are grouped by feature, not by value, and lookups go by
     * value, so declaration order has no effect. A new dimension needs the ID its name gets in the
     * resource table, not the next unused number.
     */
    public static final class dimen {

        /**
         * 文件夹item的高度
         */
        @DimenRes
        public static final int __picker_item_directory_height = 2131230721;
        /**
         * Action Bar 高度
         */
        @DimenRes
        public static final int abc_action_bar_default_height_material = 2131230724;
        @DimenRes
        public static final int circle_large_size = 2131230803;
        @DimenRes
        public static final int circle_normal_size = 2131230804;
        /**
         * 通用高度
         */
        @DimenRes
        public static final int common_input_item_height = 2131230806;
        @DimenRes
        /**
         * 通用高度
         */
        public static final int common_item_height = 2131230807;
        /**
         * 通用文字大小
         */
        @DimenRes
        public static final int common_item_text_size = 2131230808;
        @DimenRes
        /**
         * 分隔线高度
         */
        public static final int common_divide_height = 2131230805;
        /**
         * 通用间距
         */
        @DimenRes
        public static final int common_padding = 2131230809;
        @DimenRes
        public static final int compat_button_inset_horizontal_material =
                2131230810;
        @DimenRes
        public static final int compat_button_inset_vertical_material =
                2131230811;
        @DimenRes
        public static final int compat_button_padding_horizontal_material =
                2131230812;
        @DimenRes
        public static final int compat_button_padding_vertical_material =
                2131230813;
        @DimenRes
        public static final int compat_control_corner_material =
                2131230814;


        /**
         * 通用文字大小,标题的文字大小
         */
        @DimenRes
        public static final int title_text_size = 2131230912;
        /**
         * toolbar 的高度
         */
        @DimenRes
        public static final int toolbar_height = 2131230913;
        @DimenRes
        public static final int top_bar_height = 2131230923;
        /**
         * The number in dimen_N and text_N is part of the name only. The IDs follow the names in
         * string order, not numeric order. dimen_10 is 2131230853, dimen_15 is 2131230858,
         * dimen_25 is 2131230859 and dimen_5 is 2131230861. A dimension ID therefore cannot be
         * computed from its number, and each must be named directly.
         */
        @DimenRes
        public static final int dimen_10 = 2131230853;
        @DimenRes
        public static final int text_10 = 2131230900;
        @DimenRes
        public static final int dimen_11 = 2131230854;
        @DimenRes
        public static final int dimen_12 = 2131230855;
        @DimenRes
        public static final int text_12 = 2131230901;
        @DimenRes
        public static final int dimen_13 = 2131230856;
        @DimenRes
        public static final int text_13 = 2131230902;
        @DimenRes
        public static final int dimen_14 = 2131230857;
        @DimenRes
        public static final int text_14 = 2131230903;
        @DimenRes
        public static final int dimen_15 = 2131230858;
        @DimenRes
        public static final int text_15 = 2131230904;
        @DimenRes
        public static final int text_16 = 2131230905;
        @DimenRes
        public static final int text_17 = 2131230906;
        @DimenRes
        public static final int text_18 = 2131230907;
        @DimenRes
        public static final int text_20 = 2131230908;
        @DimenRes
        public static final int text_22 = 2131230909;
        @DimenRes
        public static final int text_24 = 2131230910;

        @DimenRes
        public static final int dimen_25 = 2131230859;
        @DimenRes
        public static final int text_30 = 2131230911;
        @DimenRes
        public static final int dimen_35 = 2131230860;
        @DimenRes
        public static final int dimen_5 = 2131230861;
        @DimenRes
        public static final int dimen_50 = 2131230862;
        @DimenRes
        public static final int dimen_8 = 2131230863;
        @DimenRes
        public static final int dimen_9 = 2131230864;
        /**
         * 文件夹item的高度
         */
        @DimenRes
        public static final int directory_item_height = 2131230865;
        /**
         * 文件夹listview的距离上边界的距离
         */
        @DimenRes
        public static final int directory_window_margin_top = 2131230866;
        /**
         * 适配器的项高度
         */
        @DimenRes
        public static final int list_item_height = 2131230883;

        @DimenRes
        public static final int toolbar_text_size = 2131230914;

        @DimenRes
        public static final int labels_text_size = 2131230882;
        @DimenRes
        public static final int item_touch_helper_max_drag_scroll_per_frame =
                2131230879;
        @DimenRes
        public static final int item_touch_helper_swipe_escape_max_velocity =
                2131230880;
        @DimenRes
        public static final int item_touch_helper_swipe_escape_velocity =
                2131230881;
         /**
          * These IDs interleave with the module's own entries. 2131230722 and 2131230723 are here,
          * while 2131230724 is abc_action_bar_default_height_material near the top. This block
          * cannot be renumbered apart from the rest.
          */
         @DimenRes
        public static final int abc_action_bar_content_inset_material =
                2131230722;
        @DimenRes
        public static final int abc_action_bar_content_inset_with_nav =
                2131230723;
        @DimenRes
        public static final int abc_action_bar_default_padding_end_material =
                2131230725;
        @DimenRes
        public static final int abc_action_bar_default_padding_start_material =
                2131230726;
        @DimenRes
        public static final int abc_action_bar_elevation_material =
                2131230727;
        @DimenRes
        public static final int abc_action_bar_icon_vertical_padding_material =
                2131230728;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_end_material =
                2131230729;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_start_material =
                2131230730;
        @DimenRes
        public static final int abc_action_bar_progress_bar_size =
                2131230731;
        @DimenRes
        public static final int abc_action_bar_stacked_max_height =
                2131230732;
        @DimenRes
        public static final int abc_action_bar_stacked_tab_max_width =
                2131230733;
        @DimenRes
        public static final int abc_action_bar_subtitle_bottom_margin_material =
                2131230734;
        @DimenRes
        public static final int abc_action_bar_subtitle_top_margin_material =
                2131230735;
        @DimenRes
        public static final int abc_action_button_min_height_material =
                2131230736;
        @DimenRes
        public static final int abc_action_button_min_width_material =
                2131230737;
        @DimenRes
        public static final int abc_action_button_min_width_overflow_material =
                2131230738;
        @DimenRes
        public static final int abc_alert_dialog_button_bar_height =
                2131230739;
        @DimenRes
        public static final int abc_alert_dialog_button_dimen =
                2131230740;
        @DimenRes
        public static final int abc_button_inset_horizontal_material =
                2131230741;
        @DimenRes
        public static final int abc_button_inset_vertical_material =
                2131230742;
        @DimenRes
        public static final int abc_button_padding_horizontal_material =
                2131230743;
        @DimenRes
        public static final int abc_button_padding_vertical_material =
                2131230744;
        @DimenRes
        public static final int abc_cascading_menus_min_smallest_width =
                2131230745;
        @DimenRes
        public static final int abc_config_prefDialogWidth =
                2131230746;
        @DimenRes
        public static final int abc_control_corner_material =
                2131230747;
        @DimenRes
        public static final int abc_control_inset_material =
                2131230748;
        @DimenRes
        public static final int abc_control_padding_material =
                2131230749;
        @DimenRes
        public static final int abc_dialog_fixed_height_major =
                2131230750;
        @DimenRes
        public static final int abc_dialog_fixed_height_minor =
                2131230751;
        @DimenRes
        public static final int abc_dialog_fixed_width_major =
                2131230752;
        @DimenRes
        public static final int abc_dialog_fixed_width_minor =
                2131230753;
        @DimenRes
        public static final int abc_dialog_list_padding_bottom_no_buttons =
                2131230754;
        @DimenRes
        public static final int abc_dialog_list_padding_top_no_title =
                2131230755;
        @DimenRes
        public static final int abc_dialog_list_padding_vertical_material =
                2131230756;
        @DimenRes
        public static final int abc_dialog_min_width_major =
                2131230757;
        @DimenRes
        public static final int abc_dialog_min_width_minor =
                2131230758;
        @DimenRes
        public static final int abc_dialog_padding_material =
                2131230759;
        @DimenRes
        public static final int abc_dialog_padding_top_material =
                2131230760;
        @DimenRes
        public static final int abc_dialog_title_divider_material =
                2131230761;
        /**
         * abc_disabled_alpha_material_dark (2131230762) and disabled_alpha_material_dark
         * (2131230867) are distinct resources with distinct IDs. The same holds for the light
         * pair. A caller of one cannot switch to the other by name alone.
         */
        @DimenRes
        public static final int abc_disabled_alpha_material_dark =
                2131230762;
        @DimenRes
        public static final int abc_disabled_alpha_material_light =
                2131230763;
        @DimenRes
        public static final int abc_dropdownitem_icon_width =
                2131230764;
        @DimenRes
        public static final int abc_dropdownitem_text_padding_left =
                2131230765;
        @DimenRes
        public static final int abc_dropdownitem_text_padding_right =
                2131230766;
        @DimenRes
        public static final int abc_edit_text_inset_bottom_material =
                2131230767;
        @DimenRes
        public static final int abc_edit_text_inset_horizontal_material =
                2131230768;
        @DimenRes
        public static final int abc_edit_text_inset_top_material =
                2131230769;
        @DimenRes
        public static final int abc_floating_window_z =
                2131230770;
        @DimenRes
        public static final int abc_list_item_padding_horizontal_material =
                2131230771;
        @DimenRes
        public static final int abc_panel_menu_list_width =
                2131230772;
        @DimenRes
        public static final int abc_progress_bar_height_material =
                2131230773;
        @DimenRes
        public static final int abc_search_view_preferred_height =
                2131230774;
        @DimenRes
        public static final int abc_search_view_preferred_width =
                2131230775;
        @DimenRes
        public static final int abc_search_view_text_min_width =
                2131230776;
        @DimenRes
        public static final int abc_seekbar_track_background_height_material =
                2131230777;
        @DimenRes
        public static final int abc_seekbar_track_progress_height_material =
                2131230778;
        @DimenRes
        public static final int abc_select_dialog_padding_start_material =
                2131230779;
        @DimenRes
        public static final int abc_switch_padding =
                2131230780;
        @DimenRes
        public static final int abc_text_size_body_1_material =
                2131230781;
        @DimenRes
        public static final int abc_text_size_body_2_material =
                2131230782;
        @DimenRes
        public static final int abc_text_size_button_material =
                2131230783;
        @DimenRes
        public static final int abc_text_size_caption_material =
                2131230784;
        @DimenRes
        public static final int abc_text_size_display_1_material =
                2131230785;
        @DimenRes
        public static final int abc_text_size_display_2_material =
                2131230786;
        @DimenRes
        public static final int abc_text_size_display_3_material =
                2131230787;
        @DimenRes
        public static final int abc_text_size_display_4_material =
                2131230788;
        @DimenRes
        public static final int abc_text_size_headline_material =
                2131230789;
        @DimenRes
        public static final int abc_text_size_large_material =
                2131230790;
        @DimenRes
        public static final int abc_text_size_medium_material =
                2131230791;
        @DimenRes
        public static final int abc_text_size_menu_header_material =
                2131230792;
        @DimenRes
        public static final int abc_text_size_menu_material =
                2131230793;
        @DimenRes
        public static final int abc_text_size_small_material =
                2131230794;
        @DimenRes
        public static final int abc_text_size_subhead_material =
                2131230795;
        @DimenRes
        public static final int abc_text_size_subtitle_material_toolbar =
                2131230796;
        @DimenRes
        public static final int abc_text_size_title_material =
                2131230797;
        @DimenRes
        public static final int abc_text_size_title_material_toolbar =
                2131230798;
        @DimenRes
        public static final int disabled_alpha_material_dark =
                2131230867;

        @DimenRes
        public static final int disabled_alpha_material_light =
                2131230868;
        @DimenRes
        public static final int highlight_alpha_material_colored =
                2131230872;
        @DimenRes
        public static final int highlight_alpha_material_dark =
                2131230873;
        @DimenRes
        public static final int highlight_alpha_material_light =
                2131230874;
        @DimenRes
        public static final int hint_alpha_material_dark =
                2131230875;
        @DimenRes
        public static final int hint_alpha_material_light =
                2131230876;
        @DimenRes
        public static final int hint_pressed_alpha_material_dark =
                2131230877;
        @DimenRes
        public static final int hint_pressed_alpha_material_light =
                2131230878;

        /** Design **/
        @DimenRes
        public static final int design_appbar_elevation = 2131230815;
        /**
         * The design_ fields keep their consecutive IDs, 2131230815 through 2131230852. Each field
         * still has to match its own name, so inserting or removing one entry does not shift the
         * others here.
         */
        @DimenRes
        public static final int design_bottom_navigation_active_item_max_width =
        2131230816;
        @DimenRes
        public static final int design_bottom_navigation_active_text_size =
        2131230817;
        @DimenRes
        public static final int design_bottom_navigation_elevation =
        2131230818;
        @DimenRes
        public static final int design_bottom_navigation_height =
        2131230819;
        @DimenRes
        public static final int design_bottom_navigation_item_max_width =
        2131230820;
        @DimenRes
        public static final int design_bottom_navigation_item_min_width =
        2131230821;
        @DimenRes
        public static final int design_bottom_navigation_margin =
        2131230822;
        @DimenRes
        public static final int design_bottom_navigation_shadow_height =
        2131230823;
        @DimenRes
        public static final int design_bottom_navigation_text_size =
        2131230824;
        @DimenRes
        public static final int design_bottom_sheet_modal_elevation =
        2131230825;
        @DimenRes
        public static final int design_bottom_sheet_peek_height_min =
        2131230826;
        @DimenRes
        public static final int design_fab_border_width = 2131230827;
        @DimenRes
        public static final int design_fab_elevation = 2131230828;
        @DimenRes
        public static final int design_fab_image_size = 2131230829;
        @DimenRes
        public static final int design_fab_size_mini = 2131230830;
        @DimenRes
        public static final int design_fab_size_normal = 2131230831;
        @DimenRes
        public static final int design_fab_translation_z_pressed =
        2131230832;
        @DimenRes
        public static final int design_navigation_elevation = 2131230833;
        @DimenRes
        public static final int design_navigation_icon_padding = 2131230834;
        @DimenRes
        public static final int design_navigation_icon_size = 2131230835;
        @DimenRes
        public static final int design_navigation_max_width = 2131230836;
        @DimenRes
        public static final int design_navigation_padding_bottom = 2131230837;
        @DimenRes
        public static final int design_navigation_separator_vertical_padding =
        2131230838;
        @DimenRes
        public static final int design_snackbar_action_inline_max_width =
        2131230839;
        @DimenRes
        public static final int design_snackbar_background_corner_radius =
        2131230840;
        @DimenRes
        public static final int design_snackbar_elevation = 2131230841;
        @DimenRes
        public static final int design_snackbar_extra_spacing_horizontal =
        2131230842;
        @DimenRes
        public static final int design_snackbar_max_width = 2131230843;
        @DimenRes
        public static final int design_snackbar_min_width = 2131230844;
        @DimenRes
        public static final int design_snackbar_padding_horizontal =
        2131230845;
        @DimenRes
        public static final int design_snackbar_padding_vertical =
        2131230846;
        @DimenRes
        public static final int design_snackbar_padding_vertical_2lines =
        2131230847;
        @DimenRes
        public static final int design_snackbar_text_size = 2131230848;
        @DimenRes
        public static final int design_tab_max_width = 2131230849;
        @DimenRes
        public static final int design_tab_scrollable_min_width = 2131230850;
        @DimenRes
        public static final int design_tab_text_size = 2131230851;
        @DimenRes
        public static final int design_tab_text_size_2line = 2131230852;

        /// Notification
        @DimenRes
        public static final int notification_action_icon_size =
        2131230884;

        @DimenRes
        public static final int notification_action_text_size =
        2131230885;

        @DimenRes
        public static final int notification_big_circle_margin =
        2131230886;

        @DimenRes
        public static final int notification_content_margin_start =
        2131230887;

        @DimenRes
        public static final int notification_large_icon_height =
        2131230888;

        @DimenRes
        public static final int notification_large_icon_width =
        2131230889;

        @DimenRes
        public static final int notification_main_column_padding_top =
        2131230890;

        @DimenRes
        public static final int notification_media_narrow_margin =
        2131230891;

        @DimenRes
        public static final int notification_right_icon_size =
        2131230892;

        @DimenRes
        public static final int notification_right_side_padding_top =
        2131230893;

        @DimenRes
        public static final int notification_small_icon_background_padding =
        2131230894;

        @DimenRes
        public static final int notification_small_icon_size_as_large =
        2131230895;

        @DimenRes
        public static final int notification_subtext_size =
        2131230896;

        @DimenRes
        public static final int notification_top_pad =
        2131230897;

        @DimenRes
        public static final int notification_top_pad_large_text =
        2131230898;

        /**
        * 会员卡二维码image
        * */
        @DimenRes
        public static final int card_qrcode_size = 2131230799;

        /**
        * 会员卡文字大小
        * */
        @DimenRes
        public static final int card_text_size_big = 2131230800;
        @DimenRes
        public static final int card_text_size_small = 2131230801;
        @DimenRes
        public static final int card_text_size_smallest = 2131230802;

        //------------ 表情图标
        @DimenRes
        public static final int emoji_size = 2131230869;

        //------------ fab
        @DimenRes
        public static final int fab_size_normal = 2131230871;
        @DimenRes
        public static final int fab_size_mini = 2131230870;

        //------------ tooltip
        @DimenRes
        public static final int tooltip_precise_anchor_threshold =
        2131230919;
        @DimenRes
        public static final int tooltip_precise_anchor_extra_offset =
        2131230918;
        @DimenRes
        public static final int tooltip_margin =
        2131230917;
        @DimenRes
        public static final int tooltip_y_offset_touch =
        2131230922;
        @DimenRes
        public static final int tooltip_y_offset_non_touch =
        2131230921;
        @DimenRes
        public static final int tooltip_corner_radius =
        2131230915;
        @DimenRes
        public static final int tooltip_horizontal_padding =
        2131230916;
        @DimenRes
        public static final int tooltip_vertical_padding =
        2131230920;

        @DimenRes
        public static final int shop_circle_top_radius =
        2131230899;
    }

    public static final class drawable {

        // popupwindow 的分割线
        @DrawableRes
        public static final int popupwindow_divide =
                2131296718;
        @DrawableRes
        public static final int tooltip_frame_dark =
                2131296735;
        @DrawableRes
        public static final int tooltip_frame_light =
                2131296736;

        @DrawableRes
        public static final int recording_hint_bg =
                2131296720;
        @DrawableRes
        public static final int progressbar_white =
                2131296719;
        @DrawableRes
        public static final int round_bg =
                2131296723;
        // 白色
        @DrawableRes
        public static final int white =
                2131296744;
        @DrawableRes
        public static final int white_radius =
                2131296745;
        @DrawableRes
        public static final int selector_common_item =
                2131296727;
        @DrawableRes
        public static final int selector_group_file_confirm =
                2131296728;
        // picker
        @DrawableRes
        public static final int picker_item_bg =
                2131296717;
        @DrawableRes
        public static final int search_icon =
                2131296725;
        // 加号扫一扫
        @DrawableRes
        public static final int trade_area_add_icon_scan =
                2131296738;
        @DrawableRes
        public static final int trade_area_add_icon_code =
                2131296737;
        // 聊天选择器
        @DrawableRes
        public static final int selector_chat_root_bg =
                2131296726;
        @DrawableRes
        public static final int red_dian =
                2131296722;
        @DrawableRes
        public static final int map_red =
                2131296685;
        // 语音
        @DrawableRes
        public static final int voice_from_icon =
                2131296741;
        @DrawableRes
        public static final int voice_to_icon =
                2131296742;
        @DrawableRes
        public static final int voice_unread =
                2131296743;
        @DrawableRes
        public static final int news_icon_classify_small_personal =
                2131296702;

        // ============================ my
        @DrawableRes
        public static final int my_icon_set =
                2131296700;
        @DrawableRes
        public static final int my_icon_arrow =
                2131296690;
        @DrawableRes
        public static final int my_icon_gold =
                2131296691;
        @DrawableRes
        public static final int my_icon_qr_code =
                2131296699;
        /**
         * The grade icons are not numbered in grade order. Bronze is 2131296692, diamond
         * 2131296693, gold 2131296694, platinum 2131296695 and silver 2131296696. A grade's icon
         * cannot be found by adding an offset to my_icon_grade_bronze. Each grade must map to its
         * own field.
         */
        @DrawableRes
        public static final int my_icon_grade_bronze =
                2131296692;
        @DrawableRes
        public static final int my_icon_grade_silver =
                2131296696;
        @DrawableRes
        public static final int my_icon_grade_gold =
                2131296694;
        @DrawableRes
        public static final int my_icon_grade_platinum =
                2131296695;
        @DrawableRes
        public static final int my_icon_grade_diamond =
                2131296693;
        @DrawableRes
        public static final int my_icon_intelligence_payment =
                2131296698;
        @DrawableRes
        public static final int my_icon_id =
                2131296697;
        @DrawableRes
        public static final int my_icon_account_security =
                2131296689;
        @DrawableRes
        public static final int my_icon_about =
                2131296688;
        /**
         * selector_viewpager_indicator (2131296730) and selector_view_pager_indicator (2131296729)
         * are two separate drawables. Merging or renaming either one changes which resource its
         * callers load.
         */
        @DrawableRes
        public static final int selector_viewpager_indicator =
                2131296730;
        @DrawableRes
        public static final int sortlistview_sidebar_background =
                2131296734;
        /**
         * The field name must stay identical to the resource name it mirrors. Changing the
         * spelling here alone breaks every caller that refers to it.
         */
        @DrawableRes
        public static final int sorlistview_show_head_toast_bg =
                2131296733;
        @DrawableRes
        public static final int navigation_empty_icon =
                2131296701;
        // viewpager 切换指示器
        @DrawableRes
        public static final int page_unselected =
                2131296716;
        @DrawableRes
        public static final int page_selected =
                2131296715;
        @DrawableRes
        public static final int recording_text_hint_bg =
                2131296721;
        @DrawableRes
        public static final int video_box_play =
                2131296739;
        @DrawableRes
        public static final int video_play_btn_small_nor =
                2131296740;
        @DrawableRes
        public static final int scan_icon_scanline =
                2131296724;
        @DrawableRes
        public static final int selector_view_pager_indicator =
                2131296729;
        @DrawableRes
        public static final int shape_tab_normal =
                2131296731;
        @DrawableRes
        public static final int shape_tab_press =
                2131296732;

        /**
         * The failed state is msg_state_failed_resend and the pressed one is
         * msg_state_fail_resend_pressed. The stems differ, and each name maps to its own ID,
         * 2131296687 and 2131296686.
         */
        @DrawableRes
        public static final int msg_state_failed_resend =
                2131296687;
        @DrawableRes
        public static final int msg_state_fail_resend_pressed =
                2131296686;

        /**
         * The notification drawables take the consecutive IDs 2131296703 through 2131296714 in
         * declared order. A caller choosing between normal and low variants must name each field,
         * not rely on that spacing.
         */
        @DrawableRes
        public static final int notification_action_background =
                2131296703;
        @DrawableRes
        public static final int notification_bg =
                2131296704;
        @DrawableRes
        public static final int notification_bg_low =
                2131296705;
        @DrawableRes
        public static final int notification_bg_low_normal =
                2131296706;
        @DrawableRes
        public static final int notification_bg_low_pressed =
                2131296707;
        @DrawableRes
        public static final int notification_bg_normal =
                2131296708;
        @DrawableRes
        public static final int notification_bg_normal_pressed =
                2131296709;
        @DrawableRes
        public static final int notification_icon_background =
                2131296710;
        @DrawableRes
        public static final int notification_template_icon_bg =
                2131296711;
        @DrawableRes
        public static final int notification_template_icon_low_bg =
                2131296712;
        @DrawableRes
        public static final int notification_tile_bg =
                2131296713;
        @DrawableRes
        public static final int notify_panel_notification_icon_bg =
                2131296714;
    }
}
