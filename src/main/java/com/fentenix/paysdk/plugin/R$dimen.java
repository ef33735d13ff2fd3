package com.fentenix.paysdk.plugin;

/**
 * Dimension resource ids. Code that calls getDimension or getDimensionPixelSize with these ids
 * needs the same values as the table packed with the resources, or it reads the wrong size.
 */
public final class R$dimen {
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
