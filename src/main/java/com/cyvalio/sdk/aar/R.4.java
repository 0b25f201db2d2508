package com.cyvalio.sdk.aar;

public final class R {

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
}
