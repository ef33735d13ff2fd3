package com.fentenix.paysdk.plugin;

public final class R
{
    /**
     * Each constant is an Android resource id used by this plugin package, and the value must match
     * the id in the compiled resource table of the host build. If a number is changed here without
     * regenerating that table, lookups return a different resource or fail at runtime.
     */
    public static final class color {
        /**
         * Ids in this class are consecutive, from 2131427364 to 2131427383, in the same order as the
         * names, which are sorted alphabetically.
         */
        public static final int ipay_color_title_btn = 2131427364;
        public static final int ipay_color_value_1 = 2131427365;
        public static final int ipay_color_value_2 = 2131427366;
        public static final int ipay_color_value_2_0 = 2131427367;
        public static final int ipay_color_value_2_1 = 2131427368;
        public static final int ipay_color_value_3 = 2131427369;
        public static final int ipay_color_value_4 = 2131427370;
        public static final int ipay_color_value_4_1 = 2131427371;
        public static final int ipay_color_value_5 = 2131427372;
        public static final int ipay_color_value_6 = 2131427373;
        public static final int ipay_color_value_7 = 2131427374;
        public static final int ipay_color_value_7_1 = 2131427375;
        public static final int ipay_color_value_7_2 = 2131427376;
        public static final int ipay_color_value_7_6 = 2131427377;
        public static final int ipay_color_value_8 = 2131427378;
        public static final int ipay_color_value_line_height_1 = 2131427379;
        public static final int ipay_color_value_line_height_2 = 2131427380;
        public static final int ipay_transparent = 2131427381;
        public static final int ipay_transparent_45 = 2131427382;
        public static final int ipay_transparent_75 = 2131427383;
    }

    /**
     * Dimension resource ids. Code that calls getDimension or getDimensionPixelSize with these ids
     * needs the same values as the table packed with the resources, or it reads the wrong size.
     */
    public static final class dimen {
        /**
         * The numbers run one apart in name order, from 2131165251 to 2131165315. A new dimension
         * placed in the middle shifts every id after it, so the whole class has to be regenerated and
         * not edited by hand.
         */
        public static final int ipay_button_heigth = 2131165251;
        public static final int ipay_divid_line_h = 2131165252;
        public static final int ipay_height_34 = 2131165253;
        public static final int ipay_height_37 = 2131165254;
        public static final int ipay_height_38 = 2131165255;
        public static final int ipay_height_40 = 2131165256;
        public static final int ipay_height_44 = 2131165257;
        public static final int ipay_height_45 = 2131165258;
        public static final int ipay_height_48 = 2131165259;
        public static final int ipay_height_50 = 2131165260;
        public static final int ipay_height_60 = 2131165261;
        public static final int ipay_height_70 = 2131165262;
        public static final int ipay_height_80 = 2131165263;
        public static final int ipay_height_95 = 2131165264;
        public static final int ipay_margin_10 = 2131165265;
        public static final int ipay_margin_11 = 2131165266;
        public static final int ipay_margin_12 = 2131165267;
        public static final int ipay_margin_13 = 2131165268;
        public static final int ipay_margin_15 = 2131165269;
        public static final int ipay_margin_16 = 2131165270;
        public static final int ipay_margin_17 = 2131165271;
        public static final int ipay_margin_18 = 2131165272;
        public static final int ipay_margin_19 = 2131165273;
        public static final int ipay_margin_20 = 2131165274;
        public static final int ipay_margin_22 = 2131165275;
        public static final int ipay_margin_25 = 2131165276;
        public static final int ipay_margin_26 = 2131165277;
        public static final int ipay_margin_27 = 2131165278;
        public static final int ipay_margin_28 = 2131165279;
        /**
         * In string sort order ipay_margin_3 comes after ipay_margin_28 and ipay_margin_4 after
         * ipay_margin_35, so the numeric suffixes are not in numeric order, yet the ids still increase
         * by one per line.
         */
        public static final int ipay_margin_3 = 2131165280;
        public static final int ipay_margin_30 = 2131165281;
        public static final int ipay_margin_32 = 2131165282;
        public static final int ipay_margin_35 = 2131165283;
        public static final int ipay_margin_4 = 2131165284;
        public static final int ipay_margin_40 = 2131165285;
        public static final int ipay_margin_45 = 2131165286;
        public static final int ipay_margin_47 = 2131165287;
        public static final int ipay_margin_5 = 2131165288;
        public static final int ipay_margin_50 = 2131165289;
        public static final int ipay_margin_6 = 2131165290;
        public static final int ipay_margin_7 = 2131165291;
        public static final int ipay_margin_8 = 2131165292;
        public static final int ipay_margin_9 = 2131165293;
        public static final int ipay_password_edittext_h = 2131165294;
        public static final int ipay_password_edittext_w = 2131165295;
        public static final int ipay_text_size_10 = 2131165296;
        public static final int ipay_text_size_11 = 2131165297;
        public static final int ipay_text_size_12 = 2131165298;
        public static final int ipay_text_size_13 = 2131165299;
        public static final int ipay_text_size_14 = 2131165300;
        public static final int ipay_text_size_15 = 2131165301;
        public static final int ipay_text_size_16 = 2131165302;
        public static final int ipay_text_size_17 = 2131165303;
        public static final int ipay_text_size_18 = 2131165304;
        public static final int ipay_text_size_19 = 2131165305;
        public static final int ipay_text_size_20 = 2131165306;
        public static final int ipay_text_size_23 = 2131165307;
        public static final int ipay_text_size_28 = 2131165308;
        public static final int ipay_title_bar_text_line_margin = 2131165309;
        public static final int ipay_title_h = 2131165310;
        public static final int ipay_title_line_heigth = 2131165311;
        public static final int ipay_title_mini_h = 2131165312;
        public static final int ipay_title_person_center_h = 2131165313;
        public static final int ipay_wh_13 = 2131165314;
        public static final int ipay_wh_20 = 2131165315;
    }

