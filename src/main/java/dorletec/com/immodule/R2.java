/*
 * Maps resource names to int resource identifiers, with one static nested class for each resource
 * kind: integer, string, id, drawable, dimen, attr, bool, color and array. Code elsewhere passes a
 * field such as R2.string.settings or R2.id.iv_back to an Android lookup, and that lookup returns
 * the real text, view, size or color at runtime. The number is only the key for that lookup.
 * Nothing here holds mutable state or runs code, so there is no order in which anything must be
 * called. Within a nested class, all values share one upper half, such as 0x7f0c for id and 0x7f15
 * for string. The nine classes use nine different upper halves, so a value in one class never
 * equals a value in another.
 */
package dorletec.com.immodule;
import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.DimenRes;
import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;
import android.support.annotation.ArrayRes;

/**
 * Every field is a public static final int with a constant initializer, so each one is a
 * compile-time constant. That lets it appear in annotation arguments and switch case labels. It
 * also means javac copies the literal into every class that reads it, so changing a value here
 * does not reach callers that were compiled earlier until they are rebuilt.
 *
 * Each field is a compile-time int constant, so other classes inline its value when they are
 * compiled. After any value here changes, callers must be recompiled or they keep the old number.
 * Because they are constants, the values can be used as switch case labels and as annotation
 * arguments.
 *
 * Holds resource IDs as static final int fields set from literals, so they are compile-time
 * constants. javac copies each value into every class that reads it, so a class compiled against
 * an older value keeps that old number until it is recompiled. Being constants, they can also
 * serve as switch case labels and annotation attributes. Each value must equal the ID the resource
 * table gives the resource of the same name. Otherwise a lookup returns a different resource, or
 * throws Resources.NotFoundException when no resource has that ID.
 *
 * Holds resource identifiers as int constants grouped by resource type, one nested class per type.
 * Each field is static final with a constant initializer, so Java copies its value into every
 * class that reads it when that class is compiled. Changing a number here has no effect on those
 * readers until they are recompiled. Because the fields are constant expressions, these names can
 * also appear in annotation arguments and switch case labels, where a value read at runtime could
 * not.
 *
 * Resource ids held as static final int constants. Because they are compile-time constants, Java
 * copies each value into every class that uses it, so callers must be rebuilt if a value here
 * changes. The same property lets them appear in annotation arguments and switch case labels,
 * where a non-final field would not compile. Each value must equal the id the resource table
 * assigns to the same name, or lookups resolve to some other resource without any error.
 */
public final class R2 {
  /**
   * Holds integer resource ids, which Resources.getInteger(id) turns into the int stored for the
   * current configuration. The same id can give different numbers on different devices or
   * orientations, because the lookup picks the matching resource variant at call time. These
   * fields follow the usual Android id layout: one byte for the package (0x7f), one for the type
   * (0x0d here) and two for the entry. For example, abc_config_activityDefaultDur is 0x7f0d0001,
   * which is package 0x7f, type 0x0d, entry 0x0001.
   */
  public static final class integer {
    @IntegerRes
    public static final int abc_config_activityDefaultDur=0x7f0d0001;

    /**
     * Entries in this class rise by one in source order, from 0x0001 to 0x000c, and each step
     * follows the names sorted by character code. abc_config_activityShortDur is 0x0002 because
     * "abc_config_activityS" sorts after "abc_config_activityD", and both sort before
     * "abc_max_action_buttons". Because of this, the value of a field tells you where its name
     * falls in sorted order, not how important or how large the resource is.
     */
    @IntegerRes
    public static final int abc_config_activityShortDur=0x7f0d0002;

    /**
     * abc_max_action_buttons names a count, but the field holds only the key 0x7f0d0003. The count
     * itself comes from getInteger, and code that needs a number of buttons must make that call.
     * The key's decimal value is above two billion, so using it directly as a count would not give
     * anything like the intended figure.
     */
    @IntegerRes
    public static final int abc_max_action_buttons=0x7f0d0003;

    /**
     * The field is the key, not the duration. anim_duration is 0x7f0d0004, which is 2131558404 in
     * decimal. If that number were passed straight to an animation as milliseconds, it would ask
     * for about 2131558 seconds, roughly 24.7 days. So the value has to go through getInteger
     * before it is used as a time.
     */
    @IntegerRes
    public static final int anim_duration=0x7f0d0004;

    /**
     * app_bar_elevation_anim_duration and bottom_sheet_slide_duration sit next to each other at
     * 0x0005 and 0x0006 only because "app" and "bot" sort next to each other among the names here.
     * Two fields that are adjacent in number do not share any meaning, and no reader should step
     * from one id to the next to find a related setting.
     */
    @IntegerRes
    public static final int app_bar_elevation_anim_duration=0x7f0d0005;

    @IntegerRes
    public static final int bottom_sheet_slide_duration=0x7f0d0006;

    /**
     * Although the name speaks of an alpha, this class gives no range for it. Any bound on the
     * value lives in the resource table, not here. getInteger returns a plain int and nothing in
     * this class clamps it, so code that feeds the result to a setter with a limited range has to
     * check the range itself.
     */
    @IntegerRes
    public static final int cancel_button_image_alpha=0x7f0d0007;

    @IntegerRes
    public static final int config_tooltipAnimTime=0x7f0d0008;

    /**
     * design_snackbar_text_max_lines at 0x0009 comes after config_tooltipAnimTime at 0x0008 and
     * before hide_password_duration at 0x000a, which matches the sorted names "con" < "des" <
     * "hid". The ids tell you nothing about the snackbar; a line limit read from them is only
     * valid after the getInteger call.
     */
    @IntegerRes
    public static final int design_snackbar_text_max_lines=0x7f0d0009;

    @IntegerRes
    public static final int hide_password_duration=0x7f0d000a;

    @IntegerRes
    public static final int show_password_duration=0x7f0d000b;

    /**
     * status_bar_notification_info_maxnum shares its stem with
     * string.status_bar_notification_info_overflow at 0x7f15014f. The nested classes are separate
     * namespaces, so the two fields have unrelated values. The compiler knows which one is meant
     * only from the qualifying class, R2.integer or R2.string, so an unqualified static import of
     * both would clash on nothing but would make the code hard to read.
     */
    @IntegerRes
    public static final int status_bar_notification_info_maxnum=0x7f0d000c;
  }

  /**
   * Holds string resource ids. The lowercase class name string is a separate type from
   * java.lang.String, because Java names are case sensitive. Context.getString(id) returns the
   * text as a String with any styling dropped. getText(id) returns a CharSequence that keeps
   * spans. getString(id, args...) fills format placeholders. The text may differ by locale while
   * the id stays the same, so an id is safe to store or compare, whereas a looked-up string is
   * tied to the configuration in force at the time of the call.
   */
  public static final class string {
    /**
     * settings is 0x7f150142, where entry 0x0142 is 322 and the whole value is 2132083010. From
     * here down to yesterday at 0x7f15017c each field adds one. That is 59 fields covering 59
     * consecutive values, so each value in this class appears once.
     */
    @StringRes
    public static final int settings=0x7f150142;

    /**
     * sex and sex_please at 0x143 and 0x144 follow the prefix rule used for all names here: a name
     * that is a prefix of another sorts first. The same rule places share before
     * share_to_download, sociability before sociability_1, top before top_official_account and
     * update before update_success.
     */
    @StringRes
    public static final int sex=0x7f150143;

    @StringRes
    public static final int sex_please=0x7f150144;

    @StringRes
    public static final int share=0x7f150145;

    /**
     * share_to_download (0x146) comes right after share (0x145) and before show_group_nick
     * (0x147). After the common prefix "sh", 'a' sorts before 'o', which decides the order. Names
     * that look related in meaning can land far apart in number when their spelling differs early,
     * for example start_download at 0x14d against share_to_download at 0x146.
     */
    @StringRes
    public static final int share_to_download=0x7f150146;

    @StringRes
    public static final int show_group_nick=0x7f150147;

    @StringRes
    public static final int signature=0x7f150148;

    @StringRes
    public static final int single_choose=0x7f150149;

    @StringRes
    public static final int sociability=0x7f15014a;

    /**
     * sociability_1 at 0x14b is a separate resource from sociability at 0x14a. The digit is part
     * of the name, not an index, so code cannot reach it by adding 1 to another field. Here the
     * arithmetic happens to give the right number, but only because nothing else sorts between the
     * two names.
     */
    @StringRes
    public static final int sociability_1=0x7f15014b;

    @StringRes
    public static final int someone_at_you=0x7f15014c;

    @StringRes
    public static final int start_download=0x7f15014d;

    @StringRes
    public static final int start_immediate=0x7f15014e;

    /**
     * status_bar_notification_info_overflow lives in this class, while
     * status_bar_notification_info_maxnum is in the integer class. Reading the text through
     * getString and the limit through getInteger are two separate lookups against two separate
     * ids. Changing one resource does not change the other.
     */
    @StringRes
    public static final int status_bar_notification_info_overflow=0x7f15014f;

    @StringRes
    public static final int stick=0x7f150150;

    @StringRes
    public static final int submit=0x7f150151;

    @StringRes
    public static final int tab_string_contract=0x7f150152;

    /**
     * takePicPermissionTip uses camel case among snake-case names. Sorting goes by character code,
     * so the order comes from the first differing character: "tab_" and "tak" differ at 'b'
     * against 'k', which puts tab_string_contract at 0x152 just before this field at 0x153.
     */
    @StringRes
    public static final int takePicPermissionTip=0x7f150153;

    /**
     * The timepicker_ fields run from 0x154 to 0x15b in name order: day, finish, hour, min, month,
     * title, title_default, year. That is not calendar order. Code that walks these fields by
     * number gets them alphabetically, so building a picker by iterating ids would put hour
     * between finish and min.
     */
    @StringRes
    public static final int timepicker_day=0x7f150154;

    @StringRes
    public static final int timepicker_finish=0x7f150155;

    @StringRes
    public static final int timepicker_hour=0x7f150156;

    @StringRes
    public static final int timepicker_min=0x7f150157;

    @StringRes
    public static final int timepicker_month=0x7f150158;

    @StringRes
    public static final int timepicker_title=0x7f150159;

    @StringRes
    public static final int timepicker_title_default=0x7f15015a;

    @StringRes
    public static final int timepicker_year=0x7f15015b;

    @StringRes
    public static final int title_add_friend=0x7f15015c;

