/*
 * Carries an order from request to final result message. startPay or startCharge checks that any
 * needed wallet app is installed, stores the bean, shows a loading dialog and sends the order.
 * OrderRequestListener reads the response's return code and Invoke value, then opens a web
 * activity, calls a pay channel SDK, queries the status, shows a retry dialog or posts to the
 * handler. OrderPayCallback takes the pay step's result, and PayOrderQuery or ChargeOrderQuery
 * post the final codes. The lazily built singleton needs setHandler called before any path that
 * posts, and shares orderBeanRestart, restartPayType and payOrderRsp between the request, the
 * callbacks and the dialogs.
 */
package com.fentenix.sdk.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fentenix.interfaces.PayChannelInterface;
import com.fentenix.interfaces.bean.OrderBean;
import com.fentenix.interfaces.bean.cashier.CashierPricing;
import com.fentenix.interfaces.callback.PayCallback;
import com.fentenix.interfaces.callback.QueryResultCallback;
import com.fentenix.interfaces.network.HttpReqTask;
import com.fentenix.interfaces.network.protocol.request.QueryChargeListRequest;
import com.fentenix.interfaces.network.protocol.response.ErrorRsp;
import com.fentenix.interfaces.network.protocol.response.PayOrderRsp;
import com.fentenix.interfaces.network.protocol.response.QueryChargeListRspponse;
import com.fentenix.interfaces.network.protocol.response.QueryRsp;
import com.fentenix.interfaces.network.protocol.schemas.PayTypesSchema;
import com.fentenix.interfaces.paycode.PaySdkCode;
import com.fentenix.interfaces.task.QueryChargeResult;
import com.fentenix.interfaces.task.QueryPayResult;
import com.fentenix.log.Logger;
import com.fentenix.network.IHttpReqTaskListener;
import com.fentenix.ui.res.ResourceUtil;
import com.fentenix.ui.widget.IPayLoadingDialog;
import com.fentenix.ui.widget.IpayCommonDialog;
import com.fentenix.utils.AppUtil;
import com.fentenix.utils.PayTypeUtil;
import com.fentenix.utils.StatisticsUtil;
import com.fentenix.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Single hub shared by the pay and charge flows; its static listener classes hold a reference to
 * it and read or write its fields.
 */
public class SdkMainPayHub {

    /**
     * Receives every outcome as a Message built by MessageCreater from a code, a text and an extra
     * string; it is never created here and comes only through setHandler.
     */
    protected Handler handler;
    /**
     * Set only when an order response has return code 0; the success path, the WeChat cancel path,
     * the 5513 path and the continue-query dialog read its TT or OT to query the order status.
     */
    PayOrderRsp payOrderRsp;

    /**
     * Cleared by onDestroy, so the next getInstance builds a fresh hub with no handler and no
     * stored order.
     */
    private static SdkMainPayHub instance;
    final String tag = SdkMainPayHub.class.getSimpleName();
    /**
     * Bean of the latest startPay or startCharge call, kept even when the app check fails;
     * restarts, the cancel callback, the continue-query dialog and getPayChannelId all read it.
     */
    public OrderBean orderBeanRestart;
    /**
     * Kept by callWebPay so that onWebPayCallback, called later when the web page finishes, can
     * report to it.
     */
    PayCallback payCallback;
    private int restartPayType;

    /**
     * Gives the stored bean's channel ID as text, or an empty string when there is no bean or no
     * channel; for an ID of 12 it returns "12". Callers add it as the "paytype" event field only
     * when it is not empty.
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
     * A null bean does nothing and shows no dialog. The loading text puts the channel name into a
     * resource string, but pay type keys "tc" and "gc" use a separate charge text without the
     * name. The dialog stays open until the listener dismisses it.
     */
    private void requestOrder(Activity ctx, OrderBean bean, PayCallback payCallback) {
        if (bean != null) {
            String loadingText = String.format(ResourceUtil.getString(ctx, "ipay_common_loading"), bean.getPayChannel().Name);
            if ("tc".equals(bean.getPayTypeKey()) || "gc".equals(bean.getPayTypeKey())) {
                loadingText = ResourceUtil.getString(ctx, "ipay_common_loading_charge");
            }
            IPayLoadingDialog.showDialog(ctx, loadingText);
            HttpReqTask.getInstance().order(bean, new OrderRequestListener(this, bean, ctx, payCallback));
        }
    }

