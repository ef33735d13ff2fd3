package com.fentenix.sdk.main;

import android.content.DialogInterface;

/**
 * "OK" of the dialog that asks for WeChat: the handler is told 90602, as for the web pay.
 */
class SdkMainPayHub$WechatConfirmClickListener implements DialogInterface.OnClickListener {
    final SdkMainPayHub hub;

    SdkMainPayHub$WechatConfirmClickListener(SdkMainPayHub hub) {
        this.hub = hub;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        hub.handler.sendMessage(MessageCreater.creatMessage(90602, "微信支付仅支持6.0.2 及以上版本，请更新安装最新版本微信.", ""));
    }
}
