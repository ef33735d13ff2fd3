/*
 * Stand-in for a pay channel's SDK (the class that the pay server's pay types name and HubFactory
 * makes by name when an order is answered with Invoke "SDK"): it takes the order with its
 * PayParam, as the channel's app would, prints "pay channel <- startPay name PayParam", and waits
 * for the user: a test's or the example's call of succeed(), cancel() or fail(message) on
 * PayChannelSdk.lastStarted() is reported to the plugin's PayCallback. It charges nothing: the pay
 * server's order stays unpaid unless the caller marks it paid (PayServer.markPaid).
 */
package standin.paychannel;

import android.app.Activity;

import com.fentenix.interfaces.PayChannelInterface;
import com.fentenix.interfaces.bean.OrderBean;
import com.fentenix.interfaces.callback.PayCallback;

public class PayChannelSdk implements PayChannelInterface {
    private static volatile PayChannelSdk lastStarted;
    private OrderBean order;
    private PayCallback callback;

    @Override
    public void startPay(Activity activity, OrderBean bean, PayCallback callback) {
        this.order = bean;
        this.callback = callback;
        lastStarted = this;
        System.out.println("pay channel <- startPay " + bean.getPayChannelName() + " " + bean.getPayParam());
    }

    /** The channel whose pay was started last, or null. */
    public static PayChannelSdk lastStarted() {
        return lastStarted;
    }

    public OrderBean order() {
        return order;
    }

    public void succeed() {
        callback.onPaySuccess();
    }

    public void cancel() {
        callback.onPayCancel(-1);
    }

    public void fail(String message) {
        callback.onPayFail(message);
    }
}