    /**
     * Drawable resource ids, also given in name order and one apart, from 2130837580 to 2130837626.
     * Some names hold selectors and colors as well as images, which is why text color entries appear
     * here.
     */
    public static final class drawable {
        /**
         * A drawable id passed to a color API such as getColor fails, because the type bits in the id
         * differ from the color type used in R.color.
         */
        public static final int ipay_account_common_btn_text_color = 2130837580;
        public static final int ipay_account_smscode_btn_text_color = 2130837581;
        public static final int ipay_bg = 2130837582;
        public static final int ipay_bg_4_1 = 2130837583;
        public static final int ipay_bg_btn_color_2 = 2130837584;
        public static final int ipay_bg_charge_input_color_stroke_2 = 2130837585;
        public static final int ipay_bg_charge_input_color_stroke_7 = 2130837586;
        public static final int ipay_bg_select_charge_color_7 = 2130837587;
        public static final int ipay_bg_select_charge_item_color_1 = 2130837588;
        public static final int ipay_border_style = 2130837589;
        public static final int ipay_checkbox_normal = 2130837590;
        public static final int ipay_checkbox_pressed = 2130837591;
        public static final int ipay_common_back_normal = 2130837592;
        public static final int ipay_common_back_press = 2130837593;
        public static final int ipay_common_bg = 2130837594;
        public static final int ipay_common_btn_bg_color = 2130837595;
        public static final int ipay_common_btn_disable = 2130837596;
        public static final int ipay_common_btn_normal = 2130837597;
        public static final int ipay_common_btn_pressed = 2130837598;
        public static final int ipay_common_btn_text_color = 2130837599;
        public static final int ipay_common_checkbox_selector = 2130837600;
        public static final int ipay_common_slash = 2130837601;
        public static final int ipay_common_slash_bg = 2130837602;
        public static final int ipay_dialog_close = 2130837603;
        public static final int ipay_dropdown_bg = 2130837604;
        public static final int ipay_edit_cursor_color_bottom = 2130837605;
        public static final int ipay_edit_cursor_color_top = 2130837606;
        public static final int ipay_fillet_border_color_8 = 2130837607;
        public static final int ipay_icon_paytype_aibeibi = 2130837608;
        public static final int ipay_icon_paytype_alipay = 2130837609;
        public static final int ipay_icon_paytype_gamecard = 2130837610;
        public static final int ipay_icon_paytype_phonecard = 2130837611;
        public static final int ipay_icon_paytype_qq = 2130837612;
        public static final int ipay_icon_paytype_tenpay = 2130837613;
        public static final int ipay_icon_paytype_unionpay = 2130837614;
        public static final int ipay_icon_paytype_weixin = 2130837615;
        public static final int ipay_loading = 2130837616;
        public static final int ipay_loading_img = 2130837617;
        public static final int ipay_recharge_bg_style = 2130837618;
        public static final int ipay_scrollbar = 2130837619;
        public static final int ipay_ui_back_selector = 2130837620;
        public static final int ipay_ui_checked = 2130837621;
        public static final int ipay_ui_person_center_back = 2130837622;
        public static final int ipay_ui_right_arrow = 2130837623;
        public static final int ipay_ui_scrollbar = 2130837624;
        public static final int ipay_ui_title_right_button_selector = 2130837625;
        public static final int ipay_ui_unchecked = 2130837626;
    }