    /**
     * The title_card_ group (city, company, expert, personal at 0x15d to 0x160) stays together
     * only because the names share a prefix. Adding a title_card_ name that sorts between city and
     * company would take a number between them in a newly built table. The other fields keep their
     * names, so code that uses names rather than numbers is unaffected.
     */
    @StringRes
    public static final int title_card_city=0x7f15015d;

    @StringRes
    public static final int title_card_company=0x7f15015e;

    @StringRes
    public static final int title_card_expert=0x7f15015f;

    @StringRes
    public static final int title_card_personal=0x7f150160;

    @StringRes
    public static final int title_expression_store=0x7f150161;

    @StringRes
    public static final int title_friend_info=0x7f150162;

    @StringRes
    public static final int title_location=0x7f150163;

    @StringRes
    public static final int title_my_expression=0x7f150164;

    @StringRes
    public static final int title_official_account=0x7f150165;

    @StringRes
    public static final int title_single_chat_detail=0x7f150166;

    @StringRes
    public static final int title_sys_message=0x7f150167;

    @StringRes
    public static final int title_work_new_message=0x7f150168;

    @StringRes
    public static final int top=0x7f150169;

    @StringRes
    public static final int top_official_account=0x7f15016a;

    /**
     * unBind sorts before unfolder_group_notice because 'B' (0x42) has a lower code than 'f'
     * (0x66). The sort compares raw character codes, not letters with case ignored, so unBind gets
     * 0x16b and unfolder_group_notice gets 0x16c.
     */
    @StringRes
    public static final int unBind=0x7f15016b;

    @StringRes
    public static final int unfolder_group_notice=0x7f15016c;

    @StringRes
    public static final int unit_zhang=0x7f15016d;

    @StringRes
    public static final int unkonw_message_tip=0x7f15016e;

    /**
     * If the stored text for unread_message_number holds format placeholders, getString(id,
     * args...) fills them through String.format. If fewer arguments are passed than the text asks
     * for, the formatter throws MissingFormatArgumentException, not the resources layer. The id is
     * the same whichever call is used.
     */
    @StringRes
    public static final int unread_message_number=0x7f15016f;

    @StringRes
    public static final int update=0x7f150170;

    @StringRes
    public static final int update_success=0x7f150171;

    @StringRes
    public static final int upload_fail=0x7f150172;

    @StringRes
    public static final int upload_ing=0x7f150173;

    @StringRes
    public static final int upload_success=0x7f150174;

    @StringRes
    public static final int verification_friend=0x7f150175;

    @StringRes
    public static final int verification_tips=0x7f150176;

    /**
     * videoPermissionTip at 0x177 comes before view_historical_information at 0x178 because, after
     * "vi", 'd' sorts before 'e'. voicePermissionTip at 0x17a then follows view_location at 0x179,
     * since "vie" sorts before "voi". The three PermissionTip names in this class are spread out
     * for the same reason.
     */
    @StringRes
    public static final int videoPermissionTip=0x7f150177;

    @StringRes
    public static final int view_historical_information=0x7f150178;

    @StringRes
    public static final int view_location=0x7f150179;

    @StringRes
    public static final int voicePermissionTip=0x7f15017a;

    @StringRes
    public static final int work_type_circle=0x7f15017b;

    /**
     * yesterday at 0x7f15017c is the highest string value here. 0x17c minus 0x142 is 58, which
     * together with the 59 fields confirms the run is contiguous. A lookup that uses a value above
     * 0x7f15017c, built by arithmetic on these fields, would not match any field in this class.
     */
    @StringRes
    public static final int yesterday=0x7f15017c;
  }

  /**
   * Holds view and item ids. View.findViewById(id) searches the view and its descendants and
   * returns null when no view has the id. So an id that is missing from the inflated layout shows
   * up only later, as a NullPointerException where the result is first used. The same ids serve
   * View.setId and comparisons against MenuItem.getItemId().
   */
  public static final class id {
    /**
     * action0 is 0x7f0c0001, which is 2131492865 in decimal. Since the top byte 0x7f is below
     * 0x80, each value in this class is positive and cannot equal View.NO_ID (-1).
     * View.generateViewId hands out values no higher than 0x00FFFFFF, so an id generated at
     * runtime cannot equal any value here either.
     */
    @IdRes
    public static final int action0=0x7f0c0001;

    @IdRes
    public static final int action_bar=0x7f0c0002;

    @IdRes
    public static final int action_bar_activity_content=0x7f0c0003;

    @IdRes
    public static final int action_bar_container=0x7f0c0004;

    @IdRes
    public static final int action_bar_root=0x7f0c0005;

    @IdRes
    public static final int action_bar_spinner=0x7f0c0006;

    @IdRes
    public static final int action_bar_subtitle=0x7f0c0007;

    @IdRes
    public static final int action_bar_title=0x7f0c0008;

    @IdRes
    public static final int action_container=0x7f0c0009;

    @IdRes
    public static final int action_context_bar=0x7f0c000a;

    @IdRes
    public static final int action_divider=0x7f0c000b;

    @IdRes
    public static final int action_image=0x7f0c000c;

    @IdRes
    public static final int action_menu_divider=0x7f0c000d;

    @IdRes
    public static final int action_menu_presenter=0x7f0c000e;

    @IdRes
    public static final int action_mode_bar=0x7f0c000f;

    @IdRes
    public static final int action_mode_bar_stub=0x7f0c0010;

    @IdRes
    public static final int action_mode_close_button=0x7f0c0011;

    @IdRes
    public static final int action_text=0x7f0c0012;

    @IdRes
    public static final int actions=0x7f0c0013;

    @IdRes
    public static final int activity_chooser_view_content=0x7f0c0014;

    /**
     * Short names such as add, all, always, async and auto are ids like any other here. If two
     * layouts give the same id to different views, findViewById on each inflated tree finds that
     * tree's own view. A search from a parent that contains both returns whichever one it reaches
     * first.
     */
    @IdRes
    public static final int add=0x7f0c0015;

    @IdRes
    public static final int agentweb_webview_id=0x7f0c0016;

    @IdRes
    public static final int alertTitle=0x7f0c0017;

    @IdRes
    public static final int all=0x7f0c0018;

    @IdRes
    public static final int always=0x7f0c0019;

    @IdRes
    public static final int async=0x7f0c001a;

    @IdRes
    public static final int auto=0x7f0c001b;

    @IdRes
    public static final int back=0x7f0c001c;

    @IdRes
    public static final int bar_divider=0x7f0c001d;

    @IdRes
    public static final int barrier=0x7f0c001e;

    @IdRes
    public static final int beginning=0x7f0c001f;

    @IdRes
    public static final int bevel=0x7f0c0020;

    /**
     * bgaqrcode_camera_preview is 0x7f0c0021, between bevel and blocking, because "bev" < "bga" <
     * "blo". The id gives no hint of what view type sits behind it. The caller of findViewById has
     * to know the type, and a wrong cast fails with ClassCastException.
     */
    @IdRes
    public static final int bgaqrcode_camera_preview=0x7f0c0021;

    @IdRes
    public static final int blocking=0x7f0c0022;

    @IdRes
    public static final int bottom=0x7f0c0023;

    @IdRes
    public static final int btn_confirm=0x7f0c0024;

    @IdRes
    public static final int btn_emoticons_checked=0x7f0c0025;

    @IdRes
    public static final int btn_quit=0x7f0c0026;

    @IdRes
    public static final int btn_send=0x7f0c0027;

    @IdRes
    public static final int btn_set_mode_keyboard=0x7f0c0028;

    @IdRes
    public static final int btn_set_mode_voice=0x7f0c0029;

    @IdRes
    public static final int butt=0x7f0c002a;

    @IdRes
    public static final int buttonPanel=0x7f0c002b;

    @IdRes
    public static final int cancel=0x7f0c002c;

    @IdRes
    public static final int cancel_action=0x7f0c002d;

    @IdRes
    public static final int capture_layout=0x7f0c002e;

    /**
     * The cb_ fields run without a break from cb_all at 0x2f to cb_user_telephone at 0x42, which
     * is 20 fields and 20 values. They group together only because they share a prefix. A view
     * found through one of them is still untyped until the caller casts it.
     */
    @IdRes
    public static final int cb_all=0x7f0c002f;

    @IdRes
    public static final int cb_backup_contact=0x7f0c0030;

    @IdRes
    public static final int cb_check=0x7f0c0031;

    @IdRes
    public static final int cb_do_not_look=0x7f0c0032;

    @IdRes
    public static final int cb_emoticons_checked=0x7f0c0033;

    @IdRes
    public static final int cb_emoticons_keyboard=0x7f0c0034;

    @IdRes
    public static final int cb_group_invest=0x7f0c0035;

    @IdRes
    public static final int cb_join_blacklist=0x7f0c0036;

    @IdRes
    public static final int cb_media=0x7f0c0037;

    @IdRes
    public static final int cb_message_no_disturb=0x7f0c0038;

    @IdRes
    public static final int cb_message_top=0x7f0c0039;

    @IdRes
    public static final int cb_no_look=0x7f0c003a;

    @IdRes
    public static final int cb_notice_show_at_conversation_list=0x7f0c003b;

    @IdRes
    public static final int cb_notice_show_at_notice_center=0x7f0c003c;

    @IdRes
    public static final int cb_notice_show_at_work=0x7f0c003d;

    @IdRes
    public static final int cb_pre=0x7f0c003e;

    @IdRes
    public static final int cb_remark=0x7f0c003f;

    @IdRes
    public static final int cb_show_group_nick=0x7f0c0040;

    @IdRes
    public static final int cb_top=0x7f0c0041;

    @IdRes
    public static final int cb_user_telephone=0x7f0c0042;

    @IdRes
    public static final int center=0x7f0c0043;

    @IdRes
    public static final int center_horizontal=0x7f0c0044;

    @IdRes
    public static final int center_vertical=0x7f0c0045;

    @IdRes
    public static final int chains=0x7f0c0046;

    @IdRes
    public static final int chatMoreViewPager=0x7f0c0047;

    @IdRes
    public static final int chat_input_et=0x7f0c0048;

    /**
     * checkBox (0x49) and checkbox (0x4a) differ only in the case of one letter, but they are two
     * fields with two values. If a layout sets one and the code looks up the other, findViewById
     * returns null. 'B' sorts before 'b', which is why checkBox has the lower number.
     */
    @IdRes
    public static final int checkBox=0x7f0c0049;

    @IdRes
    public static final int checkbox=0x7f0c004a;

    @IdRes
    public static final int chronometer=0x7f0c004b;

    @IdRes
    public static final int circleIndicator=0x7f0c004c;

