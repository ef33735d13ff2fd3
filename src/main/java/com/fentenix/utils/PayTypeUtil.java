package com.fentenix.utils;

/**
 * What a pay type key names: "wx" WeChat pay, "qq" QQ pay, "gc" a game card, "tc" a phone card.
 */
public class PayTypeUtil {

    public static boolean isWechatPay(String payTypeKey) {
        // Comparing from the literal makes a null key false. Matching is exact and case-sensitive.
        return "wx".equals(payTypeKey);
    }

    public static boolean isQqPay(String payTypeKey) {
        return "qq".equals(payTypeKey);
    }

    public static boolean isGameCard(String payTypeKey) {
        return "gc".equals(payTypeKey);
    }

    public static boolean isPhoneCard(String payTypeKey) {
        return "tc".equals(payTypeKey);
    }
}
