package com.fentenix.sdk.main;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.fentenix.log.Logger;
import com.fentenix.interfaces.bean.cashier.CashierPricing;
import com.fentenix.interfaces.callback.QueryResultCallback;
import com.fentenix.interfaces.network.protocol.response.QueryRsp;
import com.fentenix.interfaces.paycode.PaySdkCode;
import com.fentenix.ui.widget.IPayLoadingDialog;
import com.fentenix.utils.StatisticsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Result of a pay order query. It refreshes CashierPricing on failure, reports statistics, and
 * sends 90500 with the app signature on success, or 90502 otherwise.
 */
class SdkMainPayHub$PayOrderQuery implements QueryResultCallback {

    final SdkMainPayHub hub;

    Activity activity;

    public SdkMainPayHub$PayOrderQuery(SdkMainPayHub hub, Activity activity) {
        this.hub = hub;
        this.activity = activity;
    }

    private void reportEvent(String ename) {
        Map<String, String> evenParam = new HashMap<String, String>();
        String payChannelId = hub.getPayChannelId();
        if (!TextUtils.isEmpty(payChannelId)) {
            evenParam.put("paytype", payChannelId);
        }
        StatisticsUtil.onEvent(ename, evenParam);
    }

    @Override
    public void onCancleQuery() {
    }

    @Override
    public void onFail(QueryRsp queryRsp) {
        IPayLoadingDialog.dismissDialog();
        String errMsg = "支付失败";
        if (queryRsp != null) {

            if (queryRsp.getAccountInfo() != null) {
                CashierPricing.getInstance().notifyAccountSchema(queryRsp.getAccountInfo());
            }

            if (queryRsp.getPayTypesSchemaList() != null) {
                CashierPricing.getInstance().notifyPayTypeSchema(queryRsp.getPayTypesSchemaList());
            }

            errMsg = queryRsp.getErrMsg();

            Logger.info(hub.tag, "支付失败onQueryPayResultFail(retCode:[" + PaySdkCode.getCode(queryRsp.getPayResult())
                    + "],errMsg:[" + queryRsp.getErrMsg() + "])");

            // Only an exact "PAY_CANCEL" result counts as a cancel in statistics; the UI still
            // gets 90502.
            if ("PAY_CANCEL".equals(queryRsp.getPayResult())) {
                reportEvent("pay_cancel");
            } else {
                reportEvent("pay_fail");
            }

        }
        Message message = MessageCreater.creatMessage(90502, errMsg, "");
        hub.handler.sendMessage(message);
    }

    @Override
    public void onSuccess(QueryRsp queryRsp) {
        Logger.info("", "---this is pay query succ---");
        IPayLoadingDialog.dismissDialog();
        if (queryRsp != null) {
            Message message = MessageCreater.creatMessage(90500, "支付成功",
                    queryRsp.getAppRespSign());
            hub.handler.sendMessage(message);

            reportEvent("pay_success");
        } else {
            Message message = MessageCreater.creatMessage(90502, "支付失败", "");
            hub.handler.sendMessage(message);
        }

    }

}
