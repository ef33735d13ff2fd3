package com.fentenix.sdk.main;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.fentenix.log.Logger;
import com.fentenix.interfaces.bean.OrderBean;
import com.fentenix.interfaces.callback.PayCallback;
import com.fentenix.interfaces.network.protocol.response.ErrorRsp;
import com.fentenix.interfaces.network.protocol.response.PayOrderRsp;
import com.fentenix.network.IHttpReqTaskListener;
import com.fentenix.ui.widget.IPayLoadingDialog;
import com.fentenix.utils.StatisticsUtil;
import com.fentenix.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Handles the order response. It records statistics, then routes by RetCode and by Invoke: NO,
 * WEB, SDK or other.
 */
class SdkMainPayHub$OrderRequestListener implements IHttpReqTaskListener {

    final SdkMainPayHub hub;
    final OrderBean bean;
    final Activity ctx;
    final PayCallback payCallback;

    SdkMainPayHub$OrderRequestListener(SdkMainPayHub hub, OrderBean bean, Activity ctx,
                                       PayCallback payCallback) {
        this.hub = hub;
        this.bean = bean;
        this.ctx = ctx;
        this.payCallback = payCallback;
    }


    @Override
    public void dismissPD() {
        IPayLoadingDialog.dismissDialog();
    }

    @Override
    public void onError(JSONObject jsonobj) {
        IPayLoadingDialog.dismissDialog();
        Logger.error(hub.tag, "订单请求响应onError回调!!!");
        ErrorRsp errorRsp = (ErrorRsp) ErrorRsp.decodeJson(ErrorRsp.class, jsonobj);
        if (errorRsp != null && !TextUtils.isEmpty(errorRsp.getErrorMsg())) {
            ToastUtil.showToast(ctx, errorRsp.getErrorMsg());
        }
    }

    @Override
    public void onPostExeute(JSONObject json) {
        // json is dereferenced here before any null check, so this path needs a non-null response.
        Logger.debugResponse(hub.tag, "下单响应结果", json.toString());
        IPayLoadingDialog.dismissDialog();

        final PayOrderRsp orderRsp = (PayOrderRsp) PayOrderRsp.decodeJson(PayOrderRsp.class, json);
        if (orderRsp != null) {
            int retCode = orderRsp.getmHeader().RetCode;

            Map<String, String> evenParam = new HashMap<String, String>();
            evenParam.put("paytype", String.valueOf(bean.getPayType()));
            evenParam.put("code", String.valueOf(retCode));

            if (bean.isCharge()) {
                StatisticsUtil.onEvent("recharge_pay_interface", evenParam);
            } else {
                StatisticsUtil.onEvent("pay_interface", evenParam);
            }

            if (retCode == 0) {
                // Stored so that a later success or cancel query, and the 5513 path, can read TT
                // and OT.
                hub.payOrderRsp = orderRsp;
                // goto pay
                if (orderRsp.Invoke.equals("NO")) {
                    hub.queryOrder(ctx, bean.isCharge(), orderRsp.TT, orderRsp.OT);
                } else {
                    // An empty PayParam on success means the channel cannot be used, and this is
                    // reported as maintenance.
                    if (!TextUtils.isEmpty(orderRsp.PayParam)) {
                        bean.setPayParam(orderRsp.PayParam);
                        bean.setHidden(orderRsp.isHidden);

                        if (orderRsp.Invoke.equals("WEB")) {// Web支付
                            hub.callWebPay(ctx, bean, payCallback);
                        } else if (orderRsp.Invoke.equals("SDK")) {// 原生支付
                            hub.callSdkPay(ctx, bean, payCallback);
                        } else {// 没有定义的支付方式
                            hub.callSdkPay(ctx, bean, payCallback);
                        }
                    } else {
                        if (payCallback != null) {
                            payCallback.onPayFail("支付通道维护中，请使用其他方式支付");
                        }
                    }
                }
            } else if (retCode == 5513) {
                // The TT comes from the bean, but the OT comes from the previous stored response.
                // The OT is empty when no order has succeeded yet.
                String TT = bean.getTT();
                String OT = hub.payOrderRsp != null ? hub.payOrderRsp.OT : "";
                hub.queryOrder(ctx, bean.isCharge(), TT, OT);
            } else if (retCode == 5512) {
                hub.on512Call(ctx, bean.isCharge(), orderRsp.getmHeader().ErrMsg);
            } else if (retCode == 5515 || retCode == 5521) {
                Message message = MessageCreater.creatMessage(retCode , orderRsp.getmHeader().ErrMsg, "");
                hub.handler.sendMessage(message);
            }else if (retCode == 6201) {
                Message message = MessageCreater.creatMessage(retCode , orderRsp.getmHeader().ErrMsg, "");
                hub.handler.sendMessage(message);
            } else {// 其他的通吐司
                ToastUtil.showMessage(ctx,orderRsp.getmHeader().ErrMsg);
            }
        } else {
            ToastUtil.showToast(ctx, "网络异常，请重试");
            Logger.error(hub.tag, "订单请求响应为空或者CmdID不对!!!");
        }
    }

    @Override
    public void onPreExecute() {

    }

}