    /**
     * Synchronized so that two threads calling at once cannot each build a hub.
     */
    public static synchronized SdkMainPayHub getInstance() {
        if (SdkMainPayHub.instance == null) {
            SdkMainPayHub.instance = new SdkMainPayHub();
        }
        return SdkMainPayHub.instance;
    }

    /**
     * HubFactory builds the channel from the bean's channel name and entry, and the channel gets
     * the same callback, so its result reaches OrderPayCallback. When no channel can be built, the
     * handler gets 90502 with a load-failure text and the callback is not called.
     */
    public void callSdkPay(Activity ctx, OrderBean bean, PayCallback payCallback) {
        PayChannelInterface payChannel = HubFactory.getInstance().creatPayChannel(bean.getPayChannelName(), bean.getPayChannelEntry());
        if (payChannel != null) {
            payChannel.startPay(ctx, bean, payCallback);
        } else {
            this.handler.sendMessage(MessageCreater.creatMessage(90502, "支付方式加载失败", ""));
        }

    }

    /**
     * The callback is stored before the activity starts so the web result can reach it. The URL is
     * the PayParam that the order response put into the bean. If WebActivity cannot be started,
     * the callback's failure path runs with a hint about the manifest.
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

    /**
     * The dialog opened here is closed by ChargeListRequestListener, which stores the list in
     * CashierPricing and then posts 90303.
     */
    public void gotoCharge(final Activity ctx) {
        IPayLoadingDialog.showDialog(ctx, "加载中...");
        HttpReqTask.getInstance().queryChargeList(new QueryChargeListRequest(), new ChargeListRequestListener(this, ctx));
    }

    /**
     * Shows the server's message with two choices. "Pay again" restarts the stored order through
     * RepayClickListener, and "continue querying" queries its status through
     * ContinueQueryClickListener; isCharge picks the charge or pay path in both.
     */
    public void on5512Call(Activity ctx, boolean isCharge, String retMsg) {
        IpayCommonDialog.Builder builder = new IpayCommonDialog.Builder(ctx);
        builder.setMessageCenter(true);
        builder.setMessage(retMsg).setPositiveButton("重新支付", new RepayClickListener(this, isCharge, ctx)).setNegativeButton("继续查询", new ContinueQueryClickListener(this, ctx, isCharge)).show();
    }

    /**
     * Only the static reference is dropped; listeners that still hold this hub keep using its
     * handler and stored order.
     */
    public void onDestroy() {
        SdkMainPayHub.instance = null;
    }

    /**
     * Returns true for every pay type other than WeChat and QQ. For those two it checks that the
     * app's package is installed; if it is missing, it shows a dialog whose OK button posts 90602
     * or 90601 and returns false, so the caller sends no order.
     */
    public boolean onOrderPre(Activity ctx, String payTypeKey) {
        boolean isPass = true;
        if (PayTypeUtil.isWechatPay(payTypeKey)) {
            isPass = AppUtil.isAppAvailable(ctx, "com.tencent.mm");
            if (!isPass) {
                IpayCommonDialog.Builder builder = new IpayCommonDialog.Builder(ctx);
                builder.setMessageCenter(true);
                builder.setMessage("微信支付仅支持6.0.2 及以上版本，请更新安装最新版本微信.").setPositiveButton("确定",
                        new WechatConfirmClickListener(this)).show();
            }

        } else if (PayTypeUtil.isQqPay(payTypeKey)) {
            isPass = AppUtil.isAppAvailable(ctx, "com.tencent.mobileqq");
            if (!isPass) {
                IpayCommonDialog.Builder builder = new IpayCommonDialog.Builder(ctx);
                builder.setMessageCenter(true);
                builder.setMessage("请安装最新版本QQ客户端.").setPositiveButton("确定",
                        new QqConfirmClickListener(this)).show();
            }

        }
        return isPass;
    }

