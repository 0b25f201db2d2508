package com.cyvalio.sdk.aar;

public final class R {

    private R() {

    }

    public static final class anim {
        public static final int alpha_exit = 0x7f01000c;
        public static final int alpha_in = 0x7f01000d;
        public static final int ideal_push_bottom_in = 0x7f01001b;
        public static final int ideal_push_bottom_out = 0x7f01001c;
        public static final int in_activity = 0x7f01001d;
        public static final int in_activity_popu = 0x7f01001e;
        public static final int mqaw_cookiebar_interpolator_slight_anticipate = 0x7f01001f;
        public static final int mqaw_cookiebar_interpolator_slight_overshoot = 0x7f010020;
        public static final int mqaw_cookiebar_slide_in_from_bottom = 0x7f010021;
        public static final int mqaw_cookiebar_slide_in_from_top = 0x7f010022;
        public static final int mqaw_cookiebar_slide_out_to_bottom = 0x7f010023;
        public static final int mqaw_cookiebar_slide_out_to_top = 0x7f010024;
        public static final int mqaw_cyc = 0x7f010025;
        public static final int mqaw_dialog_scale_in = 0x7f010026;
        public static final int mqaw_dialog_scale_out = 0x7f010027;
        public static final int mqaw_find_in_left_to_right = 0x7f010028;
        public static final int mqaw_find_in_right_to_left = 0x7f010029;
        public static final int mqaw_find_out_left_to_right = 0x7f01002a;
        public static final int mqaw_find_out_right_to_left = 0x7f01002b;
        public static final int mqaw_fragment_fade_in = 0x7f01002c;
        public static final int mqaw_fragment_fade_out = 0x7f01002d;
        public static final int mqaw_in_from_bottom = 0x7f01002e;
        public static final int mqaw_md_decelerate_cubic = 0x7f01002f;
        public static final int mqaw_md_popup_enter = 0x7f010030;
        public static final int mqaw_md_popup_exit = 0x7f010031;
        public static final int mqaw_out_from_bottom = 0x7f010032;
        public static final int mqaw_pop_grow_from_bottom = 0x7f010033;
        public static final int mqaw_pop_grow_from_bottomleft_to_topright = 0x7f010034;
        public static final int mqaw_pop_grow_from_bottomright_to_topleft = 0x7f010035;
        public static final int mqaw_pop_grow_from_top = 0x7f010036;
        public static final int mqaw_pop_grow_from_topleft_to_bottomright = 0x7f010037;
        public static final int mqaw_pop_grow_from_topright_to_bottomleft = 0x7f010038;
        public static final int mqaw_pop_shrink_from_bottom = 0x7f010039;
        public static final int mqaw_pop_shrink_from_bottomleft_to_topright = 0x7f01003a;
        public static final int mqaw_pop_shrink_from_bottomright_to_topleft = 0x7f01003b;
        public static final int mqaw_pop_shrink_from_top = 0x7f01003c;
        public static final int mqaw_pop_shrink_from_topleft_to_bottomright = 0x7f01003d;
        public static final int mqaw_pop_shrink_from_topright_to_bottomleft = 0x7f01003e;
        public static final int mqaw_remain = 0x7f01003f;
        public static final int mqaw_slide_bar_in = 0x7f010040;
        public static final int mqaw_slide_bar_in_bottom = 0x7f010041;
        public static final int mqaw_slide_bar_out = 0x7f010042;
        public static final int mqaw_slide_bar_out_bottom = 0x7f010043;
        public static final int mqaw_slide_left_in = 0x7f010044;
        public static final int mqaw_slide_left_out = 0x7f010045;
        public static final int mqaw_srb_rotation = 0x7f010046;
        public static final int mqaw_srb_scale_down = 0x7f010047;
        public static final int mqaw_srb_scale_up = 0x7f010048;
        public static final int mqaw_sv_slide_in = 0x7f010049;
        public static final int mqaw_sv_slide_out = 0x7f01004a;
        public static final int mqaw_translate_checkbox_shake = 0x7f01004b;
        public static final int mqaw_waiting_anim = 0x7f01004c;
        public static final int out_activity = 0x7f01004d;
        public static final int out_activity_popu = 0x7f01004e;
        public static final int unicom_anim_loading = 0x7f010058;

        private anim() {}
    }

    public static final class array {

        public static final int mqaw_activity_coupon_option = 0x7f030000;

        private array() {}
    }

