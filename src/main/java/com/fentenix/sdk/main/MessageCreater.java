package com.fentenix.sdk.main;

import android.os.Message;

/**
 * The messages the hub sends to its handler: what is the outcome's code, obj its text, and the
 * data's "sign" the server's signature of a paid order ("" for other outcomes).
 */
public class MessageCreater {

    public static Message creatMessage(int what, String msg, String sign) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = msg;
        // getData() makes the bundle when the message has none, so "sign" is always set, even when
        // it is null.
        message.getData().putString("sign", sign);
        return message;
    }
}
