package com.lib.common;

public final class R {

    private R() {
    }

    public static final class styleable {
        public static final int AlignTextView_alignOnlyOneLine = 0;

        public static final int[] AlignTextView = {R.attr.alignOnlyOneLine};

        private styleable() {
        }

        public static final int[] Banner = new int[]{
                2130968645, // banner_default_image
                2130968646, // banner_layout
                2130968817, // delay_time
                2130968921, // image_scale_type
                2130968925, // indicator_drawable_selected
                2130968926, // indicator_drawable_unselected
                2130968927, // indicator_height
                2130968928, // indicator_margin
                2130968929, // indicator_width
                2130968950, // is_auto_play
                2130969318, // scroll_time
                2130969519, // title_background
                2130969520, // title_height
                2130969521, // title_textcolor
                2130969522, // title_textsize
        };

        public static final int Banner_banner_default_image = 0;
        public static final int Banner_banner_layout = 1;
        public static final int Banner_delay_time = 2;
        public static final int Banner_image_scale_type = 3;
        public static final int Banner_indicator_drawable_selected = 4;
        public static final int Banner_indicator_drawable_unselected = 5;
        public static final int Banner_indicator_height = 6;
        public static final int Banner_indicator_margin = 7;
        public static final int Banner_indicator_width = 8;
        public static final int Banner_is_auto_play = 9;
        public static final int Banner_scroll_time = 10;
        public static final int Banner_title_background = 11;
        public static final int Banner_title_height = 12;
        public static final int Banner_title_textcolor = 13;
        public static final int Banner_title_textsize = 14;

        public static final int[] CircleImageView = new int[]{
                2130968699, // circle_border_color
                2130968700, // circle_border_width
                2130968701, // civ_border_color
                2130968702, // civ_border_overlay
                2130968703, // civ_border_width
                2130968704, // civ_circle_background_color
                2130968705, // civ_fill_color
        };

        public static final int CircleImageView_circle_border_color = 0;
        public static final int CircleImageView_circle_border_width = 1;
        public static final int CircleImageView_civ_border_color = 2;
        public static final int CircleImageView_civ_border_overlay = 3;
        public static final int CircleImageView_civ_border_width = 4;
        public static final int CircleImageView_civ_circle_background_color = 5;
        public static final int CircleImageView_civ_fill_color = 6;

        public static final int[] CommonMyItem = new int[]{
                2130969145, // myitem_left_src
                2130969146, // myitem_right_src
                2130969147, // myitem_show_bottom_line
                2130969148, // myitem_show_iv_right
                2130969149, // myitem_show_left_icon
                2130969150, // myitem_show_switch_button
                2130969151, // myitem_show_tv_right
                2130969152, // myitem_text
                2130969153, // myitem_text_color
                2130969154, // myitem_text_right
                2130969155, // myitem_text_size
        };

        public static final int CommonMyItem_myitem_left_src = 0;
        public static final int CommonMyItem_myitem_right_src = 1;
        public static final int CommonMyItem_myitem_show_bottom_line = 2;
        public static final int CommonMyItem_myitem_show_iv_right = 3;
        public static final int CommonMyItem_myitem_show_left_icon = 4;
        public static final int CommonMyItem_myitem_show_switch_button = 5;
        public static final int CommonMyItem_myitem_show_tv_right = 6;
        public static final int CommonMyItem_myitem_text = 7;
        public static final int CommonMyItem_myitem_text_color = 8;
        public static final int CommonMyItem_myitem_text_right = 9;
        public static final int CommonMyItem_myitem_text_size = 10;

        public static final int[] CommonMyMessageItem = new int[]{
                2130968708, // cmmi_left_src
                2130968709, // cmmi_right_src
                2130968710, // cmmi_show_bottom_line
                2130968711, // cmmi_show_left_icon
                2130968712, // cmmi_text_color
                2130968713, // cmmi_text_content
                2130968714, // cmmi_text_name
                2130968715, // cmmi_text_size
        };

        public static final int CommonMyMessageItem_cmmi_left_src = 0;
        public static final int CommonMyMessageItem_cmmi_right_src = 1;
        public static final int CommonMyMessageItem_cmmi_show_bottom_line = 2;
        public static final int CommonMyMessageItem_cmmi_show_left_icon = 3;
        public static final int CommonMyMessageItem_cmmi_text_color = 4;
        public static final int CommonMyMessageItem_cmmi_text_content = 5;
        public static final int CommonMyMessageItem_cmmi_text_name = 6;
        public static final int CommonMyMessageItem_cmmi_text_size = 7;

        public static final int[] CommonTitle = new int[]{
                2130968806, // ct_center_text
                2130968807, // ct_display_type
                2130968808, // ct_is_show_line
                2130968809, // ct_is_show_line10
                2130968810, // ct_right_src
                2130968811, // ct_right_text
                2130968812, // ct_text_color
        };

