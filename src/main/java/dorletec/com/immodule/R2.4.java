package dorletec.com.immodule;

import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;

/**
 * Holds resource identifiers as int constants grouped by resource type, one nested class per type.
 * Each field is static final with a constant initializer, so Java copies its value into every
 * class that reads it when that class is compiled. Changing a number here has no effect on those
 * readers until they are recompiled. Because the fields are constant expressions, these names can
 * also appear in annotation arguments and switch case labels, where a value read at runtime could
 * not.
 */
public final class R2 {

    /**
     * Every value follows the Android resource ID layout. The top byte is the package (0x7f), the
     * next byte is the resource type, and the low 16 bits are the entry index. All fields in this
     * class share type byte 0x04, so a new entry here must keep that byte and take an index no
     * other attr uses. A number that does not match the resource table packaged with the app
     * either resolves to some other resource or makes the Resources lookup throw
     * Resources.NotFoundException.
     */
    public static final class attr {
        @AttrRes
        public static final int QMUIQQFaceStyle = 0x7f040001;
        @AttrRes
        public static final int actionBarDivider = 0x7f040002;
        @AttrRes
        public static final int actionBarItemBackground = 0x7f040003;
        @AttrRes
        public static final int actionBarPopupTheme = 0x7f040004;
        @AttrRes
        public static final int actionBarSize = 0x7f040005;
        @AttrRes
        public static final int actionBarSplitStyle = 0x7f040006;
        @AttrRes
        public static final int actionBarStyle = 0x7f040007;
        @AttrRes
        public static final int actionBarTabBarStyle = 0x7f040008;
        @AttrRes
        public static final int actionBarTabStyle = 0x7f040009;
        @AttrRes
        public static final int actionBarTabTextStyle = 0x7f04000a;
        @AttrRes
        public static final int actionBarTheme = 0x7f04000b;
        @AttrRes
        public static final int actionBarWidgetTheme = 0x7f04000c;
        @AttrRes
        public static final int actionButtonStyle = 0x7f04000d;
        @AttrRes
        public static final int actionDropDownStyle = 0x7f04000e;
        @AttrRes
        public static final int actionLayout = 0x7f04000f;
        @AttrRes
        public static final int actionMenuTextAppearance = 0x7f040010;
        @AttrRes
        public static final int actionMenuTextColor = 0x7f040011;
        @AttrRes
        public static final int actionModeBackground = 0x7f040012;
        @AttrRes
        public static final int actionModeCloseButtonStyle = 0x7f040013;
        @AttrRes
        public static final int actionModeCloseDrawable = 0x7f040014;
        @AttrRes
        public static final int actionModeCopyDrawable = 0x7f040015;
        @AttrRes
        public static final int actionModeCutDrawable = 0x7f040016;
        @AttrRes
        public static final int actionModeFindDrawable = 0x7f040017;

