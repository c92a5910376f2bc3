package com.dl7.player;

/**
 * 资源
 */
public final class R {
    private R() {}

    public static final class anim {
        public static final int activity_left_in = 0x7f01000e;

        public static final int activity_left_out = 0x7f01000f;

        public static final int activity_right_in = 0x7f010010;

        public static final int activity_right_out = 0x7f010011;

        public static final int dialog_zoom_in = 0x7f01001d;

        public static final int dialog_zoom_out = 0x7f01001e;

        public static final int enter_anim = 0x7f010020;

        public static final int out_anim = 0x7f010026;

        public static final int pic_gallery_alpha_hide = 0x7f01002b;

        public static final int pic_gallery_alpha_show = 0x7f01002c;

        public static final int pickerview_dialog_scale_in = 0x7f01002d;

        public static final int pickerview_dialog_scale_out = 0x7f01002e;

        public static final int pickerview_slide_in_bottom = 0x7f01002f;

        public static final int pickerview_slide_out_bottom = 0x7f010030;

        public static final int push_up_in = 0x7f010035;

        public static final int push_up_out = 0x7f010036;

        private anim() {}
    }

    public static final class array {
        public static final int media_quality = 0x7f0300b3;

        private array() {}
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f050000;

        private bool() {}
    }

    public static final class color {
        public static final int background_gray = 0x7f06001d;

        public static final int background_gray_light = 0x7f06001e;

        public static final int black = 0x7f060034;

        public static final int bg_video_view = 0x7f06002f;

        public static final int colorAccent = 0x7f060045;

        public static final int colorPrimary = 0x7f06004f;

        public static final int colorPrimaryDark = 0x7f060050;

        public static final int color_1b1b1b = 0x7f060059;

        public static final int color_262626 = 0x7f06005b;

        public static final int color_313131 = 0x7f06005c;

        public static final int color_333333 = 0x7f06005d;

        public static final int color_343947_30 = 0x7f06005e;

        public static final int color_444444 = 0x7f060061;

        public static final int color_5b5b5b = 0x7f060064;

        public static final int color_666666 = 0x7f060065;

        public static final int color_707070 = 0x7f060067;

        public static final int color_999999 = 0x7f060068;

        public static final int color_9e9e9e = 0x7f06006a;

        public static final int color_BBBBBB = 0x7f06006b;

        public static final int color_DADADA = 0x7f06006c;

        public static final int color_DEDFE0 = 0x7f06006d;

        public static final int color_F15887 = 0x7f06006e;

        public static final int color_F5F6F7 = 0x7f06006f;

        public static final int color_F67D47 = 0x7f060070;

        public static final int color_F7F7F7 = 0x7f060071;

        public static final int color_FBFBFB = 0x7f060072;

        public static final int color_FE7961 = 0x7f060073;

        public static final int color_FF5A5F = 0x7f060074;

        public static final int color_black_1e2027 = 0x7f060075;

        public static final int color_common_black_26 = 0x7f060076;

        public static final int color_common_black_7b = 0x7f060077;

        public static final int color_common_line_gray = 0x7f060078;

        public static final int color_common_red_ff5 = 0x7f060079;

        public static final int color_d8d8d8 = 0x7f06007a;

        public static final int color_e7372f = 0x7f06007b;

        public static final int color_e7372f_50 = 0x7f06007c;

        public static final int color_e8e8e8 = 0x7f06007d;

        public static final int color_e9e9e9 = 0x7f06007e;

        public static final int color_f9f9f9 = 0x7f060081;

        public static final int color_fce0dc = 0x7f060083;

        public static final int color_transparent = 0x7f060085;

        public static final int color_white = 0x7f060086;

        public static final int font_color_333333 = 0x7f0600a3;

        public static final int font_color_666666 = 0x7f0600a4;

        public static final int font_color_8a8a8a = 0x7f0600a5;

        public static final int font_color_999999 = 0x7f0600a6;

        public static final int font_color_e7372f = 0x7f0600a7;

        public static final int gray = 0x7f0600aa;

        public static final int gray_bg = 0x7f0600ab;

        public static final int line_gray = 0x7f0600c4;

        public static final int media_quality_selected = 0x7f0600d8;

        public static final int notification_action_color_filter = 0x7f0600d9;

        public static final int notification_icon_bg_color = 0x7f0600da;

        public static final int pickerview_bgColor_default = 0x7f0600dc;

        public static final int pickerview_bgColor_overlay = 0x7f0600dd;

        public static final int pickerview_bg_topbar = 0x7f0600de;

        public static final int pickerview_timebtn_nor = 0x7f0600df;

        public static final int pickerview_timebtn_pre = 0x7f0600e0;

        public static final int pickerview_topbar_title = 0x7f0600e1;

        public static final int pickerview_wheelview_textcolor_center = 0x7f0600e2;

        public static final int pickerview_wheelview_textcolor_divider = 0x7f0600e3;

        public static final int pickerview_wheelview_textcolor_out = 0x7f0600e4;

        public static final int recover_screen_text = 0x7f0600f5;

        public static final int red = 0x7f0600f6;

        public static final int ripple_material_light = 0x7f0600fe;

        public static final int secondary_text_default_material_light = 0x7f060100;

        public static final int seek_background = 0x7f060103;

        public static final int seek_ball = 0x7f060104;

        public static final int seek_progress = 0x7f060105;

        public static final int seek_secondary_progress = 0x7f060106;

        public static final int text_content = 0x7f06010f;

        public static final int text_hint = 0x7f060110;

        public static final int transparent = 0x7f060114;

        public static final int transparent_black_30 = 0x7f060116;

        public static final int transparent_white_10 = 0x7f060119;

        public static final int transparent_white_30 = 0x7f06011a;

        public static final int transparent_white_70 = 0x7f06011b;

        public static final int video_skip = 0x7f06012c;

        public static final int white = 0x7f06012f;

        private color() {}
    }

    public static final class dimen {
        public static final int aspect_btn_height = 0x7f07004b;

        public static final int aspect_btn_size = 0x7f07004c;

        public static final int compat_button_inset_horizontal_material = 0x7f070051;

        public static final int compat_button_inset_vertical_material = 0x7f070052;

        public static final int compat_button_padding_horizontal_material = 0x7f070053;

        public static final int compat_button_padding_vertical_material = 0x7f070054;

        public static final int compat_control_corner_material = 0x7f070055;

        public static final int control_bar_height = 0x7f070056;

        public static final int danmaku_input_options_color_radio_btn_height = 0x7f070059;

        public static final int danmaku_input_options_color_radio_btn_margin = 0x7f07005a;

        public static final int danmaku_input_options_color_radio_btn_size = 0x7f07005b;

        public static final int danmaku_input_options_color_radio_btn_width = 0x7f07005c;

        public static final int danmaku_input_options_height = 0x7f07005d;

        public static final int dp_0_5 = 0x7f070089;

        public static final int dp_1 = 0x7f07008a;

        public static final int dp_10 = 0x7f07008b;

        public static final int dp_100 = 0x7f07008c;

        public static final int dp_11 = 0x7f07008d;

        public static final int dp_12 = 0x7f070090;

        public static final int dp_13 = 0x7f070092;

        public static final int dp_130 = 0x7f070093;

        public static final int dp_14 = 0x7f070096;

        public static final int dp_15 = 0x7f070097;

        public static final int dp_150 = 0x7f070098;

        public static final int dp_17 = 0x7f07009c;

        public static final int dp_18 = 0x7f07009d;

        public static final int dp_2 = 0x7f0700a1;