    public static final class attr {
        public static final int AutoFitTextViewStyle = 0x7f040000;
        public static final int CircleProgressViewStyle = 0x7f040001;
        public static final int ClearEditTextStyle = 0x7f040002;
        public static final int EasyIndicatorStyle = 0x7f040003;
        public static final int HorizontalProgressViewStyle = 0x7f040004;
        public static final int LoggerTextViewStyle = 0x7f040005;
        public static final int MaterialEditTextStyle = 0x7f040006;
        public static final int MultiLineEditTextStyle = 0x7f040007;
        public static final int PasswordEditTextStyle = 0x7f040008;
        public static final int TabSegmentStyle = 0x7f040009;
        public static final int ValidatorEditTextStyle = 0x7f04000a;
        public static final int VerifyCodeEditTextStyle = 0x7f04000b;
        public static final int XUICommonListItemViewStyle = 0x7f04000c;
        public static final int XUIGroupListSectionViewStyle = 0x7f04000d;
        public static final int XUIGroupListViewStyle = 0x7f04000e;
        public static final int XUITipNewStyle = 0x7f04000f;
        public static final int XUITipPointStyle = 0x7f040010;
        public static final int aftv_enable = 0x7f040035;
        public static final int aftv_minTextSize = 0x7f040036;
        public static final int aftv_precision = 0x7f040037;
        public static final int cBackgroundColor = 0x7f040061;
        public static final int cBackgroundDrawableRes = 0x7f040062;
        public static final int cBothDividerLineMarginLeft = 0x7f040063;
        public static final int cBothDividerLineMarginRight = 0x7f040064;
        public static final int cBottomDividerLineMarginLR = 0x7f040065;
        public static final int cBottomDividerLineMarginLeft = 0x7f040066;
        public static final int cBottomDividerLineMarginRight = 0x7f040067;
        public static final int cCenterBottomTextColor = 0x7f040068;
        public static final int cCenterBottomTextSize = 0x7f040069;
        public static final int cCenterBottomTextString = 0x7f04006a;
        public static final int cCenterIconDrawablePadding = 0x7f04006b;
        public static final int cCenterIconResForDrawableBottom = 0x7f04006c;
        public static final int cCenterIconResForDrawableLeft = 0x7f04006d;
        public static final int cCenterIconResForDrawableRight = 0x7f04006e;
        public static final int cCenterIconResForDrawableTop = 0x7f04006f;
        public static final int cCenterSpaceHeight = 0x7f040070;
        public static final int cCenterTextColor = 0x7f040071;
        public static final int cCenterTextSize = 0x7f040072;
        public static final int cCenterTextString = 0x7f040073;
        public static final int cCenterTextViewGravity = 0x7f040074;
        public static final int cCenterTextViewLineSpacingExtra = 0x7f040075;
        public static final int cCenterTopTextColor = 0x7f040076;
        public static final int cCenterTopTextSize = 0x7f040077;
        public static final int cCenterTopTextString = 0x7f040078;
        public static final int cCenterViewIsClickable = 0x7f040079;
        public static final int cCenterViewMarginLeft = 0x7f04007a;
        public static final int cCenterViewPaddingLeft = 0x7f04007b;
        public static final int cCenterViewPaddingRight = 0x7f04007c;
        public static final int cDividerLineColor = 0x7f04007d;
        public static final int cDividerLineHeight = 0x7f04007e;
        public static final int cIsCenterAlignLeft = 0x7f04007f;
        public static final int cLeftBottomTextColor = 0x7f040080;
        public static final int cLeftBottomTextSize = 0x7f040081;
        public static final int cLeftBottomTextString = 0x7f040082;
        public static final int cLeftIconDrawablePadding = 0x7f040083;
        public static final int cLeftIconResForDrawableBottom = 0x7f040084;
        public static final int cLeftIconResForDrawableLeft = 0x7f040085;
        public static final int cLeftIconResForDrawableRight = 0x7f040086;
        public static final int cLeftIconResForDrawableTop = 0x7f040087;
        public static final int cLeftImageViewDrawableRes = 0x7f040088;
        public static final int cLeftImageViewMarginLeft = 0x7f040089;
        public static final int cLeftTextColor = 0x7f04008a;
        public static final int cLeftTextSize = 0x7f04008b;
        public static final int cLeftTextString = 0x7f04008c;
        public static final int cLeftTextViewGravity = 0x7f04008d;
        public static final int cLeftTextViewLineSpacingExtra = 0x7f04008e;
        public static final int cLeftTopTextColor = 0x7f04008f;
        public static final int cLeftTopTextSize = 0x7f040090;
        public static final int cLeftTopTextString = 0x7f040091;
        public static final int cLeftViewIsClickable = 0x7f040092;
        public static final int cLeftViewPaddingLeft = 0x7f040093;
        public static final int cLeftViewPaddingRight = 0x7f040094;
        public static final int cRightBottomTextColor = 0x7f040095;
        public static final int cRightBottomTextSize = 0x7f040096;
        public static final int cRightBottomTextString = 0x7f040097;
        public static final int cRightIconDrawablePadding = 0x7f040098;
        public static final int cRightIconResForDrawableBottom = 0x7f040099;
        public static final int cRightIconResForDrawableLeft = 0x7f04009a;
        public static final int cRightIconResForDrawableRight = 0x7f04009b;
        public static final int cRightIconResForDrawableTop = 0x7f04009c;
        public static final int cRightTextColor = 0x7f04009d;
        public static final int cRightTextSize = 0x7f04009e;
        public static final int cRightTextString = 0x7f04009f;
        public static final int cRightTextViewGravity = 0x7f0400a0;
        public static final int cRightTextViewLineSpacingExtra = 0x7f0400a1;
        public static final int cRightTopTextColor = 0x7f0400a2;
        public static final int cRightTopTextSize = 0x7f0400a3;
        public static final int cRightTopTextString = 0x7f0400a4;
        public static final int cRightViewIsClickable = 0x7f0400a5;
        public static final int cRightViewPaddingLeft = 0x7f0400a6;
        public static final int cRightViewPaddingRight = 0x7f0400a7;
        public static final int cSetLines = 0x7f0400a8;
        public static final int cSetMaxEms = 0x7f0400a9;
        public static final int cSetSingleLine = 0x7f0400aa;
        public static final int cShowDividerLineType = 0x7f0400ab;
        public static final int cTopDividerLineMarginLR = 0x7f0400ac;
        public static final int cTopDividerLineMarginLeft = 0x7f0400ad;
        public static final int cTopDividerLineMarginRight = 0x7f0400ae;
        public static final int cUseRipple = 0x7f0400af;
        public static final int cet_clearIcon = 0x7f0400f4;
        public static final int cet_clearIconSize = 0x7f0400f5;
        public static final int cookieActionColor = 0x7f04011a;
        public static final int cookieBackgroundColor = 0x7f04011b;
        public static final int cookieMessageColor = 0x7f04011c;
        public static final int cookieTitleColor = 0x7f04011d;
        public static final int cpv_animate_type = 0x7f04011e;
        public static final int cpv_circle_broken = 0x7f04011f;
        public static final int cpv_end_color = 0x7f040120;
        public static final int cpv_end_progress = 0x7f040121;
        public static final int cpv_isFilled = 0x7f040122;
        public static final int cpv_isGraduated = 0x7f040123;
        public static final int cpv_isTracked = 0x7f040124;
        public static final int cpv_progress_duration = 0x7f040125;
        public static final int cpv_progress_textColor = 0x7f040126;
        public static final int cpv_progress_textSize = 0x7f040127;
        public static final int cpv_progress_textVisibility = 0x7f040128;
        public static final int cpv_progress_width = 0x7f040129;
        public static final int cpv_scaleZone_corner_radius = 0x7f04012a;
        public static final int cpv_scaleZone_length = 0x7f04012b;
        public static final int cpv_scaleZone_padding = 0x7f04012c;
        public static final int cpv_scaleZone_width = 0x7f04012d;
        public static final int cpv_start_color = 0x7f04012e;
        public static final int cpv_start_progress = 0x7f04012f;
        public static final int cpv_track_color = 0x7f040130;
        public static final int cpv_track_width = 0x7f040131;
        public static final int etv_animAlphaStart = 0x7f040151;
        public static final int etv_animDuration = 0x7f040152;
        public static final int etv_collapseDrawable = 0x7f040153;
        public static final int etv_expandDrawable = 0x7f040154;
        public static final int etv_maxCollapsedLines = 0x7f040155;
        public static final int fontPath = 0x7f040162;
        public static final int hpv_animate_type = 0x7f040173;
        public static final int hpv_corner_radius = 0x7f040174;
        public static final int hpv_end_color = 0x7f040175;
        public static final int hpv_end_progress = 0x7f040176;
        public static final int hpv_isTracked = 0x7f040177;
        public static final int hpv_progress_duration = 0x7f040178;
        public static final int hpv_progress_textColor = 0x7f040179;
        public static final int hpv_progress_textSize = 0x7f04017a;
        public static final int hpv_progress_textVisibility = 0x7f04017b;
        public static final int hpv_start_color = 0x7f04017c;
        public static final int hpv_start_progress = 0x7f04017d;
        public static final int hpv_text_movedEnable = 0x7f04017e;
        public static final int hpv_text_padding_bottom = 0x7f04017f;
        public static final int hpv_track_color = 0x7f040180;
        public static final int hpv_track_width = 0x7f040181;
        public static final int imagePadding = 0x7f04018c;
        public static final int imageSize = 0x7f04018d;
        public static final int indicator_bottom_line_color = 0x7f040190;
        public static final int indicator_bottom_line_height = 0x7f040191;
        public static final int indicator_height = 0x7f040192;
        public static final int indicator_line_color = 0x7f040193;
        public static final int indicator_line_height = 0x7f040194;
        public static final int indicator_line_res = 0x7f040195;
        public static final int indicator_line_show = 0x7f040196;
        public static final int indicator_line_width = 0x7f040197;
        public static final int indicator_normal_color = 0x7f040198;
        public static final int indicator_select_textSize = 0x7f040199;
        public static final int indicator_selected_color = 0x7f04019a;
        public static final int indicator_textSize = 0x7f04019b;
        public static final int indicator_vertical_line_color = 0x7f04019c;
        public static final int indicator_vertical_line_h = 0x7f04019d;
        public static final int indicator_vertical_line_w = 0x7f04019e;
        public static final int indicator_width = 0x7f04019f;
        public static final int label_backgroundColor = 0x7f0401a4;
        public static final int label_distance = 0x7f0401a5;
        public static final int label_height = 0x7f0401a6;
        public static final int label_orientation = 0x7f0401a7;
        public static final int label_strokeColor = 0x7f0401a8;
        public static final int label_strokeWidth = 0x7f0401a9;
        public static final int label_text = 0x7f0401aa;
        public static final int label_textColor = 0x7f0401ab;
        public static final int label_textFont = 0x7f0401ac;
        public static final int label_textSize = 0x7f0401ad;
        public static final int label_textStyle = 0x7f0401ae;
        public static final int label_visual = 0x7f0401af;
        public static final int lv_arc_degree = 0x7f040205;
        public static final int lv_arc_single = 0x7f040206;
        public static final int lv_auto = 0x7f040207;
        public static final int lv_color = 0x7f040208;
        public static final int lv_has_icon = 0x7f040209;
        public static final int lv_icon = 0x7f04020a;
        public static final int lv_icon_scale = 0x7f04020b;
        public static final int lv_speed = 0x7f04020c;
        public static final int lv_width = 0x7f04020d;
        public static final int mImagePadding = 0x7f04020e;
        public static final int met_accentTypeface = 0x7f040214;
        public static final int met_allowEmpty = 0x7f040215;
        public static final int met_autoValidate = 0x7f040216;
        public static final int met_baseColor = 0x7f040217;
        public static final int met_bottomTextSize = 0x7f040218;
        public static final int met_checkCharactersCountAtBeginning = 0x7f040219;
        public static final int met_clearButton = 0x7f04021a;
        public static final int met_errorColor = 0x7f04021b;
        public static final int met_errorEmpty = 0x7f04021c;
        public static final int met_errorMessage = 0x7f04021d;
        public static final int met_floatingLabel = 0x7f04021e;
        public static final int met_floatingLabelAlwaysShown = 0x7f04021f;
        public static final int met_floatingLabelAnimating = 0x7f040220;
        public static final int met_floatingLabelPadding = 0x7f040221;
        public static final int met_floatingLabelText = 0x7f040222;
        public static final int met_floatingLabelTextColor = 0x7f040223;
        public static final int met_floatingLabelTextSize = 0x7f040224;
        public static final int met_helperText = 0x7f040225;
        public static final int met_helperTextAlwaysShown = 0x7f040226;
        public static final int met_helperTextColor = 0x7f040227;
        public static final int met_hideUnderline = 0x7f040228;
        public static final int met_iconLeft = 0x7f040229;
        public static final int met_iconPadding = 0x7f04022a;
        public static final int met_iconRight = 0x7f04022b;
        public static final int met_isAsteriskStyle = 0x7f04022c;
        public static final int met_maxCharacters = 0x7f04022d;
        public static final int met_minBottomTextLines = 0x7f04022e;
        public static final int met_minCharacters = 0x7f04022f;
        public static final int met_passWordButton = 0x7f040230;
        public static final int met_primaryColor = 0x7f040231;
        public static final int met_regexp = 0x7f040232;
        public static final int met_singleLineEllipsis = 0x7f040233;
        public static final int met_textColor = 0x7f040234;
        public static final int met_textColorHint = 0x7f040235;
        public static final int met_typeface = 0x7f040236;
        public static final int met_underlineColor = 0x7f040237;
        public static final int met_underlineHeight = 0x7f040238;
        public static final int met_underlineHeightFocused = 0x7f040239;
        public static final int met_validateOnFocusLost = 0x7f04023a;
        public static final int mlet_contentBackground = 0x7f04023b;
        public static final int mlet_contentPadding = 0x7f04023c;
        public static final int mlet_contentText = 0x7f04023d;
        public static final int mlet_contentTextColor = 0x7f04023e;
        public static final int mlet_contentTextSize = 0x7f04023f;
        public static final int mlet_contentViewHeight = 0x7f040240;
        public static final int mlet_hintText = 0x7f040241;
        public static final int mlet_hintTextColor = 0x7f040242;
        public static final int mlet_ignoreCnOrEn = 0x7f040243;
        public static final int mlet_isFixHeight = 0x7f040244;
        public static final int mlet_maxCount = 0x7f040245;
        public static final int mlet_showSurplusNumber = 0x7f040246;
        public static final int mq_animDuration = 0x7f040247;
        public static final int mq_animIn = 0x7f040248;
        public static final int mq_animOut = 0x7f040249;
        public static final int mq_interval = 0x7f04024a;
        public static final int mqaw_accessory_type = 0x7f04024b;
        public static final int mqaw_actionbar_action_padding = 0x7f04024c;
        public static final int mqaw_actionbar_action_text_size = 0x7f04024d;
        public static final int mqaw_actionbar_background = 0x7f04024e;
        public static final int mqaw_actionbar_color = 0x7f04024f;
        public static final int mqaw_actionbar_height = 0x7f040250;
        public static final int mqaw_actionbar_ic_navigation_back = 0x7f040251;
        public static final int mqaw_actionbar_immersive = 0x7f040252;
        public static final int mqaw_actionbar_side_text_padding = 0x7f040253;
        public static final int mqaw_actionbar_sub_text_size = 0x7f040254;
        public static final int mqaw_actionbar_text_color = 0x7f040255;
        public static final int mqaw_actionbar_title_text_size = 0x7f040256;
        public static final int mqaw_alpha_disabled = 0x7f040257;
        public static final int mqaw_alpha_pressed = 0x7f040258;
        public static final int mqaw_bottom_sheet_button_background = 0x7f040259;
        public static final int mqaw_bottom_sheet_button_height = 0x7f04025a;
        public static final int mqaw_bottom_sheet_button_text_color = 0x7f04025b;
        public static final int mqaw_bottom_sheet_button_text_size = 0x7f04025c;
        public static final int mqaw_bottom_sheet_grid_item_icon_marginBottom = 0x7f04025d;
        public static final int mqaw_bottom_sheet_grid_item_icon_marginTop = 0x7f04025e;
        public static final int mqaw_bottom_sheet_grid_item_icon_size = 0x7f04025f;
        public static final int mqaw_bottom_sheet_grid_item_mini_width = 0x7f040260;
        public static final int mqaw_bottom_sheet_grid_item_paddingBottom = 0x7f040261;
        public static final int mqaw_bottom_sheet_grid_item_paddingTop = 0x7f040262;
        public static final int mqaw_bottom_sheet_grid_item_text_appearance = 0x7f040263;
        public static final int mqaw_bottom_sheet_grid_line_padding_horizontal = 0x7f040264;
        public static final int mqaw_bottom_sheet_grid_line_vertical_space = 0x7f040265;
        public static final int mqaw_bottom_sheet_grid_padding_vertical = 0x7f040266;
        public static final int mqaw_bottom_sheet_list_item_bg = 0x7f040267;
        public static final int mqaw_bottom_sheet_list_item_height = 0x7f040268;
        public static final int mqaw_bottom_sheet_list_item_icon_margin_right = 0x7f040269;
        public static final int mqaw_bottom_sheet_list_item_icon_size = 0x7f04026a;
        public static final int mqaw_bottom_sheet_list_item_mark_margin_left = 0x7f04026b;
        public static final int mqaw_bottom_sheet_list_item_padding_horizontal = 0x7f04026c;
        public static final int mqaw_bottom_sheet_list_item_text_appearance = 0x7f04026d;
        public static final int mqaw_bottom_sheet_list_item_text_style = 0x7f04026e;
        public static final int mqaw_bottom_sheet_list_item_tip_point_margin_left = 0x7f04026f;
        public static final int mqaw_bottom_sheet_title_appearance = 0x7f040270;
        public static final int mqaw_bottom_sheet_title_bg = 0x7f040271;
        public static final int mqaw_bottom_sheet_title_height = 0x7f040272;
        public static final int mqaw_bottom_sheet_title_style = 0x7f040273;
        public static final int mqaw_btn_view_border_width = 0x7f040274;
        public static final int mqaw_btn_view_disable_color = 0x7f040275;
        public static final int mqaw_btn_view_height = 0x7f040276;
        public static final int mqaw_btn_view_normal_color = 0x7f040277;
        public static final int mqaw_btn_view_radius = 0x7f040278;
        public static final int mqaw_btn_view_text_size = 0x7f040279;
        public static final int mqaw_btn_view_touch_color = 0x7f04027a;
        public static final int mqaw_btn_view_width = 0x7f04027b;
        public static final int mqaw_commonList_detailColor = 0x7f04027c;
        public static final int mqaw_commonList_titleColor = 0x7f04027d;
        public static final int mqaw_common_list_item_accessory_margin_left = 0x7f04027e;
        public static final int mqaw_common_list_item_chevron = 0x7f04027f;
        public static final int mqaw_common_list_item_detail_h_text_size = 0x7f040280;
        public static final int mqaw_common_list_item_detail_line_space = 0x7f040281;
        public static final int mqaw_common_list_item_detail_v_text_size = 0x7f040282;
        public static final int mqaw_common_list_item_h_space_min_width = 0x7f040283;
        public static final int mqaw_common_list_item_icon_margin_right = 0x7f040284;
        public static final int mqaw_common_list_item_switch = 0x7f040285;
        public static final int mqaw_common_list_item_title_h_text_size = 0x7f040286;
        public static final int mqaw_common_list_item_title_v_text_size = 0x7f040287;
        public static final int mqaw_config_color_background = 0x7f040288;
        public static final int mqaw_config_color_content_text = 0x7f040289;
        public static final int mqaw_config_color_disable = 0x7f04028a;
        public static final int mqaw_config_color_error_text = 0x7f04028b;

