package com.fentenix.interfaces;

import android.app.Activity;

import com.fentenix.interfaces.bean.OrderBean;
import com.fentenix.interfaces.callback.PayCallback;

/**
 * A pay channel's SDK: it pays the order with the order's PayParam and tells the callback how it
 * ended. HubFactory makes one from the class that the pay type names.
 */
public interface PayChannelInterface {

    /**
     * The bean's PayParam is what the channel is given to pay with.
     */
    void startPay(Activity activity, OrderBean bean, PayCallback callback);
}