        public static final int dp_20 = 0x7f0700a2;

        public static final int dp_200 = 0x7f0700a3;

        public static final int dp_22 = 0x7f0700a4;

        public static final int dp_220 = 0x7f0700a5;

        public static final int dp_23 = 0x7f0700a6;

        public static final int dp_24 = 0x7f0700a7;

        public static final int dp_240 = 0x7f0700a8;

        public static final int dp_25 = 0x7f0700a9;

        public static final int dp_250 = 0x7f0700aa;

        public static final int dp_26 = 0x7f0700ab;

        public static final int dp_27 = 0x7f0700ad;

        public static final int dp_28 = 0x7f0700ae;

        public static final int dp_29 = 0x7f0700af;

        public static final int dp_3 = 0x7f0700b1;

        public static final int dp_30 = 0x7f0700b2;

        public static final int dp_32 = 0x7f0700b3;

        public static final int dp_33 = 0x7f0700b4;

        public static final int dp_35 = 0x7f0700b5;

        public static final int dp_36 = 0x7f0700b6;

        public static final int dp_38 = 0x7f0700b7;

        public static final int dp_4 = 0x7f0700b8;

        public static final int dp_40 = 0x7f0700b9;

        public static final int dp_43 = 0x7f0700bb;

        public static final int dp_45 = 0x7f0700bd;

        public static final int dp_48 = 0x7f0700be;

        public static final int dp_5 = 0x7f0700bf;

        public static final int dp_50 = 0x7f0700c0;

        public static final int dp_51 = 0x7f0700c2;

        public static final int dp_53 = 0x7f0700c3;

        public static final int dp_54 = 0x7f0700c4;

        public static final int dp_56 = 0x7f0700c5;

        public static final int dp_6 = 0x7f0700c6;

        public static final int dp_60 = 0x7f0700c7;

        public static final int dp_65 = 0x7f0700c8;

        public static final int dp_66 = 0x7f0700c9;

        public static final int dp_68 = 0x7f0700ca;

        public static final int dp_7 = 0x7f0700cb;

        public static final int dp_70 = 0x7f0700cc;

        public static final int dp_72 = 0x7f0700cd;

        public static final int dp_73 = 0x7f0700ce;

        public static final int dp_75 = 0x7f0700cf;

        public static final int dp_8 = 0x7f0700d0;

        public static final int dp_80 = 0x7f0700d1;

        public static final int dp_83 = 0x7f0700d2;

        public static final int dp_90 = 0x7f0700d3;

        public static final int dp_95 = 0x7f0700d4;

        public static final int dp_96 = 0x7f0700d5;

        public static final int dp_common_image_radius = 0x7f0700d6;

        public static final int global_line_size = 0x7f0700db;

        public static final int notification_action_icon_size = 0x7f07012c;

        public static final int notification_action_text_size = 0x7f07012d;

        public static final int notification_big_circle_margin = 0x7f07012e;

        public static final int notification_content_margin_start = 0x7f07012f;

        public static final int notification_large_icon_height = 0x7f070130;

        public static final int notification_large_icon_width = 0x7f070131;

        public static final int notification_main_column_padding_top = 0x7f070132;

        public static final int notification_media_narrow_margin = 0x7f070133;

        public static final int notification_right_icon_size = 0x7f070134;

        public static final int notification_right_side_padding_top = 0x7f070135;

        public static final int notification_small_icon_background_padding = 0x7f070136;

        public static final int notification_small_icon_size_as_large = 0x7f070137;

        public static final int notification_subtext_size = 0x7f070138;

        public static final int notification_top_pad = 0x7f070139;

        public static final int notification_top_pad_large_text = 0x7f07013a;

        public static final int pickerview_textsize = 0x7f07013f;

        public static final int pickerview_topbar_btn_textsize = 0x7f070140;

        public static final int pickerview_topbar_height = 0x7f070141;

        public static final int pickerview_topbar_padding = 0x7f070142;

        public static final int pickerview_topbar_title_textsize = 0x7f070143;

        public static final int px105 = 0x7f070144;

        public static final int px12 = 0x7f070145;

        public static final int px120 = 0x7f070146;

        public static final int px160 = 0x7f070147;

        public static final int px20 = 0x7f070148;

        public static final int px200 = 0x7f070149;

        public static final int px28 = 0x7f07014a;

        public static final int px40 = 0x7f07014b;

        public static final int px90 = 0x7f07014c;

        public static final int settings_btn_width = 0x7f07014d;

        public static final int sp_10 = 0x7f07014e;

        public static final int sp_11 = 0x7f070150;

        public static final int sp_12 = 0x7f070151;

        public static final int sp_13 = 0x7f070152;

        public static final int sp_14 = 0x7f070153;

        public static final int sp_15 = 0x7f070154;

        public static final int sp_16 = 0x7f070155;

        public static final int sp_18 = 0x7f070156;

        public static final int sp_20 = 0x7f070157;

        public static final int sp_23 = 0x7f070158;

        public static final int sp_24 = 0x7f070159;

        public static final int sp_25 = 0x7f07015a;

        public static final int sp_36 = 0x7f07015b;

        public static final int sp_60 = 0x7f07015c;

        public static final int sp_9 = 0x7f07015d;

        public static final int sp_middle = 0x7f07015e;

        public static final int sp_normal = 0x7f07015f;

        public static final int sp_small = 0x7f070160;

        private dimen() {}
    }

    public static final class drawable {
        public static final int black_background = 0x7f0800c8;

        public static final int gray_radius = 0x7f080121;

        public static final int ic_gray_right_arrow = 0x7f08014e;

        public static final int icon_push = 0x7f080184;

        public static final int img_placeholder_icon = 0x7f080186;

        public static final int layer_battery_progress = 0x7f08018a;

        public static final int layer_seek_progress = 0x7f08018e;

        public static final int more = 0x7f0801a3;

        public static final int my_item_arrow_right = 0x7f0801a5;

        public static final int no_banner = 0x7f0801aa;

        public static final int no_content1 = 0x7f0801ac;

        public static final int no_network = 0x7f0801ae;

        public static final int notification_action_background = 0x7f0801af;

        public static final int notification_bg = 0x7f0801b0;

        public static final int notification_bg_low = 0x7f0801b1;

        public static final int notification_bg_low_normal = 0x7f0801b2;

        public static final int notification_bg_low_pressed = 0x7f0801b3;

        public static final int notification_bg_normal = 0x7f0801b4;

        public static final int notification_bg_normal_pressed = 0x7f0801b5;

        public static final int notification_icon_background = 0x7f0801b6;

        public static final int notification_template_icon_bg = 0x7f0801b7;

        public static final int notification_template_icon_low_bg = 0x7f0801b8;

        public static final int notification_tile_bg = 0x7f0801b9;

        public static final int notify_panel_notification_icon_bg = 0x7f0801ba;

        public static final int sel_btn_ar_16_9 = 0x7f0801d7;

        public static final int sel_btn_ar_4_3 = 0x7f0801d8;

        public static final int sel_btn_ar_adjust_screen = 0x7f0801d9;

        public static final int sel_btn_ar_adjust_video = 0x7f0801da;

        public static final int sel_btn_danmaku_control = 0x7f0801db;

        public static final int sel_btn_danmaku_input_options_bottom_type = 0x7f0801dc;

        public static final int sel_btn_danmaku_input_options_color = 0x7f0801dd;

        public static final int sel_btn_danmaku_input_options_medium_textsize = 0x7f0801de;

        public static final int sel_btn_danmaku_input_options_rl_type = 0x7f0801df;

