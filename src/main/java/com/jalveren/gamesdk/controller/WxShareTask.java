/*
 * Builds a WeChat share message off the UI thread and hands it to WxShareSendTask on the UI
 * thread. The share type selects the content: 1 is a web page with a thumbnail downloaded from
 * imageUrl, 2 is plain text, 3 is an image from an asset or a URL, and 4 is an image from a local
 * file path. Any failure to load an image, and any unknown type, ends the task with a code 1
 * result on this background thread; success is never reported through the callback.
 */
package com.jalveren.gamesdk.controller;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.jalveren.gamesdk.bridge.ResultCallback;
import com.jalveren.gamesdk.model.ResultBase;
import com.jalveren.gamesdk.model.ShareParams;
import com.jalveren.gamesdk.network.ImageUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

final class WxShareTask implements Runnable {
    final ShareManager manager;
    final ShareParams shareInfo;
    final ResultCallback callback;
    final Activity activity;
    final IWXAPI api;

    WxShareTask(ShareManager manager, ShareParams shareInfo, ResultCallback callback, Activity activity, IWXAPI api) {
        super();
        this.manager = manager;
        this.shareInfo = shareInfo;
        this.callback = callback;
        this.activity = activity;
        this.api = api;
    }

    @Override
    public final void run() {
        InputStream in;
        Bitmap bmp;
        // Type 1 replaces msg with one that wraps the web page object; the other types set
        // mediaObject on this one.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        WXMediaMessage msg = new WXMediaMessage();
        WXWebpageObject webpage;
        WXTextObject textObj;
        switch(this.shareInfo.getShareType()) {
            case 1: {
                webpage = new WXWebpageObject();
                webpage.webpageUrl = this.shareInfo.getUrl();
                msg = new WXMediaMessage(webpage);
                msg.title = this.shareInfo.getTitle();
                msg.description = this.shareInfo.getDesc();
                // The download runs on the current thread, which ShareManager makes a background
                // thread. A failed fetch or an undecodable image aborts the whole share rather
                // than sending it without a thumbnail.
                try {
                    in = new URL(this.shareInfo.getImageUrl()).openStream();
                    bmp = BitmapFactory.decodeStream(in);
                    in.close();
                }
                catch(IOException e) {
                    e.printStackTrace();
                    Log.w("pu->wx_share", "share_ok==>005" + e.toString());
                    this.callback.onResult(new ResultBase(1, "imageUrl not found, url = " + this.shareInfo.getImageUrl()));
                    return;
                }
                Log.w("pu->wx_share", "share_ok==>001" + bmp);
                if(bmp == null) {
                    this.callback.onResult(new ResultBase(1, "imageUrl not found, url = " + this.shareInfo.getImageUrl()));
                    return;
                }
                // Scaled to 150 by 150 regardless of aspect ratio. The source is recycled right
                // after, so it must not be used past this point.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, ShareManager.thumbSize, ShareManager.thumbSize, true);
                Log.w("pu->wx_share", "share_ok==>002" + thumbBmp);
                bmp.recycle();
                msg.thumbData = ImageUtil.toJpeg(thumbBmp);
                Log.w("pu->wx_share", "share_ok==>003" + msg.thumbData);
                // The transaction id is a type prefix followed by the current millisecond clock,
                // so two shares of the same type get different ids unless they start in the same
                // millisecond.
                req.transaction = "webpage" + System.currentTimeMillis();
                Log.w("pu->wx_share", "share_ok==>004" + req.transaction);
                break;
            }
            case 2: {
                textObj = new WXTextObject();
                // The text type swaps the fields: desc becomes the shared text and title goes into
                // the description.
                textObj.text = this.shareInfo.getDesc();
                msg.mediaObject = textObj;
                msg.description = this.shareInfo.getTitle();
                req.transaction = "text" + System.currentTimeMillis();
                break;
            }
            case 3: {
                String imgUrl;
                try {
                    imgUrl = this.shareInfo.getImageUrl();
                    Log.w("pu->wx_share", "share_ok:imageUrl->" + imgUrl);
                    bmp = null;
                    // An empty imgUrl leaves bmp null; whatever that causes below is caught by
                    // this block's catch and reported as not found.
                    if (!TextUtils.isEmpty(imgUrl)) {
                        // Any value lacking the substring http is treated as a file name inside
                        // the app's assets. A value containing http anywhere, including https, is
                        // downloaded.
                        if (!imgUrl.contains("http")) {
                            Log.w("pu->wx_share", "share_ok:img_file");
                            AssetManager assetManager = this.activity.getApplicationContext().getResources().getAssets();  //获取asset资源管理对象
                            InputStream assetStream = assetManager.open(imgUrl);  //通过传递要访问的文件名返回该文件的输入流
                            bmp = BitmapFactory.decodeStream(assetStream);  //得到BitMap图片对象
                            assetStream.close();
                            Log.w("pu->wx_share", "share_ok:img_file2");
                        } else {
                            Log.w("pu->wx_share", "share_ok:url");
                            in = new URL(imgUrl).openStream();
                            bmp = BitmapFactory.decodeStream(in);
                            in.close();
                        }
                    }
                    // The image object is built before bmp is recycled further down, because a
                    // recycled bitmap can no longer be read.
                    WXImageObject imgObj = new WXImageObject(bmp);
                    msg.mediaObject = imgObj;

                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, ShareManager.thumbSize, ShareManager.thumbSize, true);
                    bmp.recycle();
                    msg.thumbData = ImageUtil.compressBitmap(thumbBmp, imgUrl);
                    req.transaction = "img" + System.currentTimeMillis();
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onResult(new ResultBase(1, "imageUrl not found, url = " + shareInfo.getImageUrl()));
                    return;
                }
                break;
            }
            case 4: {
                // imageUrl is a file system path here. decodeFile returns null for a missing or
                // undecodable file, which takes the else branch.
                bmp = BitmapFactory.decodeFile(this.shareInfo.getImageUrl());
                if(bmp != null) {
                    WXImageObject imgObj = new WXImageObject(bmp);
                    msg.mediaObject = imgObj;

                    // The thumbnail keeps a 16:9 shape: width 150, height 150 * 9 / 16 = 1350 / 16
                    // = 84 after integer division.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, ShareManager.thumbSize, ShareManager.thumbSize * 9 / 16, true);
                    bmp.recycle();
                    msg.thumbData = ImageUtil.toJpeg(thumbBmp);
                    req.transaction = "img" + System.currentTimeMillis();
                }
                else {
                    this.callback.onResult(new ResultBase(1, "imageUrl not found, url = " + this.shareInfo.getImageUrl()));
                    return;
                }
                break;
            }
            default: {
                this.callback.onResult(new ResultBase(1, "invalid share type = " + this.shareInfo.getShareType()));
                return;
            }
        }

        // Sending is posted to the UI thread; every failure path above returns before reaching
        // this line.
        this.activity.runOnUiThread(new WxShareSendTask(this, req, msg));
    }
}