        public static final int mqaw_config_color_explain_text = 0x7f04028c;
        public static final int mqaw_config_color_hint_text = 0x7f04028d;
        public static final int mqaw_config_color_input_text = 0x7f04028e;
        public static final int mqaw_config_color_pressed = 0x7f04028f;
        public static final int mqaw_config_color_separator_dark = 0x7f040290;
        public static final int mqaw_config_color_separator_light = 0x7f040291;
        public static final int mqaw_config_color_stroke = 0x7f040292;
        public static final int mqaw_config_color_title_text = 0x7f040293;
        public static final int mqaw_config_content_spacing_horizontal = 0x7f040294;
        public static final int mqaw_config_content_spacing_vertical = 0x7f040295;
        public static final int mqaw_config_divider_height = 0x7f040296;
        public static final int mqaw_config_icon_drawable_padding = 0x7f040297;
        public static final int mqaw_config_separator_height = 0x7f040298;
        public static final int mqaw_config_simple_list_icon_size = 0x7f040299;
        public static final int mqaw_config_simple_list_item_height = 0x7f04029a;
        public static final int mqaw_config_size_content_text = 0x7f04029b;
        public static final int mqaw_config_size_edittext_components_spacing = 0x7f04029c;
        public static final int mqaw_config_size_edittext_height = 0x7f04029d;
        public static final int mqaw_config_size_edittext_helper_text = 0x7f04029e;
        public static final int mqaw_config_size_edittext_input_text = 0x7f04029f;
        public static final int mqaw_config_size_edittext_left_padding = 0x7f0402a0;
        public static final int mqaw_config_size_edittext_radius = 0x7f0402a1;
        public static final int mqaw_config_size_explain_text = 0x7f0402a2;
        public static final int mqaw_config_size_title_text = 0x7f0402a3;
        public static final int mqaw_dialog_background_dim_amount = 0x7f0402a4;
        public static final int mqaw_dialog_radius_size = 0x7f0402a5;
        public static final int mqaw_general_shadow_alpha = 0x7f0402a6;
        public static final int mqaw_general_shadow_elevation = 0x7f0402a7;
        public static final int mqaw_icon_check_mark = 0x7f0402a8;
        public static final int mqaw_icon_checkbox = 0x7f0402a9;
        public static final int mqaw_list_item_bg_with_border_bottom = 0x7f0402aa;
        public static final int mqaw_list_item_bg_with_border_bottom_pressed = 0x7f0402ab;
        public static final int mqaw_list_item_bg_with_border_bottom_selector = 0x7f0402ac;
        public static final int mqaw_list_item_bg_with_border_double = 0x7f0402ad;
        public static final int mqaw_list_item_bg_with_border_double_pressed = 0x7f0402ae;
        public static final int mqaw_list_item_bg_with_border_double_selector = 0x7f0402af;
        public static final int mqaw_list_item_bg_with_border_none_selector = 0x7f0402b0;
        public static final int mqaw_list_item_bg_with_border_top = 0x7f0402b1;
        public static final int mqaw_list_item_bg_with_border_top_pressed = 0x7f0402b2;
        public static final int mqaw_list_item_bg_with_border_top_selector = 0x7f0402b3;
        public static final int mqaw_list_item_height = 0x7f0402b4;
        public static final int mqaw_list_item_height_higher = 0x7f0402b5;
        public static final int mqaw_md_btn_negative_selector = 0x7f0402b6;
        public static final int mqaw_md_btn_neutral_selector = 0x7f0402b7;
        public static final int mqaw_md_btn_positive_selector = 0x7f0402b8;
        public static final int mqaw_md_btn_stacked_selector = 0x7f0402b9;
        public static final int mqaw_md_content_color = 0x7f0402ba;
        public static final int mqaw_md_divider = 0x7f0402bb;
        public static final int mqaw_md_divider_color = 0x7f0402bc;
        public static final int mqaw_md_explain_color = 0x7f0402bd;
        public static final int mqaw_md_icon = 0x7f0402be;
        public static final int mqaw_md_icon_limit_icon_to_default_size = 0x7f0402bf;
        public static final int mqaw_md_icon_margin = 0x7f0402c0;
        public static final int mqaw_md_icon_max_size = 0x7f0402c1;
        public static final int mqaw_md_item_color = 0x7f0402c2;
        public static final int mqaw_md_link_color = 0x7f0402c3;
        public static final int mqaw_md_list_selector = 0x7f0402c4;
        public static final int mqaw_md_medium_font = 0x7f0402c5;
        public static final int mqaw_md_reduce_padding_no_title_no_buttons = 0x7f0402c6;
        public static final int mqaw_md_regular_font = 0x7f0402c7;
        public static final int mqaw_md_title_color = 0x7f0402c8;
        public static final int mqaw_orientation = 0x7f0402c9;
        public static final int mqaw_popup_arrow_down = 0x7f0402ca;
        public static final int mqaw_popup_arrow_down_margin_bottom = 0x7f0402cb;
        public static final int mqaw_popup_arrow_up = 0x7f0402cc;
        public static final int mqaw_popup_arrow_up_margin_top = 0x7f0402cd;
        public static final int mqaw_popup_bg = 0x7f0402ce;
        public static final int mqaw_popup_width = 0x7f0402cf;
        public static final int mqaw_round_btn_bg_color = 0x7f0402d0;
        public static final int mqaw_round_btn_border_color = 0x7f0402d1;
        public static final int mqaw_round_btn_text_color = 0x7f0402d2;
        public static final int mqaw_search_icon_padding = 0x7f0402d3;
        public static final int mqaw_separatorStyle = 0x7f0402d4;
        public static final int mqaw_stv_color_common_text = 0x7f0402d5;
        public static final int mqaw_stv_color_shape = 0x7f0402d6;
        public static final int mqaw_stv_margin = 0x7f0402d7;
        public static final int mqaw_stv_max_ems = 0x7f0402d8;
        public static final int mqaw_stv_text_size = 0x7f0402d9;
        public static final int mqaw_switch_alpha_disabled = 0x7f0402da;
        public static final int mqaw_switch_alpha_pressed = 0x7f0402db;
        public static final int mqaw_tab_sign_count_view = 0x7f0402dc;
        public static final int mqaw_tab_sign_count_view_bg = 0x7f0402dd;
        public static final int mqaw_tab_sign_count_view_minSize = 0x7f0402de;
        public static final int mqaw_tab_sign_count_view_minSize_with_text = 0x7f0402df;
        public static final int mqaw_tab_sign_count_view_padding_horizontal = 0x7f0402e0;
        public static final int mqaw_tip_popup_padding_left = 0x7f0402e1;
        public static final int mqaw_tip_popup_padding_top = 0x7f0402e2;
        public static final int mtv_isAutoDisplay = 0x7f0402e3;
        public static final int mtv_isAutoFit = 0x7f0402e4;
        public static final int pet_enableIconAlpha = 0x7f0402f3;
        public static final int pet_hoverShowsPw = 0x7f0402f4;
        public static final int pet_iconHide = 0x7f0402f5;
        public static final int pet_iconShow = 0x7f0402f6;
        public static final int pet_isAsteriskStyle = 0x7f0402f7;
        public static final int pet_nonMonospaceFont = 0x7f0402f8;
        public static final int sBackgroundDrawableRes = 0x7f040309;
        public static final int sBottomDividerLineMarginLR = 0x7f04030a;
        public static final int sBottomDividerLineMarginLeft = 0x7f04030b;
        public static final int sBottomDividerLineMarginRight = 0x7f04030c;
        public static final int sCenterBottomLines = 0x7f04030d;
        public static final int sCenterBottomMaxEms = 0x7f04030e;
        public static final int sCenterBottomTextColor = 0x7f04030f;
        public static final int sCenterBottomTextIsBold = 0x7f040310;
        public static final int sCenterBottomTextSize = 0x7f040311;
        public static final int sCenterBottomTextString = 0x7f040312;
        public static final int sCenterLines = 0x7f040313;
        public static final int sCenterMaxEms = 0x7f040314;
        public static final int sCenterSpaceHeight = 0x7f040315;
        public static final int sCenterTextBackground = 0x7f040316;
        public static final int sCenterTextColor = 0x7f040317;
        public static final int sCenterTextIsBold = 0x7f040318;
        public static final int sCenterTextSize = 0x7f040319;
        public static final int sCenterTextString = 0x7f04031a;
        public static final int sCenterTopLines = 0x7f04031b;
        public static final int sCenterTopMaxEms = 0x7f04031c;
        public static final int sCenterTopTextColor = 0x7f04031d;
        public static final int sCenterTopTextIsBold = 0x7f04031e;
        public static final int sCenterTopTextSize = 0x7f04031f;
        public static final int sCenterTopTextString = 0x7f040320;
        public static final int sCenterTvDrawableHeight = 0x7f040321;
        public static final int sCenterTvDrawableLeft = 0x7f040322;
        public static final int sCenterTvDrawableRight = 0x7f040323;
        public static final int sCenterTvDrawableWidth = 0x7f040324;
        public static final int sCenterViewGravity = 0x7f040325;
        public static final int sCenterViewMarginLeft = 0x7f040326;
        public static final int sCenterViewMarginRight = 0x7f040327;
        public static final int sCornersBottomLeftRadius = 0x7f040328;
        public static final int sCornersBottomRightRadius = 0x7f040329;
        public static final int sCornersRadius = 0x7f04032a;
        public static final int sCornersTopLeftRadius = 0x7f04032b;
        public static final int sCornersTopRightRadius = 0x7f04032c;
        public static final int sDividerLineColor = 0x7f04032d;
        public static final int sDividerLineHeight = 0x7f04032e;
        public static final int sDividerLineType = 0x7f04032f;
        public static final int sEditBackGround = 0x7f040330;
        public static final int sEditTextButtonType = 0x7f040331;
        public static final int sEditTextHint = 0x7f040332;
        public static final int sEditTextIsAsteriskStyle = 0x7f040333;
        public static final int sEditTextString = 0x7f040334;
        public static final int sEditTextWidth = 0x7f040335;
        public static final int sEnableEdit = 0x7f040336;
        public static final int sGradientAngle = 0x7f040337;
        public static final int sGradientCenterColor = 0x7f040338;
        public static final int sGradientCenterX = 0x7f040339;
        public static final int sGradientCenterY = 0x7f04033a;
        public static final int sGradientEndColor = 0x7f04033b;
        public static final int sGradientGradientRadius = 0x7f04033c;
        public static final int sGradientOrientation = 0x7f04033d;
        public static final int sGradientStartColor = 0x7f04033e;
        public static final int sGradientType = 0x7f04033f;
        public static final int sGradientUseLevel = 0x7f040340;
        public static final int sGravity = 0x7f040341;
        public static final int sIsChecked = 0x7f040342;
        public static final int sLeftBottomLines = 0x7f040343;
        public static final int sLeftBottomMaxEms = 0x7f040344;
        public static final int sLeftBottomTextColor = 0x7f040345;
        public static final int sLeftBottomTextIsBold = 0x7f040346;
        public static final int sLeftBottomTextSize = 0x7f040347;
        public static final int sLeftBottomTextString = 0x7f040348;
        public static final int sLeftIconHeight = 0x7f040349;
        public static final int sLeftIconMarginLeft = 0x7f04034a;
        public static final int sLeftIconPadding = 0x7f04034b;
        public static final int sLeftIconRes = 0x7f04034c;
        public static final int sLeftIconTint = 0x7f04034d;
        public static final int sLeftIconWidth = 0x7f04034e;
        public static final int sLeftLines = 0x7f04034f;
        public static final int sLeftMaxEms = 0x7f040350;
        public static final int sLeftTextBackground = 0x7f040351;
        public static final int sLeftTextColor = 0x7f040352;
        public static final int sLeftTextIsBold = 0x7f040353;
        public static final int sLeftTextSize = 0x7f040354;
        public static final int sLeftTextString = 0x7f040355;
        public static final int sLeftTopLines = 0x7f040356;
        public static final int sLeftTopMaxEms = 0x7f040357;
        public static final int sLeftTopTextColor = 0x7f040358;
        public static final int sLeftTopTextIsBold = 0x7f040359;
        public static final int sLeftTopTextSize = 0x7f04035a;
        public static final int sLeftTopTextString = 0x7f04035b;
        public static final int sLeftTvDrawableHeight = 0x7f04035c;
        public static final int sLeftTvDrawableLeft = 0x7f04035d;
        public static final int sLeftTvDrawableRight = 0x7f04035e;
        public static final int sLeftTvDrawableWidth = 0x7f04035f;
        public static final int sLeftViewGravity = 0x7f040360;
        public static final int sLeftViewMarginLeft = 0x7f040361;
        public static final int sLeftViewMarginRight = 0x7f040362;
        public static final int sLeftViewWidth = 0x7f040363;
        public static final int sRightBottomLines = 0x7f040364;
        public static final int sRightBottomMaxEms = 0x7f040365;
        public static final int sRightBottomTextColor = 0x7f040366;
        public static final int sRightBottomTextIsBold = 0x7f040367;
        public static final int sRightBottomTextSize = 0x7f040368;
        public static final int sRightBottomTextString = 0x7f040369;
        public static final int sRightCheckBoxMarginRight = 0x7f04036a;
        public static final int sRightCheckBoxRes = 0x7f04036b;
        public static final int sRightIconHeight = 0x7f04036c;
        public static final int sRightIconMarginRight = 0x7f04036d;
        public static final int sRightIconPadding = 0x7f04036e;
        public static final int sRightIconRes = 0x7f04036f;
        public static final int sRightIconTint = 0x7f040370;
        public static final int sRightIconWidth = 0x7f040371;
        public static final int sRightLines = 0x7f040372;
        public static final int sRightMaxEms = 0x7f040373;
        public static final int sRightSwitchMarginRight = 0x7f040374;
        public static final int sRightTextBackground = 0x7f040375;
        public static final int sRightTextColor = 0x7f040376;
        public static final int sRightTextIsBold = 0x7f040377;
        public static final int sRightTextSize = 0x7f040378;
        public static final int sRightTextString = 0x7f040379;
        public static final int sRightTopLines = 0x7f04037a;
        public static final int sRightTopMaxEms = 0x7f04037b;
        public static final int sRightTopTextColor = 0x7f04037c;
        public static final int sRightTopTextIsBold = 0x7f04037d;
        public static final int sRightTopTextSize = 0x7f04037e;
        public static final int sRightTopTextString = 0x7f04037f;
        public static final int sRightTvDrawableHeight = 0x7f040380;
        public static final int sRightTvDrawableLeft = 0x7f040381;
        public static final int sRightTvDrawableRight = 0x7f040382;
        public static final int sRightTvDrawableWidth = 0x7f040383;
        public static final int sRightViewGravity = 0x7f040384;
        public static final int sRightViewMarginLeft = 0x7f040385;
        public static final int sRightViewMarginRight = 0x7f040386;
        public static final int sRightViewType = 0x7f040387;
        public static final int sSelectorDisableColor = 0x7f040388;
        public static final int sSelectorNormalColor = 0x7f040389;
        public static final int sSelectorPressedColor = 0x7f04038a;
        public static final int sShapeCornersBottomLeftRadius = 0x7f04038b;
        public static final int sShapeCornersBottomRightRadius = 0x7f04038c;
        public static final int sShapeCornersRadius = 0x7f04038d;
        public static final int sShapeCornersTopLeftRadius = 0x7f04038e;
        public static final int sShapeCornersTopRightRadius = 0x7f04038f;
        public static final int sShapeSelectorNormalColor = 0x7f040390;
        public static final int sShapeSelectorPressedColor = 0x7f040391;
        public static final int sShapeSolidColor = 0x7f040392;
        public static final int sShapeStrokeColor = 0x7f040393;
        public static final int sShapeStrokeDashGap = 0x7f040394;
        public static final int sShapeStrokeDashWidth = 0x7f040395;
        public static final int sShapeStrokeWidth = 0x7f040396;
        public static final int sShapeType = 0x7f040397;
        public static final int sSizeHeight = 0x7f040398;
        public static final int sSizeWidth = 0x7f040399;
        public static final int sSolidColor = 0x7f04039a;
        public static final int sStrokeColor = 0x7f04039b;
        public static final int sStrokeDashGap = 0x7f04039c;
        public static final int sStrokeDashWidth = 0x7f04039d;
        public static final int sStrokeWidth = 0x7f04039e;
        public static final int sSwitchIsChecked = 0x7f04039f;
        public static final int sSwitchMinWidth = 0x7f0403a0;
        public static final int sSwitchPadding = 0x7f0403a1;
        public static final int sTextOff = 0x7f0403a2;
        public static final int sTextOn = 0x7f0403a3;
        public static final int sTextViewDrawablePadding = 0x7f0403a4;
        public static final int sThumbResource = 0x7f0403a5;
        public static final int sThumbTextPadding = 0x7f0403a6;
        public static final int sTopDividerLineMarginLR = 0x7f0403a7;
        public static final int sTopDividerLineMarginLeft = 0x7f0403a8;
        public static final int sTopDividerLineMarginRight = 0x7f0403a9;
        public static final int sTrackResource = 0x7f0403aa;
        public static final int sUseRipple = 0x7f0403ab;
        public static final int sUseSelector = 0x7f0403ac;
        public static final int sUseShape = 0x7f0403ad;
        public static final int tcv_defaultSelection = 0x7f0403d2;
        public static final int tcv_equalWidth = 0x7f0403d3;
        public static final int tcv_item_padding = 0x7f0403d4;
        public static final int tcv_item_padding_horizontal = 0x7f0403d5;
        public static final int tcv_item_padding_vertical = 0x7f0403d6;
        public static final int tcv_items = 0x7f0403d7;
        public static final int tcv_selectedColor = 0x7f0403d8;
        public static final int tcv_selectedTextColor = 0x7f0403d9;
        public static final int tcv_stretch = 0x7f0403da;
        public static final int tcv_strokeWidth = 0x7f0403db;
        public static final int tcv_textSize = 0x7f0403dc;
        public static final int tcv_unselectedColor = 0x7f0403dd;
        public static final int tcv_unselectedTextColor = 0x7f0403de;
        public static final int tcv_values = 0x7f0403df;
        public static final int textColor = 0x7f0403e9;
        public static final int textFieldStyle = 0x7f0403ec;
        public static final int textSize = 0x7f0403ee;
        public static final int title = 0x7f0403f9;
        public static final int ts_has_indicator = 0x7f04040d;
        public static final int ts_icon_position = 0x7f04040e;
        public static final int ts_indicator_height = 0x7f04040f;
        public static final int ts_indicator_top = 0x7f040410;
        public static final int ts_mode = 0x7f040411;
        public static final int ts_normal_color = 0x7f040412;
        public static final int ts_selected_color = 0x7f040413;
        public static final int ts_space = 0x7f040414;
        public static final int ts_typeface_provider = 0x7f040415;
        public static final int vcet_bg_focus = 0x7f040417;
        public static final int vcet_bg_normal = 0x7f040418;
        public static final int vcet_divider = 0x7f040419;
        public static final int vcet_is_pwd = 0x7f04041a;
        public static final int vcet_number = 0x7f04041b;
        public static final int vcet_pwd_radius = 0x7f04041c;
        public static final int vcet_text_color = 0x7f04041d;
        public static final int vcet_text_size = 0x7f04041e;
        public static final int vcet_width = 0x7f04041f;
        public static final int vet_autoValidate = 0x7f040420;
        public static final int vet_errorIcon = 0x7f040421;
        public static final int vet_errorIconSize = 0x7f040422;
        public static final int vet_errorMessage = 0x7f040423;
        public static final int vet_regexp = 0x7f040424;
        public static final int vet_showErrorIcon = 0x7f040425;
        public static final int vet_tipPosition = 0x7f040426;
        public static final int vtl_indicator_color = 0x7f04042a;
        public static final int vtl_indicator_corners = 0x7f04042b;
        public static final int vtl_indicator_gravity = 0x7f04042c;
        public static final int vtl_indicator_width = 0x7f04042d;
        public static final int vtl_tab_height = 0x7f04042e;
        public static final int vtl_tab_margin = 0x7f04042f;
        public static final int vtl_tab_mode = 0x7f040430;
        public static final int wcelv_max_height = 0x7f040431;
        public static final int wclv_max_height = 0x7f040432;