        public static final int CommonTitle_ct_center_text = 0;
        public static final int CommonTitle_ct_display_type = 1;
        public static final int CommonTitle_ct_is_show_line = 2;
        public static final int CommonTitle_ct_is_show_line10 = 3;
        public static final int CommonTitle_ct_right_src = 4;
        public static final int CommonTitle_ct_right_text = 5;
        public static final int CommonTitle_ct_text_color = 6;

        public static final int[] DrawableTextView = new int[]{
                2130968665, // bottomDrawable
                2130968666, // bottomDrawableHeight
                2130968667, // bottomDrawableWidth
                2130969056, // leftDrawable
                2130969057, // leftDrawableHeight
                2130969058, // leftDrawableWidth
                2130969271, // rightDrawable
                2130969272, // rightDrawableHeight
                2130969273, // rightDrawableWidth
                2130969565, // topDrawable
                2130969566, // topDrawableHeight
                2130969567, // topDrawableWidth
        };

        public static final int DrawableTextView_bottomDrawable = 0;
        public static final int DrawableTextView_bottomDrawableHeight = 1;
        public static final int DrawableTextView_bottomDrawableWidth = 2;
        public static final int DrawableTextView_leftDrawable = 3;
        public static final int DrawableTextView_leftDrawableHeight = 4;
        public static final int DrawableTextView_leftDrawableWidth = 5;
        public static final int DrawableTextView_rightDrawable = 6;
        public static final int DrawableTextView_rightDrawableHeight = 7;
        public static final int DrawableTextView_rightDrawableWidth = 8;
        public static final int DrawableTextView_topDrawable = 9;
        public static final int DrawableTextView_topDrawableHeight = 10;
        public static final int DrawableTextView_topDrawableWidth = 11;

        public static final int[] PersonInfoHead = new int[]{
                2130969206, // pih_display_type
                2130969207, // pih_show_bottom_line
                2130969208, // pih_text
                2130969209, // pih_text_color
                2130969210, // pih_text_right
                2130969211, // pih_text_size
        };

        public static final int PersonInfoHead_pih_display_type = 0;
        public static final int PersonInfoHead_pih_show_bottom_line = 1;
        public static final int PersonInfoHead_pih_text = 2;
        public static final int PersonInfoHead_pih_text_color = 3;
        public static final int PersonInfoHead_pih_text_right = 4;
        public static final int PersonInfoHead_pih_text_size = 5;

        public static final int[] PersonInfoItem = new int[]{
                2130969212, // pii_display_type
                2130969213, // pii_left_src
                2130969214, // pii_right_src
                2130969215, // pii_show_bottom_line
                2130969216, // pii_show_left_icon
                2130969217, // pii_show_tv_right
                2130969218, // pii_text
                2130969219, // pii_text_color
                2130969220, // pii_text_right
                2130969221, // pii_text_size
        };

        public static final int PersonInfoItem_pii_display_type = 0;
        public static final int PersonInfoItem_pii_left_src = 1;
        public static final int PersonInfoItem_pii_right_src = 2;
        public static final int PersonInfoItem_pii_show_bottom_line = 3;
        public static final int PersonInfoItem_pii_show_left_icon = 4;
        public static final int PersonInfoItem_pii_show_tv_right = 5;
        public static final int PersonInfoItem_pii_text = 6;
        public static final int PersonInfoItem_pii_text_color = 7;
        public static final int PersonInfoItem_pii_text_right = 8;
        public static final int PersonInfoItem_pii_text_size = 9;

        public static final int[] ShaderImageView = new int[]{
                2130969338, // siArrowPosition
                2130969339, // siBorderAlpha
                2130969340, // siBorderColor
                2130969341, // siBorderType
                2130969342, // siBorderWidth
                2130969343, // siForeground
                2130969344, // siRadius
                2130969345, // siShape
                2130969346, // siSquare
                2130969347, // siStrokeCap
                2130969348, // siStrokeJoin
                2130969349, // siStrokeMiter
                2130969350, // siTriangleHeight
        };

        public static final int ShaderImageView_siArrowPosition = 0;
        public static final int ShaderImageView_siBorderAlpha = 1;
        public static final int ShaderImageView_siBorderColor = 2;
        public static final int ShaderImageView_siBorderType = 3;
        public static final int ShaderImageView_siBorderWidth = 4;
        public static final int ShaderImageView_siForeground = 5;
        public static final int ShaderImageView_siRadius = 6;
        public static final int ShaderImageView_siShape = 7;
        public static final int ShaderImageView_siSquare = 8;
        public static final int ShaderImageView_siStrokeCap = 9;
        public static final int ShaderImageView_siStrokeJoin = 10;
        public static final int ShaderImageView_siStrokeMiter = 11;
        public static final int ShaderImageView_siTriangleHeight = 12;

