/*
 * Turns each account and payment call into a numbered business type plus a JSON body, then runs it
 * on one shared background thread, so requests go out in the order they were submitted. Each body
 * gets the current session id, is encrypted by a SecurityCodeBody under the server's RSA key and
 * posted to the URL in the fentenix.pay.server property. The decrypted JSON answer, or a Code/Msg
 * object built from the exception, goes back to the listener on the main looper. A successful
 * login replaces the stored user session, which later requests then carry.
 */
package com.fentenix.interfaces.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.fentenix.interfaces.bean.OrderBean;
import com.fentenix.interfaces.network.framwork.ABSIO;
import com.fentenix.interfaces.network.protocol.request.LoginReq;
import com.fentenix.interfaces.network.protocol.request.ModifyPasswordReq;
import com.fentenix.interfaces.network.protocol.request.QueryChargeListRequest;
import com.fentenix.interfaces.network.protocol.request.RegisterReq;
import com.fentenix.interfaces.network.protocol.request.SendSmsCodeReq;
import com.fentenix.interfaces.network.protocol.request.SetPasswordReq;
import com.fentenix.interfaces.network.protocol.request.VerifyPasswordReq;
import com.fentenix.interfaces.network.protocol.request.VerifyPhoneSmsCodeReq;
import com.fentenix.log.Logger;
import com.fentenix.network.IHttpReqTaskListener;
import com.fentenix.utils.NetworkUtils;
import com.fentenix.utils.UserSession;
import com.fentenix.utils.secure.SecurityCodeBody;
import com.fentenix.utils.secure.SecurityCodeException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends each request to the pay server as a SecurityCodeBody whose business type names the
 * request, one at a time on a worker thread, and answers the listener on the main thread. The
 * server's URL is the system property "fentenix.pay.server". The logged-in user's session id goes
 * with every request.
 */
public class HttpReqTask {
    /**
     * Read at every post; if it is unset, getProperty returns null, new URL throws, and send
     * reports it to onError with Code -1.
     */
    public static final String SERVER_PROPERTY = "fentenix.pay.server";
    /** The pay server's RSA public key (X.509) that each request's AES key is sent under. */
    private static final String SERVER_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCubql99dwDyBubvuc2cE7NhnEWDErg9MNuh80+go+aHM/imIkJUntV9vim40AJj4D3Gu0CbR1/ZbowO8gBaBQ5F9B7EYBcy5rQPu2z4ehLBeRFWBE3vweEsyck+jFYKnaZXOmSvpj4APYNd21ac7/EFI0YNBJMFur7xUpjNsGKDQIDAQAB";

    /**
     * The business type given to SecurityCodeBody for each request; send also checks USER_AUTH to
     * store the new session.
     */
    private static final int USER_AUTH = 1;
    private static final int USER_REGISTER = 2;
    private static final int SEND_SMS_CODE = 3;
    private static final int VERIFY_PHONE_SMS_CODE = 4;
    private static final int SEND_RETRIEVE_PASSWORD_SMS_CODE = 5;
    private static final int VERIFY_RETRIEVE_PHONE_SMS_CODE = 6;
    private static final int RETRIEVE_PASSWORD = 7;
    private static final int SET_PASSWORD = 8;
    private static final int VERIFY_PASSWORD = 9;
    private static final int ORDER = 10;
    private static final int QUERY_CHARGE_LIST = 11;
    private static final int QUERY_PAY_RESULT = 12;
    private static final int QUERY_CHARGE_RESULT = 13;

    private static HttpReqTask instance;
    /**
     * A single thread, so requests run one after another and a slow request (up to 15 s to connect
     * plus 15 s to read) holds up the ones behind it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Posts results to the main looper, so listener callbacks run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized HttpReqTask getInstance() {
        if (instance == null) {
            instance = new HttpReqTask();
        }
        return instance;
    }

    private HttpReqTask() {
    }

    /**
     * Account calls pass failOnRetCode true, so an answer whose RetCode is not 0 goes to onError.
     */
    public void userAuth(LoginReq request, IHttpReqTaskListener listener) {
        send(USER_AUTH, request, listener, true);
    }

    public void userRegister(RegisterReq request, IHttpReqTaskListener listener) {
        send(USER_REGISTER, request, listener, true);
    }

    public void sendSmsCode(SendSmsCodeReq request, IHttpReqTaskListener listener) {
        send(SEND_SMS_CODE, request, listener, true);
    }

    public void verifyPhoneSmsCode(VerifyPhoneSmsCodeReq request, IHttpReqTaskListener listener) {
        send(VERIFY_PHONE_SMS_CODE, request, listener, true);
    }

    public void sendRetrievePasswordSmsCode(SendSmsCodeReq request, IHttpReqTaskListener listener) {
        send(SEND_RETRIEVE_PASSWORD_SMS_CODE, request, listener, true);
    }

    public void verifyPhoneSmsCodeRetrievePassword(VerifyPhoneSmsCodeReq request, IHttpReqTaskListener listener) {
        send(VERIFY_RETRIEVE_PHONE_SMS_CODE, request, listener, true);
    }

    public void setPasswordRetrievePassword(ModifyPasswordReq request, IHttpReqTaskListener listener) {
        send(RETRIEVE_PASSWORD, request, listener, true);
    }

    public void setPassword(SetPasswordReq request, IHttpReqTaskListener listener) {
        send(SET_PASSWORD, request, listener, true);
    }