        public static final int sel_btn_danmaku_input_options_small_textsize = 0x7f0801e0;

        public static final int sel_btn_danmaku_input_options_top_type = 0x7f0801e1;

        public static final int sel_btn_fullscreen = 0x7f0801e2;

        public static final int sel_btn_play = 0x7f0801e3;

        public static final int sel_btn_share_left = 0x7f0801e4;

        public static final int sel_btn_share_right = 0x7f0801e5;

        public static final int sel_item_background = 0x7f0801e6;

        public static final int sel_media_quality_border = 0x7f0801e7;

        public static final int sel_media_quality_text = 0x7f0801e8;

        public static final int sel_player_lock = 0x7f0801e9;

        public static final int selector_baby_coins_bt_bg = 0x7f0801eb;

        public static final int selector_baby_coins_text_color = 0x7f0801ec;

        public static final int selector_confirm_bt_bg = 0x7f0801ed;

        public static final int selector_level_text_color = 0x7f0801ef;

        public static final int selector_pickerview_btn = 0x7f0801f0;

        public static final int selector_shopcart_sel_size_bg = 0x7f0801f1;

        public static final int selector_shopcart_sel_size_text_color = 0x7f0801f2;

        public static final int shape_999999_r13_stoke1 = 0x7f0801f8;

        public static final int shape_999999_r20 = 0x7f0801f9;

        public static final int shape_999999_r20_stoke1 = 0x7f0801fa;

        public static final int shape_dbdbdb_r10 = 0x7f0801fc;

        public static final int shape_dialog_border = 0x7f0801fd;

        public static final int shape_e7372f_r13 = 0x7f0801fe;

        public static final int shape_e7372f_r13_stoke1 = 0x7f0801ff;

        public static final int shape_e7372f_r20 = 0x7f080200;

        public static final int shape_e7372f_r22 = 0x7f080201;

        public static final int shape_e7372f_r6 = 0x7f080202;

        public static final int shape_e7372f_r6_stoke1 = 0x7f080203;

        public static final int shape_e9e9e_oval_stoke1 = 0x7f080204;

        public static final int shape_f5f6f7_r6 = 0x7f080205;

        public static final int shape_f7f7f7_r20 = 0x7f080206;

        public static final int shape_f9f9f9_r14 = 0x7f080207;

        public static final int shape_fbfbfb_r18 = 0x7f080208;

        public static final int shape_ff5a5f_r20 = 0x7f080209;

        public static final int shape_ff5a5f_r20_stoke1 = 0x7f08020a;

        public static final int shape_ffce0010_r14_stoke1 = 0x7f08020b;

        public static final int shape_ffce00_r8 = 0x7f08020c;

        public static final int shape_ffece8_r10 = 0x7f08020d;

        public static final int shape_ffffff_r10 = 0x7f08020e;

        public static final int shape_ffffff_r10_stoke1 = 0x7f08020f;

        public static final int shape_ffffff_r5 = 0x7f080210;

        public static final int shape_player_lock_bg = 0x7f080211;

        public static final int shape_red_point_oval = 0x7f080212;

        public static final int shape_seek_ball = 0x7f080213;

        public static final int shape_selected_border = 0x7f080214;

        public static final int shape_send_danmaku_bg = 0x7f080215;

        public static final int shape_video_bg = 0x7f080216;

        public static final int share_icon = 0x7f080217;

        public static final int title_back_black = 0x7f08021b;

        public static final int title_close = 0x7f08021c;

        public static final int transition_item_background = 0x7f08021f;

        public static final int white_radius = 0x7f08024b;

        private drawable() {}
    }

    public static final class id {
        public static final int action_container = 0x7f090046;

        public static final int action_divider = 0x7f090048;

        public static final int action_image = 0x7f090049;

        public static final int action_text = 0x7f09004f;

        public static final int actions = 0x7f090050;

        public static final int age = 0x7f090059;

        public static final int aspect_16_and_9 = 0x7f090066;

        public static final int aspect_4_and_3 = 0x7f090067;

        public static final int aspect_fit_parent = 0x7f090068;

        public static final int aspect_fit_screen = 0x7f090069;

        public static final int aspect_ratio_group = 0x7f09006a;

        public static final int async = 0x7f09006b;

        public static final int bannerContainer = 0x7f090074;

        public static final int bannerDefaultImage = 0x7f090075;

        public static final int bannerTitle = 0x7f090076;

        public static final int bannerViewPager = 0x7f090077;

        public static final int bevel = 0x7f09007f;

        public static final int blocking = 0x7f090083;

        public static final int btnCancel = 0x7f090095;

        public static final int btnSubmit = 0x7f090096;

        public static final int btn_cancel = 0x7f090097;

        public static final int btn_pick_photo = 0x7f09009a;

        public static final int btn_save_pic = 0x7f09009b;

        public static final int btn_take_photo = 0x7f09009c;

        public static final int butt = 0x7f09009d;

        public static final int center = 0x7f0900ac;

        public static final int center_crop = 0x7f0900ae;

        public static final int center_inside = 0x7f0900b0;

        public static final int change_double = 0x7f0900b5;

        public static final int chronometer = 0x7f0900ca;

        public static final int circleIndicator = 0x7f0900cb;

        public static final int content_container = 0x7f090115;

        public static final int danmaku_player_seek = 0x7f090154;

        public static final int day = 0x7f090158;

        public static final int desc_func1_tv = 0x7f09015f;

        public static final int desc_func2_tv = 0x7f090160;

        public static final int desc_func3_tv = 0x7f090161;

        public static final int desc_func4_tv = 0x7f090162;

        public static final int desc_split_func1_lalyout = 0x7f090163;

        public static final int desc_split_func2_lalyout = 0x7f090164;

        public static final int desc_split_func3_lalyout = 0x7f090165;

        public static final int empty_tip_iv = 0x7f09018f;

        public static final int empty_tip_tv = 0x7f090190;

        public static final int et_danmaku_content = 0x7f09019f;

        public static final int fill = 0x7f0901b7;

        public static final int fit_center = 0x7f0901be;

        public static final int fit_end = 0x7f0901bf;

        public static final int fit_start = 0x7f0901c0;

        public static final int fit_xy = 0x7f0901c1;

        public static final int fl_media_quality = 0x7f0901ca;

        public static final int fl_reload_layout = 0x7f0901cf;

        public static final int fl_touch_layout = 0x7f0901d0;

        public static final int fl_video_box = 0x7f0901d1;

        public static final int forever = 0x7f0901d6;

        public static final int four = 0x7f0901d8;

        public static final int fullscreen_top_bar = 0x7f0901e3;

        public static final int head = 0x7f0901eb;

        public static final int hour = 0x7f090201;

        public static final int icon = 0x7f090203;

        public static final int icon_group = 0x7f090204;

        public static final int indicatorInside = 0x7f090219;

        public static final int info = 0x7f09021b;

        public static final int input_options_basic = 0x7f090221;

        public static final int input_options_bottom_type = 0x7f090222;

        public static final int input_options_color_blue = 0x7f090223;

        public static final int input_options_color_brown = 0x7f090224;

        public static final int input_options_color_current = 0x7f090225;

        public static final int input_options_color_drak_blue = 0x7f090226;

        public static final int input_options_color_green = 0x7f090227;

        public static final int input_options_color_group = 0x7f090228;

        public static final int input_options_color_light_green = 0x7f090229;

        public static final int input_options_color_lite_blue = 0x7f09022a;

        public static final int input_options_color_more_icon = 0x7f09022b;