        public static final int[] SwitchButton = {
                2130968961, // kswAnimationDuration
                2130968962, // kswBackColor
                2130968963, // kswBackDrawable
                2130968964, // kswBackRadius
                2130968965, // kswFadeBack
                2130968966, // kswTextAdjust
                2130968967, // kswTextExtra
                2130968968, // kswTextOff
                2130968969, // kswTextOn
                2130968970, // kswTextThumbInset
                2130968971, // kswThumbColor
                2130968972, // kswThumbDrawable
                2130968973, // kswThumbHeight
                2130968974, // kswThumbMargin
                2130968975, // kswThumbMarginBottom
                2130968976, // kswThumbMarginLeft
                2130968977, // kswThumbMarginRight
                2130968978, // kswThumbMarginTop
                2130968979, // kswThumbRadius
                2130968980, // kswThumbRangeRatio
                2130968981, // kswThumbWidth
                2130968982, // kswTintColor
                R.attr.sb_background,
                R.attr.sb_border_width,
                R.attr.sb_button_checked_color,
                R.attr.sb_button_color,
                R.attr.sb_checked,
                R.attr.sb_checked_color,
                R.attr.sb_checkline_color,
                R.attr.sb_checkline_width,
                R.attr.sb_effect_duration,
                R.attr.sb_enable_effect,
                R.attr.sb_shadow_color,
                R.attr.sb_shadow_effect,
                R.attr.sb_shadow_offset,
                R.attr.sb_shadow_radius,
                R.attr.sb_show_button_checked_color,
                R.attr.sb_show_indicator,
                R.attr.sb_uncheck_color,
                R.attr.sb_uncheckcircle_color,
                R.attr.sb_uncheckcircle_radius,
                R.attr.sb_uncheckcircle_width
        };

        public static final int SwitchButton_kswAnimationDuration = 0;
        public static final int SwitchButton_kswBackColor = 1;
        public static final int SwitchButton_kswBackDrawable = 2;
        public static final int SwitchButton_kswBackRadius = 3;
        public static final int SwitchButton_kswFadeBack = 4;
        public static final int SwitchButton_kswTextAdjust = 5;
        public static final int SwitchButton_kswTextExtra = 6;
        public static final int SwitchButton_kswTextOff = 7;
        public static final int SwitchButton_kswTextOn = 8;
        public static final int SwitchButton_kswTextThumbInset = 9;
        public static final int SwitchButton_kswThumbColor = 10;
        public static final int SwitchButton_kswThumbDrawable = 11;
        public static final int SwitchButton_kswThumbHeight = 12;
        public static final int SwitchButton_kswThumbMargin = 13;
        public static final int SwitchButton_kswThumbMarginBottom = 14;
        public static final int SwitchButton_kswThumbMarginLeft = 15;
        public static final int SwitchButton_kswThumbMarginRight = 16;
        public static final int SwitchButton_kswThumbMarginTop = 17;
        public static final int SwitchButton_kswThumbRadius = 18;
        public static final int SwitchButton_kswThumbRangeRatio = 19;
        public static final int SwitchButton_kswThumbWidth = 20;
        public static final int SwitchButton_kswTintColor = 21;
        public static final int SwitchButton_sb_background = 22;
        public static final int SwitchButton_sb_border_width = 23;
        public static final int SwitchButton_sb_button_checked_color = 24;
        public static final int SwitchButton_sb_button_color = 25;
        public static final int SwitchButton_sb_checked = 26;
        public static final int SwitchButton_sb_checked_color = 27;
        public static final int SwitchButton_sb_checkline_color = 28;
        public static final int SwitchButton_sb_checkline_width = 29;
        public static final int SwitchButton_sb_effect_duration = 30;
        public static final int SwitchButton_sb_enable_effect = 31;
        public static final int SwitchButton_sb_shadow_color = 32;
        public static final int SwitchButton_sb_shadow_effect = 33;
        public static final int SwitchButton_sb_shadow_offset = 34;
        public static final int SwitchButton_sb_shadow_radius = 35;
        public static final int SwitchButton_sb_show_button_checked_color = 36;
        public static final int SwitchButton_sb_show_indicator = 37;
        public static final int SwitchButton_sb_uncheck_color = 38;
        public static final int SwitchButton_sb_uncheckcircle_color = 39;
        public static final int SwitchButton_sb_uncheckcircle_radius = 40;
        public static final int SwitchButton_sb_uncheckcircle_width = 41;

        public static final int[] TagFlowLayout = new int[]{
                2130969079, // max_select
                2130969465, // tag_gravity
        };