    /**
     * Does nothing when no callback was stored. Codes 4 and 5 go straight to the handler with
     * 90601 or 90602 instead of the callback, and any code not listed, such as 1, ends in the
     * generic failure text.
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
                this.handler.sendMessage(MessageCreater.creatMessage(90601, "请安装最新版本QQ客户端.", ""));
            } else if (resultCode == 5) {// 手机未安装微信
                this.handler.sendMessage(MessageCreater.creatMessage(90602, "微信支付仅支持6.0.2 及以上版本，请更新安装最新版本微信.", ""));
            } else {
                this.payCallback.onPayFail("支付失败");
            }
        }
    }

    /**
     * QueryChargeResult queries by trade and order IDs, and ChargeOrderQuery turns its outcome
     * into 90300 or 90504.
     */
    public void queryChargeOrder(Activity ctx, String TT, String OT) {
        new QueryChargeResult(ctx).queryResult(TT, OT, new ChargeOrderQuery(this, ctx));
    }

    /**
     * A null response starts no query and posts nothing.
     */
    public void queryOrder(Activity ctx, boolean isCharge, PayOrderRsp payOrderRsp) {
        if (payOrderRsp != null) {
            queryOrder(ctx, isCharge, payOrderRsp.TT, payOrderRsp.OT);
        }
    }

    /**
     * A null or empty transId is replaced by the TT held in CashierPricing, while OT is passed on
     * unchanged; isCharge true takes the charge query, false the pay query.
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

    /**
     * PayOrderQuery turns the query's outcome into 90500 or 90502.
     */
    public void queryPayOrder(Activity ctx, String TT, String OT) {
        new QueryPayResult(ctx).queryResult(TT, OT, new PayOrderQuery(this, ctx));
    }

    /**
     * Goes through startCharge again with the stored bean, so the app check and a new order
     * request both run again.
     */
    public void restartCharge(Activity ctx) {
        this.startCharge(ctx, this.orderBeanRestart);
    }

