/*
 * Listener for an MLink request. A non-blank response string goes to the owner's saveMLinks. A
 * failure or a blank body sets the owner's deferred URI to Uri.EMPTY, so each path hands the owner
 * something.
 */
package cn.veltelio;

import android.net.Uri;

import cn.veltelio.common.http.ResponseListener;
import cn.veltelio.common.log.Logger;
import cn.veltelio.common.util.ValidationUtils;

class MLinkCallback implements ResponseListener {
    final MLink owner;

    MLinkCallback(MLink owner) {
        this.owner = owner;
    }


    @Override
    public void onFailure(Exception error) {

        Logger.error("mlink getDPLs onFail error = " + error);

        owner.setDeferredUri(Uri.EMPTY);
    }

    @Override
    public void onSuccess(Object result) {
        saveLinks((String) result);
    }

    public void saveLinks(String result) {

        Logger.debug("mlink getDPLs success content = " + result);

        if (ValidationUtils.isNotBlank(result)) {
            owner.saveMLinks(result);
        } else {
            owner.setDeferredUri(Uri.EMPTY);
        }

    }
}