        public static final int input_options_color_orange = 0x7f09022c;

        public static final int input_options_color_pink = 0x7f09022d;

        public static final int input_options_color_purple = 0x7f09022e;

        public static final int input_options_color_red = 0x7f09022f;

        public static final int input_options_color_white = 0x7f090230;

        public static final int input_options_color_yellow = 0x7f090231;

        public static final int input_options_group_textsize = 0x7f090232;

        public static final int input_options_group_type = 0x7f090233;

        public static final int input_options_medium_textsize = 0x7f090234;

        public static final int input_options_more = 0x7f090235;

        public static final int input_options_rl_type = 0x7f090236;

        public static final int input_options_small_textsize = 0x7f090237;

        public static final int input_options_top_type = 0x7f090238;

        public static final int italic = 0x7f090240;

        public static final int iv_back = 0x7f090293;

        public static final int iv_back_window = 0x7f090294;

        public static final int iv_cancel_send = 0x7f090295;

        public static final int iv_cancel_skip = 0x7f090296;

        public static final int iv_danmaku_control = 0x7f090299;

        public static final int iv_do_send = 0x7f09029d;

        public static final int iv_fullscreen = 0x7f0902a0;

        public static final int iv_media_quality = 0x7f0902a6;

        public static final int iv_play = 0x7f0902ac;

        public static final int iv_play_circle = 0x7f0902ad;

        public static final int iv_player_lock = 0x7f0902ae;

        public static final int iv_screenshot = 0x7f0902b7;

        public static final int iv_thumb = 0x7f0902be;

        public static final int left = 0x7f0902d8;

        public static final int line1 = 0x7f0902dc;

        public static final int line3 = 0x7f0902dd;

        public static final int ll_bottom_bar = 0x7f0902f1;

        public static final int ll_edit_danmaku = 0x7f0902f9;

        public static final int ll_empty_layout = 0x7f0902fa;

        public static final int ll_network_layout = 0x7f090307;

        public static final int ll_skip_layout = 0x7f090315;

        public static final int logout = 0x7f090328;

        public static final int lv_media_quality = 0x7f09032c;

        public static final int matrix = 0x7f090334;

        public static final int min = 0x7f090369;

        public static final int miter = 0x7f09036b;

        public static final int month = 0x7f09036c;

        public static final int nickname = 0x7f0903a2;

        public static final int nickname_text = 0x7f0903a3;

        public static final int normal = 0x7f0903a6;

        public static final int notification_background = 0x7f0903a7;

        public static final int notification_main_column = 0x7f0903ab;

        public static final int notification_main_column_container = 0x7f0903ac;

        public static final int numIndicator = 0x7f0903af;

        public static final int numIndicatorInside = 0x7f0903b0;

        public static final int one = 0x7f0903b1;

        public static final int one_four = 0x7f0903b2;

        public static final int one_three = 0x7f0903b3;

        public static final int one_two = 0x7f0903b4;

        public static final int one_two_four = 0x7f0903b5;

        public static final int one_two_three = 0x7f0903b6;

        public static final int options1 = 0x7f0903b8;

        public static final int options2 = 0x7f0903b9;

        public static final int options3 = 0x7f0903ba;

        public static final int optionspicker = 0x7f0903bb;

        public static final int outmost_container = 0x7f0903c6;

        public static final int pb_battery = 0x7f0903f6;

        public static final int pb_loading = 0x7f0903f8;

        public static final int player_seek = 0x7f09042b;

        public static final int right = 0x7f09046a;

        public static final int right_icon = 0x7f09046c;

        public static final int right_side = 0x7f09046d;

        public static final int round = 0x7f09047d;

        public static final int rv_topbar = 0x7f0904b1;

        public static final int second = 0x7f0904db;

        public static final int sex = 0x7f0904f2;

        public static final int square = 0x7f090541;

        public static final int stroke = 0x7f09055d;

        public static final int sv_danmaku = 0x7f090566;

        public static final int tag_transition_group = 0x7f09056e;

        public static final int text = 0x7f090576;

        public static final int text2 = 0x7f090577;

        public static final int three = 0x7f090580;

        public static final int time = 0x7f090581;

        public static final int timepicker = 0x7f090585;

        public static final int title = 0x7f090588;

        public static final int titleView = 0x7f09058a;

        public static final int tvTitle = 0x7f0905d5;

        public static final int tv_brightness = 0x7f0905dd;

        public static final int tv_cur_time = 0x7f0905f8;

        public static final int tv_do_skip = 0x7f0905ff;

        public static final int tv_end_time = 0x7f090604;

        public static final int tv_fast_forward = 0x7f090609;

        public static final int tv_fast_rewind = 0x7f09060a;

        public static final int tv_media_quality = 0x7f090638;

        public static final int tv_open_edit_danmaku = 0x7f090647;

        public static final int tv_operate = 0x7f090648;

        public static final int tv_recover_screen = 0x7f090667;

        public static final int tv_reload = 0x7f090669;

        public static final int tv_separator = 0x7f09066f;

        public static final int tv_settings = 0x7f090671;

        public static final int tv_skip_time = 0x7f09067b;

        public static final int tv_system_time = 0x7f09067f;

        public static final int tv_title = 0x7f090684;

        public static final int tv_volume = 0x7f090692;

        public static final int two = 0x7f090696;

        public static final int two_four = 0x7f090697;

        public static final int vi_save_topline = 0x7f0906ca;

        public static final int video_view = 0x7f0906e2;

        public static final int window_top_bar = 0x7f090721;

        public static final int year = 0x7f09072e;

        private id() {}
    }

    public static final class integer {
        public static final int animation_default_duration = 0x7f0a0002;

        public static final int status_bar_notification_info_maxnum = 0x7f0a0011;

        private integer() {}
    }

    public static final class layout {
        public static final int adapter_media_quality = 0x7f0b0091;

        public static final int banner = 0x7f0b0092;

        public static final int dialog_pic_layout = 0x7f0b00b0;

        public static final int dialog_pic_style1_layout = 0x7f0b00b1;

        public static final int dialog_share = 0x7f0b00ba;

        public static final int empty_layout_content = 0x7f0b00c1;

        public static final int include_pickerview_topbar = 0x7f0b00e8;

        public static final int layout_basepickerview = 0x7f0b013f;

        public static final int layout_bottom_bar = 0x7f0b0140;

        public static final int layout_danmaku_input_options = 0x7f0b0153;

        public static final int layout_media_quality = 0x7f0b015b;

        public static final int layout_player_view = 0x7f0b0160;

        public static final int layout_send_danmaku = 0x7f0b0162;

        public static final int layout_skip_tip = 0x7f0b0163;

        public static final int layout_top_bar = 0x7f0b016b;

        public static final int layout_touch_gestures = 0x7f0b016c;

        public static final int no_network_layout = 0x7f0b018b;

        public static final int notification_action = 0x7f0b018c;

        public static final int notification_action_tombstone = 0x7f0b018d;

        public static final int notification_template_custom_big = 0x7f0b0194;

        public static final int notification_template_icon_group = 0x7f0b0195;

        public static final int notification_template_part_chronometer = 0x7f0b0199;

        public static final int notification_template_part_time = 0x7f0b019a;

        public static final int pickerview_options = 0x7f0b019e;

        public static final int pickerview_time = 0x7f0b019f;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_ar_16_9_inside = 0x7f0d002c;

        public static final int ic_ar_16_9_inside_checked = 0x7f0d002d;

        public static final int ic_ar_4_3_inside = 0x7f0d002e;

        public static final int ic_ar_4_3_inside_checked = 0x7f0d002f;

