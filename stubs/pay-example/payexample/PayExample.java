/*
 * The pay plugin's example (com.fentenix is a library; this is its caller): under Robolectric it
 * starts the pay server stand-in (standin.payserver.PayServer) and a file server for this folder,
 * then runs one job per line of its input and prints what comes back. Run it with
 *   mvn -B -q test -Dtest=PayExample [-Dpay.input=stubs/pay-example/input.txt]
 * A line is a job name and its arguments, split at spaces; "#" starts a comment. "@sms" stands for
 * the last SMS code that the stand-in sent to the line's phone.
 */
package payexample;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import com.fentenix.DeviceInfo;
import com.fentenix.account.AccountCallback;
import com.fentenix.account.AccountManager;
import com.fentenix.imagecache.ImageDownloader;
import com.fentenix.imagecache.ImageLoader;
import com.fentenix.interfaces.authentactor.LoginBean;
import com.fentenix.interfaces.bean.RegisterBean;
import com.fentenix.interfaces.network.protocol.schemas.RechrSelectsSchema;
import com.fentenix.utils.channel.ChannelReader;
import com.fentenix.utils.secure.SecurityCodeBody;
import com.fentenix.utils.secure.SecurityCodeException;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import standin.payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class PayExample {
    private PayServer server;
    private Activity activity;
    private String files;
    private volatile String answer;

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
                run(words);
            }
        }
        fileServer.stop(0);
        server.stop();
    }

    private void run(String[] a) throws Exception {
        AccountManager accounts = AccountManager.getInstance();
        AccountCallback callback = new AccountCallback() {
            public void onSuccess(JSONObject json) {
                answer = "onSuccess " + json;
            }

            public void onFailure(JSONObject json) {
                answer = "onFailure " + json;
            }
        };
        answer = null;
        switch (a[0]) {
            case "login":
                accounts.login(new LoginBean(a[1], a[2]), callback);
                break;
            case "register":
                accounts.register(new RegisterBean(a[1], a[2], a[3]), callback);
                break;
            case "sendSmsCode2":
                accounts.sendSmsCode2(a[1], callback);
                break;
            case "verifyPhoneSmsCode2":
                accounts.verifyPhoneSmsCode2(new RegisterBean(a[1], null, a[2]), callback);
                break;
            case "resetPassword":
                accounts.resetPassword(a[1], new RegisterBean(a[2], a[3], a[4]), callback);
                break;
            case "setPassword2":
                accounts.setPassword2(a[1], a[2], callback);
                break;
            case "verifyPassword2":
                accounts.verifyPassword2(a[1], callback);
                break;
            case "sendRetrievePasswordSmsCode2":
                accounts.sendRetrievePasswordSmsCode2(a[1], callback);
                break;
            case "verifyRetrievePhoneSmsCode":
                accounts.verifyRetrievePhoneSmsCode(new RegisterBean(a[1], null, a[2]), callback);
                break;
            case "display":
                display(a[1]);
                return;
            case "device":
                DeviceInfo info = DeviceInfo.getInstance();
                answer = "deviceId=" + info.getDeviceId() + " model=" + info.getModel() + " osVersion="
                        + info.getOsVersion() + " androidId=" + info.getAndroidId() + " network="
                        + DeviceInfo.getNetworkName() + " address=" + info.getNetworkAddress()
                        + " sessionId=" + info.getSessionId();
                break;
            case "channel":
                answer = "channel id \"" + ChannelReader.readChannelId(new File(a[1])) + "\"";
                break;
            case "secure":
                secure(Integer.parseInt(a[1]), a[2]);
                break;
            case "schema":
                RechrSelectsSchema schema = new RechrSelectsSchema();
                schema.readFrom(new JSONObject(a[1]));
                answer = "Rechr=" + schema.Rechr + " Selected=" + schema.Selected;
                break;
            default:
                answer = "unknown job " + a[0];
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
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
