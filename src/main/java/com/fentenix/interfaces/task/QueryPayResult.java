/*
 * Runs one result query for an order and turns the answer into a callback. It shows the loading
 * dialog, sends the request through HttpReqTask with the flag from isCharge, and calls onSuccess
 * only for RetCode 0 with PAY_SUCCESS, otherwise onFail. The listener's dismissPD closes the
 * dialog.
 */
package com.fentenix.interfaces.task;

import android.app.Activity;

import com.fentenix.interfaces.callback.QueryResultCallback;
import com.fentenix.interfaces.network.HttpReqTask;
import com.fentenix.interfaces.network.protocol.response.QueryRsp;
import com.fentenix.network.IHttpReqTaskListener;
import com.fentenix.ui.widget.IPayLoadingDialog;

import org.json.JSONObject;

/**
 * Asks the server whether a pay order is paid, with the loading dialog showing: a paid order goes
 * to onSuccess, any other answer to onFail.
 */
public class QueryPayResult {
    private final Activity activity;

    public QueryPayResult(Activity activity) {
        this.activity = activity;
    }

    /**
     * Package-private hook that QueryChargeResult overrides to true, so the same flow queries a
     * charge order.
     */
    boolean isCharge() {
        return false;
    }

    public void queryResult(String TT, String OT, final QueryResultCallback callback) {
        IPayLoadingDialog.showDialog(activity, "查询中...");
        HttpReqTask.getInstance().queryResult(isCharge(), TT, OT, new IHttpReqTaskListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExeute(JSONObject result) {
                QueryRsp queryRsp = (QueryRsp) QueryRsp.decodeJson(QueryRsp.class, result);
                // Both tests are needed: a RetCode 0 answer can still carry UNPAID or PAY_FAIL,
                // and that answer goes to onFail along with the decoded object.
                if (queryRsp.getHeader().RetCode == 0 && "PAY_SUCCESS".equals(queryRsp.getPayResult())) {
                    callback.onSuccess(queryRsp);
                } else {
                    callback.onFail(queryRsp);
                }
            }

            @Override
            public void onError(JSONObject result) {
                // A failed request has no decoded answer, so onFail gets null and every callback
                // must accept a null QueryRsp.
                callback.onFail(null);
            }

            @Override
            public void dismissPD() {
                IPayLoadingDialog.dismissDialog();
            }
        });
    }
}