        public static final int ic_ar_adjust_screen = 0x7f0d0030;

        public static final int ic_ar_adjust_screen_checked = 0x7f0d0031;

        public static final int ic_ar_adjust_video = 0x7f0d0032;

        public static final int ic_ar_adjust_video_checked = 0x7f0d0033;

        public static final int ic_battery = 0x7f0d0034;

        public static final int ic_battery_charging = 0x7f0d0035;

        public static final int ic_battery_red = 0x7f0d0036;

        public static final int ic_brightness = 0x7f0d0037;

        public static final int ic_btn_danmaku_input_options_color_checked = 0x7f0d0038;

        public static final int ic_cancel_danmaku = 0x7f0d0039;

        public static final int ic_cancel_skip = 0x7f0d003a;

        public static final int ic_danmaku_closed = 0x7f0d003b;

        public static final int ic_danmaku_input_more_color = 0x7f0d003c;

        public static final int ic_danmaku_input_options_bottom_type = 0x7f0d003d;

        public static final int ic_danmaku_input_options_bottom_type_checked = 0x7f0d003e;

        public static final int ic_danmaku_input_options_medium_textsize = 0x7f0d003f;

        public static final int ic_danmaku_input_options_medium_textsize_checked = 0x7f0d0040;

        public static final int ic_danmaku_input_options_rl_type = 0x7f0d0041;

        public static final int ic_danmaku_input_options_rl_type_checked = 0x7f0d0042;

        public static final int ic_danmaku_input_options_small_textsize = 0x7f0d0043;

        public static final int ic_danmaku_input_options_small_textsize_checked = 0x7f0d0044;

        public static final int ic_danmaku_input_options_top_type = 0x7f0d0045;

        public static final int ic_danmaku_input_options_top_type_checked = 0x7f0d0046;

        public static final int ic_danmaku_open = 0x7f0d0047;

        public static final int ic_fast_rewind = 0x7f0d0048;

        public static final int ic_fullscreen = 0x7f0d0049;

        public static final int ic_fullscreen_exit = 0x7f0d004a;

        public static final int ic_media_quality_bd = 0x7f0d004c;

        public static final int ic_media_quality_high = 0x7f0d004d;

        public static final int ic_media_quality_medium = 0x7f0d004e;

        public static final int ic_media_quality_smooth = 0x7f0d004f;

        public static final int ic_media_quality_super = 0x7f0d0050;

        public static final int ic_play_circle = 0x7f0d0052;

        public static final int ic_player_lock = 0x7f0d0053;

        public static final int ic_player_unlock = 0x7f0d0054;

        public static final int ic_reload = 0x7f0d0055;

        public static final int ic_return_back = 0x7f0d0056;

        public static final int ic_send_danmaku = 0x7f0d0057;

        public static final int ic_video_pause = 0x7f0d0058;

        public static final int ic_video_play = 0x7f0d0059;

        public static final int ic_video_screenshot = 0x7f0d005a;

        public static final int ic_volume_on = 0x7f0d005b;

        private mipmap() {}
    }

    public static final class raw {
        public static final int imgview_diamond = 0x7f0e0006;

        public static final int imgview_heart = 0x7f0e0007;

        public static final int imgview_hexagon = 0x7f0e0008;

        public static final int imgview_octogon = 0x7f0e0009;

        public static final int imgview_pentagon = 0x7f0e000a;

        public static final int imgview_star = 0x7f0e000b;

        private raw() {}
    }

    public static final class string {
        public static final int app_name = 0x7f0f0047;

        public static final int cancel = 0x7f0f0063;

        public static final int confirm = 0x7f0f007d;

        public static final int dialog_del_confirm = 0x7f0f00bf;

        public static final int pickerview_cancel = 0x7f0f01de;

        public static final int pickerview_day = 0x7f0f01df;

        public static final int pickerview_hours = 0x7f0f01e0;

        public static final int pickerview_minutes = 0x7f0f01e1;

        public static final int pickerview_month = 0x7f0f01e2;

        public static final int pickerview_seconds = 0x7f0f01e3;

        public static final int pickerview_submit = 0x7f0f01e4;

        public static final int pickerview_year = 0x7f0f01e5;

        public static final int status_bar_notification_info_overflow = 0x7f0f02bb;

        public static final int test_content = 0x7f0f02d8;

        public static final int tip = 0x7f0f02e5;

        public static final int video_record = 0x7f0f0338;

        public static final int video_skip = 0x7f0f0339;

        private string() {}
    }

    public static final class style {
        public static final int AnimateDialog = 0x7f100004;

        public static final int AnimationActivity_Base = 0x7f100009;

        public static final int AppTheme_Base = 0x7f10000b;

        public static final int AspectRatioButton = 0x7f10000d;

        public static final int BaseAnim = 0x7f1000ad;

        public static final int DanmakuInputOptionColorRadioButton = 0x7f1000b8;

        public static final int DanmakuInputOptionRadioButton = 0x7f1000b9;

        public static final int DialogTheme_NoTitle = 0x7f1000ba;

        public static final int ProgressBarBattery = 0x7f1000d7;

        public static final int TextAppearance_Compat_Notification = 0x7f100119;

        public static final int TextAppearance_Compat_Notification_Info = 0x7f10011a;

        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f10011c;

        public static final int TextAppearance_Compat_Notification_Time = 0x7f10011f;

        public static final int TextAppearance_Compat_Notification_Title = 0x7f100121;

        public static final int Widget_Compat_NotificationActionContainer = 0x7f100198;

        public static final int Widget_Compat_NotificationActionText = 0x7f100199;

        public static final int custom_dialog2 = 0x7f1001b1;

        public static final int custom_dialog_bottom_animstyle = 0x7f1001b2;

        public static final int divide_line = 0x7f1001b4;

        public static final int divide_line_my = 0x7f1001b5;

        public static final int pic_gallery_dialog_animstyle = 0x7f1001b8;

        public static final int picker_view_scale_anim = 0x7f1001b9;

        public static final int picker_view_slide_anim = 0x7f1001ba;

        private style() {}
    }

    public static final class styleable {
        public static final int[] AlignTextView = {0x7f040026};

        public static final int AlignTextView_alignOnlyOneLine = 0x00000000;

        public static final int[] Banner = {0x7f040045, 0x7f040046, 0x7f0400f1, 0x7f040159, 0x7f04015d, 0x7f04015e,
                0x7f04015f, 0x7f040160, 0x7f040161, 0x7f040176, 0x7f0402e6, 0x7f0403af, 0x7f0403b0, 0x7f0403b1,
                0x7f0403b2};

        public static final int Banner_banner_default_image = 0x00000000;

        public static final int Banner_banner_layout = 0x00000001;

        public static final int Banner_delay_time = 0x00000002;

        public static final int Banner_image_scale_type = 0x00000003;

        public static final int Banner_indicator_drawable_selected = 0x00000004;

        public static final int Banner_indicator_drawable_unselected = 0x00000005;

        public static final int Banner_indicator_height = 0x00000006;

        public static final int Banner_indicator_margin = 0x00000007;

        public static final int Banner_indicator_width = 0x00000008;

        public static final int Banner_is_auto_play = 0x00000009;

        public static final int Banner_scroll_time = 0x0000000a;

        public static final int Banner_title_background = 0x0000000b;

        public static final int Banner_title_height = 0x0000000c;

        public static final int Banner_title_textcolor = 0x0000000d;

        public static final int Banner_title_textsize = 0x0000000e;