        private attr() {}
    }

    public static final class id {
        private id() {}

        public static final int add_view;
        public static final int back_ly;
        public static final int cardView;
        public static final int ct_login_check;
        public static final int ct_login_login_tv;
        public static final int ct_login_logo;
        public static final int ct_login_number_tv;
        public static final int ct_login_param_tv;
        public static final int ct_login_privacy_ll;
        public static final int ct_login_submit_layout;
        public static final int ct_login_submit_tv;
        public static final int ct_login_switch_tv;
        public static final int custom_nav_iv;
        public static final int custom_nav_title;
        public static final int custom_page_title;
        public static final int mqaw_mc_mbag_go = 2131296846;
        public static final int mqaw_mc_mbag_layout = 2131296847;
        public static final int mqaw_mc_modify_go = 2131296848;
        public static final int mqaw_mc_modify_img = 2131296849;
        public static final int mqaw_mc_modify_layout = 2131296850;
        public static final int mqaw_mc_modify_txt = 2131296851;
        public static final int mqaw_mc_real_name = 2131296852;
        public static final int mqaw_mc_real_name_go = 2131296853;
        public static final int mqaw_mc_real_name_layout = 2131296854;
        public static final int mqaw_mc_real_name_status_txt = 2131296855;
        public static final int mqaw_mc_real_name_txt = 2131296856;
        public static final int mqaw_mc_services_container = 2131296857;
        public static final int mqaw_mc_setting_float_switch_layout = 2131296858;
        public static final int mqaw_mc_setting_layout = 2131296859;
        public static final int mqaw_mc_setting_operation_container = 2131296860;
        public static final int mqaw_mc_setting_operation_layout = 2131296861;
        public static final int mqaw_mc_setting_tap_switch_layout = 2131296862;
        public static final int mqaw_mc_switch_acct_btn = 2131296863;
        public static final int mqaw_mc_switch_acct_layout = 2131296864;
        public static final int mqaw_mc_switch_layout = 2131296865;
        public static final int mqaw_mc_third_bind_layout = 2131296866;
        public static final int mqaw_mc_unbind_go = 2131296867;
        public static final int mqaw_mc_unbind_img = 2131296868;
        public static final int mqaw_mc_unbind_layout = 2131296869;
        public static final int mqaw_mc_unbind_phone_txt = 2131296870;
        public static final int mqaw_mc_unbind_txt = 2131296871;
        public static final int mqaw_mc_user_account_layout = 2131296872;
        public static final int mqaw_mc_user_id_layout = 2131296873;
        public static final int mqaw_mc_user_info = 2131296874;
        public static final int mqaw_mc_user_info_layout = 2131296875;
        public static final int mqaw_mc_user_info_txt = 2131296876;
        public static final int mqaw_mc_wallet_txt = 2131296877;
        public static final int mqaw_md_buttonDefaultNegative = 2131296878;
        public static final int mqaw_md_buttonDefaultNeutral = 2131296879;
        public static final int mqaw_md_buttonDefaultPositive = 2131296880;
        public static final int mqaw_md_content = 2131296881;
        public static final int mqaw_md_control = 2131296882;
        public static final int mqaw_md_icon = 2131296883;
        public static final int mqaw_md_label = 2131296884;
        public static final int mqaw_md_minMax = 2131296885;
        public static final int mqaw_md_promptCheckbox = 2131296886;
        public static final int mqaw_md_title = 2131296887;
        public static final int mqaw_md_titleFrame = 2131296888;
        public static final int mqaw_menu_items = 2131296889;
        public static final int mqaw_mlet_input = 2131296890;
        public static final int mqaw_mlet_number = 2131296891;
        public static final int mqaw_modifty_btns = 2131296892;
        public static final int mqaw_modify_cancel_bt = 2131296893;
        public static final int mqaw_modify_confirm_password_et = 2131296894;
        public static final int mqaw_modify_content = 2131296895;
        public static final int mqaw_modify_eye_img = 2131296896;
        public static final int mqaw_modify_new_password_et = 2131296897;
        public static final int mqaw_modify_old_password_et = 2131296898;
        public static final int mqaw_modify_pass1 = 2131296899;
        public static final int mqaw_modify_pass1_img = 2131296900;
        public static final int mqaw_modify_pass2 = 2131296901;
        public static final int mqaw_modify_pass2_img = 2131296902;
        public static final int mqaw_modify_pass3 = 2131296903;
        public static final int mqaw_modify_pass3_img = 2131296904;
        public static final int mqaw_modify_password_container = 2131296905;
        public static final int mqaw_modify_submit_bt = 2131296906;
        public static final int mqaw_modify_user_img = 2131296907;
        public static final int mqaw_modify_user_layout = 2131296908;
        public static final int mqaw_modify_username = 2131296909;
        public static final int mqaw_more_account = 2131296910;
        public static final int mqaw_notice_list_data_loading = 2131296911;
        public static final int mqaw_notice_list_view = 2131296912;
        public static final int mqaw_onekey_bt = 2131296913;
        public static final int mqaw_onekey_phone = 2131296914;
        public static final int mqaw_other_login_layout = 2131296915;
        public static final int mqaw_other_login_way_contanier = 2131296916;
        public static final int mqaw_passward_new = 2131296917;
        public static final int mqaw_password_old = 2131296918;
        public static final int mqaw_password_ver = 2131296919;
        public static final int mqaw_pay_amountTV = 2131296920;
        public static final int mqaw_pay_back = 2131296921;
        public static final int mqaw_pay_coupon_adapter_Layout = 2131296922;
        public static final int mqaw_pay_coupon_adapter_desc = 2131296923;
        public static final int mqaw_pay_coupon_adapter_limit = 2131296924;
        public static final int mqaw_pay_coupon_adapter_money = 2131296925;
        public static final int mqaw_pay_coupon_adapter_name = 2131296926;
        public static final int mqaw_pay_coupon_adapter_select = 2131296927;
        public static final int mqaw_pay_coupon_amount = 2131296928;
        public static final int mqaw_pay_coupon_list_btn = 2131296929;
        public static final int mqaw_pay_coupon_list_close = 2131296930;
        public static final int mqaw_pay_coupon_list_line = 2131296931;
        public static final int mqaw_pay_coupon_list_lt = 2131296932;
        public static final int mqaw_pay_coupon_list_not_use = 2131296933;
        public static final int mqaw_pay_coupon_list_not_use_tv = 2131296934;
        public static final int mqaw_pay_coupon_list_title = 2131296935;
        public static final int mqaw_pay_coupon_name = 2131296936;
        public static final int mqaw_pay_error = 2131296937;
        public static final int mqaw_pay_help = 2131296938;
        public static final int mqaw_pay_info = 2131296939;
        public static final int mqaw_pay_list_error = 2131296940;
        public static final int mqaw_pay_paylist_iv = 2131296941;
        public static final int mqaw_pay_paylist_ll = 2131296942;
        public static final int mqaw_pay_paylist_tv = 2131296943;
        public static final int mqaw_pay_productNameTV = 2131296944;
        public static final int mqaw_pay_success_txt = 2131296945;
        public static final int mqaw_pay_title = 2131296946;
        public static final int mqaw_pay_type_Layout = 2131296947;
        public static final int mqaw_pay_type_context = 2131296948;
        public static final int mqaw_pay_type_image = 2131296949;
        public static final int mqaw_pay_type_not_select = 2131296950;
        public static final int mqaw_pay_type_paybtn = 2131296951;
        public static final int mqaw_pay_type_select = 2131296952;
        public static final int mqaw_pay_type_title = 2131296953;
        public static final int mqaw_pay_view_account = 2131296954;
        public static final int mqaw_pay_view_coupon_layout = 2131296955;
        public static final int mqaw_pay_view_top_layout = 2131296956;
        public static final int mqaw_pay_web_layout = 2131296957;
        public static final int mqaw_pay_wv = 2131296958;
        public static final int mqaw_paydetail_confirm = 2131296959;
        public static final int mqaw_paydetail_confirm_layout = 2131296960;
        public static final int mqaw_paydetail_help = 2131296961;
        public static final int mqaw_paylist = 2131296962;
        public static final int mqaw_paylist_blank = 2131296963;
        public static final int mqaw_paysuccess_comfirm = 2131296964;
        public static final int mqaw_paysuccess_des = 2131296965;
        public static final int mqaw_paysuccess_laylout = 2131296966;
        public static final int mqaw_permissions_tv_content = 2131296967;
        public static final int mqaw_permissions_tv_tvitle = 2131296968;
        public static final int mqaw_phone_bind_container = 2131296969;
        public static final int mqaw_phone_bind_identify = 2131296970;
        public static final int mqaw_phone_bind_identify_button = 2131296971;
        public static final int mqaw_phone_bind_num = 2131296972;
        public static final int mqaw_phone_bind_submit = 2131296973;
        public static final int mqaw_phone_login = 2131296974;
        public static final int mqaw_phone_unbind_identify = 2131296975;
        public static final int mqaw_phone_unbind_identify_button = 2131296976;
        public static final int mqaw_phone_unbind_num = 2131296977;
        public static final int mqaw_phone_unbind_submit = 2131296978;
        public static final int mqaw_qccount_login_logo = 2131296979;
        public static final int mqaw_qq_login = 2131296980;
        public static final int mqaw_rebate_activity_rule = 2131296981;
        public static final int mqaw_rebate_desc_one = 2131296982;
        public static final int mqaw_rebate_desc_three = 2131296983;
        public static final int mqaw_rebate_desc_two = 2131296984;
        public static final int mqaw_rebate_info_role_name = 2131296985;
        public static final int mqaw_rebate_info_server_name_level = 2131296986;
        public static final int mqaw_rebate_level_bag = 2131296987;
        public static final int mqaw_rebate_list_data_loading = 2131296988;
        public static final int mqaw_rebate_list_view = 2131296989;
        public static final int mqaw_rebate_power_bag = 2131296990;
        public static final int mqaw_rebate_recharge_bag = 2131296991;
        public static final int mqaw_rebate_share = 2131296992;
        public static final int mqaw_rebate_tip = 2131296993;
        public static final int mqaw_red_bag_exchange_label = 2131296994;
        public static final int mqaw_red_bag_exchange_value = 2131296995;
        public static final int mqaw_red_bag_label = 2131296996;
        public static final int mqaw_red_bag_value = 2131296997;
        public static final int mqaw_refuse_agreement = 2131296998;
        public static final int mqaw_regist_agreement_check = 2131296999;
        public static final int mqaw_regist_eye = 2131297000;
        public static final int mqaw_regist_eye_img = 2131297001;
        public static final int mqaw_register = 2131297002;
        public static final int mqaw_register_password = 2131297003;
        public static final int mqaw_register_terms_layout = 2131297004;
        public static final int mqaw_register_tv = 2131297005;
        public static final int mqaw_register_username = 2131297006;
        public static final int mqaw_result_confirm_bt = 2131297007;
        public static final int mqaw_result_content = 2131297008;
        public static final int mqaw_right_close_layout = 2131297009;
        public static final int mqaw_rl_photo_picker_title = 2131297010;
        public static final int mqaw_rl_photo_preview_title = 2131297011;
        public static final int mqaw_rst_help = 2131297012;
        public static final int mqaw_rst_line2_1 = 2131297013;
        public static final int mqaw_rst_line3 = 2131297014;
        public static final int mqaw_rst_line3_1 = 2131297015;
        public static final int mqaw_rst_line3_2 = 2131297016;
        public static final int mqaw_rst_phone = 2131297017;
        public static final int mqaw_rst_qq = 2131297018;
        public static final int mqaw_sCenterEditTextId = 2131297019;
        public static final int mqaw_sCenterViewId = 2131297020;
        public static final int mqaw_sLeftImgId = 2131297021;
        public static final int mqaw_sLeftViewId = 2131297022;
        public static final int mqaw_sRightCheckBoxId = 2131297023;
        public static final int mqaw_sRightImgId = 2131297024;
        public static final int mqaw_sRightSwitchId = 2131297025;
        public static final int mqaw_sRightViewId = 2131297026;
        public static final int mqaw_s_2 = 2131297027;
        public static final int mqaw_s_3 = 2131297028;
        public static final int mqaw_s_4 = 2131297029;
        public static final int mqaw_s_4_1 = 2131297030;
        public static final int mqaw_s_hotline_tv = 2131297031;
        public static final int mqaw_s_qq_tv = 2131297032;
        public static final int mqaw_show_password = 2131297033;
        public static final int mqaw_show_username = 2131297034;
        public static final int mqaw_slider_blank = 2131297035;
        public static final int mqaw_slider_right_close_layout = 2131297036;
        public static final int mqaw_stContainer = 2131297037;
        public static final int mqaw_stImage = 2131297038;
        public static final int mqaw_stMessage = 2131297039;
        public static final int mqaw_stProgress = 2131297040;
        public static final int mqaw_step1 = 2131297041;
        public static final int mqaw_step2 = 2131297042;
        public static final int mqaw_switch_account = 2131297043;
        public static final int mqaw_switch_text_type = 2131297044;
        public static final int mqaw_tab_segment_item_id = 2131297045;
        public static final int mqaw_taptap_login = 2131297046;
        public static final int mqaw_terms_dialog_layout = 2131297047;
        public static final int mqaw_terms_webview = 2131297048;
        public static final int mqaw_tip_webview = 2131297049;
        public static final int mqaw_title = 2131297050;
        public static final int mqaw_title_bar = 2131297051;
        public static final int mqaw_title_bar_mc = 2131297052;
        public static final int mqaw_title_desc = 2131297053;
        public static final int mqaw_title_indicator = 2131297054;
        public static final int mqaw_title_steps = 2131297055;
        public static final int mqaw_toast_game = 2131297056;
        public static final int mqaw_toast_icon = 2131297057;
        public static final int mqaw_toast_login_success_icon = 2131297058;
        public static final int mqaw_toast_root = 2131297059;
        public static final int mqaw_toast_text = 2131297060;
        public static final int mqaw_toast_user_limit = 2131297061;
        public static final int mqaw_try_play = 2131297062;
        public static final int mqaw_tv_child_name = 2131297063;
        public static final int mqaw_tv_group_name = 2131297064;
        public static final int mqaw_tv_message = 2131297065;
        public static final int mqaw_tv_tip_message = 2131297066;
        public static final int mqaw_tv_title = 2131297067;
        public static final int mqaw_tv_user_agreement = 2131297068;
        public static final int mqaw_tv_user_private = 2131297069;
        public static final int mqaw_txt_find_password = 2131297070;
        public static final int mqaw_txt_login_error_kf = 2131297071;
        public static final int mqaw_txt_register_now = 2131297072;
        public static final int mqaw_txt_title_services = 2131297073;
        public static final int mqaw_typeLV = 2131297074;
        public static final int mqaw_unbind_btns = 2131297075;
        public static final int mqaw_unbind_cancel_btn = 2131297076;
        public static final int mqaw_unbind_code_et = 2131297077;
        public static final int mqaw_unbind_info = 2131297078;
        public static final int mqaw_unbind_phone_img = 2131297079;
        public static final int mqaw_unbind_phone_layout = 2131297080;
        public static final int mqaw_unbind_phonenumber_et = 2131297081;
        public static final int mqaw_unbind_submit_btn = 2131297082;
        public static final int mqaw_unbind_user_img = 2131297083;
        public static final int mqaw_unbind_user_layout = 2131297084;
        public static final int mqaw_unbind_username_et = 2131297085;
        public static final int mqaw_unbind_vcode_img = 2131297086;
        public static final int mqaw_unbind_vcode_layout = 2131297087;
        public static final int mqaw_update_btn_layout = 2131297088;
        public static final int mqaw_update_cancel_tv = 2131297089;
        public static final int mqaw_update_dialog_content = 2131297090;
        public static final int mqaw_update_dialog_title = 2131297091;
        public static final int mqaw_update_down_tv = 2131297092;
        public static final int mqaw_update_pbar = 2131297093;
        public static final int mqaw_update_progress_number = 2131297094;
        public static final int mqaw_update_progress_percent = 2131297095;
        public static final int mqaw_update_progress_text = 2131297096;
        public static final int mqaw_username_check = 2131297097;
        public static final int mqaw_view_can_not_cache_tag = 2131297098;
        public static final int mqaw_web_load_erro = 2131297099;
        public static final int mqaw_web_load_erro_close = 2131297100;
        public static final int mqaw_web_load_erro_retry = 2131297101;
        public static final int mqaw_webview = 2131297102;
        public static final int mqaw_webview_loading_dialog_img = 2131297103;
        public static final int mqaw_webview_title = 2131297104;
        public static final int mqaw_wx_login = 2131297105;
        public static final int mqaw_youke_dialog_content = 2131297106;
        public static final int mqaw_youke_tv = 2131297107;
        public static final int mqwaw_red_bag_layout = 2131297108;
        public static final int nav_iv;
        public static final int nav_layout;
        public static final int nav_title;
        public static final int no_network_view = 2131297114;
        public static final int no_network_view_tv = 2131297115;
        public static final int none = 2131297116;
        public static final int normal = 2131297117;
        public static final int oval = 2131297124;
        public static final int password = 2131297128;
        public static final int progressBar1 = 2131297136;
        public static final int qg_web_load_erro = 2131297139;
        public static final int radial = 2131297140;
        public static final int re_layout;
        public static final int rectangle = 2131297144;
        public static final int relative = 2131297147;
        public static final int returnId = 2131297151;
        public static final int right = 2131297152;
        public static final int right_center = 2131297153;
        public static final int ring = 2131297156;
        public static final int scrollable = 2131297169;
        public static final int src;
        public static final int src_bg;
        public static final int subTitle = 2131297204;
        public static final int sweep = 2131297210;
        public static final int switchBtn = 2131297211;
        public static final int switchTv;
        public static final int switcher = 2131297213;
        public static final int textView = 2131297237;
        public static final int time = 2131297240;
        public static final int title;
        public static final int title_bar_layout = 2131297245;
        public static final int toast_game = 2131297247;
        public static final int toast_login_layout = 2131297248;
        public static final int top = 2131297250;
        public static final int tv_dialogTitle = 2131297262;
        public static final int unicom_login_agree_layout = 2131297284;
        public static final int unicom_login_agreement = 2131297285;
        public static final int unicom_login_checkbox = 2131297286;
        public static final int unicom_login_logo = 2131297287;
        public static final int unicom_login_nav_back = 2131297288;
        public static final int unicom_login_number = 2131297289;
        public static final int unicom_login_provider = 2131297290;
        public static final int unicom_login_submit_layout = 2131297291;
        public static final int unicom_login_submit_loading = 2131297292;
        public static final int unicom_login_submit_txt = 2131297293;
        public static final int unicom_login_switch_tv = 2131297294;
        public static final int unicom_login_web_bg_layout = 2131297295;
        public static final int unicom_login_web_nav_iv = 2131297296;
        public static final int unicom_login_web_nav_layout = 2131297297;
        public static final int unicom_login_web_nav_title = 2131297298;
        public static final int unicom_login_webview;
        public static final int unicom_one_login_bg_layout = 2131297300;
        public static final int unicom_one_login_check = 2131297301;
        public static final int unicom_one_login_custom_layout = 2131297302;
        public static final int unicom_one_login_login_tv = 2131297303;
        public static final int unicom_one_login_main_layout = 2131297304;
        public static final int unicom_one_login_nav_iv = 2131297305;
        public static final int unicom_one_login_nav_layout = 2131297306;
        public static final int unicom_one_login_nav_title = 2131297307;
        public static final int unicom_one_login_number_tv = 2131297308;
        public static final int unicom_one_login_param_tv = 2131297309;
        public static final int unicom_one_login_privacy_ll = 2131297310;
        public static final int unicom_one_login_submit_layout = 2131297311;
        public static final int unicom_one_login_submit_tv = 2131297312;
        public static final int unicom_one_login_web = 2131297313;
        public static final int unicom_one_login_web_bg_layout = 2131297314;
        public static final int vertical = 2131297318;
        public static final int web_layout;