        public static final int TagFlowLayout_max_select = 0;
        public static final int TagFlowLayout_tag_gravity = 1;

        public static final int[] VerifyCodeViewStyle = new int[]{
                2130969606, // vcv_show_cursor
        };

        public static final int VerifyCodeViewStyle_vcv_show_cursor = 0;

        public static final int[] androidWheelView = new int[]{
                2130968631, // awv_centerTextColor
                2130968632, // awv_dividerTextColor
                2130968633, // awv_initialPosition
                2130968634, // awv_isLoop
                2130968635, // awv_itemsVisibleCount
                2130968636, // awv_lineSpace
                2130968637, // awv_outerTextColor
                2130968638, // awv_scaleX
                2130968639, // awv_textsize
        };

        public static final int androidWheelView_awv_centerTextColor = 0;
        public static final int androidWheelView_awv_dividerTextColor = 1;
        public static final int androidWheelView_awv_initialPosition = 2;
        public static final int androidWheelView_awv_isLoop = 3;
        public static final int androidWheelView_awv_itemsVisibleCount = 4;
        public static final int androidWheelView_awv_lineSpace = 5;
        public static final int androidWheelView_awv_outerTextColor = 6;
        public static final int androidWheelView_awv_scaleX = 7;
        public static final int androidWheelView_awv_textsize = 8;

        public static final int[] pickerview = new int[]{
                2130969610, // wheelview_dividerColor
                2130969611, // wheelview_gravity
                2130969612, // wheelview_lineSpacingMultiplier
                2130969613, // wheelview_textColorCenter
                2130969614, // wheelview_textColorOut
                2130969615, // wheelview_textSize
        };

        public static final int pickerview_wheelview_dividerColor = 0;
        public static final int pickerview_wheelview_gravity = 1;
        public static final int pickerview_wheelview_lineSpacingMultiplier = 2;
        public static final int pickerview_wheelview_textColorCenter = 3;
        public static final int pickerview_wheelview_textColorOut = 4;
        public static final int pickerview_wheelview_textSize = 5;
    }

    public static final class style {
        public static final int BaseAnim = 2131755181;
        public static final int custom_dialog2 = 2131755441;
        public static final int divide_line = 2131755444;
        public static final int divide_line_my = 2131755445;
        public static final int picker_view_scale_anim = 2131755449;
        public static final int picker_view_slide_anim = 2131755450;

        private style() {
        }
    }

    public static final class raw {
        public static final int imgview_diamond = 2131623942;
        public static final int imgview_heart = 2131623943;
        public static final int imgview_hexagon = 2131623944;
        public static final int imgview_octogon = 2131623945;
        public static final int imgview_pentagon = 2131623946;
        public static final int imgview_star = 2131623947;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689543;
        public static final int cancel = 2131689571;
        public static final int confirm = 2131689597;
        public static final int dialog_del_confirm = 2131689663;
        public static final int pickerview_cancel = 2131689950;
        public static final int pickerview_day = 2131689951;
        public static final int pickerview_hours = 2131689952;
        public static final int pickerview_minutes = 2131689953;
        public static final int pickerview_month = 2131689954;
        public static final int pickerview_seconds = 2131689955;
        public static final int pickerview_submit = 2131689956;
        public static final int pickerview_year = 2131689957;
        public static final int test_content = 2131690200;
        public static final int tip = 2131690213;

        private string() {
        }
    }