        @AttrRes
        public static final int actionModePasteDrawable = 0x7f040018;
        @AttrRes
        public static final int actionModePopupWindowStyle = 0x7f040019;
        @AttrRes
        public static final int actionModeSelectAllDrawable = 0x7f04001a;
        @AttrRes
        public static final int actionModeShareDrawable = 0x7f04001b;
        @AttrRes
        public static final int actionModeSplitBackground = 0x7f04001c;
        @AttrRes
        public static final int actionModeStyle = 0x7f04001d;
        @AttrRes
        public static final int actionModeWebSearchDrawable = 0x7f04001e;
        @AttrRes
        public static final int actionOverflowButtonStyle = 0x7f04001f;
        @AttrRes
        public static final int actionOverflowMenuStyle = 0x7f040020;
        @AttrRes
        public static final int actionProviderClass = 0x7f040021;
        @AttrRes
        public static final int actionViewClass = 0x7f040022;
        @AttrRes
        public static final int activityChooserViewStyle = 0x7f040023;
        @AttrRes
        public static final int alertDialogButtonGroupStyle = 0x7f040024;
        @AttrRes
        public static final int alertDialogCenterButtons = 0x7f040025;
        @AttrRes
        public static final int alertDialogStyle = 0x7f040026;
        @AttrRes
        public static final int alertDialogTheme = 0x7f040027;
        @AttrRes
        public static final int allowStacking = 0x7f040028;
        @AttrRes
        public static final int alpha = 0x7f040029;
        @AttrRes
        public static final int alphabeticModifiers = 0x7f04002a;
        @AttrRes
        public static final int arrowHeadLength = 0x7f04002b;
        @AttrRes
        public static final int arrowShaftLength = 0x7f04002c;
        @AttrRes
        public static final int arrow_item = 0x7f04002d;
        @AttrRes
        public static final int autoCompleteTextViewStyle = 0x7f04002e;
        @AttrRes
        public static final int autoSizeMaxTextSize = 0x7f04002f;
        @AttrRes
        public static final int autoSizeMinTextSize = 0x7f040030;
        @AttrRes
        public static final int autoSizePresetSizes = 0x7f040031;
        @AttrRes
        public static final int autoSizeStepGranularity = 0x7f040032;
        @AttrRes
        public static final int autoSizeTextType = 0x7f040033;
        /**
         * The name background also exists in color with a different number: 0x7f040034 here and
         * 0x7f060020 there. The nested class decides which resource is meant, not the field name,
         * so a reference must always be qualified by its type class.
         */
        @AttrRes
        public static final int background = 0x7f040034;
        @AttrRes
        public static final int backgroundSplit = 0x7f040035;
        @AttrRes
        public static final int backgroundStacked = 0x7f040036;
        @AttrRes
        public static final int backgroundTint = 0x7f040037;
        @AttrRes
        public static final int backgroundTintMode = 0x7f040038;
        @AttrRes
        public static final int background_color = 0x7f040039;
        @AttrRes
        public static final int background_item = 0x7f04003a;
        @AttrRes
        public static final int barLength = 0x7f04003b;
        @AttrRes
        public static final int barrierAllowsGoneWidgets = 0x7f04003c;
        @AttrRes
        public static final int barrierDirection = 0x7f04003d;
        @AttrRes
        public static final int before_send_text = 0x7f04003e;
        @AttrRes
        public static final int behavior_autoHide = 0x7f04003f;
        @AttrRes
        public static final int behavior_hideable = 0x7f040040;
        @AttrRes
        public static final int behavior_overlapTop = 0x7f040041;
        @AttrRes
        public static final int behavior_peekHeight = 0x7f040042;
        @AttrRes
        public static final int behavior_skipCollapsed = 0x7f040043;
        @AttrRes
        public static final int borderWidth = 0x7f040044;
        @AttrRes
        public static final int borderlessButtonStyle = 0x7f040045;
        @AttrRes
        public static final int bottomSheetDialogTheme = 0x7f040046;
        @AttrRes
        public static final int bottomSheetStyle = 0x7f040047;
        @AttrRes
        public static final int buttonBarButtonStyle = 0x7f040048;
        @AttrRes
        public static final int buttonBarNegativeButtonStyle = 0x7f040049;
        @AttrRes
        public static final int buttonBarNeutralButtonStyle = 0x7f04004a;
        @AttrRes
        public static final int buttonBarPositiveButtonStyle = 0x7f04004b;
        @AttrRes
        public static final int buttonBarStyle = 0x7f04004c;
        @AttrRes
        public static final int buttonGravity = 0x7f04004d;
        @AttrRes
        public static final int buttonIconDimen = 0x7f04004e;
        @AttrRes
        public static final int buttonPanelSideLayout = 0x7f04004f;
        @AttrRes
        public static final int buttonStyle = 0x7f040050;
        @AttrRes
        public static final int buttonStyleSmall = 0x7f040051;
        @AttrRes
        public static final int buttonTint = 0x7f040052;
        @AttrRes
        public static final int buttonTintMode = 0x7f040053;
        @AttrRes
        public static final int canFoldAgain = 0x7f040054;
        @AttrRes
        public static final int chainUseRtl = 0x7f040055;
        @AttrRes
        public static final int checkboxStyle = 0x7f040056;
        @AttrRes
        public static final int checkedTextViewStyle = 0x7f040057;
        @AttrRes
        public static final int ci_animator = 0x7f040058;
        @AttrRes
        public static final int ci_animator_reverse = 0x7f040059;
        @AttrRes
        public static final int ci_drawable = 0x7f04005a;
        @AttrRes
        public static final int ci_drawable_unselected = 0x7f04005b;
        @AttrRes
        public static final int ci_gravity = 0x7f04005c;
        @AttrRes
        public static final int ci_height = 0x7f04005d;
        @AttrRes
        public static final int ci_margin = 0x7f04005e;
        @AttrRes
        public static final int ci_orientation = 0x7f04005f;
        @AttrRes
        public static final int ci_width = 0x7f040060;
        @AttrRes
        public static final int circleColor = 0x7f040061;
        @AttrRes
        public static final int circleRadius = 0x7f040062;
    }