        public static final int[] CircleImageView = {0x7f04007b, 0x7f04007c, 0x7f04007d, 0x7f04007e, 0x7f04007f,
                0x7f040080, 0x7f040081};

        public static final int CircleImageView_circle_border_color = 0x00000000;

        public static final int CircleImageView_circle_border_width = 0x00000001;

        public static final int CircleImageView_civ_border_color = 0x00000002;

        public static final int CircleImageView_civ_border_overlay = 0x00000003;

        public static final int CircleImageView_civ_border_width = 0x00000004;

        public static final int CircleImageView_civ_circle_background_color = 0x00000005;

        public static final int CircleImageView_civ_fill_color = 0x00000006;

        public static final int[] CommonMyItem = {0x7f040239, 0x7f04023a, 0x7f04023b, 0x7f04023c, 0x7f04023d,
                0x7f04023e, 0x7f04023f, 0x7f040240, 0x7f040241, 0x7f040242, 0x7f040243};

        public static final int CommonMyItem_myitem_left_src = 0x00000000;

        public static final int CommonMyItem_myitem_right_src = 0x00000001;

        public static final int CommonMyItem_myitem_show_bottom_line = 0x00000002;

        public static final int CommonMyItem_myitem_show_iv_right = 0x00000003;

        public static final int CommonMyItem_myitem_show_left_icon = 0x00000004;

        public static final int CommonMyItem_myitem_show_switch_button = 0x00000005;

        public static final int CommonMyItem_myitem_show_tv_right = 0x00000006;

        public static final int CommonMyItem_myitem_text = 0x00000007;

        public static final int CommonMyItem_myitem_text_color = 0x00000008;

        public static final int CommonMyItem_myitem_text_right = 0x00000009;

        public static final int CommonMyItem_myitem_text_size = 0x0000000a;

        public static final int[] CommonMyMessageItem = {0x7f040084, 0x7f040085, 0x7f040086, 0x7f040087, 0x7f040088,
                0x7f040089, 0x7f04008a, 0x7f04008b};

        public static final int CommonMyMessageItem_cmmi_left_src = 0x00000000;

        public static final int CommonMyMessageItem_cmmi_right_src = 0x00000001;

        public static final int CommonMyMessageItem_cmmi_show_bottom_line = 0x00000002;

        public static final int CommonMyMessageItem_cmmi_show_left_icon = 0x00000003;

        public static final int CommonMyMessageItem_cmmi_text_color = 0x00000004;

        public static final int CommonMyMessageItem_cmmi_text_content = 0x00000005;

        public static final int CommonMyMessageItem_cmmi_text_name = 0x00000006;

        public static final int CommonMyMessageItem_cmmi_text_size = 0x00000007;

        public static final int[] CommonTitle = {0x7f0400e6, 0x7f0400e7, 0x7f0400e8, 0x7f0400e9, 0x7f0400ea, 0x7f0400eb,
                0x7f0400ec};

        public static final int CommonTitle_ct_center_text = 0x00000000;

        public static final int CommonTitle_ct_display_type = 0x00000001;

        public static final int CommonTitle_ct_is_show_line = 0x00000002;

        public static final int CommonTitle_ct_is_show_line10 = 0x00000003;

        public static final int CommonTitle_ct_right_src = 0x00000004;

        public static final int CommonTitle_ct_right_text = 0x00000005;

        public static final int CommonTitle_ct_text_color = 0x00000006;

        public static final int[] DrawableTextView = {0x7f040059, 0x7f04005a, 0x7f04005b, 0x7f0401e0, 0x7f0401e1,
                0x7f0401e2, 0x7f0402b7, 0x7f0402b8, 0x7f0402b9, 0x7f0403dd, 0x7f0403de, 0x7f0403df};

        public static final int DrawableTextView_bottomDrawable = 0x00000000;

        public static final int DrawableTextView_bottomDrawableHeight = 0x00000001;

        public static final int DrawableTextView_bottomDrawableWidth = 0x00000002;

        public static final int DrawableTextView_leftDrawable = 0x00000003;

        public static final int DrawableTextView_leftDrawableHeight = 0x00000004;

        public static final int DrawableTextView_leftDrawableWidth = 0x00000005;

        public static final int DrawableTextView_rightDrawable = 0x00000006;

        public static final int DrawableTextView_rightDrawableHeight = 0x00000007;

        public static final int DrawableTextView_rightDrawableWidth = 0x00000008;

        public static final int DrawableTextView_topDrawable = 0x00000009;

        public static final int DrawableTextView_topDrawableHeight = 0x0000000a;

        public static final int DrawableTextView_topDrawableWidth = 0x0000000b;

        public static final int[] FontFamily = {0x7f04013e, 0x7f04013f, 0x7f040140, 0x7f040141, 0x7f040142, 0x7f040143};

        public static final int FontFamily_fontProviderAuthority = 0x00000000;

        public static final int FontFamily_fontProviderCerts = 0x00000001;

        public static final int FontFamily_fontProviderFetchStrategy = 0x00000002;

        public static final int FontFamily_fontProviderFetchTimeout = 0x00000003;

        public static final int FontFamily_fontProviderPackage = 0x00000004;

        public static final int FontFamily_fontProviderQuery = 0x00000005;

        public static final int[] FontFamilyFont = {0x01010532, 0x01010533, 0x0101053f, 0x7f04013c, 0x7f040144,
                0x7f040145};

        public static final int FontFamilyFont_android_font = 0x00000000;

        public static final int FontFamilyFont_android_fontStyle = 0x00000002;

        public static final int FontFamilyFont_android_fontWeight = 0x00000001;

        public static final int FontFamilyFont_font = 0x00000003;

        public static final int FontFamilyFont_fontStyle = 0x00000004;

        public static final int FontFamilyFont_fontWeight = 0x00000005;

        public static final int[] PersonInfoHead = {0x7f040276, 0x7f040277, 0x7f040278, 0x7f040279, 0x7f04027a,
                0x7f04027b};

        public static final int PersonInfoHead_pih_display_type = 0x00000000;

        public static final int PersonInfoHead_pih_show_bottom_line = 0x00000001;

        public static final int PersonInfoHead_pih_text = 0x00000002;

        public static final int PersonInfoHead_pih_text_color = 0x00000003;

        public static final int PersonInfoHead_pih_text_right = 0x00000004;

        public static final int PersonInfoHead_pih_text_size = 0x00000005;

        public static final int[] PersonInfoItem = {0x7f04027c, 0x7f04027d, 0x7f04027e, 0x7f04027f, 0x7f040280,
                0x7f040281, 0x7f040282, 0x7f040283, 0x7f040284, 0x7f040285};

        public static final int PersonInfoItem_pii_display_type = 0x00000000;

        public static final int PersonInfoItem_pii_left_src = 0x00000001;

        public static final int PersonInfoItem_pii_right_src = 0x00000002;

        public static final int PersonInfoItem_pii_show_bottom_line = 0x00000003;

        public static final int PersonInfoItem_pii_show_left_icon = 0x00000004;

        public static final int PersonInfoItem_pii_show_tv_right = 0x00000005;

        public static final int PersonInfoItem_pii_text = 0x00000006;

        public static final int PersonInfoItem_pii_text_color = 0x00000007;

        public static final int PersonInfoItem_pii_text_right = 0x00000008;

        public static final int PersonInfoItem_pii_text_size = 0x00000009;

        public static final int[] ShaderImageView = {0x7f0402fa, 0x7f0402fb, 0x7f0402fc, 0x7f0402fd, 0x7f0402fe,
                0x7f0402ff, 0x7f040300, 0x7f040301, 0x7f040302, 0x7f040303, 0x7f040304, 0x7f040305, 0x7f040306};