        static {
            add_view = 2131296338;
            back_ly = 2131296345;
            cardView = 2131296360;
            ct_login_check = 2131296380;
            ct_login_login_tv = 2131296381;
            ct_login_logo = 2131296382;
            ct_login_number_tv = 2131296383;
            ct_login_param_tv = 2131296384;
            ct_login_privacy_ll = 2131296385;
            ct_login_submit_layout = 2131296386;
            ct_login_submit_tv = 2131296387;
            ct_login_switch_tv = 2131296388;
            custom_nav_iv = 2131296391;
            custom_nav_title = 2131296392;
            custom_page_title = 2131296394;
            nav_iv = 2131297110;
            nav_layout = 2131297111;
            nav_title = 2131297112;
            re_layout = 2131297142;
            src = 2131297195;
            src_bg = 2131297197;
            switchTv = 2131297212;
            title = 2131297242;
            unicom_login_webview = 2131297299;
            web_layout = 2131297328;
        }
    }

  public static final class layout {
    public static final int activity_ct_login = 2131492892;

    public static final int cardview = 2131492899;

    public static final int custom_navigator = 2131492902;

    public static final int ideal_ct_service_web = 2131492908;

    public static final int ideal_logo = 2131492909;

    public static final int ideal_mobile_title_layout = 2131492910;

