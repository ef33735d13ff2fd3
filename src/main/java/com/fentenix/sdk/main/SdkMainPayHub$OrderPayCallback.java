package com.fentenix.sdk.main;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.fentenix.log.Logger;
import com.fentenix.interfaces.callback.PayCallback;
import com.fentenix.ui.widget.IPayLoadingDialog;
import com.fentenix.utils.PayTypeUtil;
import com.fentenix.utils.StatisticsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Callback given to a pay channel; it turns the channel's outcome into handler messages or a
 * result query. isCharge picks the kind of query that is used.
 */
class SdkMainPayHub$OrderPayCallback implements PayCallback {

    final SdkMainPayHub hub;
    Activity activity;
    boolean isCharge;

    public SdkMainPayHub$OrderPayCallback(SdkMainPayHub hub, Activity activity, boolean isCharge) {
        this.hub = hub;
        this.activity = activity;
        this.isCharge = isCharge;
    }

    @Override
    public void onPayCancel(int requestCode) {
        Logger.info(hub.tag, "---this is pay cancel---");
        IPayLoadingDialog.dismissDialog();
        // Game and phone card cancels only log and send no message; with no order bean the
        // cancel is reported.
        if (hub.orderBeanRestart != null && (PayTypeUtil.isGameCard(hub.orderBeanRestart.getPayTypeKey())
                || PayTypeUtil.isPhoneCard(hub.orderBeanRestart.getPayTypeKey()))) {
            // 游戏卡、话费充值卡
            Logger.info(hub.tag, "游戏卡、话费充值卡 、点击返回");
        } else if (hub.orderBeanRestart != null && PayTypeUtil.isWechatPay(hub.orderBeanRestart.getPayTypeKey())) {
            // A WeChat cancel may still have been paid, so the server is queried instead of
            // reporting a cancel.
            hub.queryOrder(activity, isCharge, hub.payOrderRsp);
        } else {
            Map<String, String> evenParam = new HashMap<String, String>();
            String payChannelId = hub.getPayChannelId();
            if (!TextUtils.isEmpty(payChannelId)) {
                evenParam.put("paytype", payChannelId);
            }
            StatisticsUtil.onEvent("pay_cancel", evenParam);
            Logger.info(hub.tag, "支付取消 ---> payType = " + payChannelId);

            Message message = MessageCreater.creatMessage(90504, "支付取消", "");
            hub.handler.sendMessage(message);
        }
    }

    @Override
    public void onPayFail(String retMsg) {
        Logger.info(hub.tag, "---this is pay fail---");
        IPayLoadingDialog.dismissDialog();
        Map<String, String> evenParam = new HashMap<String, String>();

        String payChannelId = hub.getPayChannelId();
        if (!TextUtils.isEmpty(payChannelId)) {
            evenParam.put("paytype", payChannelId);
        }
        StatisticsUtil.onEvent("pay_fail", evenParam);


        Message message = MessageCreater.creatMessage(90502, retMsg, "");
        hub.handler.sendMessage(message);
    }

    @Override
    public void onPaySuccess() {
        Logger.info(hub.tag, "---this is pay succ---");
        IPayLoadingDialog.dismissDialog();
        // Client-side success is not final; the result comes from the server query using the
        // stored order response.
        hub.queryOrder(activity, isCharge, hub.payOrderRsp);
    }

}
