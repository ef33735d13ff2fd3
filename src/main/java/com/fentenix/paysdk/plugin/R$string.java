package com.fentenix.paysdk.plugin;

/**
 * String resource ids, from 2131099672 to 2131099683. Passing one of these ids to setText or
 * getString gives the localized text from the packed resources, while using the int as text just
 * shows the number.
 */
public final class R$string {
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