    public static final int ideal_other_login = 2131492911;

    public static final int ideal_slogan = 2131492912;

    public static final int ideal_telecom_login_custom = 2131492913;

    public static final int ideal_unicom_service_agreement = 2131492914;

    public static final int loading_alert = 2131492915;

    public static final int mqaw_account_list_item = 2131492917;

    public static final int mqaw_account_manage_view = 2131492918;

    public static final int mqaw_activity_fullscreen_layout = 2131492919;

    public static final int mqaw_activity_photo_picker = 2131492920;

    public static final int mqaw_activity_photo_preview = 2131492921;

    public static final int mqaw_adapter_listview_simple_item = 2131492922;

    public static final int mqaw_bbs_view = 2131492923;

    public static final int mqaw_bind_phone_view = 2131492924;

    public static final int mqaw_bind_phone_view_done = 2131492925;

    public static final int mqaw_bottom_sheet_grid = 2131492926;

    public static final int mqaw_bottom_sheet_grid_item = 2131492927;

    public static final int mqaw_bottom_sheet_grid_item_subscript = 2131492928;

    public static final int mqaw_bottom_sheet_list = 2131492929;

    public static final int mqaw_bottom_sheet_list_item = 2131492930;

    public static final int mqaw_bottom_sheet_list_item_mark = 2131492931;

    public static final int mqaw_common_loading_dialog = 2131492932;

    public static final int mqaw_common_waiting_load_dialog = 2131492933;

    public static final int mqaw_customer_services_view = 2131492934;

    public static final int mqaw_dialog = 2131492935;

    public static final int mqaw_dialog_game_load = 2131492936;

    public static final int mqaw_dialog_guide_tips = 2131492937;

    public static final int mqaw_dialog_line_h = 2131492938;

    public static final int mqaw_dialog_line_v = 2131492939;

    public static final int mqaw_dialog_progress = 2131492940;

    public static final int mqaw_dialog_tip = 2131492941;

    public static final int mqaw_fragment_account_login = 2131492942;

    public static final int mqaw_fragment_account_login_onkey = 2131492943;

    public static final int mqaw_fragment_account_login_onkey_tips = 2131492944;

    public static final int mqaw_fragment_account_register = 2131492945;

    public static final int mqaw_fragment_auto_login = 2131492946;

    public static final int mqaw_fragment_find_password = 2131492947;

    public static final int mqaw_fragment_limit = 2131492948;

    public static final int mqaw_fragment_limited = 2131492949;

