/*
 * Forwards the photo request's result unchanged to JS under "photo", with
 * FYJavaJsBridge.buildResult giving the payload shape.
 */
package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.model.ResultBase;

final class PhotoCallback implements ResultCallback {
    final PhotoTask parentTask;

    PhotoCallback(PhotoTask photoTask) {
        this.parentTask = photoTask;
    }

    @Override
    public final void onResult(ResultBase resultBase) {
        FYJavaJsBridge.callJs("photo", FYJavaJsBridge.buildResult(resultBase));
    }
}
