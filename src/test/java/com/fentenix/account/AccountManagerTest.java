/*
 * Drives AccountManager against a fresh local PayServer for each test: SMS codes, registration,
 * login, password checks, password changes and password reset. Every request goes through call,
 * which passes a callback and then polls the main looper until onSuccess or onFailure fires. call
 * returns "ok" or the server's RetCode and keeps the answer JSON in last. The server records each
 * SMS code it issues and the last request it received, and the tests assert on both.
 */
package com.fentenix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.fentenix.DeviceInfo;
import com.fentenix.interfaces.Cryptor.AesKeyCryptor;
import com.fentenix.interfaces.authentactor.LoginBean;
import com.fentenix.interfaces.bean.RegisterBean;
import com.fentenix.ui.widget.IPayLoadingDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

import standin.payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    /**
     * A singleton, so any session kept by a login in one test can still be present when a later
     * test runs.
     */
    private final AccountManager manager = AccountManager.getInstance();
    private PayServer server;

    @Before
    public void startServer() throws Exception {
        // A new server per test, so phone numbers registered in one test are unknown to the
        // others.
        server = PayServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Makes a call and waits for its answer: "ok" or the failure's RetCode. */
    private String call(Consumer<AccountCallback> request) throws Exception {
        // One-element arrays let the anonymous callback write results that this method reads after
        // the wait.
        final JSONObject[] answer = new JSONObject[1];
        final String[] outcome = new String[1];
        request.accept(new AccountCallback() {
            public void onSuccess(JSONObject json) {
                answer[0] = json;
                outcome[0] = "ok";
            }

            public void onFailure(JSONObject json) {
                answer[0] = json;
                // A failure answer without a RetCode is reported as "Code " followed by its
                // integer Code, which defaults to 0 when absent.
                outcome[0] = json.optString("RetCode", "Code " + json.optInt("Code"));
            }
        });
        // Callbacks are posted to the main looper, so it has to be idled; this allows up to 1000
        // rounds of 10 ms, about 10 seconds, after which a null outcome is returned.
        for (int i = 0; i < 1000 && outcome[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The full answer is kept so that a test can read fields such as SessionId after the call.
        last = answer[0];
        return outcome[0];
    }

    private JSONObject last;

    private void register(String phone, String pwd) throws Exception {
        assertEquals("ok", call(cb -> manager.sendSmsCode2(phone, cb)));
        // The server hands out the code it generated, so the test never needs a real SMS.
        String code = server.lastSmsCode(phone);
        // Appending "1" makes a wrong code, which must be refused with 1004 before the correct one
        // is accepted.
        assertEquals("1004", call(cb -> manager.verifyPhoneSmsCode2(new RegisterBean(phone, null, code + "1"), cb)));
        assertEquals("ok", call(cb -> manager.verifyPhoneSmsCode2(new RegisterBean(phone, null, code), cb)));
        assertEquals("ok", call(cb -> manager.register(new RegisterBean(phone, pwd, code), cb)));
        // Registering the same phone a second time must fail with 1003.
        assertEquals("1003", call(cb -> manager.register(new RegisterBean(phone, pwd, code), cb)));
    }

    @Test
    public void registerNeedsTheIssuedSmsCodeAndSendsNothingWithoutCallback() throws Exception {
        register("13800000001", "secret");
        JSONObject lastRequest = server.lastRequest();
        // With a null callback, register must send nothing, so the server's last request stays the
        // very same object after 200 ms.
        manager.register(new RegisterBean("13800000009", "x", "1"), null);
        Thread.sleep(200);
        assertSame(lastRequest, server.lastRequest());
    }

    @Test
    public void loginSendsTheEncryptedPasswordAndKeepsTheSession() throws Exception {
        register("13800000002", "secret");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IPayLoadingDialog.showDialog(activity, "loading");
        // The loading dialog is captured here so the test can check that a failed login dismisses
        // it.
        Dialog dialog = ShadowDialog.getLatestDialog();

        assertEquals("1002", call(cb -> manager.login(new LoginBean("13800000002", "wrong"), cb)));
        assertFalse(dialog.isShowing());
        assertEquals("ok", call(cb -> manager.login(new LoginBean("13800000002", "secret"), cb)));
        // The password goes out encoded by AesKeyCryptor.encodePwd, never as the plain text.
        assertEquals(AesKeyCryptor.encodePwd("secret"), server.lastRequest().getString("Pwd"));
        assertNotEquals("secret", server.lastRequest().getString("Pwd"));
        DeviceInfo.getInstance().setContext(activity);
        // The SessionId from the successful login answer must be the one DeviceInfo reports
        // afterwards.
        assertEquals(last.getString("SessionId"), DeviceInfo.getInstance().getSessionId());
        assertEquals("1001", call(cb -> manager.login(new LoginBean("13800000003", "secret"), cb)));

        // verifyPassword2 and setPassword2 take no phone number, so they rely on the session from
        // the login above; the failed 1001 login in between did not disturb it.
        assertEquals("1002", call(cb -> manager.verifyPassword2("wrong", cb)));
        assertEquals("ok", call(cb -> manager.verifyPassword2("secret", cb)));
        assertEquals("1002", call(cb -> manager.setPassword2("wrong", "new", cb)));
        assertEquals("ok", call(cb -> manager.setPassword2("secret", "new", cb)));
        assertEquals("ok", call(cb -> manager.login(new LoginBean("13800000002", "new"), cb)));
    }

    @Test
    public void retrievePasswordBySmsCode() throws Exception {
        // An unregistered phone is refused with 1001 and gets no SMS code at all.
        assertEquals("1001", call(cb -> manager.sendRetrievePasswordSmsCode2("13800000004", cb)));
        assertNull(server.lastSmsCode("13800000004"));
        register("13800000004", "secret");
        assertEquals("ok", call(cb -> manager.sendRetrievePasswordSmsCode2("13800000004", cb)));
        String code = server.lastSmsCode("13800000004");
        RegisterBean bean = new RegisterBean("13800000004", "again", code);
        assertEquals("1004", call(cb -> manager.verifyRetrievePhoneSmsCode(new RegisterBean("13800000004", null, "x"), cb)));
        assertEquals("ok", call(cb -> manager.verifyRetrievePhoneSmsCode(bean, cb)));
        // The same bean that passed verification carries the new password "again", and the next
        // line proves it was stored.
        assertEquals("ok", call(cb -> manager.resetPassword("phone", bean, cb)));
        assertEquals("ok", call(cb -> manager.login(new LoginBean("13800000004", "again"), cb)));

        // With the server gone the call fails without any RetCode, so call reports "Code -1".
        server.stop();
        assertEquals("Code -1", call(cb -> manager.verifyPassword2("again", cb)));
    }
}