    @IdRes
    public static final int clip=0x7f0c004d;

    @IdRes
    public static final int clip_horizontal=0x7f0c004e;

    @IdRes
    public static final int clip_image_view=0x7f0c004f;

    @IdRes
    public static final int clip_vertical=0x7f0c0050;

    @IdRes
    public static final int collapseActionView=0x7f0c0051;

    /**
     * commonTitle (0x52) and common_title (0x53) are another pair that look alike but are separate
     * ids. 'T' (0x54) sorts before '_' (0x5f), so the camel-case name comes first. Both exist at
     * once, and each view has to be looked up with the name used in its layout.
     */
    @IdRes
    public static final int commonTitle=0x7f0c0052;

    @IdRes
    public static final int common_title=0x7f0c0053;

    @IdRes
    public static final int common_videoView=0x7f0c0054;

    @IdRes
    public static final int contentPanel=0x7f0c0055;

    @IdRes
    public static final int ctv_title=0x7f0c0056;

    @IdRes
    public static final int custom=0x7f0c0057;

    @IdRes
    public static final int customPanel=0x7f0c0058;

    @IdRes
    public static final int decor_content_parent=0x7f0c0059;

    @IdRes
    public static final int default_activity_button=0x7f0c005a;

    @IdRes
    public static final int design_bottom_sheet=0x7f0c005b;

    @IdRes
    public static final int design_menu_item_action_area=0x7f0c005c;

    @IdRes
    public static final int design_menu_item_action_area_stub=0x7f0c005d;

    @IdRes
    public static final int design_menu_item_text=0x7f0c005e;

    @IdRes
    public static final int design_navigation_view=0x7f0c005f;

    /**
     * dialog, dimensions and direct at 0x60 to 0x62 carry no link to one another. Their closeness
     * is alphabetical only. When a switch over view ids handles clicks, each case must name its
     * own field; values that happen to be next to each other do not form a range that can be
     * safely tested with comparisons.
     */
    @IdRes
    public static final int dialog=0x7f0c0060;

    @IdRes
    public static final int dimensions=0x7f0c0061;

    @IdRes
    public static final int direct=0x7f0c0062;

    @IdRes
    public static final int disableHome=0x7f0c0063;

    @IdRes
    public static final int divideLine=0x7f0c0064;

    @IdRes
    public static final int down=0x7f0c0065;

    @IdRes
    public static final int drop_down_list_header_progress_bar=0x7f0c0066;

    @IdRes
    public static final int dtv_folder=0x7f0c0067;

    @IdRes
    public static final int editText=0x7f0c0068;

    @IdRes
    public static final int edit_query=0x7f0c0069;

    @IdRes
    public static final int elEmotion=0x7f0c006a;

    @IdRes
    public static final int end=0x7f0c006b;

    @IdRes
    public static final int end_padder=0x7f0c006c;

    @IdRes
    public static final int enterAlways=0x7f0c006d;

    @IdRes
    public static final int enterAlwaysCollapsed=0x7f0c006e;

    /**
     * The et_ fields run from et_content at 0x6f to et_visit_client at 0x78, ten values for ten
     * fields. The id does not carry the view's class. Reading text from the result needs a cast to
     * a text view type or a typed findViewById call, and a layout that puts some other view under
     * the same id makes that cast throw.
     */
    @IdRes
    public static final int et_content=0x7f0c006f;

    @IdRes
    public static final int et_information=0x7f0c0070;

    @IdRes
    public static final int et_input=0x7f0c0071;

    @IdRes
    public static final int et_label_name=0x7f0c0072;

    @IdRes
    public static final int et_leave_message=0x7f0c0073;

    @IdRes
    public static final int et_nickname=0x7f0c0074;

    @IdRes
    public static final int et_notice=0x7f0c0075;

    @IdRes
    public static final int et_phone=0x7f0c0076;

    @IdRes
    public static final int et_search=0x7f0c0077;

    @IdRes
    public static final int et_visit_client=0x7f0c0078;

    @IdRes
    public static final int exitUntilCollapsed=0x7f0c0079;

    @IdRes
    public static final int expand_activities_button=0x7f0c007a;

    @IdRes
    public static final int expanded_menu=0x7f0c007b;

    @IdRes
    public static final int expend_point=0x7f0c007c;

    @IdRes
    public static final int extend_header=0x7f0c007d;

    @IdRes
    public static final int fab_label=0x7f0c007e;

    @IdRes
    public static final int fill=0x7f0c007f;

    @IdRes
    public static final int fill_horizontal=0x7f0c0080;

    @IdRes
    public static final int fill_vertical=0x7f0c0081;

    @IdRes
    public static final int fixed=0x7f0c0082;

    @IdRes
    public static final int fl_mark=0x7f0c0083;

    @IdRes
    public static final int folderTextView=0x7f0c0084;

    @IdRes
    public static final int foot=0x7f0c0085;

    @IdRes
    public static final int forever=0x7f0c0086;

    @IdRes
    public static final int fouce_view=0x7f0c0087;

    @IdRes
    public static final int frameLayout=0x7f0c0088;

    @IdRes
    public static final int frame_day=0x7f0c0089;

    @IdRes
    public static final int frame_month=0x7f0c008a;

    @IdRes
    public static final int frame_year=0x7f0c008b;

    @IdRes
    public static final int friend_recyclerview=0x7f0c008c;

    @IdRes
    public static final int gone=0x7f0c008d;

    /**
     * gridView (0x8e) and gridview (0x8f) are two ids, and id_gridView at 0xa3 is a third. Each is
     * valid only for views declared with exactly that name. A layout that changes the case of the
     * name moves its view to a different field.
     */
    @IdRes
    public static final int gridView=0x7f0c008e;

    @IdRes
    public static final int gridview=0x7f0c008f;

    @IdRes
    public static final int group_complaint=0x7f0c0090;

    @IdRes
    public static final int group_mynickname=0x7f0c0091;

    @IdRes
    public static final int group_name=0x7f0c0092;

    @IdRes
    public static final int group_notice=0x7f0c0093;

    @IdRes
    public static final int group_qrcode=0x7f0c0094;

    @IdRes
    public static final int group_recyclerview=0x7f0c0095;

    @IdRes
    public static final int group_setting=0x7f0c0096;

    @IdRes
    public static final int high_light_view=0x7f0c0097;

    /**
     * home here is 0x7f0c0098 and is not the framework's android.R.id.home. Framework ids carry
     * package byte 0x01 and these carry 0x7f, so a menu handler that compares item.getItemId()
     * with R2.id.home matches only views or items given this id, never the framework's up button.
     * The same holds for list and icon against their framework namesakes.
     */
    @IdRes
    public static final int home=0x7f0c0098;

    @IdRes
    public static final int homeAsUp=0x7f0c0099;

    @IdRes
    public static final int horizontal=0x7f0c009a;

    @IdRes
    public static final int icon=0x7f0c009b;

    @IdRes
    public static final int icon_group=0x7f0c009c;

    /**
     * Names that begin with id_ are ordinary fields of this class, such as R2.id.id_bottom_ly at
     * 0x7f0c009d. The prefix is part of the name and has no effect on the value. The id_ fields
     * sort between icon_group and ifRoom only because '_' comes before 'f'.
     */
    @IdRes
    public static final int id_bottom_ly=0x7f0c009d;

    @IdRes
    public static final int id_choose_dir=0x7f0c009e;

    @IdRes
    public static final int id_dir_item_count=0x7f0c009f;

    @IdRes
    public static final int id_dir_item_image=0x7f0c00a0;

    @IdRes
    public static final int id_dir_item_name=0x7f0c00a1;

    @IdRes
    public static final int id_emoji_emojicons=0x7f0c00a2;

    @IdRes
    public static final int id_gridView=0x7f0c00a3;

    @IdRes
    public static final int id_item_image=0x7f0c00a4;

    @IdRes
    public static final int id_item_select=0x7f0c00a5;

    @IdRes
    public static final int id_list_dir=0x7f0c00a6;

    @IdRes
    public static final int id_total_count=0x7f0c00a7;

    @IdRes
    public static final int ifRoom=0x7f0c00a8;

    @IdRes
    public static final int image=0x7f0c00a9;

    @IdRes
    public static final int image_flash=0x7f0c00aa;

    @IdRes
    public static final int image_indicater_layout=0x7f0c00ab;

    @IdRes
    public static final int image_photo=0x7f0c00ac;

    @IdRes
    public static final int image_switch=0x7f0c00ad;

    @IdRes
    public static final int info=0x7f0c00ae;

    @IdRes
    public static final int invisible=0x7f0c00af;

    @IdRes
    public static final int is_no_disturb=0x7f0c00b0;

    @IdRes
    public static final int italic=0x7f0c00b1;

    @IdRes
    public static final int item_circle=0x7f0c00b2;

    @IdRes
    public static final int item_conversation_date=0x7f0c00b3;

    @IdRes
    public static final int item_conversation_icon=0x7f0c00b4;

    @IdRes
    public static final int item_conversation_latestMsg=0x7f0c00b5;

    @IdRes
    public static final int item_conversation_title=0x7f0c00b6;

    @IdRes
    public static final int item_label=0x7f0c00b7;

    @IdRes
    public static final int item_newfriend=0x7f0c00b8;

    @IdRes
    public static final int item_nickname=0x7f0c00b9;

    @IdRes
    public static final int item_portrait=0x7f0c00ba;

    @IdRes
    public static final int item_recommend=0x7f0c00bb;

    @IdRes
    public static final int item_set_nickName=0x7f0c00bc;

    /**
     * View.setTag(int, Object) rejects a key whose top byte is below 2 and throws
     * IllegalArgumentException. Every value in this class has top byte 0x7f, which is 127: for
     * item_touch_helper_previous_elevation, 0x7f0c00bd >>> 24 gives 127. So any of these fields
     * passes that check when used as a tag key.
     */
    @IdRes
    public static final int item_touch_helper_previous_elevation=0x7f0c00bd;

    /**
     * ivIcon at 0xbe and iv_icon at 0xd8 are unrelated values. 'I' (0x49) sorts below '_' (0x5f),
     * so ivIcon comes before every iv_ name, starting with iv_all_pic at 0xbf. Swapping one for
     * the other in a lookup silently finds a different view or none.
     */
    @IdRes
    public static final int ivIcon=0x7f0c00be;

    @IdRes
    public static final int iv_all_pic=0x7f0c00bf;

    @IdRes
    public static final int iv_article_image=0x7f0c00c0;

