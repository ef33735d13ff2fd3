package com.fentenix.interfaces.task;

import android.app.Activity;

/**
 * Asks the server whether a charge order is paid, as QueryPayResult does for a pay order.
 */
public class QueryChargeResult extends QueryPayResult {

    public QueryChargeResult(Activity activity) {
        super(activity);
    }

    /**
     * queryResult passes this to HttpReqTask.queryResult as its first argument.
     */
    @Override
    boolean isCharge() {
        return true;
    }
}
