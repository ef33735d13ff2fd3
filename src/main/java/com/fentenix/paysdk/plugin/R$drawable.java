package com.fentenix.paysdk.plugin;

/**
 * Drawable resource ids, also given in name order and one apart, from 2130837580 to 2130837626.
 * Some names hold selectors and colors as well as images, which is why text color entries appear
 * here.
 */
public final class R$drawable {
    /**
     * A drawable id passed to a color API such as getColor fails, because the type bits in the id
     * differ from the color type used in R$color.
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
