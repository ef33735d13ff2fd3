package com.fentenix.sdk.main;

import android.app.Activity;
import android.os.Message;

import com.fentenix.log.Logger;
import com.fentenix.interfaces.bean.cashier.CashierPricing;
import com.fentenix.interfaces.callback.QueryResultCallback;
import com.fentenix.interfaces.network.protocol.response.QueryRsp;
import com.fentenix.ui.widget.IPayLoadingDialog;

/**
 * Result of a charge order query. Failure reports 90504 and success reports 90300, after any
 * account and pay type data from the response has been pushed into CashierPricing.
 */
class SdkMainPayHub$ChargeOrderQuery implements QueryResultCallback {

    final SdkMainPayHub hub;

    Activity activity;

    public SdkMainPayHub$ChargeOrderQuery(SdkMainPayHub hub, Activity activity) {
        this.hub = hub;
        this.activity = activity;
    }

    @Override
    public void onCancleQuery() {
    }

    @Override
    public void onFail(QueryRsp queryRsp) {
        IPayLoadingDialog.dismissDialog();
        String errMsg = "充值失败";
        if (queryRsp != null) {
            // A non-null response replaces the default text with its own message, even if that
            // message is empty.
            errMsg = queryRsp.getErrMsg();
        }
        Message message = MessageCreater.creatMessage(90504, errMsg, "");
        hub.handler.sendMessage(message);
    }

    @Override
    public void onSuccess(QueryRsp queryRsp) {
        Logger.info("", "---this is pay query succ---");
        IPayLoadingDialog.dismissDialog();
        if (queryRsp != null) {
            if (queryRsp.getAccountInfo() != null) {
                CashierPricing.getInstance().notifyAccountSchema(queryRsp.getAccountInfo());
            }
            if (queryRsp.getPayTypesSchemaList() != null) {
                CashierPricing.getInstance().notifyPayTypeSchema(queryRsp.getPayTypesSchemaList());
            }
        }
        Message message = MessageCreater.creatMessage(90300, "充值成功", "");
        hub.handler.sendMessage(message);
    }

}