    /**
     * Bool ids use type byte 0x05 and run without gaps from 0x7f050001 to 0x7f050008, eight
     * entries in the same name order as attr. They share nothing with attr or color except the
     * package byte. An index reused across classes is still a distinct resource because the type
     * byte differs.
     */
    public static final class bool {
        @BoolRes
        public static final int abc_action_bar_embed_tabs = 0x7f050001;
        @BoolRes
        public static final int abc_action_bar_embed_tabs_pre_jb = 0x7f050002;
        @BoolRes
        public static final int abc_action_bar_expanded_action_views_exclusive = 0x7f050003;
        @BoolRes
        public static final int abc_allow_stacked_button_bar = 0x7f050004;
        @BoolRes
        public static final int abc_config_actionMenuItemAllCaps = 0x7f050005;
        @BoolRes
        public static final int abc_config_allowActionMenuItemTextWithIcon = 0x7f050006;
        @BoolRes
        public static final int abc_config_closeDialogWhenTouchOutside = 0x7f050007;
        @BoolRes
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f050008;
    }

    /**
     * Color ids use type byte 0x06 and run from 0x7f060001 to 0x7f0600ad, that is 173 entries with
     * no gaps. The ASCII ordering rule applies here too.
     */
    public static final class color {
        /**
         * Names starting with an underscore come first because '_' (0x5F) sorts before any
         * lowercase letter (0x61 and up). The same rule explains a later pair: colorAccent
         * precedes color_confirm_text because 'A' (0x41) sorts before '_'.
         */
        @ColorRes
        public static final int __picker_common_primary = 0x7f060001;
        @ColorRes
        public static final int __picker_text_120 = 0x7f060002;
        @ColorRes
        public static final int __picker_text_40 = 0x7f060003;
        @ColorRes
        public static final int __picker_text_80 = 0x7f060004;
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_dark = 0x7f060005;
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_light = 0x7f060006;
        @ColorRes
        public static final int abc_btn_colored_borderless_text_material = 0x7f060007;
        @ColorRes
        public static final int abc_btn_colored_text_material = 0x7f060008;
        @ColorRes
        public static final int abc_color_highlight_material = 0x7f060009;
        @ColorRes
        public static final int abc_hint_foreground_material_dark = 0x7f06000a;
        @ColorRes
        public static final int abc_hint_foreground_material_light = 0x7f06000b;
        @ColorRes
        public static final int abc_input_method_navigation_guard = 0x7f06000c;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_dark = 0x7f06000d;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_light = 0x7f06000e;
        @ColorRes
        public static final int abc_primary_text_material_dark = 0x7f06000f;
        @ColorRes
        public static final int abc_primary_text_material_light = 0x7f060010;
        @ColorRes
        public static final int abc_search_url_text = 0x7f060011;
        @ColorRes
        public static final int abc_search_url_text_normal = 0x7f060012;
        @ColorRes
        public static final int abc_search_url_text_pressed = 0x7f060013;
        @ColorRes
        public static final int abc_search_url_text_selected = 0x7f060014;
        @ColorRes
        public static final int abc_secondary_text_material_dark = 0x7f060015;
        @ColorRes
        public static final int abc_secondary_text_material_light = 0x7f060016;
        @ColorRes
        public static final int abc_tint_btn_checkable = 0x7f060017;
        @ColorRes
        public static final int abc_tint_default = 0x7f060018;
        @ColorRes
        public static final int abc_tint_edittext = 0x7f060019;
        @ColorRes
        public static final int abc_tint_seek_thumb = 0x7f06001a;
        @ColorRes
        public static final int abc_tint_spinner = 0x7f06001b;
        @ColorRes
        public static final int abc_tint_switch_thumb = 0x7f06001c;
        @ColorRes
        public static final int abc_tint_switch_track = 0x7f06001d;
        @ColorRes
        public static final int accent_material_dark = 0x7f06001e;
        @ColorRes
        public static final int accent_material_light = 0x7f06001f;
        @ColorRes
        public static final int background = 0x7f060020;
        @ColorRes
        public static final int background_floating_material_dark = 0x7f060021;
        @ColorRes
        public static final int background_floating_material_light = 0x7f060022;
        @ColorRes
        public static final int background_material_dark = 0x7f060023;
        @ColorRes
        public static final int background_material_light = 0x7f060024;
        @ColorRes
        public static final int background_tab_pressed = 0x7f060025;
        @ColorRes
        public static final int bg_color = 0x7f060026;
        @ColorRes
        public static final int bg_red_text = 0x7f060027;
        @ColorRes
        public static final int bg_small_tools_color = 0x7f060028;
        @ColorRes
        public static final int black = 0x7f060029;
        @ColorRes
        public static final int bright_foreground_disabled_material_dark = 0x7f06002a;
        @ColorRes
        public static final int bright_foreground_disabled_material_light = 0x7f06002b;
        @ColorRes
        public static final int bright_foreground_inverse_material_dark = 0x7f06002c;
        @ColorRes
        public static final int bright_foreground_inverse_material_light = 0x7f06002d;
        @ColorRes
        public static final int bright_foreground_material_dark = 0x7f06002e;
        @ColorRes
        public static final int bright_foreground_material_light = 0x7f06002f;
        @ColorRes
        public static final int btn_del_friend = 0x7f060030;
        @ColorRes
        public static final int button_exit = 0x7f060031;
        @ColorRes
        public static final int button_material_dark = 0x7f060032;
        @ColorRes
        public static final int button_material_light = 0x7f060033;
        @ColorRes
        public static final int circle_member_manager = 0x7f060034;
        @ColorRes
        public static final int circle_member_member = 0x7f060035;
        @ColorRes
        public static final int circle_member_principal = 0x7f060036;
        /**
         * colorAccent, colorAccentDark, colorPrimary, colorPrimaryDark and colorText all sort
         * before color_confirm_text because their sixth character is an uppercase letter, which is
         * below '_' in ASCII. A new name beginning with color has to be placed by that same
         * character-by-character comparison to keep the numbering in order.
         */
        @ColorRes
        public static final int colorAccent = 0x7f060037;
        @ColorRes
        public static final int colorAccentDark = 0x7f060038;
        @ColorRes
        public static final int colorPrimary = 0x7f060039;
        @ColorRes
        public static final int colorPrimaryDark = 0x7f06003a;
        @ColorRes
        public static final int colorText = 0x7f06003b;
        @ColorRes
        public static final int color_confirm_text = 0x7f06003c;
        @ColorRes
        public static final int color_expression_download = 0x7f06003d;
        @ColorRes
        public static final int color_expression_downloaded = 0x7f06003e;
        @ColorRes
        public static final int color_group_notice = 0x7f06003f;
        @ColorRes
        public static final int color_scene_work = 0x7f060040;
        @ColorRes
        public static final int color_scene_work_disable = 0x7f060041;
        @ColorRes
        public static final int color_small_tools_meeting = 0x7f060042;
        @ColorRes
        public static final int color_small_tools_note = 0x7f060043;
        @ColorRes
        public static final int color_small_tools_schedule = 0x7f060044;
        @ColorRes
        public static final int color_small_tools_time = 0x7f060045;
        @ColorRes
        public static final int color_work_pending = 0x7f060046;
        @ColorRes
        public static final int common_top_bar = 0x7f060047;
        @ColorRes
        public static final int del = 0x7f060048;
        @ColorRes
        public static final int design_bottom_navigation_shadow_color = 0x7f060049;
        @ColorRes
        public static final int design_error = 0x7f06004a;
        @ColorRes
        public static final int design_fab_shadow_end_color = 0x7f06004b;
        @ColorRes
        public static final int design_fab_shadow_mid_color = 0x7f06004c;
        @ColorRes
        public static final int design_fab_shadow_start_color = 0x7f06004d;
        @ColorRes
        public static final int design_fab_stroke_end_inner_color = 0x7f06004e;
        @ColorRes
        public static final int design_fab_stroke_end_outer_color = 0x7f06004f;
        @ColorRes
        public static final int design_fab_stroke_top_inner_color = 0x7f060050;
        @ColorRes
        public static final int design_fab_stroke_top_outer_color = 0x7f060051;
        @ColorRes
        public static final int design_snackbar_background_color = 0x7f060052;
        @ColorRes
        public static final int design_textinput_error_color_dark = 0x7f060053;
        @ColorRes
        public static final int design_textinput_error_color_light = 0x7f060054;
        @ColorRes
        public static final int design_tint_password_toggle = 0x7f060055;
        @ColorRes
        public static final int dim_foreground_disabled_material_dark = 0x7f060056;
        @ColorRes
        public static final int dim_foreground_disabled_material_light = 0x7f060057;
        @ColorRes
        public static final int dim_foreground_material_dark = 0x7f060058;
        @ColorRes
        public static final int dim_foreground_material_light = 0x7f060059;
        @ColorRes
        public static final int divide_line_color = 0x7f06005a;
        @ColorRes
        public static final int error_color_material = 0x7f06005b;
        @ColorRes
        public static final int favorites_yellow = 0x7f06005c;
        @ColorRes
        public static final int find_circle_sort = 0x7f06005d;
        @ColorRes
        public static final int find_circle_sort_pre = 0x7f06005e;
        @ColorRes
        public static final int foreground_material_dark = 0x7f06005f;
        @ColorRes
        public static final int foreground_material_light = 0x7f060060;
        @ColorRes
        public static final int global_bg_color = 0x7f060061;
        @ColorRes
        public static final int global_blue = 0x7f060062;
        @ColorRes
        public static final int global_split_line_color = 0x7f060063;
        @ColorRes
        public static final int global_text_333 = 0x7f060064;
        @ColorRes
        public static final int global_text_color = 0x7f060065;
        @ColorRes
        public static final int global_text_color_hint = 0x7f060066;

