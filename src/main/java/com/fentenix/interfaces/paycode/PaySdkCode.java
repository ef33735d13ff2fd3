package com.fentenix.interfaces.paycode;

/**
 * The number of a pay result that the server names: 0 paid, 1 failed, 2 cancelled, 3 not paid
 * yet, -1 any other.
 */
public class PaySdkCode {

    public static int getCode(String payResult) {
        // Matching is exact and case-sensitive. A null result gives -1.
        if ("PAY_SUCCESS".equals(payResult)) {
            return 0;
        } else if ("PAY_FAIL".equals(payResult)) {
            return 1;
        } else if ("PAY_CANCEL".equals(payResult)) {
            return 2;
        } else if ("UNPAID".equals(payResult)) {
            return 3;
        }
        return -1;
    }
}
