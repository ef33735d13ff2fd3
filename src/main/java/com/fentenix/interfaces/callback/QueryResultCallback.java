package com.fentenix.interfaces.callback;

import com.fentenix.interfaces.network.protocol.response.QueryRsp;

/**
 * The result of an order query: onSuccess for a paid order, onFail otherwise (with a null answer
 * when the server could not be asked).
 */
public interface QueryResultCallback {

    void onSuccess(QueryRsp queryRsp);

    /**
     * queryRsp may be null here, so check it before reading it.
     */
    void onFail(QueryRsp queryRsp);

    void onCancleQuery();
}