    public static final class drawable {
        public static final int black_background = 2131230920;
        public static final int gray_radius = 2131231009;
        public static final int ic_gray_right_arrow = 2131231054;
        public static final int icon_push = 2131231108;
        public static final int img_placeholder_icon = 2131231110;
        public static final int more = 2131231139;
        public static final int my_item_arrow_right = 2131231141;
        public static final int no_banner = 2131231146;
        public static final int no_content1 = 2131231148;
        public static final int no_network = 2131231150;
        public static final int selector_baby_coins_bt_bg = 2131231211;
        public static final int selector_baby_coins_text_color = 2131231212;
        public static final int selector_confirm_bt_bg = 2131231213;
        public static final int selector_level_text_color = 2131231215;
        public static final int selector_pickerview_btn = 2131231216;
        public static final int selector_shopcart_sel_size_bg = 2131231217;
        public static final int selector_shopcart_sel_size_text_color = 2131231218;
        public static final int shape_999999_r13_stoke1 = 2131231224;
        public static final int shape_999999_r20 = 2131231225;
        public static final int shape_999999_r20_stoke1 = 2131231226;
        public static final int shape_dbdbdb_r10 = 2131231228;
        public static final int shape_e7372f_r13 = 2131231230;
        public static final int shape_e7372f_r13_stoke1 = 2131231231;
        public static final int shape_e7372f_r20 = 2131231232;
        public static final int shape_e7372f_r22 = 2131231233;
        public static final int shape_e7372f_r6 = 2131231234;
        public static final int shape_e7372f_r6_stoke1 = 2131231235;
        public static final int shape_e9e9e_oval_stoke1 = 2131231236;
        public static final int shape_f5f6f7_r6 = 2131231237;
        public static final int shape_f7f7f7_r20 = 2131231238;
        public static final int shape_f9f9f9_r14 = 2131231239;
        public static final int shape_fbfbfb_r18 = 2131231240;
        public static final int shape_ff5a5f_r20 = 2131231241;
        public static final int shape_ff5a5f_r20_stoke1 = 2131231242;
        public static final int shape_ffce0010_r14_stoke1 = 2131231243;
        public static final int shape_ffce00_r8 = 2131231244;
        public static final int shape_ffece8_r10 = 2131231245;
        public static final int shape_ffffff_r10 = 2131231246;
        public static final int shape_ffffff_r10_stoke1 = 2131231247;
        public static final int shape_ffffff_r5 = 2131231248;
        public static final int shape_red_point_oval = 2131231250;
        public static final int share_icon = 2131231255;
        public static final int title_back_black = 2131231259;
        public static final int title_close = 2131231260;
        public static final int white_radius = 2131231307;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int dp_0_5 = 2131165321;
        public static final int dp_1 = 2131165322;
        public static final int dp_10 = 2131165323;
        public static final int dp_100 = 2131165324;
        public static final int dp_11 = 2131165325;
        public static final int dp_12 = 2131165328;
        public static final int dp_13 = 2131165330;
        public static final int dp_130 = 2131165331;
        public static final int dp_14 = 2131165334;
        public static final int dp_15 = 2131165335;
        public static final int dp_150 = 2131165336;
        public static final int dp_17 = 2131165340;
        public static final int dp_18 = 2131165341;
        public static final int dp_2 = 2131165345;
        public static final int dp_20 = 2131165346;
        public static final int dp_200 = 2131165347;
        public static final int dp_22 = 2131165348;
        public static final int dp_220 = 2131165349;
        public static final int dp_23 = 2131165350;
        public static final int dp_24 = 2131165351;
        public static final int dp_240 = 2131165352;
        public static final int dp_25 = 2131165353;
        public static final int dp_250 = 2131165354;
        public static final int dp_26 = 2131165355;
        public static final int dp_27 = 2131165357;
        public static final int dp_28 = 2131165358;
        public static final int dp_29 = 2131165359;
        public static final int dp_3 = 2131165361;
        public static final int dp_30 = 2131165362;
        public static final int dp_32 = 2131165363;
        public static final int dp_33 = 2131165364;
        public static final int dp_35 = 2131165365;
        public static final int dp_36 = 2131165366;
        public static final int dp_38 = 2131165367;
        public static final int dp_4 = 2131165368;
        public static final int dp_40 = 2131165369;
        public static final int dp_43 = 2131165371;
        public static final int dp_45 = 2131165373;
        public static final int dp_48 = 2131165374;
        public static final int dp_5 = 2131165375;
        public static final int dp_50 = 2131165376;
        public static final int dp_51 = 2131165378;
        public static final int dp_53 = 2131165379;
        public static final int dp_54 = 2131165380;
        public static final int dp_56 = 2131165381;
        public static final int dp_6 = 2131165382;
        public static final int dp_60 = 2131165383;
        public static final int dp_65 = 2131165384;
        public static final int dp_66 = 2131165385;
        public static final int dp_68 = 2131165386;
        public static final int dp_7 = 2131165387;
        public static final int dp_70 = 2131165388;
        public static final int dp_72 = 2131165389;
        public static final int dp_73 = 2131165390;
        public static final int dp_75 = 2131165391;
        public static final int dp_8 = 2131165392;
        public static final int dp_80 = 2131165393;
        public static final int dp_83 = 2131165394;
        public static final int dp_90 = 2131165395;
        public static final int dp_95 = 2131165396;
        public static final int dp_96 = 2131165397;
        public static final int dp_common_image_radius = 2131165398;
        public static final int pickerview_textsize = 2131165503;
        public static final int pickerview_topbar_btn_textsize = 2131165504;
        public static final int pickerview_topbar_height = 2131165505;
        public static final int pickerview_topbar_padding = 2131165506;
        public static final int pickerview_topbar_title_textsize = 2131165507;
        public static final int px105 = 2131165508;
        public static final int px12 = 2131165509;
        public static final int px120 = 2131165510;
        public static final int px160 = 2131165511;
        public static final int px20 = 2131165512;
        public static final int px200 = 2131165513;
        public static final int px28 = 2131165514;
        public static final int px40 = 2131165515;
        public static final int px90 = 2131165516;
        public static final int sp_10 = 2131165518;
        public static final int sp_11 = 2131165520;
        public static final int sp_12 = 2131165521;
        public static final int sp_13 = 2131165522;
        public static final int sp_14 = 2131165523;
        public static final int sp_15 = 2131165524;
        public static final int sp_16 = 2131165525;
        public static final int sp_18 = 2131165526;
        public static final int sp_20 = 2131165527;
        public static final int sp_23 = 2131165528;
        public static final int sp_24 = 2131165529;
        public static final int sp_25 = 2131165530;
        public static final int sp_36 = 2131165531;
        public static final int sp_60 = 2131165532;
        public static final int sp_9 = 2131165533;
        public static final int sp_middle = 2131165534;
        public static final int sp_normal = 2131165535;
        public static final int sp_small = 2131165536;