        public static final int ShaderImageView_siArrowPosition = 0x00000000;

        public static final int ShaderImageView_siBorderAlpha = 0x00000001;

        public static final int ShaderImageView_siBorderColor = 0x00000002;

        public static final int ShaderImageView_siBorderType = 0x00000003;

        public static final int ShaderImageView_siBorderWidth = 0x00000004;

        public static final int ShaderImageView_siForeground = 0x00000005;

        public static final int ShaderImageView_siRadius = 0x00000006;

        public static final int ShaderImageView_siShape = 0x00000007;

        public static final int ShaderImageView_siSquare = 0x00000008;

        public static final int ShaderImageView_siStrokeCap = 0x00000009;

        public static final int ShaderImageView_siStrokeJoin = 0x0000000a;

        public static final int ShaderImageView_siStrokeMiter = 0x0000000b;

        public static final int ShaderImageView_siTriangleHeight = 0x0000000c;

        public static final int[] SwitchButton = {0x7f040181, 0x7f040182, 0x7f040183, 0x7f040184, 0x7f040185,
                0x7f040186, 0x7f040187, 0x7f040188, 0x7f040189, 0x7f04018a, 0x7f04018b, 0x7f04018c, 0x7f04018d,
                0x7f04018e, 0x7f04018f, 0x7f040190, 0x7f040191, 0x7f040192, 0x7f040193, 0x7f040194, 0x7f040195,
                0x7f040196, 0x7f0402ca, 0x7f0402cb, 0x7f0402cc, 0x7f0402cd, 0x7f0402ce, 0x7f0402cf, 0x7f0402d0,
                0x7f0402d1, 0x7f0402d2, 0x7f0402d3, 0x7f0402d4, 0x7f0402d5, 0x7f0402d6, 0x7f0402d7, 0x7f0402d8,
                0x7f0402d9, 0x7f0402da, 0x7f0402db, 0x7f0402dc, 0x7f0402dd};

        public static final int SwitchButton_kswAnimationDuration = 0x00000000;

        public static final int SwitchButton_kswBackColor = 0x00000001;

        public static final int SwitchButton_kswBackDrawable = 0x00000002;

        public static final int SwitchButton_kswBackRadius = 0x00000003;

        public static final int SwitchButton_kswFadeBack = 0x00000004;

        public static final int SwitchButton_kswTextAdjust = 0x00000005;

        public static final int SwitchButton_kswTextExtra = 0x00000006;

        public static final int SwitchButton_kswTextOff = 0x00000007;

        public static final int SwitchButton_kswTextOn = 0x00000008;

        public static final int SwitchButton_kswTextThumbInset = 0x00000009;

        public static final int SwitchButton_kswThumbColor = 0x0000000a;

        public static final int SwitchButton_kswThumbDrawable = 0x0000000b;

        public static final int SwitchButton_kswThumbHeight = 0x0000000c;

        public static final int SwitchButton_kswThumbMargin = 0x0000000d;

        public static final int SwitchButton_kswThumbMarginBottom = 0x0000000e;

        public static final int SwitchButton_kswThumbMarginLeft = 0x0000000f;

        public static final int SwitchButton_kswThumbMarginRight = 0x00000010;

        public static final int SwitchButton_kswThumbMarginTop = 0x00000011;

        public static final int SwitchButton_kswThumbRadius = 0x00000012;

        public static final int SwitchButton_kswThumbRangeRatio = 0x00000013;

        public static final int SwitchButton_kswThumbWidth = 0x00000014;

        public static final int SwitchButton_kswTintColor = 0x00000015;

        public static final int SwitchButton_sb_background = 0x00000016;

        public static final int SwitchButton_sb_border_width = 0x00000017;

        public static final int SwitchButton_sb_button_checked_color = 0x00000018;

        public static final int SwitchButton_sb_button_color = 0x00000019;

        public static final int SwitchButton_sb_checked = 0x0000001a;

        public static final int SwitchButton_sb_checked_color = 0x0000001b;

        public static final int SwitchButton_sb_checkline_color = 0x0000001c;

        public static final int SwitchButton_sb_checkline_width = 0x0000001d;

        public static final int SwitchButton_sb_effect_duration = 0x0000001e;

        public static final int SwitchButton_sb_enable_effect = 0x0000001f;

        public static final int SwitchButton_sb_shadow_color = 0x00000020;

        public static final int SwitchButton_sb_shadow_effect = 0x00000021;

        public static final int SwitchButton_sb_shadow_offset = 0x00000022;

        public static final int SwitchButton_sb_shadow_radius = 0x00000023;

        public static final int SwitchButton_sb_show_button_checked_color = 0x00000024;

        public static final int SwitchButton_sb_show_indicator = 0x00000025;

        public static final int SwitchButton_sb_uncheck_color = 0x00000026;

        public static final int SwitchButton_sb_uncheckcircle_color = 0x00000027;

        public static final int SwitchButton_sb_uncheckcircle_radius = 0x00000028;

        public static final int SwitchButton_sb_uncheckcircle_width = 0x00000029;

        public static final int[] TagFlowLayout = {0x7f0401f7, 0x7f040379};

        public static final int TagFlowLayout_max_select = 0x00000000;

        public static final int TagFlowLayout_tag_gravity = 0x00000001;

        public static final int[] VerifyCodeViewStyle = {0x7f040406};

        public static final int VerifyCodeViewStyle_vcv_show_cursor = 0x00000000;

        public static final int[] androidWheelView = {0x7f040037, 0x7f040038, 0x7f040039, 0x7f04003a, 0x7f04003b,
                0x7f04003c, 0x7f04003d, 0x7f04003e, 0x7f04003f};

        public static final int androidWheelView_awv_centerTextColor = 0x00000000;

        public static final int androidWheelView_awv_dividerTextColor = 0x00000001;

        public static final int androidWheelView_awv_initialPosition = 0x00000002;

        public static final int androidWheelView_awv_isLoop = 0x00000003;

        public static final int androidWheelView_awv_itemsVisibleCount = 0x00000004;

        public static final int androidWheelView_awv_lineSpace = 0x00000005;

        public static final int androidWheelView_awv_outerTextColor = 0x00000006;

        public static final int androidWheelView_awv_scaleX = 0x00000007;

        public static final int androidWheelView_awv_textsize = 0x00000008;

        public static final int[] pickerview = {0x7f04040a, 0x7f04040b, 0x7f04040c, 0x7f04040d, 0x7f04040e, 0x7f04040f};

        public static final int pickerview_wheelview_dividerColor = 0x00000000;

        public static final int pickerview_wheelview_gravity = 0x00000001;

        public static final int pickerview_wheelview_lineSpacingMultiplier = 0x00000002;

        public static final int pickerview_wheelview_textColorCenter = 0x00000003;

        public static final int pickerview_wheelview_textColorOut = 0x00000004;

        public static final int pickerview_wheelview_textSize = 0x00000005;

        private styleable() {}
    }

    public static final class animator {
        public static final int scale_with_alpha = 0x7f020001;

        private animator() {}
    }

    public static final class attr {
        public static final int alignOnlyOneLine = 0x7f040026;

        public static final int awv_centerTextColor = 0x7f040037;

        public static final int awv_dividerTextColor = 0x7f040038;

        public static final int awv_initialPosition = 0x7f040039;

        public static final int awv_isLoop = 0x7f04003a;

        public static final int awv_itemsVisibleCount = 0x7f04003b;

