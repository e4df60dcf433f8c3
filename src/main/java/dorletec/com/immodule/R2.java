package dorletec.com.immodule;
import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

/**
 * Every field is a public static final int with a constant initializer, so each one is a
 * compile-time constant. That lets it appear in annotation arguments and switch case labels. It
 * also means javac copies the literal into every class that reads it, so changing a value here
 * does not reach callers that were compiled earlier until they are rebuilt.
 */
public final class R2 {
  /**
   * Integer resource ids in the Android 0xPPTTEEEE form: package byte, type byte, then a 16-bit
   * entry index. Every value in this group shares package 0x7f and type 0x0d, and the entries run
   * 0x0001 through 0x000c, one per field. For example, 0x7f0d0005 splits into package 0x7f, type
   * 0x0d and entry 5. A value whose type byte differs from its neighbours' would point into
   * another resource type.
   */
  public static final class integer {
    @IntegerRes
    public static final int abc_config_activityDefaultDur=0x7f0d0001;

    @IntegerRes
    public static final int abc_config_activityShortDur=0x7f0d0002;

    @IntegerRes
    public static final int abc_max_action_buttons=0x7f0d0003;

    @IntegerRes
    public static final int anim_duration=0x7f0d0004;

    @IntegerRes
    public static final int app_bar_elevation_anim_duration=0x7f0d0005;

    @IntegerRes
    public static final int bottom_sheet_slide_duration=0x7f0d0006;

    @IntegerRes
    public static final int cancel_button_image_alpha=0x7f0d0007;

    @IntegerRes
    public static final int config_tooltipAnimTime=0x7f0d0008;

    @IntegerRes
    public static final int design_snackbar_text_max_lines=0x7f0d0009;

    @IntegerRes
    public static final int hide_password_duration=0x7f0d000a;

    @IntegerRes
    public static final int show_password_duration=0x7f0d000b;

    @IntegerRes
    public static final int status_bar_notification_info_maxnum=0x7f0d000c;
  }

  /**
   * String ids, all with type byte 0x15. Entries rise by one per field in character-code order of
   * the names: settings is entry 0x0142 (322) and yesterday is 0x017c (380). That gives 380 - 322
   * + 1 = 59 fields with no gap. Inserting a field means renumbering every later entry so that it
   * still matches the resource table.
   */
  public static final class string {
    @StringRes
    public static final int settings=0x7f150142;

    @StringRes
    public static final int sex=0x7f150143;

    @StringRes
    public static final int sex_please=0x7f150144;

    @StringRes
    public static final int share=0x7f150145;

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

    @StringRes
    public static final int sociability_1=0x7f15014b;

    @StringRes
    public static final int someone_at_you=0x7f15014c;

    @StringRes
    public static final int start_download=0x7f15014d;

    @StringRes
    public static final int start_immediate=0x7f15014e;

    @StringRes
    public static final int status_bar_notification_info_overflow=0x7f15014f;

    @StringRes
    public static final int stick=0x7f150150;

    @StringRes
    public static final int submit=0x7f150151;

    @StringRes
    public static final int tab_string_contract=0x7f150152;

    @StringRes
    public static final int takePicPermissionTip=0x7f150153;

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

    @StringRes
    public static final int unBind=0x7f15016b;

    @StringRes
    public static final int unfolder_group_notice=0x7f15016c;

    @StringRes
    public static final int unit_zhang=0x7f15016d;

    @StringRes
    public static final int unkonw_message_tip=0x7f15016e;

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

    @StringRes
    public static final int yesterday=0x7f15017c;
  }

  /**
   * View ids, all with type byte 0x0c, numbered in character-code order of their names from 0x0001
   * (action0) to 0x0100 (list), which is 256 consecutive values with no gaps. The values must stay
   * unique within the group. A view lookup compares the int alone, so two names sharing a value
   * could not be told apart.
   */
  public static final class id {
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
     * checkBox and checkbox differ only in letter case. Java names are case-sensitive, so these
     * are two separate ids, 0x7f0c0049 and 0x7f0c004a. A view carrying one of them is not found by
     * a lookup with the other. The uppercase name sorts first because 'B' has a lower character
     * code than 'b'.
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
     * commonTitle (0x7f0c0052) and common_title (0x7f0c0053) are two different ids, so they cannot
     * be swapped for each other.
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
     * gridView (0x7f0c008e) and gridview (0x7f0c008f) are distinct ids for the same reason, and
     * id_gridView (0x7f0c00a3) is a third, separate one. Passing the wrong one of the three to a
     * lookup yields no match rather than an error at compile time.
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

    @IdRes
    public static final int item_touch_helper_previous_elevation=0x7f0c00bd;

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

    @IdRes
    public static final int line1=0x7f0c00fd;

    @IdRes
    public static final int line3=0x7f0c00fe;

    @IdRes
    public static final int linearLayout=0x7f0c00ff;

    @IdRes
    public static final int list=0x7f0c0100;
  }
}