    @IdRes
    public static final int iv_avatar=0x7f0c00c1;

    @IdRes
    public static final int iv_back=0x7f0c00c2;

    @IdRes
    public static final int iv_cancel=0x7f0c00c3;

    @IdRes
    public static final int iv_card_portrait=0x7f0c00c4;

    @IdRes
    public static final int iv_clear=0x7f0c00c5;

    @IdRes
    public static final int iv_close=0x7f0c00c6;

    @IdRes
    public static final int iv_content=0x7f0c00c7;

    @IdRes
    public static final int iv_delete=0x7f0c00c8;

    @IdRes
    public static final int iv_dir=0x7f0c00c9;

    @IdRes
    public static final int iv_dir_cover=0x7f0c00ca;

    @IdRes
    public static final int iv_disable=0x7f0c00cb;

    @IdRes
    public static final int iv_downLoad=0x7f0c00cc;

    @IdRes
    public static final int iv_emoji=0x7f0c00cd;

    @IdRes
    public static final int iv_expression=0x7f0c00ce;

    @IdRes
    public static final int iv_expression_image=0x7f0c00cf;

    @IdRes
    public static final int iv_file_type=0x7f0c00d0;

    @IdRes
    public static final int iv_flag=0x7f0c00d1;

    @IdRes
    public static final int iv_flag_image=0x7f0c00d2;

    @IdRes
    public static final int iv_go_add=0x7f0c00d3;

    @IdRes
    public static final int iv_go_scan=0x7f0c00d4;

    @IdRes
    public static final int iv_grade=0x7f0c00d5;

    @IdRes
    public static final int iv_group_logo=0x7f0c00d6;

    @IdRes
    public static final int iv_hide=0x7f0c00d7;

    @IdRes
    public static final int iv_icon=0x7f0c00d8;

    @IdRes
    public static final int iv_image=0x7f0c00d9;

    @IdRes
    public static final int iv_img=0x7f0c00da;

    @IdRes
    public static final int iv_item_image=0x7f0c00db;

    @IdRes
    public static final int iv_job=0x7f0c00dc;

    @IdRes
    public static final int iv_location=0x7f0c00dd;

    @IdRes
    public static final int iv_look=0x7f0c00de;

    @IdRes
    public static final int iv_more=0x7f0c00df;

    @IdRes
    public static final int iv_no_disturb=0x7f0c00e0;

    @IdRes
    public static final int iv_ok=0x7f0c00e1;

    @IdRes
    public static final int iv_photo=0x7f0c00e2;

    @IdRes
    public static final int iv_play=0x7f0c00e3;

    @IdRes
    public static final int iv_portrait=0x7f0c00e4;

    @IdRes
    public static final int iv_reSend=0x7f0c00e5;

    @IdRes
    public static final int iv_remark=0x7f0c00e6;

    @IdRes
    public static final int iv_right_mark=0x7f0c00e7;

    @IdRes
    public static final int iv_search=0x7f0c00e8;

    @IdRes
    public static final int iv_send_state=0x7f0c00e9;

    @IdRes
    public static final int iv_sex=0x7f0c00ea;

    @IdRes
    public static final int iv_single=0x7f0c00eb;

    @IdRes
    public static final int iv_switch=0x7f0c00ec;

    @IdRes
    public static final int iv_tag=0x7f0c00ed;

    @IdRes
    public static final int iv_thumb=0x7f0c00ee;

    @IdRes
    public static final int iv_title_left=0x7f0c00ef;

    @IdRes
    public static final int iv_title_right=0x7f0c00f0;

    @IdRes
    public static final int iv_title_search=0x7f0c00f1;

    @IdRes
    public static final int iv_touch=0x7f0c00f2;

    @IdRes
    public static final int iv_unread_voice=0x7f0c00f3;

    @IdRes
    public static final int iv_video_flag=0x7f0c00f4;

    @IdRes
    public static final int iv_video_thumbnail=0x7f0c00f5;

    @IdRes
    public static final int iv_voice=0x7f0c00f6;

    /**
     * jCameraView at 0xf7 is the only name here starting with 'j'. It sits between iv_voice and
     * largeLabel because 'j' falls between 'i' and 'l'. Its mixed case does not affect the lookup,
     * which compares ints only.
     */
    @IdRes
    public static final int jCameraView=0x7f0c00f7;

    @IdRes
    public static final int largeLabel=0x7f0c00f8;

    @IdRes
    public static final int layout_more=0x7f0c00f9;

    @IdRes
    public static final int layout_progress=0x7f0c00fa;

    @IdRes
    public static final int layout_time=0x7f0c00fb;

    @IdRes
    public static final int left=0x7f0c00fc;

    /**
     * line1 is 0xfd and line3 is 0xfe. The digits in a name are not positions, and consecutive
     * values do not mean consecutive digits. Code should name each field rather than compute one
     * from another.
     */
    @IdRes
    public static final int line1=0x7f0c00fd;

    @IdRes
    public static final int line3=0x7f0c00fe;

    @IdRes
    public static final int linearLayout=0x7f0c00ff;

    /**
     * list is 0x7f0c0100, the last and highest id here. From action0 at 0x001 to list at 0x100
     * there are 256 fields and 256 values, each used once. A list view found through R2.id.list is
     * not the framework's android.R.id.list, which has a different value.
     */
    @IdRes
    public static final int list=0x7f0c0100;
  }

    /**
     * Holds drawable ids. ContextCompat.getDrawable(context, id) loads the image chosen for the
     * current density and configuration. Drawables loaded from the same id may share one constant
     * state, so changing alpha, bounds-independent tint or filters on one of them can show up in
     * the others unless mutate() is called first. An id that names a drawable selector gives a
     * drawable whose look depends on the view state it is drawn with.
     */
    public static final class drawable {
        /**
         * Hex values in this class start at bg_top_round_chat_work_report, 0x7f090095, and rise by
         * one per field down to map_blue at 0x7f0901ac. That is 280 fields covering 280 values.
         * The names come in sorted order, so a new name slots in by spelling, not by the icon
         * group it belongs to.
         */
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
         * chat_voice_icon_0 to chat_voice_icon_8 hold 0xa5 to 0xad, with chat_voice_icon_cancel at
         * 0xae right after. This run happens to be in digit order because each digit suffix is a
         * single character. The ee_ and icon_leave_ groups below show that longer numbers break
         * this, so frame lists should name each field.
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
        @DrawableRes
        public static final int chat_voice_icon_cancel = 0x7f0900ae;
        @DrawableRes
        public static final int chat_voice_icon_microphone = 0x7f0900af;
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
         * The ee_ fields sort as strings, not as numbers. ee_0 is 0x7f0900d8, ee_1 is 0x7f0900d9
         * and ee_10 is 0x7f0900da, while ee_2 comes only after ee_19 at 0x7f0900e4. So ee_0 + 2
         * gives ee_10's id, not ee_2's. Any table that maps an index to these drawables has to
         * list the fields by name.
         */
        @DrawableRes
        public static final int ee_0 = 0x7f0900d8;
        @DrawableRes
        public static final int ee_1 = 0x7f0900d9;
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
         * ee_2 at 0x7f0900e4 follows ee_19 at 0x7f0900e3 and precedes ee_20 at 0x7f0900e5. The
         * same pattern places ee_3 after ee_29 and ee_4 after ee_39. A reverse map from id back to
         * a position number has to be built from the names, because the ids run in the order ee_0,
         * ee_1, ee_10…ee_19, ee_2, ee_20.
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
         * ee_5 at 0x7f090105 follows ee_49 and comes before ee_50. The last ee_ field, ee_9 at
         * 0x7f090113, comes after ee_8, and no two-digit name starting with 9 comes after it. So
         * the whole group covers 0xd8 to 0x113, 60 values for 60 names from ee_0 to ee_59.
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
        /**
         * ic_ names come before icon_ names because '_' (0x5f) sorts below 'o' (0x6f).
         * ic_tab_emoji is 0x130 and icon_add_icon_chat is 0x131. The prefix is spelling only; both
         * groups are loaded the same way through getDrawable.
         */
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
         * The icon_leave_ fields follow string order too. icon_leave_10 is 0x176, icon_leave_16 is
         * 0x17c and icon_leave_2 is 0x17d, and icon_leave_9 ends the run at 0x184. So the group
         * goes 10, 11…16, 2, 3…9. Code that picks one of these by a number has to map that number
         * to a field explicitly.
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
        /**
         * map_blue at 0x7f0901ac is the last hex value in this class. The next value in name order
         * is map_red, written below in decimal as 2131296685. That equals 0x7f0901ad, so the two
         * notations join without overlap, and the decimal block carries on the same numbering.
         */
        @DrawableRes
        public static final int map_blue = 0x7f0901ac;
    

        // popupwindow 的分割线
        @DrawableRes
        public static final int popupwindow_divide =
                2131296718;
        /**
         * The decimal literals here mean the same ints as hex ones. 0x7f090000 is 2131296256, so
         * tooltip_frame_dark, 2131296735, is 2131296256 + 479, which is 0x7f0901df. Each decimal
         * value in this class is below Integer.MAX_VALUE, 2147483647, so it compiles as a positive
         * int. A decimal literal above that limit would not compile, while a hex literal such as
         * 0x80000000 would compile to a negative number.
         */
        @DrawableRes
        public static final int tooltip_frame_dark =
                2131296735;
        /**
         * tooltip_frame_light is 2131296736, or 0x7f0901e0, one above tooltip_frame_dark. "dark"
         * sorts before "light". In this block, source order and numeric order differ, so
         * neighbouring lines are not neighbouring values. Converting each literal is the only way
         * to place it against the hex fields above.
         */
        @DrawableRes
        public static final int tooltip_frame_light =
                2131296736;

