package com.fentenix.sdk.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fentenix.interfaces.PayChannelInterface;
import com.fentenix.interfaces.bean.OrderBean;
import com.fentenix.interfaces.bean.cashier.CashierPricing;
import com.fentenix.interfaces.callback.PayCallback;
import com.fentenix.interfaces.network.HttpReqTask;
import com.fentenix.interfaces.network.protocol.request.QueryChargeListRequest;
import com.fentenix.interfaces.network.protocol.response.PayOrderRsp;
import com.fentenix.interfaces.network.protocol.schemas.PayTypesSchema;
import com.fentenix.interfaces.task.QueryChargeResult;
import com.fentenix.interfaces.task.QueryPayResult;
import com.fentenix.ui.res.ResourceUtil;
import com.fentenix.ui.widget.IPayLoadingDialog;
import com.fentenix.ui.widget.IpayCommonDialog$Builder;
import com.fentenix.utils.AppUtil;
import com.fentenix.utils.PayTypeUtil;

/**
 * Singleton that drives a pay or charge order: it shows pre-checks, requests the order, dispatches
 * to web or native payment, then queries the result. Outcomes reach the UI as Messages on the
 * handler set through setHandler, so that must be called before any flow starts.
 */
public class SdkMainPayHub {

    protected Handler handler;
    PayOrderRsp payOrderRsp;

    private static SdkMainPayHub instance;
    final String tag = SdkMainPayHub.class.getSimpleName();
    public OrderBean orderBeanRestart;
    PayCallback payCallback;
    private int restartPayType;

    /**
     * Returns the channel ID of the last started order as text, or an empty string when there is
     * no order or no channel, so callers can skip the "paytype" event field.
     */
    final String getPayChannelId() {
        PayTypesSchema schema;
        String payChannelId = "";
        if (this.orderBeanRestart != null && ((schema = this.orderBeanRestart.getPayChannel()) != null)) {
            payChannelId = String.valueOf(schema.ID);
        }
        return payChannelId;
    }

    /**
     * Shows a loading dialog and sends the order request; the listener dismisses the dialog on
     * every outcome. A null bean does nothing. A non-null bean must have a pay channel, because
     * its Name is read for the loading text.
     */
    private void requestOrder(Activity ctx, OrderBean bean, PayCallback payCallback) {
        if (bean != null) {
            String loadingText = String.format(ResourceUtil.getString(ctx, "ipay_common_loading"), bean.getPayChannel().Name);
            // For the "tc" and "gc" pay type keys the loading text is the charge text and carries
            // no channel name.
            if ("tc".equals(bean.getPayTypeKey()) || "gc".equals(bean.getPayTypeKey())) {
                loadingText = ResourceUtil.getString(ctx, "ipay_common_loading_charge");
            }
            IPayLoadingDialog.showDialog(ctx, loadingText);
            HttpReqTask.getInstance().order(bean, new SdkMainPayHub$OrderRequestListener(this, bean, ctx, payCallback));
        }
    }

    public static synchronized SdkMainPayHub getInstance() {
        if (SdkMainPayHub.instance == null) {
            SdkMainPayHub.instance = new SdkMainPayHub();
        }
        return SdkMainPayHub.instance;
    }

    /**
     * Native payment path. If no channel implementation can be created, the failure goes to the
     * handler as 90502 and the callback is never called.
     */
    public void callSdkPay(Activity ctx, OrderBean bean, PayCallback payCallback) {
        PayChannelInterface payChannelImp = HubFactory.getInstance().creatPayChannel(bean.getPayChannelName(), bean.getPayChannelEntry());
        if (payChannelImp != null) {
            payChannelImp.startPay(ctx, bean, payCallback);
        } else {
            Message message = MessageCreater.creatMessage(90502, "支付方式加载失败", "");
            this.handler.sendMessage(message);
        }

    }

    /**
     * The callback is kept so that onWebPayCallback can report the web activity's result later. A
     * missing activity declaration is reported straight to the callback.
     */
    public void callWebPay(Activity ctx, OrderBean bean, PayCallback payCallback) {
        this.payCallback = payCallback;
        try {
            Intent intent = new Intent(ctx, WebActivity.class);
            intent.putExtra("PARAM_URL", bean.getPayParam());
            intent.putExtra("PARAM_ORDERBEAN", bean);
            ctx.startActivity(intent);

        } catch (ActivityNotFoundException e) {
            payCallback.onPayFail("请检测AndroidManifest清单文件");
        }


    }

    public void gotoCharge(final Activity ctx) {
        IPayLoadingDialog.showDialog(ctx, "加载中...");
        QueryChargeListRequest request = new QueryChargeListRequest();
        HttpReqTask.getInstance().queryChargeList(request, new SdkMainPayHub$ChargeListRequestListener(this, ctx));
    }

    /**
     * Handles return code 5512 with two choices: pay again by reusing the stored order, or keep
     * querying the existing order.
     */
    public void on512Call(Activity ctx, boolean isCharge, String retMsg) {
        IpayCommonDialog$Builder builder = new IpayCommonDialog$Builder(ctx);
        builder.setMessageCenter(true);
        builder.setMessage(retMsg).setPositiveButton("重新支付", new SdkMainPayHub$RepayClickListener(this, isCharge, ctx)).setNegativeButton("继续查询", new SdkMainPayHub$ContinueQueryClickListener(this, ctx, isCharge)).show();
    }

