/*
 * Response listener tied to a ConfigManager. On a failed request it calls the owner's sendRequest
 * again with the same key and value. A success casts the result to String for onLoaded, which does
 * nothing.
 */
package cn.veltelio;

import cn.veltelio.common.http.ResponseListener;

class ActionCallback implements ResponseListener {
    final String key;    final String value;    final ConfigManager owner;


    ActionCallback(ConfigManager owner, String key, String value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public void onFailure(Exception exception) {
        owner.sendRequest(key, value);
    }

    @Override
    public void onSuccess(Object content) {
        onLoaded((String) content);
    }


    public void onLoaded(String content) {
    }
}
