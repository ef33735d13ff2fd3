package com.fentenix.sdk.main;

import android.app.Activity;
import android.os.Message;

import com.fentenix.log.Logger;
import com.fentenix.interfaces.bean.cashier.CashierPricing;
import com.fentenix.interfaces.network.protocol.response.QueryChargeListRspponse;
import com.fentenix.network.IHttpReqTaskListener;
import com.fentenix.ui.widget.IPayLoadingDialog;
import com.fentenix.utils.ToastUtil;

import org.json.JSONObject;

/**
 * Loads the charge list into CashierPricing, then signals the UI with 90303.
 */
class SdkMainPayHub$ChargeListRequestListener implements IHttpReqTaskListener {
    final SdkMainPayHub hub;
    final Activity ctx;

    SdkMainPayHub$ChargeListRequestListener(SdkMainPayHub hub, Activity ctx) {
        this.hub = hub;
        this.ctx = ctx;
    }

    @Override
    public void dismissPD() {
        IPayLoadingDialog.dismissDialog();
    }

    @Override
    public void onError(JSONObject jsonobj) {
        IPayLoadingDialog.dismissDialog();
        if (jsonobj != null) {
            Logger.debug("QueryCharge", "json fail" + jsonobj.toString());
            ToastUtil.showMessage(ctx, jsonobj.optString("Msg"));
        }

    }

    @Override
    public void onPostExeute(JSONObject json) {
        IPayLoadingDialog.dismissDialog();
        Logger.debugResponse(hub.tag, "获取充值列表", String.valueOf(json));
        if (json != null) {
            Logger.debug(hub.tag, json.toString());
            // The decoded response is passed on even if decoding gave null.
            QueryChargeListRspponse response = (QueryChargeListRspponse) QueryChargeListRspponse
                    .decodeJson(QueryChargeListRspponse.class, json);
            CashierPricing.getInstance().notifyQueryChargeListRspponse(response);
            Message message = new Message();
            message.what = 90303;
            hub.handler.sendMessage(message);
        }
    }

    @Override
    public void onPreExecute() {
    }
}