        private dimen() {
        }
    }

    public static final class color {
        public static final int color_1b1b1b = 2131099737;
        public static final int color_262626 = 2131099739;
        public static final int color_313131 = 2131099740;
        public static final int color_333333 = 2131099741;
        public static final int color_343947_30 = 2131099742;
        public static final int color_444444 = 2131099745;
        public static final int color_5b5b5b = 2131099748;
        public static final int color_666666 = 2131099749;
        public static final int color_707070 = 2131099751;
        public static final int color_999999 = 2131099752;
        public static final int color_9e9e9e = 2131099754;
        public static final int color_BBBBBB = 2131099755;
        public static final int color_DADADA = 2131099756;
        public static final int color_DEDFE0 = 2131099757;
        public static final int color_F15887 = 2131099758;
        public static final int color_F5F6F7 = 2131099759;
        public static final int color_F67D47 = 2131099760;
        public static final int color_F7F7F7 = 2131099761;
        public static final int color_FBFBFB = 2131099762;
        public static final int color_FE7961 = 2131099763;
        public static final int color_FF5A5F = 2131099764;
        public static final int color_black_1e2027 = 2131099765;
        public static final int color_common_black_26 = 2131099766;
        public static final int color_common_black_7b = 2131099767;
        public static final int color_common_line_gray = 2131099768;
        public static final int color_common_red_ff5 = 2131099769;
        public static final int color_d8d8d8 = 2131099770;
        public static final int color_e7372f = 2131099771;
        public static final int color_e7372f_50 = 2131099772;
        public static final int color_e8e8e8 = 2131099773;
        public static final int color_e9e9e9 = 2131099774;
        public static final int color_f9f9f9 = 2131099777;
        public static final int color_fce0dc = 2131099779;
        public static final int color_transparent = 2131099781;
        public static final int color_white = 2131099782;
        public static final int font_color_333333 = 2131099811;
        public static final int font_color_666666 = 2131099812;
        public static final int font_color_8a8a8a = 2131099813;
        public static final int font_color_999999 = 2131099814;
        public static final int font_color_e7372f = 2131099815;
        public static final int line_gray = 2131099844;
        public static final int pickerview_bgColor_default = 2131099868;
        public static final int pickerview_bgColor_overlay = 2131099869;
        public static final int pickerview_bg_topbar = 2131099870;
        public static final int pickerview_timebtn_nor = 2131099871;
        public static final int pickerview_timebtn_pre = 2131099872;
        public static final int pickerview_topbar_title = 2131099873;
        public static final int pickerview_wheelview_textcolor_center = 2131099874;
        public static final int pickerview_wheelview_textcolor_divider = 2131099875;
        public static final int pickerview_wheelview_textcolor_out = 2131099876;
        public static final int transparent_black_30 = 2131099926;
        public static final int transparent_white_10 = 2131099929;
        public static final int transparent_white_30 = 2131099930;
        public static final int transparent_white_70 = 2131099931;

        private color() {
        }
    }

    public static final class integer {
        public static final int animation_default_duration = 2131361794;

        private integer() {
        }
    }

