/*
 * The pay plugin's example (com.fentenix is a library; this is its caller): under Robolectric it
 * starts the pay server stand-in (standin.payserver.PayServer) and a file server for this folder,
 * then runs one job per line of its input and prints what comes back. Run it with
 *   mvn -B -q test -Dtest=PayExample [-Dpay.input=stubs/pay-example/input.txt]
 * A line is a job name and its arguments, split at spaces; "#" starts a comment. "@sms" stands for
 * the last SMS code that the stand-in sent to the line's phone, "@tt" for the cashier's charge
 * trade. The pay jobs print every message the hub sends to its handler ("handler <- what text"),
 * and each dialog, toast and started activity.
 */
package payexample;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.fentenix.DeviceInfo;
import com.fentenix.account.AccountCallback;
import com.fentenix.account.AccountManager;
import com.fentenix.imagecache.ImageDownloader;
import com.fentenix.imagecache.ImageLoader;
import com.fentenix.interfaces.authentactor.LoginBean;
import com.fentenix.interfaces.bean.OrderBean;
import com.fentenix.interfaces.bean.RegisterBean;
import com.fentenix.interfaces.bean.cashier.CashierPricing;
import com.fentenix.interfaces.network.protocol.schemas.PayTypesSchema;
import com.fentenix.interfaces.network.protocol.schemas.RechrSelectsSchema;
import com.fentenix.sdk.main.SdkMainPayHub;
import com.fentenix.utils.channel.ChannelReader;
import com.fentenix.utils.secure.SecurityCodeBody;
import com.fentenix.utils.secure.SecurityCodeException;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import standin.paychannel.PayChannelSdk;
import standin.payserver.PayServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayExample {
    private PayServer server;
    private Activity activity;
    private String files;
    private volatile String answer;
    private int events;
    private AlertDialog dialog;
    private Toast toast;
    private String startedPayParam;

    @Test
    public void run() throws Exception {
        server = PayServer.start();
        HttpServer fileServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fileServer.createContext("/", exchange -> {
            File file = new File("stubs/pay-example" + exchange.getRequestURI().getPath());
            System.out.println("file server <- GET " + exchange.getRequestURI().getPath());
            byte[] data = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, file.isFile() ? data.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        });
        fileServer.start();
        files = "http://127.0.0.1:" + fileServer.getAddress().getPort() + "/";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceInfo.getInstance().setContext(activity);
        SdkMainPayHub.getInstance().setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                String sign = message.getData().getString("sign");
                print("handler <- " + message.what + " " + message.obj + (sign == null || sign.isEmpty() ? "" : " sign=" + sign));
            }
        });
        for (String line : Files.readAllLines(Paths.get(System.getProperty("pay.input", "stubs/pay-example/input.txt")))) {
            line = line.replaceAll("#.*", "").trim();
            if (!line.isEmpty()) {
                System.out.println("> " + line);
                String[] words = line.split(" +");
                for (int i = 2; i < words.length; i++) {
                    if (words[i].equals("@sms")) {
                        words[i] = server.lastSmsCode(words[i == 4 ? 2 : 1]);
                    }
                }
                if (words.length > 1 && words[1].equals("@tt")) {
                    words[1] = CashierPricing.getInstance().getTT();
                }
                run(words);
            }
        }
        fileServer.stop(0);
        server.stop();
    }

    private void run(String[] words) throws Exception {
        AccountManager accounts = AccountManager.getInstance();
        SdkMainPayHub hub = SdkMainPayHub.getInstance();
        AccountCallback callback = new AccountCallback() {
            public void onSuccess(JSONObject json) {
                answer = "onSuccess " + json;
            }

            public void onFailure(JSONObject json) {
                answer = "onFailure " + json;
            }
        };
        answer = null;
        switch (words[0]) {
            case "login":
                accounts.login(new LoginBean(words[1], words[2]), callback);
                break;
            case "register":
                accounts.register(new RegisterBean(words[1], words[2], words[3]), callback);
                break;
            case "sendSmsCode2":
                accounts.sendSmsCode2(words[1], callback);
                break;
            case "verifyPhoneSmsCode2":
                accounts.verifyPhoneSmsCode2(new RegisterBean(words[1], null, words[2]), callback);
                break;
            case "resetPassword":
                accounts.resetPassword(words[1], new RegisterBean(words[2], words[3], words[4]), callback);
                break;
            case "setPassword2":
                accounts.setPassword2(words[1], words[2], callback);
                break;
            case "verifyPassword2":
                accounts.verifyPassword2(words[1], callback);
                break;
            case "sendRetrievePasswordSmsCode2":
                accounts.sendRetrievePasswordSmsCode2(words[1], callback);
                break;
            case "verifyRetrievePhoneSmsCode":
                accounts.verifyRetrievePhoneSmsCode(new RegisterBean(words[1], null, words[2]), callback);
                break;
            case "display":
                display(words[1]);
                return;
            case "device":
                DeviceInfo info = DeviceInfo.getInstance();
                answer = "deviceId=" + info.getDeviceId() + " model=" + info.getModel() + " osVersion="
                        + info.getOsVersion() + " androidId=" + info.getAndroidId() + " network="
                        + DeviceInfo.getNetworkName() + " address=" + info.getNetworkAddress()
                        + " sessionId=" + info.getSessionId();
                break;
            case "startPay":
            case "startCharge":
                OrderBean bean = new OrderBean(words[1], Long.parseLong(words[2]), payType(Integer.parseInt(words[3])));
                if (words[0].equals("startPay")) {
                    hub.startPay(activity, bean, bean.getPayType());
                } else {
                    hub.startCharge(activity, bean);
                }
                settle();
                return;
            case "restartPay":
                hub.restartPay(activity);
                settle();
                return;
            case "restartCharge":
                hub.restartCharge(activity);
                settle();
                return;
            case "gotoCharge":
                hub.gotoCharge(activity);
                settle();
                return;
            case "queryOrder":
                hub.queryOrder(activity, words[1].equals("charge"), words[2], words.length > 3 ? words[3] : "");
                settle();
                return;
            case "onWebPayCallback":
                hub.onWebPayCallback(Integer.parseInt(words[1]));
                settle();
                return;
            case "onOrderPre":
                print("onOrderPre " + hub.onOrderPre(activity, words[1]));
                settle();
                return;
            case "payChannel": // the channel's user: succeed, cancel or fail
                PayChannelSdk channel = PayChannelSdk.lastStarted();
                if (words[1].equals("succeed")) {
                    channel.succeed();
                } else if (words[1].equals("cancel")) {
                    channel.cancel();
                } else {
                    channel.fail(words.length > 2 ? words[2] : "");
                }
                settle();
                return;
            case "dialog": // a button of the dialog showing: positive or negative
                dialog.getButton(words[1].equals("positive") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
                settle();
                return;
            case "markPaid":
                server.markPaid(words[1]);
                answer = "pay server: trade " + words[1] + " paid";
                break;
            case "install":
                PackageInfo packageInfo = new PackageInfo();
                packageInfo.packageName = words[1];
                shadowOf(activity.getPackageManager()).installPackage(packageInfo);
                answer = "installed " + words[1];
                break;
            case "cashier":
                CashierPricing cashier = CashierPricing.getInstance();
                StringBuilder text = new StringBuilder("cashier: TT=" + cashier.getTT() + " Rechrs=");
                for (int i = 0; cashier.getRechrs() != null && i < cashier.getRechrs().size(); i++) {
                    text.append(cashier.getRechrs().get(i).Rechr).append(cashier.getRechrs().get(i).Selected ? "(selected) " : " ");
                }
                text.append("PayTypes=");
                for (int i = 0; cashier.getPayTypes() != null && i < cashier.getPayTypes().size(); i++) {
                    text.append(cashier.getPayTypes().get(i).Name).append(' ');
                }
                answer = text.append("Balance=").append(cashier.getAccountSchema() == null ? null : cashier.getAccountSchema().Balance).toString();
                break;
            case "channelId":
                answer = "channel id \"" + ChannelReader.readChannelId(new File(words[1])) + "\"";
                break;
            case "secure":
                secure(Integer.parseInt(words[1]), words[2]);
                break;
            case "schema":
                RechrSelectsSchema schema = new RechrSelectsSchema();
                schema.readFrom(new JSONObject(words[1]));
                answer = "Rechr=" + schema.Rechr + " Selected=" + schema.Selected;
                break;
            default:
                answer = "unknown job " + words[0];
        }
        await(() -> answer != null);
        System.out.println(answer);
    }

    /** Shows an image of this folder (or a URL) in a view, twice: the second comes from a cache. */
    private void display(String path) throws Exception {
        String url = path.startsWith("http") ? path : files + path;
        ImageView view = new ImageView(activity);
        for (int i = 0; i < 2; i++) {
            ImageLoader.getInstance().display(view, url, new ImageDownloader.DisplayCallback() {
                public void onBitmapReady(Bitmap bitmap, ImageView view, String url) {
                    answer = "onBitmapReady " + (bitmap == null ? null : bitmap.getWidth() + "x" + bitmap.getHeight());
                }

                public void onRetryRequested(ImageView view, String url, ImageDownloader.RetryAction retry) {
                    answer = "onRetryRequested " + url;
                }
            });
            if (view.getDrawable() != null) {
                answer = "from cache: view shows " + view.getDrawable().getIntrinsicWidth() + "x" + view.getDrawable().getIntrinsicHeight();
            }
            await(() -> answer != null);
            System.out.println(answer);
            if (answer.startsWith("onRetry")) {
                return;
            }
            Thread.sleep(300); // the download thread writes the caches after its callback
            answer = null;
        }
    }

    /** The pay type of the stand-in with this id (the cashier's), or one with only the id. */
    private PayTypesSchema payType(int id) throws Exception {
        JSONObject json = server.payTypeSchema(id);
        PayTypesSchema schema = new PayTypesSchema();
        schema.readFrom(json != null ? json : new JSONObject().put("ID", id));
        return schema;
    }

    private void print(String text) {
        System.out.println(text);
        events++;
    }

    /** Runs the main thread until the job shows an outcome, and a little longer for what follows. */
    private void settle() throws Exception {
        int before = events;
        for (int i = 0; i < 1000 && (events == before || i < 30); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            if (latest != null && latest != dialog && latest.isShowing()) {
                dialog = latest;
                print("dialog: " + shadowOf(latest).getMessage() + " [" + latest.getButton(DialogInterface.BUTTON_POSITIVE).getText()
                        + "] [" + latest.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
            }
            Toast latestToast = ShadowToast.getLatestToast();
            if (latestToast != null && latestToast != toast) {
                toast = latestToast;
                print("toast: " + ShadowToast.getTextOfLatestToast());
            }
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                print("started " + intent.getComponent().getShortClassName() + " PARAM_URL=" + intent.getStringExtra("PARAM_URL"));
            }
            PayChannelSdk channel = PayChannelSdk.lastStarted();
            if (channel != null && channel.order().getPayParam() != startedPayParam) {
                startedPayParam = channel.order().getPayParam();
                events++;
            }
            Thread.sleep(10);
        }
    }

    /** A body the plugin encrypts, the server reads and answers, and the plugin decrypts. */
    private void secure(int bodyType, String text) throws Exception {
        SecurityCodeBody body = new SecurityCodeBody(bodyType, Base64.getDecoder().decode(PayServer.PUBLIC_KEY));
        byte[] sent = body.encrypt(text.getBytes(StandardCharsets.UTF_8));
        PayServer.Request request = server.open(sent);
        System.out.println("server read " + sent.length + " bytes: type " + request.bodyType + ", \""
                + new String(request.plainText, StandardCharsets.UTF_8) + "\"");
        byte[] sealed = PayServer.seal(("echo " + text).getBytes(StandardCharsets.UTF_8), request.key);
        System.out.println("plugin read: \"" + new String(body.decrypt(sealed), StandardCharsets.UTF_8) + "\"");
        sealed[sealed.length - 1] ^= 1;
        try {
            body.decrypt(sealed);
        } catch (SecurityCodeException e) {
            answer = "one byte changed: SecurityCodeException " + e.getCode() + " " + e.getMessage();
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