    /**
     * Reuses the pay type ID that the last startPay stored.
     */
    public void restartPay(Activity ctx) {
        this.startPay(ctx, this.orderBeanRestart, this.restartPayType);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void startCharge(Activity ctx, OrderBean bean) {
        // The flag is set before the bean is stored and sent, so the listener logs the charge
        // event and its queries take the charge path.
        bean.setCharge(true);// 标记充值
        this.orderBeanRestart = bean;
        if (this.onOrderPre(ctx, bean.getPayTypeKey())) {
            this.requestOrder(ctx, bean, new OrderPayCallback(this, ctx, true));
        }
    }

    /**
     * payTypeId is kept only so that restartPay can pass it again.
     */
    public void startPay(Activity ctx, OrderBean bean, int payTypeId) {
        this.restartPayType = payTypeId;
        // A false flag sends the "pay_interface" event and routes later status queries through the
        // pay query.
        bean.setCharge(false);
        this.orderBeanRestart = bean;
        if (this.onOrderPre(ctx, bean.getPayTypeKey())) {
            this.requestOrder(ctx, bean, new OrderPayCallback(this, ctx, false));
        }
    }

    /**
     * Listener for one order request; it keeps that request's bean and callback and acts on the
     * decoded response's header RetCode.
     */
    static class OrderRequestListener implements IHttpReqTaskListener {

        final SdkMainPayHub hub;
        final OrderBean bean;
        final Activity ctx;
        final PayCallback payCallback;

        OrderRequestListener(SdkMainPayHub hub, OrderBean bean, Activity ctx,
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
            // The loading dialog is closed, and a toast is shown only when the error decodes with
            // a non-empty message; neither the callback nor the handler is told.
            IPayLoadingDialog.dismissDialog();
            Logger.error(hub.tag, "订单请求响应onError回调!!!");
            ErrorRsp errorRsp = (ErrorRsp) ErrorRsp.decodeJson(ErrorRsp.class, jsonobj);
            if (errorRsp != null && !TextUtils.isEmpty(errorRsp.getErrorMsg())) {
                ToastUtil.showToast(ctx, errorRsp.getErrorMsg());
            }
        }

        @Override
        public void onPostExeute(JSONObject json) {
            Logger.debugResponse(hub.tag, "下单响应结果", json.toString());
            IPayLoadingDialog.dismissDialog();

            // A null decode result ends in the network-error toast below.
            final PayOrderRsp orderRsp = (PayOrderRsp) PayOrderRsp.decodeJson(PayOrderRsp.class, json);
            if (orderRsp != null) {
                int retCode = orderRsp.getHeader().RetCode;

                // The pay type and return code are reported under the charge or pay event name,
                // whatever the code is.
                Map<String, String> evenParam = new HashMap<String, String>();
                evenParam.put("paytype", String.valueOf(bean.getPayType()));
                evenParam.put("code", String.valueOf(retCode));

                if (bean.isCharge()) {
                    StatisticsUtil.onEvent("recharge_pay_interface", evenParam);
                } else {
                    StatisticsUtil.onEvent("pay_interface", evenParam);
                }

                if (retCode == 0) {
                    // Stored so that later success, cancel and retry paths can query with this
                    // response's TT and OT.
                    hub.payOrderRsp = orderRsp;
                    // goto pay
                    if (orderRsp.Invoke.equals("NO")) {
                        hub.queryOrder(ctx, bean.isCharge(), orderRsp.TT, orderRsp.OT);
                    } else {
                        // Any Invoke value other than "NO" needs a PayParam; it and the hidden
                        // flag are copied into the bean that the web or SDK step reads.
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
                            // With an empty PayParam the callback gets the channel-maintenance
                            // text, which OrderPayCallback posts as 90502.
                            if (payCallback != null) {
                                payCallback.onPayFail("支付通道维护中，请使用其他方式支付");
                            }
                        }
                    }
                } else if (retCode == 5513) {
                    // This response is not stored, so TT comes from the bean and OT from an
                    // earlier stored response, or is empty.
                    String TT = bean.getTT();
                    String OT = hub.payOrderRsp != null ? hub.payOrderRsp.OT : "";
                    hub.queryOrder(ctx, bean.isCharge(), TT, OT);
                } else if (retCode == 5512) {
                    hub.on5512Call(ctx, bean.isCharge(), orderRsp.getHeader().ErrMsg);
                } else if (retCode == 5515 || retCode == 5521) {
                    // The return code itself becomes the message code, carrying the server's text.
                    hub.handler.sendMessage(MessageCreater.creatMessage(retCode , orderRsp.getHeader().ErrMsg, ""));
                }else if (retCode == 6201) {
                    hub.handler.sendMessage(MessageCreater.creatMessage(retCode , orderRsp.getHeader().ErrMsg, ""));
                } else {// 其他的通吐司
                    // No callback or handler message follows a toast, so the flow stops here.
                    ToastUtil.showMessage(ctx,orderRsp.getHeader().ErrMsg);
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

    /**
     * Listener for the charge list request started by gotoCharge.
     */
    static class ChargeListRequestListener implements IHttpReqTaskListener {
        final SdkMainPayHub hub;
        final Activity ctx;

        ChargeListRequestListener(SdkMainPayHub hub, Activity ctx) {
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
            // A null error body only closes the dialog; otherwise the body's "Msg" field is shown.
            if (jsonobj != null) {
                Logger.debug("QueryCharge", "json fail" + jsonobj.toString());
                ToastUtil.showMessage(ctx, jsonobj.optString("Msg"));
            }

        }

        @Override
        public void onPostExeute(JSONObject json) {
            IPayLoadingDialog.dismissDialog();
            Logger.debugResponse(hub.tag, "获取充值列表", String.valueOf(json));
            // A null body only closes the dialog and posts nothing.
            if (json != null) {
                Logger.debug(hub.tag, json.toString());
                QueryChargeListRspponse response = (QueryChargeListRspponse) QueryChargeListRspponse
                        .decodeJson(QueryChargeListRspponse.class, json);
                // The list is stored before the message is sent, so the handler can read it from
                // CashierPricing.
                CashierPricing.getInstance().notifyQueryChargeListRspponse(response);
                // The message carries only the code 90303, with no text.
                Message message = new Message();
                message.what = 90303;
                hub.handler.sendMessage(message);
            }
        }

        @Override
        public void onPreExecute() {
        }
    }

    /**
     * Receives a charge status query's outcome and posts 90300 on success or 90504 on failure.
     */
    static class ChargeOrderQuery implements QueryResultCallback {

        final SdkMainPayHub hub;

        Activity activity;

        public ChargeOrderQuery(SdkMainPayHub hub, Activity activity) {
            this.hub = hub;
            this.activity = activity;
        }

        @Override
        public void onCancleQuery() {
        }

        @Override
        public void onFail(QueryRsp queryRsp) {
            IPayLoadingDialog.dismissDialog();
            // The default text is used only when the response is null; otherwise the server's text
            // is used, even if it is empty.
            String errMsg = "充值失败";
            if (queryRsp != null) {
                errMsg = queryRsp.getErrMsg();
            }
            hub.handler.sendMessage(MessageCreater.creatMessage(90504, errMsg, ""));
        }

        @Override
        public void onSuccess(QueryRsp queryRsp) {
            Logger.info("", "---this is pay query succ---");
            IPayLoadingDialog.dismissDialog();
            // Account and pay type data are refreshed first so the handler sees them on 90300,
            // which is posted even for a null response.
            if (queryRsp != null) {
                if (queryRsp.getAccountInfo() != null) {
                    CashierPricing.getInstance().notifyAccountSchema(queryRsp.getAccountInfo());
                }
                if (queryRsp.getPayTypesSchemaList() != null) {
                    CashierPricing.getInstance().notifyPayTypeSchema(queryRsp.getPayTypesSchemaList());
                }
            }
            hub.handler.sendMessage(MessageCreater.creatMessage(90300, "充值成功", ""));
        }

    }

    /**
     * "Go on querying" of the 5512 dialog: the stored order's trade is queried.
     */
    static class ContinueQueryClickListener implements DialogInterface.OnClickListener {
        final SdkMainPayHub hub;
        final Activity ctx;
        final boolean isCharge;

        ContinueQueryClickListener(SdkMainPayHub hub, Activity ctx, boolean isCharge) {
            this.hub = hub;
            this.ctx = ctx;
            this.isCharge = isCharge;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // TT comes from the stored bean at click time and OT from the stored response, or is
            // empty.
            String OT = hub.payOrderRsp != null ? hub.payOrderRsp.OT : "";
            hub.queryOrder(ctx, isCharge, hub.orderBeanRestart.getTT(), OT);
        }
    }

    /**
     * Callback for the pay step of one order; isCharge is fixed when startPay or startCharge
     * creates it.
     */
    static class OrderPayCallback implements PayCallback {

        final SdkMainPayHub hub;
        Activity activity;
        boolean isCharge;

        public OrderPayCallback(SdkMainPayHub hub, Activity activity, boolean isCharge) {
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
                // A WeChat cancel is not taken as final: the stored response is queried and the
                // query callback posts the result.
                hub.queryOrder(activity, isCharge, hub.payOrderRsp);
            } else {
                // Other pay types count a "pay_cancel" event with the channel ID when there is
                // one, then post 90504.
                Map<String, String> evenParam = new HashMap<String, String>();
                String payChannelId = hub.getPayChannelId();
                if (!TextUtils.isEmpty(payChannelId)) {
                    evenParam.put("paytype", payChannelId);
                }
                StatisticsUtil.onEvent("pay_cancel", evenParam);
                Logger.info(hub.tag, "支付取消 ---> payType = " + payChannelId);

                hub.handler.sendMessage(MessageCreater.creatMessage(90504, "支付取消", ""));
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


            hub.handler.sendMessage(MessageCreater.creatMessage(90502, retMsg, ""));
        }

        @Override
        public void onPaySuccess() {
            Logger.info(hub.tag, "---this is pay succ---");
            IPayLoadingDialog.dismissDialog();
            // A client-side success is not reported directly; the server query through the stored
            // response decides between 90500 and 90502, or 90300 and 90504 for a charge.
            hub.queryOrder(activity, isCharge, hub.payOrderRsp);
        }

    }

    /**
     * Receives a pay status query's outcome, posts the final code and counts a success, cancel or
     * failure event.
     */
    static class PayOrderQuery implements QueryResultCallback {

        final SdkMainPayHub hub;

        Activity activity;

        public PayOrderQuery(SdkMainPayHub hub, Activity activity) {
            this.hub = hub;
            this.activity = activity;
        }

        /**
         * Adds "paytype" only when getPayChannelId is not empty, so an order without a channel is
         * counted without it.
         */
        private void reportEvent(String eventName) {
            Map<String, String> evenParam = new HashMap<String, String>();
            String payChannelId = hub.getPayChannelId();
            if (!TextUtils.isEmpty(payChannelId)) {
                evenParam.put("paytype", payChannelId);
            }
            StatisticsUtil.onEvent(eventName, evenParam);
        }

        @Override
        public void onCancleQuery() {
        }

        @Override
        public void onFail(QueryRsp queryRsp) {
            IPayLoadingDialog.dismissDialog();
            String errMsg = "支付失败";
            // With a response, the account and pay type data are refreshed, the server's text
            // replaces the default, and a "PAY_CANCEL" result is counted as a cancel, not a
            // failure.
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

                if ("PAY_CANCEL".equals(queryRsp.getPayResult())) {
                    reportEvent("pay_cancel");
                } else {
                    reportEvent("pay_fail");
                }

            }
            // Both a cancel and a failure post 90502.
            hub.handler.sendMessage(MessageCreater.creatMessage(90502, errMsg, ""));
        }

        @Override
        public void onSuccess(QueryRsp queryRsp) {
            Logger.info("", "---this is pay query succ---");
            IPayLoadingDialog.dismissDialog();
            // The app response signature goes in the message's third field; a null response posts
            // 90502 instead and counts no event.
            if (queryRsp != null) {
                hub.handler.sendMessage(MessageCreater.creatMessage(90500, "支付成功",
                        queryRsp.getAppRespSign()));

                reportEvent("pay_success");
            } else {
                hub.handler.sendMessage(MessageCreater.creatMessage(90502, "支付失败", ""));
            }

        }

    }

    /**
     * "OK" of the dialog that asks for QQ: the handler is told 90601, as for the web pay.
     */
    static class QqConfirmClickListener implements DialogInterface.OnClickListener {
        final SdkMainPayHub hub;

        QqConfirmClickListener(SdkMainPayHub hub) {
            this.hub = hub;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            hub.handler.sendMessage(MessageCreater.creatMessage(90601, "请安装最新版本QQ客户端.", ""));
        }
    }

    /**
     * "Pay again" of the 5512 dialog: the stored order is started again.
     */
    static class RepayClickListener implements DialogInterface.OnClickListener {
        final SdkMainPayHub hub;
        final boolean isCharge;
        final Activity ctx;

        RepayClickListener(SdkMainPayHub hub, boolean isCharge, Activity ctx) {
            this.hub = hub;
            this.isCharge = isCharge;
            this.ctx = ctx;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Both restarts read orderBeanRestart when the button is clicked, so they send
            // whichever bean was stored last.
            if (isCharge) {
                hub.restartCharge(ctx);
            } else {
                hub.restartPay(ctx);
            }
        }
    }

    /**
     * "OK" of the dialog that asks for WeChat: the handler is told 90602, as for the web pay.
     */
    static class WechatConfirmClickListener implements DialogInterface.OnClickListener {
        final SdkMainPayHub hub;

        WechatConfirmClickListener(SdkMainPayHub hub) {
            this.hub = hub;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            hub.handler.sendMessage(MessageCreater.creatMessage(90602, "微信支付仅支持6.0.2 及以上版本，请更新安装最新版本微信.", ""));
        }
    }
}