    public static final class id {
        public static final int age = 2131296345;
        public static final int bannerContainer = 2131296372;
        public static final int bannerDefaultImage = 2131296373;
        public static final int bannerTitle = 2131296374;
        public static final int bannerViewPager = 2131296375;
        public static final int bevel = 2131296383;
        public static final int btnCancel = 2131296405;
        public static final int btnSubmit = 2131296406;
        public static final int butt = 2131296413;
        public static final int center = 2131296428;
        public static final int center_crop = 2131296430;
        public static final int center_inside = 2131296432;
        public static final int change_double = 2131296437;
        public static final int circleIndicator = 2131296459;
        public static final int content_container = 2131296533;
        public static final int day = 2131296600;
        public static final int empty_tip_iv = 2131296655;
        public static final int empty_tip_tv = 2131296656;
        public static final int fill = 2131296695;
        public static final int fit_center = 2131296702;
        public static final int fit_end = 2131296703;
        public static final int fit_start = 2131296704;
        public static final int fit_xy = 2131296705;
        public static final int four = 2131296728;
        public static final int head = 2131296747;
        public static final int hour = 2131296769;
        public static final int indicatorInside = 2131296793;
        public static final int left = 2131296984;
        public static final int ll_empty_layout = 2131297018;
        public static final int ll_network_layout = 2131297031;
        public static final int logout = 2131297064;
        public static final int matrix = 2131297076;
        public static final int min = 2131297129;
        public static final int miter = 2131297131;
        public static final int month = 2131297132;
        public static final int nickname = 2131297186;
        public static final int nickname_text = 2131297187;
        public static final int normal = 2131297190;
        public static final int numIndicator = 2131297199;
        public static final int numIndicatorInside = 2131297200;
        public static final int one = 2131297201;
        public static final int one_four = 2131297202;
        public static final int one_three = 2131297203;
        public static final int one_two = 2131297204;
        public static final int one_two_four = 2131297205;
        public static final int one_two_three = 2131297206;
        public static final int options1 = 2131297208;
        public static final int options2 = 2131297209;
        public static final int options3 = 2131297210;
        public static final int optionspicker = 2131297211;
        public static final int outmost_container = 2131297222;
        public static final int right = 2131297386;
        public static final int round = 2131297405;
        public static final int rv_topbar = 2131297457;
        public static final int second = 2131297499;
        public static final int sex = 2131297522;
        public static final int square = 2131297601;
        public static final int stroke = 2131297629;
        public static final int three = 2131297664;
        public static final int timepicker = 2131297669;
        public static final int titleView = 2131297674;
        public static final int tvTitle = 2131297749;
        public static final int tv_operate = 2131297864;
        public static final int two = 2131297942;
        public static final int two_four = 2131297943;
        public static final int year = 2131298094;

        private id() {
        }
    }

    public static final class layout {
        public static final int banner = 2131427474;
        public static final int empty_layout_content = 2131427521;
        public static final int include_pickerview_topbar = 2131427560;
        public static final int layout_basepickerview = 2131427647;
        public static final int no_network_layout = 2131427723;
        public static final int pickerview_options = 2131427742;
        public static final int pickerview_time = 2131427743;

        private layout() {
        }
    }

    public static final class anim {
        public static final int enter_anim = 2130772000;
        public static final int out_anim = 2130772006;
        public static final int pickerview_dialog_scale_in = 2130772013;
        public static final int pickerview_dialog_scale_out = 2130772014;
        public static final int pickerview_slide_in_bottom = 2130772015;
        public static final int pickerview_slide_out_bottom = 2130772016;

        private anim() {
        }
    }

    public static final class animator {
        public static final int scale_with_alpha = 2130837505;

        private animator() {
        }
    }

