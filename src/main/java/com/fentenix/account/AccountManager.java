/*
 * Turns each account operation into a request object plus a listener bound to the caller's
 * AccountCallback, and hands both to the shared HttpReqTask. Each public method forwards
 * one-to-one to a private do method. Results reach the caller only through the listener, which
 * passes non-null responses to onSuccess or onFailure. Registration and password retrieval each
 * have their own SMS send and verify steps; these reuse the same request classes but go through
 * different HttpReqTask methods and listeners. Login is the only operation that alters its input
 * before sending.
 */
package com.fentenix.account;

import android.text.TextUtils;

import com.fentenix.interfaces.Cryptor.AesKeyCryptor;
import com.fentenix.interfaces.authentactor.LoginBean;
import com.fentenix.interfaces.bean.RegisterBean;
import com.fentenix.interfaces.network.HttpReqTask;
import com.fentenix.interfaces.network.protocol.request.LoginReq;
import com.fentenix.interfaces.network.protocol.request.ModifyPasswordReq;
import com.fentenix.interfaces.network.protocol.request.RegisterReq;
import com.fentenix.interfaces.network.protocol.request.SendSmsCodeReq;
import com.fentenix.interfaces.network.protocol.request.SetPasswordReq;
import com.fentenix.interfaces.network.protocol.request.VerifyPasswordReq;
import com.fentenix.interfaces.network.protocol.request.VerifyPhoneSmsCodeReq;
import com.fentenix.network.IHttpReqTaskListener;

public class AccountManager {

    private static final String TAG = AccountManager.class.getSimpleName();
    private static AccountManager instance;

    /**
     * Synchronized lazy creation; the private constructor makes this the only way to obtain an
     * instance.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    private AccountManager() {

    }

    /**
     * Encodes the password in the caller's bean in place before the request is built, so a bean
     * reused for a second login has its already encoded value passed through encodePwd again.
     */
    private void doLogin(final LoginBean bean, final AccountCallback callback) {
        String pwd = bean.getPwd();
        // An empty or null password is sent unchanged, and if encoding yields an empty string the
        // bean keeps its original value.
        if (!TextUtils.isEmpty(pwd)) {
            String encryptPwd = AesKeyCryptor.encodePwd(pwd);
            if (!TextUtils.isEmpty(encryptPwd)) {
                bean.setPwd(encryptPwd);
            }
        }

        // Built after the encoding step, so the request carries the encoded password.
        LoginReq loginProtocol = new LoginReq(bean);
        IHttpReqTaskListener loginTaskListener = new LoginListener(this,
                callback);

        HttpReqTask.getInstance().userAuth(loginProtocol, loginTaskListener);
    }

    private void doResetPassword(final String accountType,
            final RegisterBean bean, AccountCallback callback) {
        // accountType is passed only to the request object; the call itself goes through the
        // password-retrieval entry point of HttpReqTask.
        ModifyPasswordReq protocol = new ModifyPasswordReq(accountType, bean);
        IHttpReqTaskListener listener = new ResetPasswordListener(this,
                callback);
        HttpReqTask.getInstance().setPasswordRetrievePassword(protocol, listener);
    }

    private void doSetPassword(final String oldPwd, final String newPwd,
            AccountCallback callback) {

        // Both passwords go into the request as given, without the encodePwd step that login
        // applies.
        SetPasswordReq protocol = new SetPasswordReq(oldPwd, newPwd);
        IHttpReqTaskListener listener = new SetPasswordListener(this, callback);
        HttpReqTask.getInstance().setPassword(protocol, listener);

    }

    /**
     * 
     * doRegister:(注册)
     * 
     * @param bean
     *            void
     */
    private void doRegister(final RegisterBean bean, AccountCallback callback) {
        // With a null callback nothing is sent and no error is raised, so register silently does
        // nothing; it also means RegisterListener always receives a callback.
        if (callback != null) {
            RegisterReq regProtocol = new RegisterReq(bean);
            IHttpReqTaskListener listener = new RegisterListener(
                    this, callback);

            HttpReqTask.getInstance().userRegister(regProtocol, listener);
        }

    }

    private void doVerifyPassword(String pwd, AccountCallback callback) {

        // The password is sent as given, without encoding.
        VerifyPasswordReq protocol = new VerifyPasswordReq(pwd);
        IHttpReqTaskListener listener = new VerifyPasswordListener(this,
                callback);
        HttpReqTask.getInstance().verifyPassword(protocol, listener);

    }

