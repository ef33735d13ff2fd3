/*
 * Drives each account job through the JS bridge against the game center server that GameSdkHost
 * starts, and checks the result code or fields the game is answered with. Accounts are named with
 * System.nanoTime() so tests sharing that server for the whole class never collide. register, sms
 * and result are shorthand over answer. assertParseFailure checks that a request missing required
 * fields gets result 1 and a message naming the job.
 */
package com.jalveren.gamesdk.bridge;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

public class AccountJobsTest extends GameSdkHost {
    /**
     * Ends with "loginType": so the caller closes the object, for example LOGIN + "5}" for an
     * automatic account login.
     */
    private static final String LOGIN = "{\"regType\":1,\"regId\":1001,\"gameVersion\":\"1.0.3\",\"loginType\":";

    /** Registers a new account through accountBind and returns its user id. */
    private static String register(String account) throws Exception {
        return answer("accountBind", "{\"account\":\"" + account + "\",\"password\":\"pw1\",\"nickname\":\"Bob\",\"regId\":1001,\"regType\":1,"
                + "\"version\":\"1.0.3\"}").getJSONObject("msg").getString("userId");
    }

    private static int result(String tag, String param) throws Exception {
        return answer(tag, param).getIntValue("result");
    }

    private static void assertParseFailure(String tag, String param, String method) throws Exception {
        JSONObject answer = answer(tag, param);
        assertEquals(1, answer.getIntValue("result"));
        // The method named in the message can differ from the tag, as userMobileSet reports
        // "mobileSet" and userPasswordSet reports "pwdSet".
        assertEquals(method + " parse req param json failed", answer.getString("msg"));
    }

    /** Sends a code to the mobile and returns it, as the phone receives it. */
    private static String sms(long mobile, int codeType) throws Exception {
        assertEquals(0, result("smsSend", "{\"mobile\":\"" + mobile + "\",\"type\":1,\"codeType\":" + codeType + "}"));
        // smsCode reads back the code the center issued for that mobile, standing for what the
        // phone would receive.
        return center.smsCode(mobile);
    }

    @Test
    public void accountBindRegistersWhatAccountCheckThenFinds() throws Exception {
        String account = "check" + System.nanoTime();
        // An account not yet known answers result 1001.
        assertEquals(1001, result("accountCheck", account));
        String userId = register(account);
        // In test mode a freshly bound account makes the next login mode "5", the automatic
        // account login.
        assertEquals("5", FYJavaJsBridge.jsCall("getLoginMode", "{\"test\":true}"));
        JSONObject known = answer("accountCheck", account).getJSONObject("msg");
        assertEquals(userId, known.getString("userId"));
        // Binding the same account again, whatever the other fields, is refused with 1002.
        assertEquals(1002, result("accountBind", "{\"account\":\"" + account + "\",\"password\":\"x\",\"nickname\":\"B\",\"regId\":1,\"regType\":1,\"version\":\"1\"}"));
        assertParseFailure("accountBind", "{\"account\":\"" + account + "\"}", "accountBind");
    }

    @Test
    public void idCardSetChecksTheIdCard() throws Exception {
        String userId = register("id" + System.nanoTime());
        // The 17 digits are completed below with a last character, X or 1; only the first form is
        // accepted and echoed back.
        String param = "{\"userId\":\"" + userId + "\",\"realName\":\"张三\",\"idCard\":\"11010519491231002";
        assertEquals("11010519491231002X", answer("idCardSet", param + "X\"}").getJSONObject("msg").getString("idCard"));
        // The same digits ending in 1 instead of X are refused with 1009.
        assertEquals(1009, result("idCardSet", param + "1\"}"));
        assertParseFailure("idCardSet", "{\"userId\":\"" + userId + "\"}", "idCardSet");
    }

    @Test
    public void userMobileSetTakesOnlyTheIssuedCode() throws Exception {
        String userId = register("mobile" + System.nanoTime());
        String code = sms(13800138001L, 1);
        String param = "{\"userId\":\"" + userId + "\",\"mobile\":\"13800138001\",\"type\":1,\"codeType\":1,\"msgCode\":\"";
        // A code with an extra leading character is refused with 1005.
        assertEquals(1005, result("userMobileSet", param + "x" + code + "\"}"));
        assertEquals(13800138001L, answer("userMobileSet", param + code + "\"}").getJSONObject("msg").getLongValue("mobile"));
        // The code is used up by the successful bind, so sending it again is refused with 1005.
        assertEquals(1005, result("userMobileSet", param + code + "\"}"));
        assertParseFailure("smsSend", "{\"type\":1}", "smsSend");
        assertParseFailure("userMobileSet", "{\"userId\":\"" + userId + "\"}", "mobileSet");
    }

