package dorletec.com.immodule;

import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;

/**
 * Resource ids held as static final int constants. Because they are compile-time constants, Java
 * copies each value into every class that uses it, so callers must be rebuilt if a value here
 * changes. The same property lets them appear in annotation arguments and switch case labels,
 * where a non-final field would not compile. Each value must equal the id the resource table
 * assigns to the same name, or lookups resolve to some other resource without any error.
 */
public final class R2 {
    /**
     * Attribute ids. Each value packs three fields in the Android resource id layout: the top byte
     * is the package (0x7f for the app), the next byte is the resource type, and the low 16 bits
     * are the entry. Every id in this class shares the type byte 0x04, which keeps them apart from
     * the array ids below.
     */
    public static final class attr {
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
        @AttrRes
        public static final int progress = 0x7f0401b0;
        @AttrRes
        public static final int progressBarPadding = 0x7f0401b1;
        @AttrRes
        public static final int progressBarStyle = 0x7f0401b2;
        @AttrRes
        public static final int progress_color = 0x7f0401b3;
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
        /**
         * Ids in this list rise by one in the order the names sort by character code, not in
         * case-insensitive or word order. Here 'C' (0x43) sorts before '_' (0x5F), so
         * secondProgressColor gets 0x7f0401ff and secondProgress_bg gets the next id, 0x7f040200.
         * At that point the entry crosses from 0x01ff to 0x0200.
         */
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
        /**
         * The same character-code order puts tabTextColor (0x7f040246) before tab_imageViewHeight
         * (0x7f040247), because 'T' (0x54) sorts before '_' (0x5F).
         */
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
        /**
         * Lowercase letters sort after '_', so text_item (0x7f04025f) comes before textcolor_item
         * (0x7f040260), even though "textcolor" is the shorter word.
         */
        @AttrRes
        public static final int textcolor_item = 0x7f040260;
        @AttrRes
        public static final int textsize_item = 0x7f040261;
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
         * This is the highest attribute entry in the class. Entries run from 0x0183 to 0x0296 with
         * no gaps, which is 0x296 - 0x183 + 1 = 276 ids, one for each field above.
         */
        @AttrRes
        public static final int windowNoTitle = 0x7f040296;
    }

    /**
     * Array resource ids use type byte 0x03 instead of 0x04, so they can never equal an attribute
     * id above, even where the low 16-bit entry numbers overlap.
     */
    public static final class array {
        @ArrayRes
        public static final int adBlockDiv = 0x7f030001;
        @ArrayRes
        public static final int pnw_date_time_range = 0x7f030002;
    }
}