    public void verifyPassword(VerifyPasswordReq request, IHttpReqTaskListener listener) {
        send(VERIFY_PASSWORD, request, listener, true);
    }

    /**
     * An order for the bean's trade, price and pay type; every answer goes to onPostExeute.
     */
    public void order(OrderBean bean, IHttpReqTaskListener listener) {
        // Built here rather than through an ABSIO; Price is the bean's long in cents, sent
        // unchanged.
        JSONObject body = new JSONObject();
        try {
            body.put("TT", bean.getTT());
            body.put("Price", bean.getPrice());
            body.put("PayTypeID", bean.getPayType());
            body.put("Charge", bean.isCharge());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // false, so an answer with a non-zero RetCode still reaches onPostExeute, and the listener
        // has to check RetCode itself.
        send(ORDER, body, listener, false);
    }

    public void queryChargeList(QueryChargeListRequest request, IHttpReqTaskListener listener) {
        send(QUERY_CHARGE_LIST, request, listener, false);
    }

    /**
     * Asks whether the order OT of the trade TT is paid; every answer goes to onPostExeute.
     */
    public void queryResult(boolean charge, String TT, String OT, IHttpReqTaskListener listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("TT", TT);
            body.put("OT", OT);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // charge picks the type: true asks with QUERY_CHARGE_RESULT (13) and false with
        // QUERY_PAY_RESULT (12).
        send(charge ? QUERY_CHARGE_RESULT : QUERY_PAY_RESULT, body, listener, false);
    }

    private void send(int bodyType, ABSIO request, IHttpReqTaskListener listener, boolean failOnRetCode) {
        // The request writes its fields into a fresh JSONObject, which then goes the same way as
        // the bodies built by hand.
        send(bodyType, request.writeTo(new JSONObject()), listener, failOnRetCode);
    }

    /**
     * With failOnRetCode an answer whose RetCode is not 0 goes to onError; otherwise every answer
     * goes to onPostExeute. A request that fails to reach the server or to be read goes to onError
     * as {"Code", "Msg"}.
     */
    private void send(final int bodyType, final JSONObject body, final IHttpReqTaskListener listener,
            final boolean failOnRetCode) {
        // Read on the caller's thread when the request is queued, not when it runs, so a login
        // still waiting in the queue does not change the session of requests queued behind it.
        UserSession session = NetworkUtils.getUserSession();
        // Runs at once on the caller's thread, before the request is queued; dismissPD runs later
        // on the main thread.
        listener.onPreExecute();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject answer;
                boolean success;
                try {
                    if (session != null) {
                        // With no session the field is left out; with one, the put replaces any
                        // SessionId already in the body.
                        body.put("SessionId", session.getInfo().getId());
                    }
                    // The decrypted bytes are read as UTF-8; an answer that is not JSON throws
                    // JSONException and takes the error path.
                    answer = new JSONObject(new String(post(bodyType, body.toString()), StandardCharsets.UTF_8));
                    // A missing RetCode counts as -1. Example: with failOnRetCode, {"RetCode":0}
                    // succeeds while {"RetCode":3} and {} go to onError.
                    success = !failOnRetCode || answer.optInt("RetCode", -1) == 0;
                    // Only a successful USER_AUTH stores a session.
                    if (success && bodyType == USER_AUTH) {
                        NetworkUtils.setUserSession(new UserSession(answer.optString("SessionId")));
                    }
                } catch (Exception e) {
                    Logger.error("HttpReqTask", "request " + bodyType + " fail " + e);
                    answer = new JSONObject();
                    try {
                        // A SecurityCodeException carries its own code; any other failure, such as
                        // a timeout or a non-200 status, is reported with Code -1.
                        answer.put("Code", e instanceof SecurityCodeException ? ((SecurityCodeException) e).getCode() : -1);
                        answer.put("Msg", e.getMessage());
                    } catch (Exception ignored) {
                    }
                    // A failure never reaches onPostExeute, whatever failOnRetCode is.
                    success = false;
                }
                // Copied into finals because the inner Runnable can only capture effectively final
                // locals, and answer and success are assigned on two paths.
                final JSONObject result = answer;
                final boolean ok = success;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.dismissPD();
                        if (ok) {
                            listener.onPostExeute(result);
                        } else {
                            listener.onError(result);
                        }
                    }
                });
            }
        });
    }

    private byte[] post(int bodyType, String plainText) throws IOException {
        // A new SecurityCodeBody for each request; the same instance that encrypts the request
        // decrypts its answer.
        SecurityCodeBody body = new SecurityCodeBody(bodyType, Base64.decode(SERVER_PUBLIC_KEY, Base64.DEFAULT));
        HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty(SERVER_PROPERTY)).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // The SecurityCodeBody's header goes out as an HTTP request header alongside the
            // encrypted payload.
            conn.setRequestProperty(body.getHeader().getName(), body.getHeader().getValue());
            OutputStream out = conn.getOutputStream();
            out.write(body.encrypt(plainText.getBytes(StandardCharsets.UTF_8)));
            out.close();
            // Any status other than 200 throws before the body is read, so send reports it as Code
            // -1 with the message "HTTP <status>".
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the answer in 4 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                data.write(buffer, 0, n);
            }
            return body.decrypt(data.toByteArray());
        } finally {
            // Runs on every path, including failed writes and non-200 answers.
            conn.disconnect();
        }
    }
}