    private void doVerifyPhoneSmsCode(RegisterBean bean,
            AccountCallback callback) {
        // Same request class as doVerifyRetrievePhoneSmsCode; only the listener and the
        // HttpReqTask method differ.
        VerifyPhoneSmsCodeReq protocol = new VerifyPhoneSmsCodeReq(bean);
        IHttpReqTaskListener listener = new VerifyPhoneSmsCodeListener(this,
                callback);
        HttpReqTask.getInstance().verifyPhoneSmsCode(protocol, listener);
    }

    private void doSendSmsCode(String phoneNumber, AccountCallback callback) {
        SendSmsCodeReq protocol = new SendSmsCodeReq(phoneNumber);
        IHttpReqTaskListener listener = new SendSmsCodeListener(this, callback);
        HttpReqTask.getInstance().sendSmsCode(protocol, listener);
    }

    private void doVerifyRetrievePhoneSmsCode(RegisterBean bean,
            AccountCallback callback) {
        VerifyPhoneSmsCodeReq protocol = new VerifyPhoneSmsCodeReq(bean);
        IHttpReqTaskListener listener = new VerifyRetrievePhoneSmsCodeListener(
                this, callback);
        HttpReqTask.getInstance().verifyPhoneSmsCodeRetrievePassword(protocol, listener);
    }

    private void doSendRetrievePasswordSmsCode(String phoneNumber,
            AccountCallback callback) {
        // Builds the same SendSmsCodeReq as doSendSmsCode; the retrieval flow is selected only by
        // the HttpReqTask method and the listener.
        SendSmsCodeReq protocol = new SendSmsCodeReq(phoneNumber);
        SendRetrievePasswordSmsCodeListener listener = new SendRetrievePasswordSmsCodeListener(
                this, callback);
        HttpReqTask.getInstance().sendRetrievePasswordSmsCode(protocol, listener);
    }

    /**
     * 
     * login:(登录接口)
     * 
     * @param bean
     *            登录参数数据model
     * @return void
     */
    public void login(final LoginBean bean, AccountCallback callback) {
        // The bean's password field is replaced by its encoded form when it is non-empty; see
        // doLogin.
        doLogin(bean, callback);
    }

    /**
     * 
     * register:(注册接口)
     * 
     * @param bean
     *            注册所用数据model
     * @return void
     */
    public void register(final RegisterBean bean, AccountCallback callback) {
        doRegister(bean, callback);
    }

    /**
     * 
     * sendSmsCode2:(发送验证码给手机号码)
     * 
     * @param phoneNumber
     *            手机号
     * @return void
     */
    public void sendSmsCode2(String phoneNumber, AccountCallback callback) {
        doSendSmsCode(phoneNumber, callback);
    }

    /**
     * 
     * resetPassword:(重置密码接口)
     * 
     * @param bean
     *            其他所需要的参数数据model
     * @return void
     */
    public void resetPassword(String accountType, final RegisterBean bean,
            AccountCallback callback) {
        doResetPassword(accountType, bean, callback);
    }

    /**
     * setPassword2:(设置密码)
     * 
     * @param oldPwd
     *            旧密码
     * @param newPwd
     *            新密码
     * @return void
     */
    public void setPassword2(String oldPwd, String newPwd,
            AccountCallback callback) {
        doSetPassword(oldPwd, newPwd, callback);
    }

    /**
     * 
     * verifyPhoneSmsCode2:(根据手机验证码检查是否正确接口)
     * 
     * @param bean
     *            其他所需要的参数数据model
     * @return void
     */
    public void verifyPhoneSmsCode2(RegisterBean bean, AccountCallback callback) {
        doVerifyPhoneSmsCode(bean, callback);
    }

    /**
     * verifyPassword2:(校验密码)
     * 
     * @param pwd
     * @return void
     */
    public void verifyPassword2(String pwd, AccountCallback callback) {
        doVerifyPassword(pwd, callback);
    }

    /**
     * 
     * verifyRetrievePhoneSmsCode:(验证手机号码短信验证码---重置密码前的步骤接口)
     * 
     * @param bean
     *            其他所需要的参数数据model
     * @return void
     */
    public void verifyRetrievePhoneSmsCode(RegisterBean bean,
            AccountCallback callback) {
        doVerifyRetrievePhoneSmsCode(bean, callback);
    }

    /**
     * 
     * sendRetrievePasswordSmsCode2:(发送手机验证码给手机号码, 用于重置密码接口)
     * 
     * @param loginName
     *            手机号
     * @return void
     */
    public void sendRetrievePasswordSmsCode2(String loginName,
            AccountCallback callback) {
        // loginName is sent as the phone number of the SMS request.
        doSendRetrievePasswordSmsCode(loginName, callback);
    }

}