    public static final class attr {
        public static final int alignOnlyOneLine = 2130968614;
        public static final int awv_centerTextColor = 2130968631;
        public static final int awv_dividerTextColor = 2130968632;
        public static final int awv_initialPosition = 2130968633;
        public static final int awv_isLoop = 2130968634;
        public static final int awv_itemsVisibleCount = 2130968635;
        public static final int awv_lineSpace = 2130968636;
        public static final int awv_outerTextColor = 2130968637;
        public static final int awv_scaleX = 2130968638;
        public static final int awv_textsize = 2130968639;
        public static final int banner_default_image = 2130968645;
        public static final int banner_layout = 2130968646;
        public static final int bottomDrawable = 2130968665;
        public static final int bottomDrawableHeight = 2130968666;
        public static final int bottomDrawableWidth = 2130968667;
        public static final int civ_border_color = 2130968701;
        public static final int civ_border_overlay = 2130968702;
        public static final int civ_border_width = 2130968703;
        public static final int civ_circle_background_color = 2130968704;
        public static final int civ_fill_color = 2130968705;
        public static final int cmmi_left_src = 2130968708;
        public static final int cmmi_right_src = 2130968709;
        public static final int cmmi_show_bottom_line = 2130968710;
        public static final int cmmi_show_left_icon = 2130968711;
        public static final int cmmi_text_color = 2130968712;
        public static final int cmmi_text_content = 2130968713;
        public static final int cmmi_text_name = 2130968714;
        public static final int cmmi_text_size = 2130968715;
        public static final int ct_center_text = 2130968806;
        public static final int ct_display_type = 2130968807;
        public static final int ct_is_show_line = 2130968808;
        public static final int ct_is_show_line10 = 2130968809;
        public static final int ct_right_src = 2130968810;
        public static final int ct_right_text = 2130968811;
        public static final int ct_text_color = 2130968812;
        public static final int delay_time = 2130968817;
        public static final int image_scale_type = 2130968921;
        public static final int indicator_drawable_selected = 2130968925;
        public static final int indicator_drawable_unselected = 2130968926;
        public static final int indicator_height = 2130968927;
        public static final int indicator_margin = 2130968928;
        public static final int indicator_width = 2130968929;
        public static final int is_auto_play = 2130968950;
        public static final int leftDrawable = 2130969056;
        public static final int leftDrawableHeight = 2130969057;
        public static final int leftDrawableWidth = 2130969058;
        public static final int max_select = 2130969079;
        public static final int myitem_left_src = 2130969145;
        public static final int myitem_right_src = 2130969146;
        public static final int myitem_show_bottom_line = 2130969147;
        public static final int myitem_show_iv_right = 2130969148;
        public static final int myitem_show_left_icon = 2130969149;
        public static final int myitem_show_switch_button = 2130969150;
        public static final int myitem_show_tv_right = 2130969151;
        public static final int myitem_text = 2130969152;
        public static final int myitem_text_color = 2130969153;
        public static final int myitem_text_right = 2130969154;
        public static final int myitem_text_size = 2130969155;
        public static final int pih_display_type = 2130969206;
        public static final int pih_show_bottom_line = 2130969207;
        public static final int pih_text = 2130969208;
        public static final int pih_text_color = 2130969209;
        public static final int pih_text_right = 2130969210;
        public static final int pih_text_size = 2130969211;
        public static final int pii_display_type = 2130969212;
        public static final int pii_left_src = 2130969213;
        public static final int pii_right_src = 2130969214;
        public static final int pii_show_bottom_line = 2130969215;
        public static final int pii_show_left_icon = 2130969216;
        public static final int pii_show_tv_right = 2130969217;
        public static final int pii_text = 2130969218;
        public static final int pii_text_color = 2130969219;
        public static final int pii_text_right = 2130969220;
        public static final int pii_text_size = 2130969221;
        public static final int rightDrawable = 2130969271;
        public static final int rightDrawableHeight = 2130969272;
        public static final int rightDrawableWidth = 2130969273;
        public static final int sb_background = 2130969290;
        public static final int sb_border_width = 2130969291;
        public static final int sb_button_checked_color = 2130969292;
        public static final int sb_button_color = 2130969293;
        public static final int sb_checked = 2130969294;
        public static final int sb_checked_color = 2130969295;
        public static final int sb_checkline_color = 2130969296;
        public static final int sb_checkline_width = 2130969297;
        public static final int sb_effect_duration = 2130969298;
        public static final int sb_enable_effect = 2130969299;
        public static final int sb_shadow_color = 2130969300;
        public static final int sb_shadow_effect = 2130969301;
        public static final int sb_shadow_offset = 2130969302;
        public static final int sb_shadow_radius = 2130969303;
        public static final int sb_show_button_checked_color = 2130969304;
        public static final int sb_show_indicator = 2130969305;
        public static final int sb_uncheck_color = 2130969306;
        public static final int sb_uncheckcircle_color = 2130969307;
        public static final int sb_uncheckcircle_radius = 2130969308;
        public static final int sb_uncheckcircle_width = 2130969309;
        public static final int scroll_time = 2130969318;
        public static final int siArrowPosition = 2130969338;
        public static final int siBorderAlpha = 2130969339;
        public static final int siBorderColor = 2130969340;
        public static final int siBorderType = 2130969341;
        public static final int siBorderWidth = 2130969342;
        public static final int siForeground = 2130969343;
        public static final int siRadius = 2130969344;
        public static final int siShape = 2130969345;
        public static final int siSquare = 2130969346;
        public static final int siStrokeCap = 2130969347;
        public static final int siStrokeJoin = 2130969348;
        public static final int siStrokeMiter = 2130969349;
        public static final int siTriangleHeight = 2130969350;
        public static final int tag_gravity = 2130969465;
        public static final int title_background = 2130969519;
        public static final int title_height = 2130969520;
        public static final int title_textcolor = 2130969521;
        public static final int title_textsize = 2130969522;
        public static final int topDrawable = 2130969565;
        public static final int topDrawableHeight = 2130969566;
        public static final int topDrawableWidth = 2130969567;
        public static final int vcv_show_cursor = 2130969606;
        public static final int wheelview_dividerColor = 2130969610;
        public static final int wheelview_gravity = 2130969611;
        public static final int wheelview_lineSpacingMultiplier = 2130969612;
        public static final int wheelview_textColorCenter = 2130969613;
        public static final int wheelview_textColorOut = 2130969614;
        public static final int wheelview_textSize = 2130969615;

        private attr() {
        }
    }
}