    public static final int mqaw_fragment_modify_password = 2131492950;

    public static final int mqaw_fragment_phone_bind = 2131492951;

    public static final int mqaw_fragment_phone_unbind = 2131492952;

    public static final int mqaw_fragment_realname = 2131492953;

    public static final int mqaw_fragment_webview = 2131492954;

    public static final int mqaw_layout_cookie = 2131492955;

    public static final int mqaw_layout_expand_child_item = 2131492956;

    public static final int mqaw_layout_expand_group_item = 2131492957;

    public static final int mqaw_layout_loading_view = 2131492958;

    public static final int mqaw_layout_multiline_edittext = 2131492959;

    public static final int mqaw_layout_popup = 2131492960;

    public static final int mqaw_layout_stateful_template = 2131492961;

    public static final int mqaw_layout_verify_code = 2131492962;

    public static final int mqaw_limit_fee_view = 2131492963;

    public static final int mqaw_limit_login_view = 2131492964;

    public static final int mqaw_line_and_shadow = 2131492965;

    public static final int mqaw_login_activity = 2131492966;

    public static final int mqaw_login_hw_view = 2131492967;

    public static final int mqaw_login_view = 2131492968;

    public static final int mqaw_logo_common_bar = 2131492969;

    public static final int mqaw_management_center_activity = 2131492970;

    public static final int mqaw_management_center_v2 = 2131492971;

    public static final int mqaw_marqueen_layout_complex_view = 2131492972;

    public static final int mqaw_marqueen_layout_notice_item = 2131492973;

    public static final int mqaw_marqueetext_layout = 2131492974;

    public static final int mqaw_mc_account_manage_view = 2131492975;

    public static final int mqaw_mc_activity_coupon_list_view = 2131492976;

    public static final int mqaw_mc_activity_coupon_view = 2131492977;

    public static final int mqaw_mc_activity_gift_bag_list_view = 2131492978;

    public static final int mqaw_mc_activity_gift_bag_view = 2131492979;

    public static final int mqaw_mc_bind_third_manage_view = 2131492980;

    public static final int mqaw_mc_customer_service_adapter = 2131492981;

    public static final int mqaw_mc_customer_service_view = 2131492982;

    public static final int mqaw_mc_gb_exchange_dialog = 2131492983;

    public static final int mqaw_mc_gift_bag_view = 2131492984;

    public static final int mqaw_mc_mbag_exchange_dialog = 2131492985;

    public static final int mqaw_mc_mbag_view = 2131492986;

    public static final int mqaw_mc_my_manage_view = 2131492987;

    public static final int mqaw_mc_notice_list_view = 2131492988;

    public static final int mqaw_mc_notice_view = 2131492989;

    public static final int mqaw_mc_rebate_center_view = 2131492990;

    public static final int mqaw_mc_rebate_list_view = 2131492991;

    public static final int mqaw_mc_setting_manage_view = 2131492992;

    public static final int mqaw_md_dialog_basic = 2131492993;

    public static final int mqaw_md_dialog_basic_check = 2131492994;

    public static final int mqaw_md_dialog_custom = 2131492995;

    public static final int mqaw_md_dialog_input = 2131492996;

    public static final int mqaw_md_dialog_input_check = 2131492997;

    public static final int mqaw_md_dialog_list = 2131492998;

    public static final int mqaw_md_dialog_list_check = 2131492999;

    public static final int mqaw_md_dialog_progress = 2131493000;

    public static final int mqaw_md_dialog_progress_indeterminate = 2131493001;

    public static final int mqaw_md_dialog_progress_indeterminate_horizontal = 2131493002;

    public static final int mqaw_md_listitem = 2131493003;

    public static final int mqaw_md_listitem_multichoice = 2131493004;

    public static final int mqaw_md_listitem_singlechoice = 2131493005;

    public static final int mqaw_md_stub_actionbuttons = 2131493006;

    public static final int mqaw_md_stub_progress = 2131493007;

    public static final int mqaw_md_stub_progress_indeterminate = 2131493008;

    public static final int mqaw_md_stub_progress_indeterminate_horizontal = 2131493009;

    public static final int mqaw_md_stub_titleframe = 2131493010;

    public static final int mqaw_md_stub_titleframe_lesspadding = 2131493011;

    public static final int mqaw_modify_password_view = 2131493012;

    public static final int mqaw_msv_empty_view = 2131493013;

    public static final int mqaw_msv_error_view = 2131493014;

    public static final int mqaw_msv_loading_view = 2131493015;

    public static final int mqaw_msv_no_network_view = 2131493016;

    public static final int mqaw_notice_view = 2131493017;

    public static final int mqaw_pay_activity = 2131493018;

    public static final int mqaw_pay_coupon_adapter_view = 2131493019;

    public static final int mqaw_pay_coupon_list_view = 2131493020;

    public static final int mqaw_pay_help_view = 2131493021;

    public static final int mqaw_pay_paydetail_view = 2131493022;

    public static final int mqaw_pay_paylist_adaper = 2131493023;

    public static final int mqaw_pay_paylist_view = 2131493024;

    public static final int mqaw_pay_success_dialog = 2131493025;

    public static final int mqaw_pay_type_item = 2131493026;

    public static final int mqaw_pay_view = 2131493027;

    public static final int mqaw_pay_web_activity = 2131493028;

    public static final int mqaw_permissions_desc_dialog = 2131493029;

    public static final int mqaw_photo_picker_item = 2131493030;

    public static final int mqaw_result_view = 2131493031;

    public static final int mqaw_terms_view = 2131493032;

    public static final int mqaw_title_common_bar = 2131493033;

    public static final int mqaw_toast_layout = 2131493034;

    public static final int mqaw_toast_login_success = 2131493035;

    public static final int mqaw_unbind_phone_view = 2131493036;

    public static final int mqaw_update_view = 2131493037;

    public static final int mqaw_webview_loading_dialog = 2131493038;

    public static final int mqaw_xtoast_layout = 2131493039;

    public static final int page_navigator = 2131493046;

    public static final int unicom_activity_login = 2131493074;

    public static final int unicom_activity_one_login = 2131493075;

    public static final int unicom_activity_one_login_web = 2131493076;

    public static final int unicom_one_login_nav = 2131493077;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 2131558400;