        /**
         * A name that is a prefix of another sorts ahead of it. global_text_color (0x7f060065)
         * therefore precedes global_text_color_hint (0x7f060066) and global_text_color_middle
         * (0x7f060067). A name inserted anywhere in this run moves every later index up by one.
         */
        @ColorRes
        public static final int global_text_color_middle = 0x7f060067;
        @ColorRes
        public static final int gray = 0x7f060068;
        @ColorRes
        public static final int highlighted_text_material_dark = 0x7f060069;
        @ColorRes
        public static final int highlighted_text_material_light = 0x7f06006a;
        @ColorRes
        public static final int hint_foreground_material_dark = 0x7f06006b;
        @ColorRes
        public static final int hint_foreground_material_light = 0x7f06006c;
        @ColorRes
        public static final int input_item_hint_color = 0x7f06006d;
        @ColorRes
        public static final int invite_join_circle_select_tv_color = 0x7f06006e;
        @ColorRes
        public static final int item_swipe_agree = 0x7f06006f;
        @ColorRes
        public static final int item_swipe_refuse = 0x7f060070;
        @ColorRes
        public static final int line = 0x7f060071;
        @ColorRes
        public static final int login_tip_blue_color = 0x7f060072;
        @ColorRes
        public static final int material_blue_grey_800 = 0x7f060073;
        @ColorRes
        public static final int material_blue_grey_900 = 0x7f060074;
        @ColorRes
        public static final int material_blue_grey_950 = 0x7f060075;
        @ColorRes
        public static final int material_deep_teal_200 = 0x7f060076;
        @ColorRes
        public static final int material_deep_teal_500 = 0x7f060077;
        @ColorRes
        public static final int material_grey_100 = 0x7f060078;
        @ColorRes
        public static final int material_grey_300 = 0x7f060079;
        @ColorRes
        public static final int material_grey_50 = 0x7f06007a;
        @ColorRes
        public static final int material_grey_600 = 0x7f06007b;
        @ColorRes
        public static final int material_grey_800 = 0x7f06007c;
        @ColorRes
        public static final int material_grey_850 = 0x7f06007d;
        @ColorRes
        public static final int material_grey_900 = 0x7f06007e;
        @ColorRes
        public static final int notification_action_color_filter = 0x7f06007f;
        @ColorRes
        public static final int notification_icon_bg_color = 0x7f060080;
        @ColorRes
        public static final int notification_material_background_media_default_color = 0x7f060081;
        @ColorRes
        public static final int pink_dark = 0x7f060082;
        @ColorRes
        public static final int pink_light = 0x7f060083;
        @ColorRes
        public static final int primary_dark_material_dark = 0x7f060084;
        @ColorRes
        public static final int primary_dark_material_light = 0x7f060085;
        @ColorRes
        public static final int primary_material_dark = 0x7f060086;
        @ColorRes
        public static final int primary_material_light = 0x7f060087;
        @ColorRes
        public static final int primary_text_default_material_dark = 0x7f060088;
        @ColorRes
        public static final int primary_text_default_material_light = 0x7f060089;
        @ColorRes
        public static final int primary_text_disabled_material_dark = 0x7f06008a;
        @ColorRes
        public static final int primary_text_disabled_material_light = 0x7f06008b;
        @ColorRes
        public static final int push_title = 0x7f06008c;
        @ColorRes
        public static final int qmui_s_link_color = 0x7f06008d;
        @ColorRes
        public static final int red = 0x7f06008e;
        @ColorRes
        public static final int ripple_material_dark = 0x7f06008f;
        @ColorRes
        public static final int ripple_material_light = 0x7f060090;
        @ColorRes
        public static final int secondary_text_default_material_dark = 0x7f060091;
        @ColorRes
        public static final int secondary_text_default_material_light = 0x7f060092;
        @ColorRes
        public static final int secondary_text_disabled_material_dark = 0x7f060093;
        @ColorRes
        public static final int secondary_text_disabled_material_light = 0x7f060094;
        @ColorRes
        public static final int select_color = 0x7f060095;
        @ColorRes
        public static final int send_verify_code_color = 0x7f060096;
        @ColorRes
        public static final int sidebar_press_bg = 0x7f060097;
        @ColorRes
        public static final int step_progress_color_2 = 0x7f060098;
        @ColorRes
        public static final int switch_thumb_disabled_material_dark = 0x7f060099;
        @ColorRes
        public static final int switch_thumb_disabled_material_light = 0x7f06009a;
        @ColorRes
        public static final int switch_thumb_material_dark = 0x7f06009b;
        @ColorRes
        public static final int switch_thumb_material_light = 0x7f06009c;
        @ColorRes
        public static final int switch_thumb_normal_material_dark = 0x7f06009d;
        @ColorRes
        public static final int switch_thumb_normal_material_light = 0x7f06009e;
        @ColorRes
        public static final int tab_background = 0x7f06009f;
        @ColorRes
        public static final int tab_text_selected = 0x7f0600a0;
        @ColorRes
        public static final int tab_text_unselected = 0x7f0600a1;
        @ColorRes
        public static final int text_color = 0x7f0600a2;
        @ColorRes
        public static final int tooltip_background_dark = 0x7f0600a3;
        @ColorRes
        public static final int tooltip_background_light = 0x7f0600a4;
        @ColorRes
        public static final int transparent = 0x7f0600a5;
        @ColorRes
        public static final int traslate = 0x7f0600a6;
        @ColorRes
        public static final int tv_integral = 0x7f0600a7;
        @ColorRes
        public static final int view = 0x7f0600a8;
        @ColorRes
        public static final int viewfinder_mask = 0x7f0600a9;
        @ColorRes
        public static final int white = 0x7f0600aa;
        @ColorRes
        public static final int work_state_intel = 0x7f0600ab;
        @ColorRes
        public static final int work_state_mix = 0x7f0600ac;
        @ColorRes
        public static final int work_state_personal = 0x7f0600ad;
    }
}
