/*
 * Single-method callback through which SdkController's operations report a ResultBase.
 */
package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.model.ResultBase;

public interface ResultCallback {
    void onResult(ResultBase result);
}
