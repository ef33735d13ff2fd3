/*
 * Final step of a WeChat share, posted to the UI thread by WxShareTask once the message is built.
 * It attaches the message to the request, picks the scene and sends it. The send result is only
 * logged and no callback is made.
 */
package com.jalveren.gamesdk.controller;

import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

final class WxShareSendTask implements Runnable {
    final WxShareTask task;
    final SendMessageToWX.Req request;
    final WXMediaMessage message;

    WxShareSendTask(WxShareTask task, SendMessageToWX.Req req, WXMediaMessage msg) {
        super();
        this.task = task;
        this.request = req;
        this.message = msg;
    }

    @Override
    public final void run() {
        this.request.message = this.message;
        WxShareTask shareTask = this.task;
        // share scene 2 goes to a chat session, anything else to the timeline
        this.request.scene = shareTask.shareInfo.getShareScene() == 2 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        Log.i("pu->wx_share", "wx share req ret = " + shareTask.api.sendReq(this.request));
    }
}
