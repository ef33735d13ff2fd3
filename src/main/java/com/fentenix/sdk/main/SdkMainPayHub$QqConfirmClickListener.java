package com.fentenix.sdk.main;

import android.content.DialogInterface;

/**
 * "OK" of the dialog that asks for QQ: the handler is told 90601, as for the web pay.
 */
class SdkMainPayHub$QqConfirmClickListener implements DialogInterface.OnClickListener {
    final SdkMainPayHub hub;

    SdkMainPayHub$QqConfirmClickListener(SdkMainPayHub hub) {
        this.hub = hub;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        hub.handler.sendMessage(MessageCreater.creatMessage(90601, "请安装最新版本QQ客户端.", ""));
    }
}