        /**
         * recording_hint_bg is 2131296720, which is 0x7f0901d0. In number order it sits after
         * progressbar_white (0x1cf) and before recording_text_hint_bg (0x1d1), even though the
         * source lists progressbar_white after it. The numbers, not the positions, decide what
         * each field refers to.
         */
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
        /**
         * white_radius is 2131296745, which is 0x7f0901e9 and the highest drawable value here. The
         * drawable white at 2131296744 (0x7f0901e8) is a different resource from color.white at
         * 0x7f0600aa. R2.drawable.white goes to getDrawable and R2.color.white goes to getColor,
         * and the resource annotations let Android lint flag a call that mixes them up.
         */
        @DrawableRes
        public static final int white_radius =
                2131296745;
        /**
         * selector_common_item (0x1d7) and selector_group_file_confirm (0x1d8) are next to each
         * other, and selector_chat_root_bg (0x1d6) comes just before them in number even though
         * the source lists it further down. A drawable whose name mentions a selector changes with
         * view state, such as pressed or checked, only if the resource is really a state list; the
         * id does not show that.
         */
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
        /**
         * map_red is 2131296685. Subtracting 2131296256 gives 429, which is 0x1ad, so the field is
         * 0x7f0901ad, the value right after map_blue. It is the lowest value in the decimal block.
         * The block runs from 685 to 745 above the base, 61 values for the 61 decimal fields, each
         * used once.
         */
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
        /**
         * news_icon_classify_small_personal is 2131296702, or 0x7f0901be. It sits after
         * navigation_empty_icon (0x1bd) and before the notification_ run starting at 0x1bf. Its
         * spot among the my_ lines in the source does not matter to any lookup.
         */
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
         * The grade drawables are listed bronze, silver, gold, platinum, diamond, but their ids
         * sort by name: bronze 0x1b4, diamond 0x1b5, gold 0x1b6, platinum 0x1b7, silver 0x1b8.
         * Comparing these ids does not rank the grades. Code that orders grades needs its own
         * mapping, such as an array that lists the fields in the wanted order.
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
         * selector_viewpager_indicator (2131296730, 0x1da) and selector_view_pager_indicator at
         * 1737 (2131296729, 0x1d9) are two resources whose names differ by one underscore. Each
         * loads a different drawable. 'v' followed by '_' sorts before 'v' followed by 'i', which
         * is why the underscored name has the lower number.
         */
        @DrawableRes
        public static final int selector_viewpager_indicator =
                2131296730;
        @DrawableRes
        public static final int sortlistview_sidebar_background =
                2131296734;
        /**
         * sorlistview_show_head_toast_bg (0x1dd) and sortlistview_sidebar_background (0x1de)
         * differ in spelling after "sor", and 'l' sorts before 't'. They are two separate
         * drawables. Correcting either name in the resources would need the field here renamed to
         * match, or lookups through this class would resolve to whatever now holds the old number.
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
        /**
         * page_selected is 2131296715 (0x1cb) and page_unselected is 2131296716 (0x1cc), the
         * reverse of their source order. An indicator that swaps between them has to name both
         * fields. Toggling by adding or subtracting one works only because of how these two names
         * happen to sort.
         */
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
         * msg_state_failed_resend is 2131296687 (0x1af) and msg_state_fail_resend_pressed is
         * 2131296686 (0x1ae). "fail_" sorts before "faile" because '_' (0x5f) is below 'e' (0x65),
         * so the pressed image has the lower number even though it is listed second.
         */
        @DrawableRes
        public static final int msg_state_failed_resend =
                2131296687;
        @DrawableRes
        public static final int msg_state_fail_resend_pressed =
                2131296686;

        /**
         * The notification_ drawables run from notification_action_background at 2131296703
         * (0x1bf) to notification_tile_bg at 2131296713 (0x1c9), in the same order as the source.
         * notify_panel_notification_icon_bg follows at 0x1ca because "notify" sorts after
         * "notification".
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
        /**
         * notify_panel_notification_icon_bg is 2131296714, or 0x7f0901ca. It is not the last field
         * in the decimal block by number; white and white_radius at 0x1e8 and 0x1e9 are higher.
         * Code that needs the highest drawable value cannot take it from the last line of the
         * class.
         */
        @DrawableRes
        public static final int notify_panel_notification_icon_bg =
                2131296714;
    }

    /**
     * Holds dimension ids. Resources.getDimension returns a float already scaled for the screen.
     * getDimensionPixelOffset truncates that float to an int, and getDimensionPixelSize rounds it
     * and returns at least 1 for any nonzero size. For example, 1.5 px gives 1 from the offset
     * call and 2 from the size call. All three throw Resources.NotFoundException when the resource
     * behind the id is not stored as a dimension.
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
        /**
         * The decimal values here start from 0x7f080000, which is 2131230720. circle_large_size,
         * 2131230803, is that base plus 83, so it is 0x7f080053, and circle_normal_size is
         * 0x7f080054. The first value in this class, __picker_item_directory_height at 2131230721,
         * is entry 0x0001.
         */
        @DimenRes
        public static final int circle_large_size = 2131230803;
        @DimenRes
        public static final int circle_normal_size = 2131230804;
        /**
         * 通用高度
         */
        @DimenRes
        public static final int common_input_item_height = 2131230806;
        /**
         * common_item_height is 2131230807 (0x57). It sits after common_input_item_height (0x56)
         * because "inp" sorts before "ite", and common_divide_height (0x55) comes before both,
         * even though it is declared later. The size comes from the resource table, so the same id
         * may give different pixel values on screens of different density.
         */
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
        /**
         * The five compat_ fields run from 2131230810 to 2131230814, which is 0x5a to 0x5e, in
         * source order. They come after common_padding at 0x59 and before the design_ block at
         * 0x5f. "com" followed by 'p' sorts after "com" followed by 'm'.
         */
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
        /**
         * top_bar_height is 2131230923, which is 0x7f0800cb, the highest dimen value here, though
         * it appears early in the source. Any check that treats a value above this as not being a
         * dimen id from this class would need updating whenever a dimen name sorting after
         * "top_bar_height" is added.
         */
        @DimenRes
        public static final int top_bar_height = 2131230923;
        /**
         * The digits in names such as dimen_10 or text_16 are part of the name. The field holds
         * only the id; dimen_10 is 2131230853, or 0x7f080085. The size itself is read at runtime,
         * and nothing here links the digits to the value stored behind the name.
         */
        @DimenRes
        public static final int dimen_10 = 2131230853;
        /**
         * text_10 is 2131230900, or 0x7f0800b4, and the text_ fields follow string order as well:
         * text_10, text_12, text_13, text_14, text_15, text_16, text_17, text_18, text_20,
         * text_22, text_24, text_30, which is 0xb4 to 0xbf. Their sizes are best read with
         * getDimension and applied with TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size),
         * because the float is already in pixels.
         */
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
        /**
         * dimen_5 is 2131230861 (0x8d) and dimen_50 is 2131230862 (0x8e). Both come after dimen_35
         * (0x8c), because "dimen_5" sorts after "dimen_3" and a shorter name sorts before a longer
         * one with the same start. dimen_8 and dimen_9 follow at 0x8f and 0x90.
         */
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

        /**
         * toolbar_text_size is 2131230914 (0xc2), right after toolbar_height (0xc1), and
         * title_text_size is just below at 0xc0. Three text-size names are spread across this
         * class by spelling. Which one a view uses depends only on the field named at the call
         * site.
         */
        @DimenRes
        public static final int toolbar_text_size = 2131230914;

        /**
         * labels_text_size is 2131230882, or 0x7f0800a2, between
         * item_touch_helper_swipe_escape_velocity (0xa1) and list_item_height (0xa3). A text size
         * read through getDimension is a float in pixels, and passing it to a call that expects
         * scaled units would scale it twice.
         */
        @DimenRes
        public static final int labels_text_size = 2131230882;
        /**
         * The three item_touch_helper_ fields are 2131230879 to 2131230881, or 0x9f to 0xa1.
         * Whatever component reads them takes them through Resources, so a change to the stored
         * values takes effect without changing these ids. A change to the ids does take effect
         * only where callers are rebuilt.
         */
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
          * abc_action_bar_content_inset_material is 2131230722, or 0x7f080002, right after
          * __picker_item_directory_height at 0x0001. Names that start with "__" sort before "abc"
          * because '_' (0x5f) is below 'a' (0x61). The abc_ run then fills 0x0002 to 0x004e,
          * ending with abc_text_size_title_material_toolbar at 2131230798.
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
         * If a resource behind an id in this class is stored as a plain number rather than a
         * dimension, the getDimension family throws Resources.NotFoundException because the stored
         * type is not a dimension. The resource must then be read through Resources.getValue into
         * a TypedValue. The field cannot tell the caller which case applies.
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
        /**
         * disabled_alpha_material_dark is 2131230867 (0x93) and disabled_alpha_material_light is
         * 0x94. The dark and light pairs in this class sort with dark first, since 'd' is below
         * 'l'. The highlight_ and hint_ groups at 0x98 to 0x9e follow the same pattern.
         */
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
         * The design_ dimens occupy 2131230815 to 2131230852, 0x5f to 0x84.
         * design_appbar_elevation comes first because "app" sorts before "bot".
         * design_bottom_navigation_active_item_max_width is 0x60 and the tab fields end the run at
         * 0x84.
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
        /**
         * design_fab_border_width (0x6b), design_fab_elevation (0x6c) and design_fab_image_size
         * (0x6d) are separate resources from the short fab_size_mini and fab_size_normal further
         * down at 0x96 and 0x97. Changing one group does not affect the other.
         */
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

        /**
         * The notification_ dimens run from notification_action_icon_size at 2131230884 (0xa4) to
         * notification_top_pad_large_text at 2131230898 (0xb2), in source order. The drawable
         * class also has names starting with notification_, and those live in a different class
         * with other values.
         */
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
        /**
         * fab_size_mini is 2131230870 (0x96) and fab_size_normal is 2131230871 (0x97), the reverse
         * of their source order. emoji_size sits just below at 0x95. Getting the numbers right
         * matters more than the line order, since each field is read only through its own value.
         */
        @DimenRes
        public static final int fab_size_mini = 2131230870;

        //------------ tooltip
        @DimenRes
        public static final int tooltip_precise_anchor_threshold =
        2131230919;
        /**
         * The tooltip_ dimens are declared out of order, but their numbers sort by name:
         * corner_radius 0xc3, horizontal_padding 0xc4, margin 0xc5, precise_anchor_extra_offset
         * 0xc6, precise_anchor_threshold 0xc7, vertical_padding 0xc8, y_offset_non_touch 0xc9,
         * y_offset_touch 0xca. "non_touch" comes before "touch" because 'n' is below 't'.
         */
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

