package com.fentenix.paysdk.plugin;

/**
 * Each constant is an Android resource id used by this plugin package, and the value must match
 * the id in the compiled resource table of the host build. If a number is changed here without
 * regenerating that table, lookups return a different resource or fail at runtime.
 */
public final class R$color {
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