    @Test
    public void userNicknameSetRenames() throws Exception {
        String account = "nick" + System.nanoTime();
        String userId = register(account);
        assertEquals(0, result("userNicknameSet", "{\"userId\":\"" + userId + "\",\"nickname\":\"Robert\"}"));
        assertEquals("Robert", answer("accountCheck", account).getJSONObject("msg").getString("nickname"));
        // userId "0" belongs to no account and is answered with 1007.
        assertEquals(1007, result("userNicknameSet", "{\"userId\":\"0\",\"nickname\":\"Robert\"}"));
        assertParseFailure("userNicknameSet", "{\"userId\":\"" + userId + "\"}", "nicknameSet");
    }

    @Test
    public void userPasswordSetChecksTheOldPasswordAndKeepsTheNewOne() throws Exception {
        String userId = register("pwd" + System.nanoTime());
        String param = "{\"userId\":\"" + userId + "\",\"type\":1,\"newPass\":\"pw2\",\"oldPass\":";
        // A wrong oldPass is refused with 1003 and leaves "pw1" in place for the next call.
        assertEquals(1003, result("userPasswordSet", param + "\"wrong\"}"));
        assertEquals(0, result("userPasswordSet", param + "\"pw1\"}"));
        assertEquals("5", FYJavaJsBridge.jsCall("getLoginMode", "{\"test\":true}"));
        // The automatic login (type 5) still succeeds after the password change.
        assertEquals(0, result("login", LOGIN + "5}"));
        assertParseFailure("userPasswordSet", "{\"userId\":\"" + userId + "\"}", "pwdSet");
    }

    @Test
    public void userFindPassWordResetsThePasswordByTheMobile() throws Exception {
        String account = "find" + System.nanoTime();
        String userId = register(account);
        String code = sms(13800138002L, 1);
        // The mobile must be bound to the account first; the code issued with codeType 1 is used
        // for that.
        assertEquals(0, result("userMobileSet", "{\"userId\":\"" + userId + "\",\"mobile\":\"13800138002\",\"type\":1,\"codeType\":1,\"msgCode\":\"" + code + "\"}"));
        String param = "{\"userId\":\"" + userId + "\",\"mobile\":\"13800138002\",\"newPass\":\"pw3\",\"codeType\":2,\"msgCode\":\"";
        // A codeType 1 code is refused for a password reset, which needs one sent with codeType 2.
        assertEquals(1005, result("userFindPassWord", param + code + "\"}"));
        assertEquals("pw3", answer("userFindPassWord", param + sms(13800138002L, 2) + "\"}").getJSONObject("msg").getString("newPassword"));
        FYJavaJsBridge.jsCall("getLoginMode", "{\"test\":true}");
        // A manual login (type 6) with the new password proves the reset took effect.
        assertEquals(0, result("login", LOGIN + "6,\"account\":\"" + account + "\",\"password\":\"pw3\"}"));
        assertParseFailure("userFindPassWord", "{\"userId\":\"" + userId + "\"}", "findPwd");
    }

    @Test
    public void bindAcctNewBindsAChannelAccountToOneRole() throws Exception {
        // Logging out drops the cached guest, so both type 4 logins below register new roles with
        // different roleIds.
        FYJavaJsBridge.jsCall("logout", "");
        FYJavaJsBridge.jsCall("getLoginMode", "{\"test\":true}");
        String first = answer("login", LOGIN + "4}").getJSONObject("msg").getString("roleId");
        String second = answer("login", LOGIN + "4}").getJSONObject("msg").getString("roleId");
        String channelAccount = "\",\"channelId\":\"10001\",\"channelAccount\":\"qq" + System.nanoTime() + "\",\"password\":\"qpw\"}";
        assertEquals(first, answer("bindAcctNew", "{\"roleId\":\"" + first + channelAccount).getJSONObject("msg").getString("roleId"));
        // The channel account now bound to the first role cannot be bound to the second; the
        // answer is 1010.
        assertEquals(1010, result("bindAcctNew", "{\"roleId\":\"" + second + channelAccount));
        assertParseFailure("bindAcctNew", "{\"roleId\":\"" + first + "\"}", "bindAcctNew");
    }

    @Test
    public void bindMobileNoNewBindsAMobileToTheRole() throws Exception {
        FYJavaJsBridge.jsCall("getLoginMode", "{\"test\":true}");
        String roleId = answer("login", LOGIN + "4}").getJSONObject("msg").getString("roleId");
        String param = "{\"roleId\":\"" + roleId + "\",\"mobile\":\"13900139003\",\"type\":1,\"msgCode\":\"";
        // The code for binding to a role is sent with codeType 3.
        String code = sms(13900139003L, 3);
        assertEquals(1005, result("bindMobileNoNew", param + "x\"}"));
        assertEquals(13900139003L, answer("bindMobileNoNew", param + code + "\"}").getJSONObject("msg").getLongValue("mobile"));
        assertParseFailure("bindMobileNoNew", "{\"roleId\":\"" + roleId + "\"}", "bindMobileNoNew");
    }
}
