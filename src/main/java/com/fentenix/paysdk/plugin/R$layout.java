package com.fentenix.paysdk.plugin;

/**
 * Layout resource ids for inflating the plugin screens, from 2130968605 to 2130968622 in name
 * order.
 */
public final class R$layout {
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
