/*
 * Drives SdkMainPayHub through whole payments against a local PayServer and the PayChannelSdk test
 * channel. The hub reports results to a main-looper Handler, which the test turns into "what obj"
 * strings, adding " signed" when a sign travels with the message. await idles the looper until a
 * condition holds. A new channel start is detected when the last started order's pay param
 * changes. The flows covered are channel payment, repay dialogs, order checks, web pay callbacks,
 * wallet app checks and the charge list. The server decides whether an order counts as paid, and
 * the tests flip that with markPaid.
 */
package com.fentenix.sdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fentenix.interfaces.bean.OrderBean;
import com.fentenix.interfaces.bean.cashier.CashierPricing;
import com.fentenix.interfaces.network.protocol.schemas.PayTypesSchema;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.paychannel.PayChannelSdk;
import standin.payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class SdkMainPayHubTest {
    private final List<String> messages = new ArrayList<>();
    /**
     * The hub is a singleton, so tearDown calls onDestroy to keep one test's state from leaking
     * into the next.
     */
    private final SdkMainPayHub hub = SdkMainPayHub.getInstance();
    private PayServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = PayServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The handler runs on the main looper, so messages arrive only while await idles it.
        hub.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                String sign = message.getData().getString("sign");
                messages.add(message.what + " " + message.obj + (sign == null || sign.isEmpty() ? "" : " signed"));
            }
        });
    }

    @After
    public void tearDown() {
        hub.onDestroy();
        server.stop();
    }

    private static void await(BooleanSupplier done) throws Exception {
        // Up to 1000 rounds of idling and a 10 ms sleep, about 10 s, before the final assert fails
        // the test.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private String nextMessage() throws Exception {
        await(() -> !messages.isEmpty());
        // Messages are consumed oldest first, so each assert matches the next result in order.
        return messages.remove(0);
    }

    private OrderBean order(String trade, long price, int payType) throws Exception {
        PayTypesSchema schema = new PayTypesSchema();
        // Pay type 99 reads a null schema and so yields an empty PayTypesSchema, which the hub
        // treats as an unavailable pay type.
        schema.readFrom(payType == 99 ? null : server.payTypeSchema(payType));
        return new OrderBean(trade, price, schema);
    }

    private static String lastPayParam() {
        // "" stands for no channel started yet, so the first start counts as a change too.
        return PayChannelSdk.lastStarted() == null ? "" : PayChannelSdk.lastStarted().order().getPayParam();
    }

    /** Waits for the channel SDK to be started with an order other than the one before. */
    private static PayChannelSdk awaitChannel(String payParamBefore) throws Exception {
        // Each order sent to the channel carries a new pay param, so any change means a new start.
        await(() -> !lastPayParam().equals(payParamBefore));
        return PayChannelSdk.lastStarted();
    }

    private PayChannelSdk payThroughChannel(OrderBean bean) throws Exception {
        String before = lastPayParam();
        hub.startPay(activity, bean, 1);
        return awaitChannel(before);
    }

    private AlertDialog awaitDialog(AlertDialog before) throws Exception {
        // A dialog counts only if it differs from the given one and is showing, so a dialog from
        // an earlier step is not picked up again.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registering the package makes the app count as installed for the hub's wallet checks.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void sdkPayIsQueriedAfterTheChannelSucceedsAndOrderCodesAreAnswered() throws Exception {
        PayChannelSdk channel = payThroughChannel(order("T1", 600, 1));
        assertTrue(channel.order().getPayParam().startsWith("channel-order:OT"));
        // The channel reports success but the server has not marked T1 paid, so the hub's
        // follow-up query answers with an unpaid message.
        channel.succeed();
        assertEquals("90502 订单未支付", nextMessage());

        String before = lastPayParam();
        hub.startPay(activity, order("T1", 600, 1), 1);
        // Paying the same trade again shows a repay dialog; its positive button starts the channel
        // a second time.
        AlertDialog repay = awaitDialog(null);
        repay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        channel = awaitChannel(before);
        server.markPaid("T1");
        channel.succeed();
        assertEquals("90500 支付成功 signed", nextMessage());

        // Once T1 is paid, paying it again answers success at once, with no channel start.
        hub.startPay(activity, order("T1", 600, 1), 1);
        assertEquals("90500 支付成功 signed", nextMessage());
        // The same trade at another price, 700 instead of 600, is refused with 6201.
        hub.startPay(activity, order("T1", 700, 1), 1);
        assertEquals("6201 订单金额与交易不符", nextMessage());
        // The price 200000 is over the channel's single-payment limit, so the hub answers 5515.
        hub.startPay(activity, order("T2", 200000, 1), 1);
        assertEquals("5515 超出渠道支付单笔限额1000元", nextMessage());
        hub.startPay(activity, order("T2", 600, 99), 1);
        assertEquals("5521 该支付方式暂不可用", nextMessage());
        // A zero price only shows a toast and sends no handler message.
        hub.startPay(activity, order("T2", 0, 1), 1);
        await(() -> "金额错误".equals(ShadowToast.getTextOfLatestToast()));

        payThroughChannel(order("T3", 600, 1)).cancel();
        assertEquals("90504 支付取消", nextMessage());
        PayChannelSdk cleared = payThroughChannel(order("T4", 600, 1));
        // Clearing orderBeanRestart before the cancel does not change the reported 90504.
        hub.orderBeanRestart = null;
        cleared.cancel();
        assertEquals("90504 支付取消", nextMessage());
        hub.startPay(activity, order("T3", 600, 1), 1);
        // T3 was cancelled earlier, so it gets the repay dialog; its negative button leaves the
        // order unpaid.
        awaitDialog(repay).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("90502 订单未支付", nextMessage());
    }

    @Test
    public void webPayNoInvokeAndChannelUnderMaintenance() throws Exception {
        hub.startPay(activity, order("W1", 600, 3), 1);
        // Pay type 3 opens WebActivity; the intent carries the order URL and the OrderBean itself.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("PARAM_URL").contains("/web?order=OT"));
        assertEquals("W1", ((OrderBean) intent.getSerializableExtra("PARAM_ORDERBEAN")).getTT());
        // Each web callback code maps to one message, without a new payment: 0 unpaid, 2
        // cancelled, and 3, 4, 5 and 7 to the texts listed below.
        hub.onWebPayCallback(0);
        assertEquals("90502 订单未支付", nextMessage());
        hub.onWebPayCallback(2);
        assertEquals("90504 支付取消", nextMessage());
        int[] codes = {3, 4, 5, 7};
        String[] answers = {"90502 支付通道维护中，请使用其他方式支付", "90601 请安装最新版本QQ客户端.",
                "90602 微信支付仅支持6.0.2 及以上版本，请更新安装最新版本微信.", "90502 支付失败"};
        for (int i = 0; i < codes.length; i++) {
            hub.onWebPayCallback(codes[i]);
            assertEquals(answers[i], nextMessage());
        }

        // Pay type 4 answers unpaid straight away, without invoking any channel.
        hub.startPay(activity, order("N1", 600, 4), 1);
        assertEquals("90502 订单未支付", nextMessage());
        installApp("com.tencent.mobileqq");
        // Even with QQ installed, pay type 5 answers that the channel is under maintenance.
        hub.startPay(activity, order("Q1", 600, 5), 1);
        assertEquals("90502 支付通道维护中，请使用其他方式支付", nextMessage());
    }

    @Test
    public void orderPreChecksTheWalletAppAndWechatCancelIsQueried() throws Exception {
        // Without the WeChat package, onOrderPre returns false and shows a dialog; confirming it
        // sends 90602.
        assertFalse(hub.onOrderPre(activity, "wx"));
        AlertDialog dialog = awaitDialog(null);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("90602 微信支付仅支持6.0.2 及以上版本，请更新安装最新版本微信.", nextMessage());
        assertFalse(hub.onOrderPre(activity, "qq"));
        awaitDialog(dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("90601 请安装最新版本QQ客户端.", nextMessage());
        // "sdk" needs no installed app and passes at once.
        assertTrue(hub.onOrderPre(activity, "sdk"));

        installApp("com.tencent.mm");
        assertTrue(hub.onOrderPre(activity, "wx"));
        // A cancel with pay type 2 is reported as unpaid (90502), unlike the 90504 that a pay type
        // 1 cancel gives.
        payThroughChannel(order("X1", 600, 2)).cancel();
        assertEquals("90502 订单未支付", nextMessage());
    }

    @Test
    public void chargeListThenChargeIsQueried() throws Exception {
        hub.gotoCharge(activity);
        // gotoCharge reports 90303 with a null object once the charge list is loaded into
        // CashierPricing.
        assertEquals("90303 null", nextMessage());
        CashierPricing cashier = CashierPricing.getInstance();
        assertEquals(3, cashier.getRechrs().size());
        // The server offers three recharge options, the first marked Selected; the trade number
        // comes from the same answer.
        assertTrue(cashier.getRechrs().get(0).Selected);
        String trade = cashier.getTT();

        String before = lastPayParam();
        hub.startCharge(activity, order(trade, 600, 1));
        awaitChannel(before).succeed();
        // An unpaid charge is reported as 90504, unlike startPay's 90502.
        assertEquals("90504 订单未支付", nextMessage());
        before = lastPayParam();
        hub.restartCharge(activity);
        // restartCharge asks through a dialog; the positive button starts the channel again for
        // the same trade.
        awaitDialog(null).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PayChannelSdk channel = awaitChannel(before);
        server.markPaid(trade);
        channel.succeed();
        assertEquals("90300 充值成功", nextMessage());
        // The pay types are filled by the same flow, five of them.
        assertEquals(5, cashier.getPayTypes().size());
    }
}