    private mipmap() {}
  }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] AutoFitTextView = {2130968629, 2130968630, 2130968631};
        public static final int[] CircleProgressView = {2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130968881};
        public static final int[] ClearEditText = {2130968820, 2130968821};
        public static final int[] CommonTextView = {2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750, 2130968751};
        public static final int[] CookieBar = {2130968858, 2130968859, 2130968860, 2130968861};
        public static final int[] EasyIndicator = {2130968976, 2130968977, 2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991};
        public static final int[] ExpandableTextView = {2130968913, 2130968914, 2130968915, 2130968916, 2130968917};
        public static final int[] HorizontalProgressView = {2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961};
        public static final int[] LabelView = {2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007};
        public static final int[] LoadingView = {2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101};
        public static final int[] MDRootLayout = {2130969286};
        public static final int[] MarqueeTextView = {2130969315, 2130969316};
        public static final int[] MarqueeView = {2130969159, 2130969160, 2130969161, 2130969162};
        public static final int[] MaterialEditText = {2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146};
        public static final int[] MqawTitleBar = {2130968972, 2130968973, 2130969102, 2130969577, 2130969582, 2130969593};
        public static final int[] MultiLineEditText = {2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158};
        public static final int[] PasswordEditText = {2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336};
        public static final int[] SuperButton = {2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969480, 2130969481, 2130969482, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969516};
        public static final int SuperButton_sGradientGradientRadius = 10;
        public static final int SuperButton_sGradientOrientation = 11;
        public static final int SuperButton_sGradientStartColor = 12;
        public static final int SuperButton_sGradientType = 13;
        public static final int SuperButton_sGradientUseLevel = 14;
        public static final int SuperButton_sGravity = 15;
        public static final int SuperButton_sSelectorDisableColor = 16;
        public static final int SuperButton_sSelectorNormalColor = 17;
        public static final int SuperButton_sSelectorPressedColor = 18;
        public static final int SuperButton_sShapeType = 19;
        public static final int SuperButton_sSizeHeight = 20;
        public static final int SuperButton_sSizeWidth = 21;
        public static final int SuperButton_sSolidColor = 22;
        public static final int SuperButton_sStrokeColor = 23;
        public static final int SuperButton_sStrokeDashGap = 24;
        public static final int SuperButton_sStrokeDashWidth = 25;
        public static final int SuperButton_sStrokeWidth = 26;
        public static final int SuperButton_sUseSelector = 27;
        public static final int[] SuperTextView = {16843296, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 2130969477, 2130969478, 2130969479, 2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969492, 2130969493, 2130969494, 2130969503, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969517};
        public static final int SuperTextView_android_inputType = 0;
        public static final int SuperTextView_sBackgroundDrawableRes = 1;
        public static final int SuperTextView_sBottomDividerLineMarginLR = 2;
        public static final int SuperTextView_sBottomDividerLineMarginLeft = 3;
        public static final int SuperTextView_sBottomDividerLineMarginRight = 4;
        public static final int SuperTextView_sCenterBottomLines = 5;
        public static final int SuperTextView_sCenterBottomMaxEms = 6;
        public static final int SuperTextView_sCenterBottomTextColor = 7;
        public static final int SuperTextView_sCenterBottomTextIsBold = 8;
        public static final int SuperTextView_sCenterBottomTextSize = 9;
        public static final int SuperTextView_sCenterBottomTextString = 10;
        public static final int SuperTextView_sCenterLines = 11;
        public static final int SuperTextView_sCenterMaxEms = 12;
        public static final int SuperTextView_sCenterSpaceHeight = 13;
        public static final int SuperTextView_sCenterTextBackground = 14;
        public static final int SuperTextView_sCenterTextColor = 15;
        public static final int SuperTextView_sCenterTextIsBold = 16;
        public static final int SuperTextView_sCenterTextSize = 17;
        public static final int SuperTextView_sCenterTextString = 18;
        public static final int SuperTextView_sCenterTopLines = 19;
        public static final int SuperTextView_sCenterTopMaxEms = 20;
        public static final int SuperTextView_sCenterTopTextColor = 21;
        public static final int SuperTextView_sCenterTopTextIsBold = 22;
        public static final int SuperTextView_sCenterTopTextSize = 23;
        public static final int SuperTextView_sCenterTopTextString = 24;
        public static final int SuperTextView_sCenterTvDrawableHeight = 25;
        public static final int SuperTextView_sCenterTvDrawableLeft = 26;
        public static final int SuperTextView_sCenterTvDrawableRight = 27;
        public static final int SuperTextView_sCenterTvDrawableWidth = 28;
        public static final int SuperTextView_sCenterViewGravity = 29;
        public static final int SuperTextView_sCenterViewMarginLeft = 30;
        public static final int SuperTextView_sCenterViewMarginRight = 31;
        public static final int SuperTextView_sDividerLineColor = 32;
        public static final int SuperTextView_sDividerLineHeight = 33;
        public static final int SuperTextView_sDividerLineType = 34;
        public static final int SuperTextView_sEditBackGround = 35;
        public static final int SuperTextView_sEditTextButtonType = 36;
        public static final int SuperTextView_sEditTextHint = 37;
        public static final int SuperTextView_sEditTextIsAsteriskStyle = 38;
        public static final int SuperTextView_sEditTextString = 39;
        public static final int SuperTextView_sEditTextWidth = 40;
        public static final int SuperTextView_sEnableEdit = 41;
        public static final int SuperTextView_sIsChecked = 42;
        public static final int SuperTextView_sLeftBottomLines = 43;
        public static final int SuperTextView_sLeftBottomMaxEms = 44;
        public static final int SuperTextView_sLeftBottomTextColor = 45;
        public static final int SuperTextView_sLeftBottomTextIsBold = 46;
        public static final int SuperTextView_sLeftBottomTextSize = 47;
        public static final int SuperTextView_sLeftBottomTextString = 48;
        public static final int SuperTextView_sLeftIconHeight = 49;
        public static final int SuperTextView_sLeftIconMarginLeft = 50;
        public static final int SuperTextView_sLeftIconPadding = 51;
        public static final int SuperTextView_sLeftIconRes = 52;
        public static final int SuperTextView_sLeftIconTint = 53;
        public static final int SuperTextView_sLeftIconWidth = 54;
        public static final int SuperTextView_sLeftLines = 55;
        public static final int SuperTextView_sLeftMaxEms = 56;
        public static final int SuperTextView_sLeftTextBackground = 57;
        public static final int SuperTextView_sLeftTextColor = 58;
        public static final int SuperTextView_sLeftTextIsBold = 59;
        public static final int SuperTextView_sLeftTextSize = 60;
        public static final int SuperTextView_sLeftTextString = 61;
        public static final int SuperTextView_sLeftTopLines = 62;
        public static final int SuperTextView_sLeftTopMaxEms = 63;
        public static final int SuperTextView_sLeftTopTextColor = 64;
        public static final int SuperTextView_sLeftTopTextIsBold = 65;
        public static final int SuperTextView_sLeftTopTextSize = 66;
        public static final int SuperTextView_sLeftTopTextString = 67;
        public static final int SuperTextView_sLeftTvDrawableHeight = 68;
        public static final int SuperTextView_sLeftTvDrawableLeft = 69;
        public static final int SuperTextView_sLeftTvDrawableRight = 70;
        public static final int SuperTextView_sLeftTvDrawableWidth = 71;
        public static final int SuperTextView_sLeftViewGravity = 72;
        public static final int SuperTextView_sLeftViewMarginLeft = 73;
        public static final int SuperTextView_sLeftViewMarginRight = 74;
        public static final int SuperTextView_sLeftViewWidth = 75;
        public static final int SuperTextView_sRightBottomLines = 76;
        public static final int SuperTextView_sRightBottomMaxEms = 77;
        public static final int SuperTextView_sRightBottomTextColor = 78;
        public static final int SuperTextView_sRightBottomTextIsBold = 79;
        public static final int SuperTextView_sRightBottomTextSize = 80;
        public static final int SuperTextView_sRightBottomTextString = 81;
        public static final int SuperTextView_sRightCheckBoxMarginRight = 82;
        public static final int SuperTextView_sRightCheckBoxRes = 83;
        public static final int SuperTextView_sRightIconHeight = 84;
        public static final int SuperTextView_sRightIconMarginRight = 85;
        public static final int SuperTextView_sRightIconPadding = 86;
        public static final int SuperTextView_sRightIconRes = 87;
        public static final int SuperTextView_sRightIconTint = 88;
        public static final int SuperTextView_sRightIconWidth = 89;
        public static final int SuperTextView_sRightLines = 90;
        public static final int SuperTextView_sRightMaxEms = 91;
        public static final int SuperTextView_sRightSwitchMarginRight = 92;
        public static final int SuperTextView_sRightTextBackground = 93;
        public static final int SuperTextView_sRightTextColor = 94;
        public static final int SuperTextView_sRightTextIsBold = 95;
        public static final int SuperTextView_sRightTextSize = 96;
        public static final int SuperTextView_sRightTextString = 97;
        public static final int SuperTextView_sRightTopLines = 98;
        public static final int SuperTextView_sRightTopMaxEms = 99;
        public static final int SuperTextView_sRightTopTextColor = 100;
        public static final int SuperTextView_sRightTopTextIsBold = 101;
        public static final int SuperTextView_sRightTopTextSize = 102;
        public static final int SuperTextView_sRightTopTextString = 103;
        public static final int SuperTextView_sRightTvDrawableHeight = 104;
        public static final int SuperTextView_sRightTvDrawableLeft = 105;
        public static final int SuperTextView_sRightTvDrawableRight = 106;
        public static final int SuperTextView_sRightTvDrawableWidth = 107;
        public static final int SuperTextView_sRightViewGravity = 108;
        public static final int SuperTextView_sRightViewMarginLeft = 109;
        public static final int SuperTextView_sRightViewMarginRight = 110;
        public static final int SuperTextView_sRightViewType = 111;
        public static final int SuperTextView_sShapeCornersBottomLeftRadius = 112;
        public static final int SuperTextView_sShapeCornersBottomRightRadius = 113;
        public static final int SuperTextView_sShapeCornersRadius = 114;
        public static final int SuperTextView_sShapeCornersTopLeftRadius = 115;
        public static final int SuperTextView_sShapeCornersTopRightRadius = 116;
        public static final int SuperTextView_sShapeSelectorNormalColor = 117;
        public static final int SuperTextView_sShapeSelectorPressedColor = 118;
        public static final int SuperTextView_sShapeSolidColor = 119;
        public static final int SuperTextView_sShapeStrokeColor = 120;
        public static final int SuperTextView_sShapeStrokeDashGap = 121;
        public static final int SuperTextView_sShapeStrokeDashWidth = 122;
        public static final int SuperTextView_sShapeStrokeWidth = 123;
        public static final int SuperTextView_sSwitchIsChecked = 124;
        public static final int SuperTextView_sSwitchMinWidth = 125;
        public static final int SuperTextView_sSwitchPadding = 126;
        public static final int SuperTextView_sTextOff = 127;
        public static final int SuperTextView_sTextOn = 128;
        public static final int SuperTextView_sTextViewDrawablePadding = 129;
        public static final int SuperTextView_sThumbResource = 130;
        public static final int SuperTextView_sThumbTextPadding = 131;
        public static final int SuperTextView_sTopDividerLineMarginLR = 132;
        public static final int SuperTextView_sTopDividerLineMarginLeft = 133;
        public static final int SuperTextView_sTopDividerLineMarginRight = 134;
        public static final int SuperTextView_sTrackResource = 135;
        public static final int SuperTextView_sUseRipple = 136;
        public static final int SuperTextView_sUseShape = 137;
        public static final int[] TabControlView = {2130969554, 2130969555, 2130969556, 2130969557, 2130969558, 2130969559, 2130969560, 2130969561, 2130969562, 2130969563, 2130969564, 2130969565, 2130969566, 2130969567};
        public static final int TabControlView_tcv_defaultSelection = 0;
        public static final int TabControlView_tcv_equalWidth = 1;
        public static final int TabControlView_tcv_item_padding = 2;
        public static final int TabControlView_tcv_item_padding_horizontal = 3;
        public static final int TabControlView_tcv_item_padding_vertical = 4;
        public static final int TabControlView_tcv_items = 5;
        public static final int TabControlView_tcv_selectedColor = 6;
        public static final int TabControlView_tcv_selectedTextColor = 7;
        public static final int TabControlView_tcv_stretch = 8;
        public static final int TabControlView_tcv_strokeWidth = 9;
        public static final int TabControlView_tcv_textSize = 10;
        public static final int TabControlView_tcv_unselectedColor = 11;
        public static final int TabControlView_tcv_unselectedTextColor = 12;
        public static final int TabControlView_tcv_values = 13;
        public static final int[] TabSegment = {16842901, 2130969613, 2130969614, 2130969615, 2130969616, 2130969617, 2130969618, 2130969619, 2130969620, 2130969621};
        public static final int TabSegment_android_textSize = 0;
        public static final int TabSegment_ts_has_indicator = 1;
        public static final int TabSegment_ts_icon_position = 2;
        public static final int TabSegment_ts_indicator_height = 3;
        public static final int TabSegment_ts_indicator_top = 4;
        public static final int TabSegment_ts_mode = 5;
        public static final int TabSegment_ts_normal_color = 6;
        public static final int TabSegment_ts_selected_color = 7;
        public static final int TabSegment_ts_space = 8;
        public static final int TabSegment_ts_typeface_provider = 9;
        public static final int[] ValidatorEditText = {2130969632, 2130969633, 2130969634, 2130969635, 2130969636, 2130969637, 2130969638};
        public static final int ValidatorEditText_vet_autoValidate = 0;
        public static final int ValidatorEditText_vet_errorIcon = 1;
        public static final int ValidatorEditText_vet_errorIconSize = 2;
        public static final int ValidatorEditText_vet_errorMessage = 3;
        public static final int ValidatorEditText_vet_regexp = 4;
        public static final int ValidatorEditText_vet_showErrorIcon = 5;
        public static final int ValidatorEditText_vet_tipPosition = 6;
        public static final int[] VerifyCodeEditText = {2130969623, 2130969624, 2130969625, 2130969626, 2130969627, 2130969628, 2130969629, 2130969630, 2130969631};
        public static final int VerifyCodeEditText_vcet_bg_focus = 0;
        public static final int VerifyCodeEditText_vcet_bg_normal = 1;
        public static final int VerifyCodeEditText_vcet_divider = 2;
        public static final int VerifyCodeEditText_vcet_is_pwd = 3;
        public static final int VerifyCodeEditText_vcet_number = 4;
        public static final int VerifyCodeEditText_vcet_pwd_radius = 5;
        public static final int VerifyCodeEditText_vcet_text_color = 6;
        public static final int VerifyCodeEditText_vcet_text_size = 7;
        public static final int VerifyCodeEditText_vcet_width = 8;
        public static final int[] VerticalTabLayout = {2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648};
        public static final int VerticalTabLayout_vtl_indicator_color = 0;
        public static final int VerticalTabLayout_vtl_indicator_corners = 1;
        public static final int VerticalTabLayout_vtl_indicator_gravity = 2;
        public static final int VerticalTabLayout_vtl_indicator_width = 3;
        public static final int VerticalTabLayout_vtl_tab_height = 4;
        public static final int VerticalTabLayout_vtl_tab_margin = 5;
        public static final int VerticalTabLayout_vtl_tab_mode = 6;
        public static final int[] XUICommonListItemView = {2130969163, 2130969212, 2130969213, 2130969289};
        public static final int XUICommonListItemView_mqaw_accessory_type = 0;
        public static final int XUICommonListItemView_mqaw_commonList_detailColor = 1;
        public static final int XUICommonListItemView_mqaw_commonList_titleColor = 2;
        public static final int XUICommonListItemView_mqaw_orientation = 3;
        public static final int[] XUIGroupListView = {2130969300};
        public static final int XUIGroupListView_mqaw_separatorStyle = 0;
        public static final int[] XUIWrapContentExpandableListView = {2130969649};
        public static final int XUIWrapContentExpandableListView_wcelv_max_height = 0;
        public static final int[] XUIWrapContentListView = {2130969650};
        public static final int XUIWrapContentListView_wclv_max_height = 0;
    }

    public static final class style {
        public static final int loginDialog = 0x7f100000;
        public static final int showPopupAnimation = 0x7f100001;
    }

    public static final class xml {
        private xml() {
        }

        public static final int mqaw_filepaths = 2131820546;
        public static final int mqaw_updater_paths = 2131820547;
        public static final int network_security_config = 2131820548;
    }
}