        public static final int awv_lineSpace = 0x7f04003c;

        public static final int awv_outerTextColor = 0x7f04003d;

        public static final int awv_scaleX = 0x7f04003e;

        public static final int awv_textsize = 0x7f04003f;

        public static final int banner_default_image = 0x7f040045;

        public static final int banner_layout = 0x7f040046;

        public static final int bottomDrawable = 0x7f040059;

        public static final int bottomDrawableHeight = 0x7f04005a;

        public static final int bottomDrawableWidth = 0x7f04005b;

        public static final int civ_border_color = 0x7f04007d;

        public static final int civ_border_overlay = 0x7f04007e;

        public static final int civ_border_width = 0x7f04007f;

        public static final int civ_circle_background_color = 0x7f040080;

        public static final int civ_fill_color = 0x7f040081;

        public static final int cmmi_left_src = 0x7f040084;

        public static final int cmmi_right_src = 0x7f040085;

        public static final int cmmi_show_bottom_line = 0x7f040086;

        public static final int cmmi_show_left_icon = 0x7f040087;

        public static final int cmmi_text_color = 0x7f040088;

        public static final int cmmi_text_content = 0x7f040089;

        public static final int cmmi_text_name = 0x7f04008a;

        public static final int cmmi_text_size = 0x7f04008b;

        public static final int ct_center_text = 0x7f0400e6;

        public static final int ct_display_type = 0x7f0400e7;

        public static final int ct_is_show_line = 0x7f0400e8;

        public static final int ct_is_show_line10 = 0x7f0400e9;

        public static final int ct_right_src = 0x7f0400ea;

        public static final int ct_right_text = 0x7f0400eb;

        public static final int ct_text_color = 0x7f0400ec;

        public static final int delay_time = 0x7f0400f1;

        public static final int font = 0x7f04013c;

        public static final int fontProviderAuthority = 0x7f04013e;

        public static final int fontProviderCerts = 0x7f04013f;

        public static final int fontProviderFetchStrategy = 0x7f040140;

        public static final int fontProviderFetchTimeout = 0x7f040141;

        public static final int fontProviderPackage = 0x7f040142;

        public static final int fontProviderQuery = 0x7f040143;

        public static final int fontStyle = 0x7f040144;

        public static final int fontWeight = 0x7f040145;

        public static final int image_scale_type = 0x7f040159;

        public static final int indicator_drawable_selected = 0x7f04015d;

        public static final int indicator_drawable_unselected = 0x7f04015e;

        public static final int indicator_height = 0x7f04015f;

        public static final int indicator_margin = 0x7f040160;

        public static final int indicator_width = 0x7f040161;

        public static final int is_auto_play = 0x7f040176;

        public static final int leftDrawable = 0x7f0401e0;

        public static final int leftDrawableHeight = 0x7f0401e1;

        public static final int leftDrawableWidth = 0x7f0401e2;

        public static final int max_select = 0x7f0401f7;

        public static final int myitem_left_src = 0x7f040239;

        public static final int myitem_right_src = 0x7f04023a;

        public static final int myitem_show_bottom_line = 0x7f04023b;

        public static final int myitem_show_iv_right = 0x7f04023c;

        public static final int myitem_show_left_icon = 0x7f04023d;

        public static final int myitem_show_switch_button = 0x7f04023e;

        public static final int myitem_show_tv_right = 0x7f04023f;

        public static final int myitem_text = 0x7f040240;

        public static final int myitem_text_color = 0x7f040241;

        public static final int myitem_text_right = 0x7f040242;

        public static final int myitem_text_size = 0x7f040243;

        public static final int pih_display_type = 0x7f040276;

        public static final int pih_show_bottom_line = 0x7f040277;

        public static final int pih_text = 0x7f040278;

        public static final int pih_text_color = 0x7f040279;

        public static final int pih_text_right = 0x7f04027a;

        public static final int pih_text_size = 0x7f04027b;

        public static final int pii_display_type = 0x7f04027c;

        public static final int pii_left_src = 0x7f04027d;

        public static final int pii_right_src = 0x7f04027e;

        public static final int pii_show_bottom_line = 0x7f04027f;

        public static final int pii_show_left_icon = 0x7f040280;

        public static final int pii_show_tv_right = 0x7f040281;

        public static final int pii_text = 0x7f040282;

        public static final int pii_text_color = 0x7f040283;

        public static final int pii_text_right = 0x7f040284;

        public static final int pii_text_size = 0x7f040285;

        public static final int rightDrawable = 0x7f0402b7;

        public static final int rightDrawableHeight = 0x7f0402b8;

        public static final int rightDrawableWidth = 0x7f0402b9;

        public static final int sb_background = 0x7f0402ca;

        public static final int sb_border_width = 0x7f0402cb;

        public static final int sb_button_checked_color = 0x7f0402cc;

        public static final int sb_button_color = 0x7f0402cd;

        public static final int sb_checked = 0x7f0402ce;

        public static final int sb_checked_color = 0x7f0402cf;

        public static final int sb_checkline_color = 0x7f0402d0;

        public static final int sb_checkline_width = 0x7f0402d1;

        public static final int sb_effect_duration = 0x7f0402d2;

        public static final int sb_enable_effect = 0x7f0402d3;

        public static final int sb_shadow_color = 0x7f0402d4;

        public static final int sb_shadow_effect = 0x7f0402d5;

        public static final int sb_shadow_offset = 0x7f0402d6;

        public static final int sb_shadow_radius = 0x7f0402d7;

        public static final int sb_show_button_checked_color = 0x7f0402d8;

        public static final int sb_show_indicator = 0x7f0402d9;

        public static final int sb_uncheck_color = 0x7f0402da;

        public static final int sb_uncheckcircle_color = 0x7f0402db;

        public static final int sb_uncheckcircle_radius = 0x7f0402dc;

        public static final int sb_uncheckcircle_width = 0x7f0402dd;

        public static final int scroll_time = 0x7f0402e6;

        public static final int siArrowPosition = 0x7f0402fa;

        public static final int siBorderAlpha = 0x7f0402fb;

        public static final int siBorderColor = 0x7f0402fc;

        public static final int siBorderType = 0x7f0402fd;

        public static final int siBorderWidth = 0x7f0402fe;

        public static final int siForeground = 0x7f0402ff;

        public static final int siRadius = 0x7f040300;

        public static final int siShape = 0x7f040301;

        public static final int siSquare = 0x7f040302;

        public static final int siStrokeCap = 0x7f040303;

        public static final int siStrokeJoin = 0x7f040304;

        public static final int siStrokeMiter = 0x7f040305;

        public static final int siTriangleHeight = 0x7f040306;

        public static final int tag_gravity = 0x7f040379;

        public static final int title_background = 0x7f0403af;

        public static final int title_height = 0x7f0403b0;

        public static final int title_textcolor = 0x7f0403b1;

        public static final int title_textsize = 0x7f0403b2;

        public static final int topDrawable = 0x7f0403dd;

        public static final int topDrawableHeight = 0x7f0403de;

        public static final int topDrawableWidth = 0x7f0403df;

        public static final int vcv_show_cursor = 0x7f040406;

        public static final int wheelview_dividerColor = 0x7f04040a;

        public static final int wheelview_gravity = 0x7f04040b;

        public static final int wheelview_lineSpacingMultiplier = 0x7f04040c;

        public static final int wheelview_textColorCenter = 0x7f04040d;

        public static final int wheelview_textColorOut = 0x7f04040e;

        public static final int wheelview_textSize = 0x7f04040f;

        private attr() {}
    }
}
