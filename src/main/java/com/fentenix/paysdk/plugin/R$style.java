package com.fentenix.paysdk.plugin;

/**
 * Style ids for dialog themes. Their values have to match the packed resources, just like the ids
 * in the other R classes.
 */
public final class R$style {
    public static final int custom_dialog = 2131231020;
    public static final int ipay_dialog = 2131231021;
}