    /**
     * Drops only the static reference; the next getInstance call builds a fresh hub with no
     * handler or stored order.
     */
    public void onDestroy() {
        SdkMainPayHub.instance = null;
    }

    /**
     * Returns false and shows a dialog when the client app that the wallet needs is not installed.
     * Keys that are neither WeChat nor QQ always pass.
     */
    public boolean onOrderPre(Activity ctx, String payTypeKey) {
        boolean isPass = true;
        if (PayTypeUtil.isWechatPay(payTypeKey)) {
            isPass = AppUtil.isAppAvailable(ctx, "com.tencent.mm");
            if (!isPass) {
                IpayCommonDialog$Builder builder = new IpayCommonDialog$Builder(ctx);
                builder.setMessageCenter(true);
                builder.setMessage("微信支付仅支持6.0.2 及以上版本，请更新安装最新版本微信.").setPositiveButton("确定",
                        new SdkMainPayHub$WechatConfirmClickListener(this)).show();
            }

        } else if (PayTypeUtil.isQqPay(payTypeKey)) {
            isPass = AppUtil.isAppAvailable(ctx, "com.tencent.mobileqq");
            if (!isPass) {
                IpayCommonDialog$Builder builder = new IpayCommonDialog$Builder(ctx);
                builder.setMessageCenter(true);
                builder.setMessage("请安装最新版本QQ客户端.").setPositiveButton("确定",
                        new SdkMainPayHub$QqConfirmClickListener(this)).show();
            }

        }
        return isPass;
    }

    /**
     * Maps result codes from the web activity. Codes 4 and 5 go to the handler instead of the
     * callback, and any unknown code counts as a failure. Nothing happens if no web pay was
     * started.
     */
    public void onWebPayCallback(int resultCode) {
        if (this.payCallback != null) {

            if (resultCode == 0) {// 成功
                this.payCallback.onPaySuccess();
            } else if (resultCode == 2) {// 取消
                this.payCallback.onPayCancel(-1);
            } else if (resultCode == 3) {// 渠道暂停
                this.payCallback.onPayFail("支付通道维护中，请使用其他方式支付");
            } else if (resultCode == 4) {// 手机未安装QQ
                Message message = MessageCreater.creatMessage(90601, "请安装最新版本QQ客户端.", "");
                this.handler.sendMessage(message);
            } else if (resultCode == 5) {// 手机未安装微信
                Message message = MessageCreater.creatMessage(90602, "微信支付仅支持6.0.2 及以上版本，请更新安装最新版本微信.", "");
                this.handler.sendMessage(message);
            } else {
                this.payCallback.onPayFail("支付失败");
            }
        }
    }

    public void queryChargeOrder(Activity ctx, String TT, String OT) {
        QueryChargeResult queryResult = new QueryChargeResult(ctx);
        queryResult.queryResult(TT, OT, new SdkMainPayHub$ChargeOrderQuery(this, ctx));
    }

    public void queryOrder(Activity ctx, boolean isCharge, PayOrderRsp payOrderRsp) {
        if (payOrderRsp != null) {
            queryOrder(ctx, isCharge, payOrderRsp.TT, payOrderRsp.OT);
        }
    }

    /**
     * An empty transId falls back to the TT held by CashierPricing. This covers responses that
     * carry no TT.
     */
    public void queryOrder(Activity ctx, boolean isCharge, String transId, String OT) {
        if (TextUtils.isEmpty(transId)) {
            transId = CashierPricing.getInstance().getTT();
        }

        if (isCharge) {
            queryChargeOrder(ctx, transId, OT);
        } else {
            queryPayOrder(ctx, transId, OT);
        }
    }

    public void queryPayOrder(Activity ctx, String TT, String OT) {
        QueryPayResult queryResult = new QueryPayResult(ctx);
        queryResult.queryResult(TT, OT, new SdkMainPayHub$PayOrderQuery(this, ctx));
    }

    /**
     * Both restart methods reuse orderBeanRestart, so they need a prior startCharge or startPay
     * call.
     */
    public void restartCharge(Activity ctx) {
        this.startCharge(ctx, this.orderBeanRestart);
    }

    public void restartPay(Activity ctx) {
        this.startPay(ctx, this.orderBeanRestart, this.restartPayType);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * The bean is stored before the pre-check so that a later restart, or the cancel handling, can
     * still see it even when the check fails.
     */
    public void startCharge(Activity ctx, OrderBean bean) {
        bean.setCharge(true);// 标记充值
        this.orderBeanRestart = bean;
        if (this.onOrderPre(ctx, bean.getPayTypeKey())) {
            this.requestOrder(ctx, bean, new SdkMainPayHub$OrderPayCallback(this, ctx, true));
        }
    }

    /**
     * payChannel is kept only so that restartPay can pass it again.
     */
    public void startPay(Activity ctx, OrderBean bean, int payChannel) {
        this.restartPayType = payChannel;
        bean.setCharge(false);
        this.orderBeanRestart = bean;
        if (this.onOrderPre(ctx, bean.getPayTypeKey())) {
            this.requestOrder(ctx, bean, new SdkMainPayHub$OrderPayCallback(this, ctx, false));
        }
    }
}