        /**
         * shop_circle_top_radius is 2131230899, which is 0xb3. It is the last line of the class
         * but not the highest value; it sits between the notification_ run and text_10 at 0xb4
         * because "sho" sorts between "not" and "tex".
         */
        @DimenRes
        public static final int shop_circle_top_radius =
        2131230899;
    }

    /**
     * Holds theme attribute ids. Such an id names a slot that a theme or style fills; it is not a
     * value. Theme.resolveAttribute(id, typedValue, true) fills the TypedValue and returns false
     * when the theme does not set the attribute. Context.obtainStyledAttributes needs its int
     * array in ascending order, and its TypedArray must be recycled after reading.
     */
    public static final class attr {
        /**
         * QMUIQQFaceStyle is 0x7f040001, before actionBarDivider at 0x7f040002, because uppercase
         * letters (0x41 to 0x5a) sort below lowercase ones. Any all-caps-first name added later
         * would take a low number in the same way.
         */
        @AttrRes
        public static final int QMUIQQFaceStyle = 0x7f040001;
        @AttrRes
        public static final int actionBarDivider = 0x7f040002;
        @AttrRes
        public static final int actionBarItemBackground = 0x7f040003;
        @AttrRes
        public static final int actionBarPopupTheme = 0x7f040004;
        /**
         * If the current theme gives actionBarSize a dimension, resolveAttribute leaves it packed
         * in typedValue.data. TypedValue.complexToDimensionPixelSize(data, metrics) then converts
         * it to pixels. If the attribute resolves to a reference instead, resourceId holds the
         * target and a second lookup reads it.
         */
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

        /**
         * The actionMode fields run 0x12 to 0x1e in name order. Paste, PopupWindowStyle,
         * SelectAll, Share, SplitBackground, Style and WebSearch follow after the Copy, Cut and
         * Find fields above. An int array for obtainStyledAttributes built from them in this
         * source order is already ascending.
         */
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
        /**
         * alpha is 0x7f040029 and is a theme attribute id, not an alpha value. Its decimal form is
         * larger than 2 billion, so feeding the field directly to setAlpha or a Paint would make
         * no sense. The value has to come from a resolved attribute or a style.
         */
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
         * The attribute background is 0x7f040034 and the color named background is 0x7f060020.
         * They share a name but not a value, so the nested class in the reference decides which
         * one the code gets.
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
        /**
         * The nine ci_ attributes cover 0x58 to 0x60 in name order: animator, animator_reverse,
         * drawable, drawable_unselected, gravity, height, margin, orientation, width. An int array
         * that lists them in this order is ascending, as obtainStyledAttributes needs. Listing
         * them in another order breaks that.
         */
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
        /**
         * circleRadius at 0x7f040062 is followed in the source by menu_labels_margin at
         * 0x7f040183. Values here keep rising in source order across that jump, so any run of attr
         * fields taken top to bottom stays sorted, which obtainStyledAttributes needs.
         */
        @AttrRes
        public static final int circleRadius = 0x7f040062;
    
    

        /**
         * The menu_labels_ attributes run from 0x183 to 0x190. menu_labels_margin comes before
         * menu_labels_maxLines because 'r' (0x72) sorts after 'x'? No: "mar" and "max" differ at
         * 'r' (0x72) against 'x' (0x78), so margin is first. Mixed-case names such as
         * paddingBottom sort by the same codes.
         */
        @AttrRes
        public static final int menu_labels_margin = 0x7f040183;
        @AttrRes
        public static final int menu_labels_maxLines = 0x7f040184;
        @AttrRes
        public static final int menu_labels_padding = 0x7f040185;
        @AttrRes
        public static final int menu_labels_paddingBottom = 0x7f040186;
        @AttrRes
        public static final int menu_labels_paddingLeft = 0x7f040187;
        @AttrRes
        public static final int menu_labels_paddingRight = 0x7f040188;
        @AttrRes
        public static final int menu_labels_paddingTop = 0x7f040189;
        @AttrRes
        public static final int menu_labels_position = 0x7f04018a;
        @AttrRes
        public static final int menu_labels_showAnimation = 0x7f04018b;
        @AttrRes
        public static final int menu_labels_showShadow = 0x7f04018c;
        @AttrRes
        public static final int menu_labels_singleLine = 0x7f04018d;
        @AttrRes
        public static final int menu_labels_style = 0x7f04018e;
        @AttrRes
        public static final int menu_labels_textColor = 0x7f04018f;
        @AttrRes
        public static final int menu_labels_textSize = 0x7f040190;
        @AttrRes
        public static final int menu_openDirection = 0x7f040191;
        @AttrRes
        public static final int menu_shadowColor = 0x7f040192;
        @AttrRes
        public static final int menu_shadowRadius = 0x7f040193;
        @AttrRes
        public static final int menu_shadowXOffset = 0x7f040194;
        @AttrRes
        public static final int menu_shadowYOffset = 0x7f040195;
        @AttrRes
        public static final int menu_showShadow = 0x7f040196;
        @AttrRes
        public static final int minText = 0x7f040197;
        @AttrRes
        public static final int minTextSize = 0x7f040198;
        @AttrRes
        public static final int multiChoiceItemLayout = 0x7f040199;
        @AttrRes
        public static final int navigationContentDescription = 0x7f04019a;
        @AttrRes
        public static final int navigationIcon = 0x7f04019b;
        @AttrRes
        public static final int navigationMode = 0x7f04019c;
        @AttrRes
        public static final int numericModifiers = 0x7f04019d;
        @AttrRes
        public static final int overlapAnchor = 0x7f04019e;
        @AttrRes
        public static final int paddingBottomNoButtons = 0x7f04019f;
        @AttrRes
        public static final int paddingEnd = 0x7f0401a0;
        @AttrRes
        public static final int paddingStart = 0x7f0401a1;
        @AttrRes
        public static final int paddingTopNoTitle = 0x7f0401a2;
        @AttrRes
        public static final int panelBackground = 0x7f0401a3;
        @AttrRes
        public static final int panelMenuListTheme = 0x7f0401a4;
        @AttrRes
        public static final int panelMenuListWidth = 0x7f0401a5;
        @AttrRes
        public static final int passwordToggleContentDescription = 0x7f0401a6;
        @AttrRes
        public static final int passwordToggleDrawable = 0x7f0401a7;
        @AttrRes
        public static final int passwordToggleEnabled = 0x7f0401a8;
        @AttrRes
        public static final int passwordToggleTint = 0x7f0401a9;
        @AttrRes
        public static final int passwordToggleTintMode = 0x7f0401aa;
        @AttrRes
        public static final int popupMenuStyle = 0x7f0401ab;
        @AttrRes
        public static final int popupTheme = 0x7f0401ac;
        @AttrRes
        public static final int popupWindowStyle = 0x7f0401ad;
        @AttrRes
        public static final int preserveIconSpacing = 0x7f0401ae;
        @AttrRes
        public static final int pressedTranslationZ = 0x7f0401af;
        /**
         * progress at 0x1b0, progressBarPadding at 0x1b1 and progressBarStyle at 0x1b2 come before
         * progress_color at 0x1b3. 'B' (0x42) sorts below '_' (0x5f), so camel-case extensions of
         * a name come before underscore ones.
         */
        @AttrRes
        public static final int progress = 0x7f0401b0;
        @AttrRes
        public static final int progressBarPadding = 0x7f0401b1;
        @AttrRes
        public static final int progressBarStyle = 0x7f0401b2;
        @AttrRes
        public static final int progress_color = 0x7f0401b3;
        /**
         * The psts attributes fill 0x1b4 to 0x1be in name order, from pstsDividerColor to
         * pstsUnderlineHeight. A custom view that reads them through a styleable array depends on
         * that array listing the ids in ascending order. The values here fix that order.
         */
        @AttrRes
        public static final int pstsDividerColor = 0x7f0401b4;
        @AttrRes
        public static final int pstsDividerPadding = 0x7f0401b5;
        @AttrRes
        public static final int pstsIndicatorColor = 0x7f0401b6;
        @AttrRes
        public static final int pstsIndicatorHeight = 0x7f0401b7;
        @AttrRes
        public static final int pstsScrollOffset = 0x7f0401b8;
        @AttrRes
        public static final int pstsShouldExpand = 0x7f0401b9;
        @AttrRes
        public static final int pstsTabBackground = 0x7f0401ba;
        @AttrRes
        public static final int pstsTabPaddingLeftRight = 0x7f0401bb;
        @AttrRes
        public static final int pstsTextAllCaps = 0x7f0401bc;
        @AttrRes
        public static final int pstsUnderlineColor = 0x7f0401bd;
        @AttrRes
        public static final int pstsUnderlineHeight = 0x7f0401be;
        @AttrRes
        public static final int push_height = 0x7f0401bf;
        @AttrRes
        public static final int pwHeight = 0x7f0401c0;
        @AttrRes
        public static final int pwTipText = 0x7f0401c1;
        @AttrRes
        public static final int pwTipTextSize = 0x7f0401c2;
        @AttrRes
        public static final int pwWidth = 0x7f0401c3;
        @AttrRes
        public static final int qmui_linkBackgroundColor = 0x7f0401c4;
        @AttrRes
        public static final int qmui_linkTextColor = 0x7f0401c5;
        @AttrRes
        public static final int qmui_more_action_color = 0x7f0401c6;
        @AttrRes
        public static final int qmui_more_action_text = 0x7f0401c7;
        @AttrRes
        public static final int qmui_special_drawable_padding = 0x7f0401c8;
        /**
         * The qrcv_ attributes fill 0x1c9 to 0x1e7, 31 values for 31 names. Names that differ only
         * in case at one spot, such as qrcv_barCodeTipText at 0x1ca and qrcv_barcodeRectHeight at
         * 0x1cb, are separate attributes. 'C' sorts below 'c', which fixes their order.
         */
        @AttrRes
        public static final int qrcv_animTime = 0x7f0401c9;
        @AttrRes
        public static final int qrcv_barCodeTipText = 0x7f0401ca;
        @AttrRes
        public static final int qrcv_barcodeRectHeight = 0x7f0401cb;
        @AttrRes
        public static final int qrcv_borderColor = 0x7f0401cc;
        @AttrRes
        public static final int qrcv_borderSize = 0x7f0401cd;
        @AttrRes
        public static final int qrcv_cornerColor = 0x7f0401ce;
        @AttrRes
        public static final int qrcv_cornerLength = 0x7f0401cf;
        @AttrRes
        public static final int qrcv_cornerSize = 0x7f0401d0;
        @AttrRes
        public static final int qrcv_customGridScanLineDrawable = 0x7f0401d1;
        @AttrRes
        public static final int qrcv_customScanLineDrawable = 0x7f0401d2;
        @AttrRes
        public static final int qrcv_isBarcode = 0x7f0401d3;
        @AttrRes
        public static final int qrcv_isCenterVertical = 0x7f0401d4;
        @AttrRes
        public static final int qrcv_isOnlyDecodeScanBoxArea = 0x7f0401d5;
        @AttrRes
        public static final int qrcv_isScanLineReverse = 0x7f0401d6;
        @AttrRes
        public static final int qrcv_isShowDefaultGridScanLineDrawable = 0x7f0401d7;
        @AttrRes
        public static final int qrcv_isShowDefaultScanLineDrawable = 0x7f0401d8;
        @AttrRes
        public static final int qrcv_isShowTipBackground = 0x7f0401d9;
        @AttrRes
        public static final int qrcv_isShowTipTextAsSingleLine = 0x7f0401da;
        @AttrRes
        public static final int qrcv_isTipTextBelowRect = 0x7f0401db;
        @AttrRes
        public static final int qrcv_maskColor = 0x7f0401dc;
        @AttrRes
        public static final int qrcv_qrCodeTipText = 0x7f0401dd;
        @AttrRes
        public static final int qrcv_rectWidth = 0x7f0401de;
        @AttrRes
        public static final int qrcv_scanLineColor = 0x7f0401df;
        @AttrRes
        public static final int qrcv_scanLineMargin = 0x7f0401e0;
        @AttrRes
        public static final int qrcv_scanLineSize = 0x7f0401e1;
        @AttrRes
        public static final int qrcv_tipBackgroundColor = 0x7f0401e2;
        @AttrRes
        public static final int qrcv_tipTextColor = 0x7f0401e3;
        @AttrRes
        public static final int qrcv_tipTextMargin = 0x7f0401e4;
        @AttrRes
        public static final int qrcv_tipTextSize = 0x7f0401e5;
        @AttrRes
        public static final int qrcv_toolbarHeight = 0x7f0401e6;
        @AttrRes
        public static final int qrcv_topOffset = 0x7f0401e7;
        @AttrRes
        public static final int queryBackground = 0x7f0401e8;
        @AttrRes
        public static final int queryHint = 0x7f0401e9;
        @AttrRes
        public static final int radioButtonStyle = 0x7f0401ea;
        @AttrRes
        public static final int ratingBarStyle = 0x7f0401eb;
        @AttrRes
        public static final int ratingBarStyleIndicator = 0x7f0401ec;
        @AttrRes
        public static final int ratingBarStyleSmall = 0x7f0401ed;
        @AttrRes
        public static final int reverseLayout = 0x7f0401ee;
        @AttrRes
        public static final int right_text_item = 0x7f0401ef;
        @AttrRes
        public static final int right_textcolor_item = 0x7f0401f0;
        @AttrRes
        public static final int right_textsize_item = 0x7f0401f1;
        @AttrRes
        public static final int ring_width = 0x7f0401f2;
        /**
         * rippleColor is 0x1f3 and is followed by the round_ fields at 0x1f4 to 0x1f9.
         * round_as_circle sorts first because 'a' is below 'c', and round_corner comes before its
         * bottom_ and top_ variants by the prefix rule.
         */
        @AttrRes
        public static final int rippleColor = 0x7f0401f3;
        @AttrRes
        public static final int round_as_circle = 0x7f0401f4;
        @AttrRes
        public static final int round_corner = 0x7f0401f5;
        @AttrRes
        public static final int round_corner_bottom_left = 0x7f0401f6;
        @AttrRes
        public static final int round_corner_bottom_right = 0x7f0401f7;
        @AttrRes
        public static final int round_corner_top_left = 0x7f0401f8;
        @AttrRes
        public static final int round_corner_top_right = 0x7f0401f9;
        @AttrRes
        public static final int scrimAnimationDuration = 0x7f0401fa;
        @AttrRes
        public static final int scrimVisibleHeightTrigger = 0x7f0401fb;
        @AttrRes
        public static final int searchHintIcon = 0x7f0401fc;
        @AttrRes
        public static final int searchIcon = 0x7f0401fd;
        @AttrRes
        public static final int searchViewStyle = 0x7f0401fe;
        @AttrRes
        public static final int secondProgressColor = 0x7f0401ff;
        @AttrRes
        public static final int secondProgress_bg = 0x7f040200;
        @AttrRes
        public static final int seekBarStyle = 0x7f040201;
        @AttrRes
        public static final int selectableItemBackground = 0x7f040202;
        @AttrRes
        public static final int selectableItemBackgroundBorderless = 0x7f040203;
        @AttrRes
        public static final int send_after = 0x7f040204;
        @AttrRes
        public static final int send_ing = 0x7f040205;
        @AttrRes
        public static final int showAsAction = 0x7f040206;
        @AttrRes
        public static final int showBack = 0x7f040207;
        @AttrRes
        public static final int showDivideLine = 0x7f040208;
        @AttrRes
        public static final int showDividers = 0x7f040209;
        @AttrRes
        public static final int showText = 0x7f04020a;
        @AttrRes
        public static final int showTitle = 0x7f04020b;
        /**
         * The si attributes fill 0x20c to 0x218 in name order, from siArrowPosition to
         * siTriangleHeight. siStrokeCap, siStrokeJoin and siStrokeMiter are consecutive only
         * because they share "siStroke". The numbers carry no meaning beyond that order.
         */
        @AttrRes
        public static final int siArrowPosition = 0x7f04020c;
        @AttrRes
        public static final int siBorderAlpha = 0x7f04020d;
        @AttrRes
        public static final int siBorderColor = 0x7f04020e;
        @AttrRes
        public static final int siBorderType = 0x7f04020f;
        @AttrRes
        public static final int siBorderWidth = 0x7f040210;
        @AttrRes
        public static final int siForeground = 0x7f040211;
        @AttrRes
        public static final int siRadius = 0x7f040212;
        @AttrRes
        public static final int siShape = 0x7f040213;
        @AttrRes
        public static final int siSquare = 0x7f040214;
        @AttrRes
        public static final int siStrokeCap = 0x7f040215;
        @AttrRes
        public static final int siStrokeJoin = 0x7f040216;
        @AttrRes
        public static final int siStrokeMiter = 0x7f040217;
        @AttrRes
        public static final int siTriangleHeight = 0x7f040218;
        @AttrRes
        public static final int singleChoiceItemLayout = 0x7f040219;
        @AttrRes
        public static final int spanCount = 0x7f04021a;
        @AttrRes
        public static final int specialTextColor = 0x7f04021b;
        @AttrRes
        public static final int spinBars = 0x7f04021c;
        @AttrRes
        public static final int spinnerDropDownItemStyle = 0x7f04021d;
        @AttrRes
        public static final int spinnerStyle = 0x7f04021e;
        @AttrRes
        public static final int splitTrack = 0x7f04021f;
        @AttrRes
        public static final int srcCompat = 0x7f040220;
        @AttrRes
        public static final int stackFromEnd = 0x7f040221;
        @AttrRes
        public static final int standardPosition = 0x7f040222;
        @AttrRes
        public static final int standardText = 0x7f040223;
        @AttrRes
        public static final int start_angle = 0x7f040224;
        @AttrRes
        public static final int state_above_anchor = 0x7f040225;
        @AttrRes
        public static final int state_collapsed = 0x7f040226;
        @AttrRes
        public static final int state_collapsible = 0x7f040227;
        @AttrRes
        public static final int statusBarBackground = 0x7f040228;
        @AttrRes
        public static final int statusBarScrim = 0x7f040229;
        @AttrRes
        public static final int stroke_color = 0x7f04022a;
        @AttrRes
        public static final int stroke_width = 0x7f04022b;
        @AttrRes
        public static final int subMenuArrow = 0x7f04022c;
        @AttrRes
        public static final int submitBackground = 0x7f04022d;
        @AttrRes
        public static final int subtitle = 0x7f04022e;
        @AttrRes
        public static final int subtitleTextAppearance = 0x7f04022f;
        @AttrRes
        public static final int subtitleTextColor = 0x7f040230;
        @AttrRes
        public static final int subtitleTextStyle = 0x7f040231;
        @AttrRes
        public static final int suggestionRowLayout = 0x7f040232;
        @AttrRes
        public static final int switchMinWidth = 0x7f040233;
        @AttrRes
        public static final int switchPadding = 0x7f040234;
        @AttrRes
        public static final int switchStyle = 0x7f040235;
        @AttrRes
        public static final int switchTextAppearance = 0x7f040236;
        @AttrRes
        public static final int tabBackground = 0x7f040237;
        @AttrRes
        public static final int tabContentStart = 0x7f040238;
        @AttrRes
        public static final int tabGravity = 0x7f040239;
        @AttrRes
        public static final int tabIndicatorColor = 0x7f04023a;
        @AttrRes
        public static final int tabIndicatorHeight = 0x7f04023b;
        @AttrRes
        public static final int tabMaxWidth = 0x7f04023c;
        @AttrRes
        public static final int tabMinWidth = 0x7f04023d;
        @AttrRes
        public static final int tabMode = 0x7f04023e;
        @AttrRes
        public static final int tabPadding = 0x7f04023f;
        @AttrRes
        public static final int tabPaddingBottom = 0x7f040240;
        @AttrRes
        public static final int tabPaddingEnd = 0x7f040241;
        @AttrRes
        public static final int tabPaddingStart = 0x7f040242;
        @AttrRes
        public static final int tabPaddingTop = 0x7f040243;
        @AttrRes
        public static final int tabSelectedTextColor = 0x7f040244;
        @AttrRes
        public static final int tabTextAppearance = 0x7f040245;
        @AttrRes
        public static final int tabTextColor = 0x7f040246;
        @AttrRes
        public static final int tab_imageViewHeight = 0x7f040247;
        @AttrRes
        public static final int tab_imageViewWidth = 0x7f040248;
        @AttrRes
        public static final int tab_tabViewBackgroundColor = 0x7f040249;
        @AttrRes
        public static final int tab_tabViewDefaultPosition = 0x7f04024a;
        @AttrRes
        public static final int tab_tabViewGravity = 0x7f04024b;
        @AttrRes
        public static final int tab_tabViewHeight = 0x7f04024c;
        @AttrRes
        public static final int tab_textViewSelColor = 0x7f04024d;
        @AttrRes
        public static final int tab_textViewSize = 0x7f04024e;
        @AttrRes
        public static final int tab_textViewUnSelColor = 0x7f04024f;
        @AttrRes
        public static final int tag_gravity = 0x7f040250;
        @AttrRes
        public static final int tailTextColor = 0x7f040251;
        @AttrRes
        public static final int textAllCaps = 0x7f040252;
        @AttrRes
        public static final int textAppearanceLargePopupMenu = 0x7f040253;
        @AttrRes
        public static final int textAppearanceListItem = 0x7f040254;
        @AttrRes
        public static final int textAppearanceListItemSecondary = 0x7f040255;
        @AttrRes
        public static final int textAppearanceListItemSmall = 0x7f040256;
        @AttrRes
        public static final int textAppearancePopupMenuHeader = 0x7f040257;
        @AttrRes
        public static final int textAppearanceSearchResultSubtitle = 0x7f040258;
        @AttrRes
        public static final int textAppearanceSearchResultTitle = 0x7f040259;
        @AttrRes
        public static final int textAppearanceSmallPopupMenu = 0x7f04025a;
        @AttrRes
        public static final int textColor = 0x7f04025b;
        @AttrRes
        public static final int textColorAlertDialogListItem = 0x7f04025c;
        @AttrRes
        public static final int textColorError = 0x7f04025d;
        @AttrRes
        public static final int textColorSearchUrl = 0x7f04025e;
        @AttrRes
        public static final int text_item = 0x7f04025f;
        @AttrRes
        public static final int textcolor_item = 0x7f040260;
        @AttrRes
        public static final int textsize_item = 0x7f040261;
        /**
         * theme is 0x7f040262, an attribute slot like the others in this class. Resolving it
         * through the current theme gives whatever that theme sets for it, usually a style
         * reference, which a caller then follows with a second lookup. The id does not select any
         * theme by itself.
         */
        @AttrRes
        public static final int theme = 0x7f040262;
        @AttrRes
        public static final int thickness = 0x7f040263;
        @AttrRes
        public static final int thumbTextPadding = 0x7f040264;
        @AttrRes
        public static final int thumbTint = 0x7f040265;
        @AttrRes
        public static final int thumbTintMode = 0x7f040266;
        @AttrRes
        public static final int tickMark = 0x7f040267;
        @AttrRes
        public static final int tickMarkTint = 0x7f040268;
        @AttrRes
        public static final int tickMarkTintMode = 0x7f040269;
        @AttrRes
        public static final int tint = 0x7f04026a;
        @AttrRes
        public static final int tintMode = 0x7f04026b;
        /**
         * title (0x26c) and titleCenter through titleTextStyle (0x26d to 0x278) come before
         * title_bg_color (0x279) and title_text_color (0x27a), because capital letters sort below
         * '_'. The same title stem also appears in the string class, where its fields have 0x7f15
         * values.
         */
        @AttrRes
        public static final int title = 0x7f04026c;
        @AttrRes
        public static final int titleCenter = 0x7f04026d;
        @AttrRes
        public static final int titleEnabled = 0x7f04026e;
        @AttrRes
        public static final int titleMargin = 0x7f04026f;
        @AttrRes
        public static final int titleMarginBottom = 0x7f040270;
        @AttrRes
        public static final int titleMarginEnd = 0x7f040271;
        @AttrRes
        public static final int titleMarginStart = 0x7f040272;
        @AttrRes
        public static final int titleMarginTop = 0x7f040273;
        @AttrRes
        public static final int titleMargins = 0x7f040274;
        @AttrRes
        public static final int titleRight = 0x7f040275;
        @AttrRes
        public static final int titleTextAppearance = 0x7f040276;
        @AttrRes
        public static final int titleTextColor = 0x7f040277;
        @AttrRes
        public static final int titleTextStyle = 0x7f040278;
        @AttrRes
        public static final int title_bg_color = 0x7f040279;
        @AttrRes
        public static final int title_text_color = 0x7f04027a;
        @AttrRes
        public static final int toolbarId = 0x7f04027b;
        @AttrRes
        public static final int toolbarNavigationButtonStyle = 0x7f04027c;
        @AttrRes
        public static final int toolbarStyle = 0x7f04027d;
        @AttrRes
        public static final int tooltipForegroundColor = 0x7f04027e;
        @AttrRes
        public static final int tooltipFrameBackground = 0x7f04027f;
        @AttrRes
        public static final int tooltipText = 0x7f040280;
        @AttrRes
        public static final int totalCount = 0x7f040281;
        @AttrRes
        public static final int track = 0x7f040282;
        @AttrRes
        public static final int trackTint = 0x7f040283;
        @AttrRes
        public static final int trackTintMode = 0x7f040284;
        @AttrRes
        public static final int tv_content = 0x7f040285;
        @AttrRes
        public static final int unFoldText = 0x7f040286;
        @AttrRes
        public static final int useCompatPadding = 0x7f040287;
        @AttrRes
        public static final int videoScale = 0x7f040288;
        @AttrRes
        public static final int viewInflaterClass = 0x7f040289;
        @AttrRes
        public static final int viewState = 0x7f04028a;
        @AttrRes
        public static final int voiceIcon = 0x7f04028b;
        @AttrRes
        public static final int wait_time = 0x7f04028c;
        @AttrRes
        public static final int windowActionBar = 0x7f04028d;
        @AttrRes
        public static final int windowActionBarOverlay = 0x7f04028e;
        @AttrRes
        public static final int windowActionModeOverlay = 0x7f04028f;
        @AttrRes
        public static final int windowFixedHeightMajor = 0x7f040290;
        @AttrRes
        public static final int windowFixedHeightMinor = 0x7f040291;
        @AttrRes
        public static final int windowFixedWidthMajor = 0x7f040292;
        @AttrRes
        public static final int windowFixedWidthMinor = 0x7f040293;
        @AttrRes
        public static final int windowMinWidthMajor = 0x7f040294;
        @AttrRes
        public static final int windowMinWidthMinor = 0x7f040295;
        /**
         * windowNoTitle at 0x7f040296 is the highest attribute value here, 662 as an entry number.
         * The window sizing attributes just above (FixedHeight, FixedWidth, MinWidth with Major
         * and Minor) alternate in name order, so Major comes just before Minor in each pair.
         */
        @AttrRes
        public static final int windowNoTitle = 0x7f040296;
    }

    /**
     * Holds boolean resource ids, read with Resources.getBoolean(id). As with the other kinds, the
     * same id can give different answers in different configurations, for example screen width or
     * orientation. So a boolean read once and cached can go stale after a configuration change.
     */
    public static final class bool {
        /**
         * abc_action_bar_embed_tabs is 0x7f050001 and abc_action_bar_embed_tabs_pre_jb is
         * 0x7f050002. The prefix rule puts the shorter name first. The eight bool fields cover
         * 0x01 to 0x08, one value each.
         */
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
     * Holds color ids. ContextCompat.getColor(context, id) returns a packed ARGB int. The id
     * itself is not a color: R2.color.white, 0x7f0600aa, read as ARGB would mean alpha 0x7f, red
     * 0x06, green 0x00 and blue 0xaa. So the id has to go through the lookup before any setter
     * that expects a color.
     */
    public static final class color {
        /**
         * __picker_common_primary is 0x7f060001, the first color, because '_' (0x5f) sorts below
         * 'a' (0x61). The four __picker_ fields take 0x01 to 0x04. __picker_text_120 sorts before
         * __picker_text_40 and __picker_text_80 because '1' is below '4'.
         */
        @ColorRes
        public static final int __picker_common_primary = 0x7f060001;
        @ColorRes
        public static final int __picker_text_120 = 0x7f060002;
        @ColorRes
        public static final int __picker_text_40 = 0x7f060003;
        @ColorRes
        public static final int __picker_text_80 = 0x7f060004;
        /**
         * For a color resource stored as a state list, ContextCompat.getColorStateList(context,
         * id) returns all its states, while getColor returns only the default color. The id is the
         * same in both cases, so the caller has to pick the method that fits how the resource is
         * stored.
         */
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
        /**
         * The color background (0x7f060020) and the attribute background (0x7f040034) have the
         * same simple name. Reading R2.color.background through getColor gives a fixed color,
         * while resolving R2.attr.background through the theme gives whatever the current theme
         * sets.
         */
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
        /**
         * The _material_dark and _material_light pairs here, such as button_material_dark at 0x32
         * and button_material_light at 0x33, always have dark first, since 'd' sorts below 'l'.
         * Picking one by theme means choosing a field by name. Adding 1 to the dark id gives the
         * light one only where a pair sits together like this.
         */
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
        /**
         * global_text_333 is 0x7f060064. The digits are part of the name and are not the color's
         * value. The color comes from getColor, so changing the stored color keeps the name, and
         * any match between name and color is up to the resource file.
         */
        @ColorRes
        public static final int global_text_333 = 0x7f060064;
        @ColorRes
        public static final int global_text_color = 0x7f060065;
        @ColorRes
        public static final int global_text_color_hint = 0x7f060066;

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
        /**
         * transparent is 0x7f0600a5 and traslate is 0x7f0600a6. They are two separate colors whose
         * names both start "tra". 'n' sorts below 's', so transparent comes first. A lookup
         * through one never reaches the other.
         */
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
        /**
         * The color white is 0x7f0600aa and the drawable white is 2131296744, or 0x7f0901e8.
         * Passing the color field to a call that expects a drawable id gives
         * Resources.NotFoundException or a wrong result; the resource annotations let Android lint
         * catch that mix-up.
         */
        @ColorRes
        public static final int white = 0x7f0600aa;
        @ColorRes
        public static final int work_state_intel = 0x7f0600ab;
        @ColorRes
        public static final int work_state_mix = 0x7f0600ac;
        /**
         * work_state_personal at 0x7f0600ad is the highest color value here, after
         * work_state_intel (0xab) and work_state_mix (0xac). The three follow name order, not any
         * order of states, so code should not treat their numbers as a ranking.
         */
        @ColorRes
        public static final int work_state_personal = 0x7f0600ad;
    }

    /**
     * Holds array resource ids. Depending on how each array is stored, Resources.getStringArray,
     * getIntArray or obtainTypedArray reads it. A TypedArray from obtainTypedArray must be
     * recycled after use. Asking getIntArray for an array stored as strings gives zeros in place
     * of the entries that are not numbers rather than failing.
     */
    public static final class array {
        /**
         * adBlockDiv is 0x7f030001 and sorts first because 'a' is below 'p'. The id says nothing
         * about the element type or length. Both are fixed in the resource table and may differ
         * between configurations, like any other resource.
         */
        @ArrayRes
        public static final int adBlockDiv = 0x7f030001;
        /**
         * pnw_date_time_range is 0x7f030002, the last value in the class. If this array is read
         * with getStringArray, the result is a fresh array that the caller may change without
         * affecting later lookups through the same id.
         */
        @ArrayRes
        public static final int pnw_date_time_range = 0x7f030002;
    }
}
