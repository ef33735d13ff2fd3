package com.fentenix.paysdk.plugin;

/**
 * View ids used with findViewById across the plugin layouts. Unlike the other classes, these are
 * not numbered in name order: they follow the order in which the ids first appear in the layout
 * files, so neighbouring names can be far apart.
 */
public final class R$id {
    /**
     * The range runs from 2131492955 to 2131493118. A view whose id is missing from the inflated
     * layout makes findViewById return null, so callers have to inflate the matching layout from
     * R$layout first.
     */
    public static final int RelativeLayout1 = 2131492999;
    public static final int activity_title_bar_left = 2131493116;
    public static final int activity_title_bar_middle = 2131493117;
    public static final int activity_title_bar_right = 2131493118;
    /**
     * Some ids differ only by prefix, for example btn_dialog_confirm and tv_dialog_confirm, or
     * dialog_msg and tv_dialog_msg. They are separate views, and swapping one for the other finds
     * a different widget or none at all.
     */
    public static final int btn_dialog_confirm = 2131492959;
    public static final int btn_submit = 2131492998;
    public static final int btn_submit_pay = 2131493114;
    public static final int checked_tv = 2131492985;
    public static final int common_input_layout = 2131492986;
    public static final int dialog_msg = 2131492981;
    /**
     * Generic names such as edit, list and textView can be declared in more than one layout.
     * findViewById searches only the given view tree, so the result depends on which layout was
     * inflated.
     */
    public static final int edit = 2131492987;
    public static final int et_input_amount = 2131493106;
    public static final int et_login_ui_input_account = 2131493020;
    public static final int et_login_ui_input_password = 2131493021;
    public static final int et_modify_password_ui_input_password = 2131493058;
    public static final int et_register_ui_input_phone_number = 2131493031;
    public static final int et_register_ui_input_verification_code = 2131493032;
    public static final int et_retrieve_password_ui_input_phone_number = 2131493079;
    public static final int et_retrieve_password_ui_input_verification_code = 2131493080;
    public static final int et_set_new_password_ui_input_confirm_password = 2131493052;
    public static final int et_set_new_password_ui_input_password = 2131493051;
    public static final int et_set_password_modify_ui_input_password = 2131493065;
    public static final int et_set_password_modify_ui_input_password_repeat = 2131493067;
    public static final int et_set_password_ui_input_confirm_password = 2131493042;
    public static final int et_set_password_ui_input_password = 2131493041;
    public static final int fentenix_ui_title_bar = 2131492955;
    public static final int ipay_webview_common = 2131492956;
    public static final int iv_close = 2131492957;
    public static final int iv_item_right = 2131493104;
    public static final int iv_left_back = 2131492976;
    public static final int iv_login_ui_close = 2131493017;
    public static final int iv_pay_type_icon = 2131493007;
    public static final int iv_register_ui_close = 2131493028;
    public static final int iv_retrieve_password_ui_close = 2131493076;
    public static final int iv_set_new_password_ui_close = 2131493048;
    public static final int iv_set_password_ui_close = 2131493038;
    public static final int iv_single_dialog_close = 2131492982;
    public static final int list = 2131492984;
    public static final int ll_charge_listview = 2131493002;
    public static final int ll_gridview = 2131493111;
    public static final int ll_line = 2131493101;
    public static final int ll_more_paytype = 2131493092;
    public static final int ll_notice_aipay = 2131493088;
    public static final int ll_pay_list = 2131493091;
    public static final int ll_pay_type_item_bottom = 2131493012;
    public static final int ll_pay_type_item_top = 2131493006;
    public static final int ll_qq_center_service = 2131493093;
    public static final int ll_qq_center_service_bottom = 2131493096;
    public static final int ll_right = 2131493010;
    public static final int ll_select_amount = 2131493110;
    public static final int loading_progress_bar = 2131492980;
    public static final int rl_center_page = 2131492965;
    public static final int rl_feeinfo_aipay_main = 2131493083;
    public static final int rl_feeinfo_aipay_up = 2131493084;
    public static final int rl_list_view_item = 2131493103;
    public static final int rl_login_bg = 2131493013;
    public static final int rl_login_layout = 2131493014;
    public static final int rl_login_ui_et = 2131493019;
    public static final int rl_login_ui_title = 2131493015;
    public static final int rl_modify_password_layout = 2131493055;
    public static final int rl_modify_password_modify_ui_et = 2131493071;
    public static final int rl_modify_password_ui_et = 2131493057;
    public static final int rl_person_center_change_password = 2131492969;
    public static final int rl_person_center_service_center = 2131492971;
    public static final int rl_person_center_switch_account = 2131492974;
    public static final int rl_register_layout = 2131493025;
    public static final int rl_register_ui_et = 2131493030;
    public static final int rl_register_ui_title = 2131493026;
    public static final int rl_retrieve_password_layout = 2131493073;
    public static final int rl_retrieve_password_ui_et = 2131493078;
    public static final int rl_retrieve_password_ui_title = 2131493074;
    public static final int rl_select_amount = 2131493108;
    public static final int rl_set_new_password_layout = 2131493045;
    public static final int rl_set_new_password_ui_et = 2131493050;
    public static final int rl_set_new_password_ui_title = 2131493046;
    public static final int rl_set_password_layout = 2131493035;
    public static final int rl_set_password_modify_layout = 2131493062;
    public static final int rl_set_password_modify_ui_et = 2131493064;
    public static final int rl_set_password_ui_et = 2131493040;
    public static final int rl_set_password_ui_et_repeat = 2131493066;
    public static final int rl_set_password_ui_title = 2131493036;
    public static final int rl_title = 2131492966;
    public static final int sl_pay_list = 2131493090;
    public static final int sv_dialog = 2131492960;
    public static final int sv_select_amount = 2131493109;
    public static final int textView = 2131493102;
    public static final int title_bar = 2131493107;
    public static final int title_layout = 2131492990;
    public static final int tv_2 = 2131493003;
    public static final int tv_3 = 2131493005;
    public static final int tv_VirtualCurrency = 2131493112;
    public static final int tv_VirtualCurrency_unit = 2131493113;
    public static final int tv_bottom_submit_btn = 2131493099;
    public static final int tv_bottom_submit_btn_hover = 2131493100;
    public static final int tv_dialog_cancel = 2131492962;
    public static final int tv_dialog_confirm = 2131492964;
    public static final int tv_dialog_msg = 2131492961;
    public static final int tv_login_ui_click_btn = 2131493022;
    public static final int tv_login_ui_forgot_password = 2131493023;
    public static final int tv_login_ui_register_account = 2131493024;
    public static final int tv_login_ui_title = 2131493016;
    public static final int tv_modify_password_title = 2131493056;
    public static final int tv_modify_password_ui_cancel = 2131493060;
    public static final int tv_modify_password_ui_confirm = 2131493061;
    public static final int tv_msg = 2131492958;
    public static final int tv_notice_aipay = 2131493089;
    public static final int tv_pay_hub_qq = 2131493094;
    public static final int tv_pay_hub_qq_bottom = 2131493097;
    public static final int tv_pay_hub_service_center = 2131493095;
    public static final int tv_pay_hub_service_center_bottom = 2131493098;
    public static final int tv_pay_type_discount = 2131493009;
    public static final int tv_pay_type_msg = 2131493011;
    public static final int tv_pay_type_name = 2131493008;
    public static final int tv_person_center_ipay_money = 2131492978;
    public static final int tv_person_center_phone_num = 2131492977;
    public static final int tv_person_center_recharge = 2131492979;
    public static final int tv_price_aipay = 2131493085;
    public static final int tv_register_ui_next_step = 2131493034;
    public static final int tv_register_ui_title = 2131493027;
    public static final int tv_register_ui_verification_code = 2131493033;
    public static final int tv_retrieve_password_ui_next_step = 2131493082;
    public static final int tv_retrieve_password_ui_title = 2131493075;
    public static final int tv_retrieve_password_ui_verification_code = 2131493081;
    public static final int tv_right = 2131492988;
    public static final int tv_select_amount = 2131493105;
    public static final int tv_set_new_password_ui_error_hint = 2131493053;
    public static final int tv_set_new_password_ui_submit = 2131493054;
    public static final int tv_set_new_password_ui_title = 2131493047;
    public static final int tv_set_password_modify_error_hint = 2131493068;
    public static final int tv_set_password_modify_title = 2131493063;
    public static final int tv_set_password_modify_ui_cancel = 2131493070;
    public static final int tv_set_password_modify_ui_confirm = 2131493072;
    public static final int tv_set_password_ui_error_hint = 2131493043;
    public static final int tv_set_password_ui_submit = 2131493044;
    public static final int tv_set_password_ui_title = 2131493037;
    public static final int tv_tips_cardNum_error = 2131492994;
    public static final int tv_tips_cardPassword_error = 2131492996;
    public static final int tv_tips_info = 2131492997;
    public static final int tv_title = 2131492983;
    public static final int tv_wares_name_aipay = 2131493086;
    public static final int tv_wares_order_id_aipay = 2131493087;
    public static final int tv_yingyongdou = 2131493004;
    public static final int v_dialog_line_vertical = 2131492963;
    public static final int v_divider_aipay = 2131493001;
    public static final int v_line_1 = 2131492968;
    public static final int v_line_2 = 2131492970;
    public static final int v_line_3 = 2131492972;
    public static final int v_line_4 = 2131492973;
    public static final int v_line_5 = 2131492975;
    public static final int v_line_height_30 = 2131492967;
    public static final int v_login_ui_line_0 = 2131493018;
    public static final int v_modify_password_ui = 2131493059;
    public static final int v_register_ui_line_0 = 2131493029;
    public static final int v_retrieve_password_ui_line_0 = 2131493077;
    public static final int v_set_new_password_ui_line_0 = 2131493049;
    public static final int v_set_password_modify_ui = 2131493069;
    public static final int v_set_password_ui_line_0 = 2131493039;
    public static final int v_title_bar_aipay = 2131493000;
    public static final int view_cardAmount = 2131492992;
    public static final int view_cardNum = 2131492993;
    public static final int view_cardPassword = 2131492995;
    public static final int view_cardType = 2131492991;
    public static final int welcome_page = 2131493115;
}
