package cn.veltelio.mlink;

import android.content.Context;
import android.net.Uri;

/**
 * Told whether the server knew the link that brought the user through the YYB app store.
 */
public interface YYBCallback {
    void onSuccess(Uri link);

    /**
     * On failure only a context is passed, never a link.
     */
    void onFailed(Context context);
}
