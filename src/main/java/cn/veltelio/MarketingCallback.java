/*
 * Response listener holding a MarketingHelper whose callbacks do nothing. Failures are ignored,
 * and a success only casts the result to String for the empty onLoaded.
 */
package cn.veltelio;

import cn.veltelio.common.http.ResponseListener;

class MarketingCallback implements ResponseListener {
    final MarketingHelper helper;

    MarketingCallback(MarketingHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(Exception error) {

    }


    @Override
    public void onSuccess(Object result) {
        onLoaded((String) result);
    }

    public void onLoaded(String result) {
    }
}