    /**
     * View ids used with findViewById across the plugin layouts. Unlike the other classes, these are
     * not numbered in name order: they follow the order in which the ids first appear in the layout
     * files, so neighbouring names can be far apart.
     */
    public static final class id {
        /**
         * The range runs from 2131492955 to 2131493118. A view whose id is missing from the inflated
         * layout makes findViewById return null, so callers have to inflate the matching layout from
         * R.layout first.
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

    /**
     * Layout resource ids for inflating the plugin screens, from 2130968605 to 2130968622 in name
     * order.
     */
    public static final class layout {
        public static final int ipay_common_webview_layout = 2130968605;
        public static final int ipay_layout_common_alert_dialog = 2130968606;
        public static final int ipay_layout_dialog_bg_round_rectangle = 2130968607;
        public static final int ipay_layout_person_center = 2130968608;
        public static final int ipay_loading_dialog = 2130968609;
        public static final int ipay_single_select_dialog = 2130968610;
        public static final int ipay_single_select_dialog_item = 2130968611;
        public static final int ipay_sub_game_pay_common_layout = 2130968612;
        public static final int ipay_sub_game_pay_v = 2130968613;
        public static final int ipay_ui_charge_layout = 2130968614;
        public static final int ipay_ui_charge_type_item = 2130968615;
        public static final int ipay_ui_login_layout = 2130968616;
        /**
         * The _h and _v variants are two separate layouts. The caller picks one of them, and each has
         * to declare the view ids its code looks up.
         */
        public static final int ipay_ui_pay_hub_layout_h = 2130968617;
        public static final int ipay_ui_pay_hub_layout_v = 2130968618;
        public static final int ipay_ui_pay_type_item = 2130968619;
        public static final int ipay_ui_select_amount_item = 2130968620;
        public static final int ipay_ui_select_amount_layout = 2130968621;
        public static final int ipay_ui_title_bar_normal = 2130968622;
    }

    /**
     * String resource ids, from 2131099672 to 2131099683. Passing one of these ids to setText or
     * getString gives the localized text from the packed resources, while using the int as text just
     * shows the number.
     */
    public static final class string {
        public static final int ipay_common_dialog_title = 2131099672;
        public static final int ipay_common_loading = 2131099673;
        public static final int ipay_common_loading_charge = 2131099674;
        public static final int ipay_common_pay_fail = 2131099675;
        public static final int ipay_memory_exception = 2131099676;
        public static final int ipay_network_error = 2131099677;
        public static final int ipay_network_unconnent = 2131099678;
        public static final int ipay_sub_game_chargefeee_tips = 2131099679;
        public static final int ipay_sub_game_final_rate_msg_3_without = 2131099680;
        public static final int ipay_sub_game_final_rate_msg_charge = 2131099681;
        public static final int ipay_sub_game_final_rate_msg_new = 2131099682;
        public static final int ipay_sub_game_final_rate_msg_pay = 2131099683;
    }

    /**
     * Style ids for dialog themes. Their values have to match the packed resources, just like the ids
     * in the other R classes.
     */
    public static final class style {
        public static final int custom_dialog = 2131231020;
        public static final int ipay_dialog = 2131231021;
    }
}
