package cn.veltelio.common;

import android.content.Context;
import android.content.Intent;

/**
 * Opens one of the SDK's activities (in package cn.veltelio) by its class name.
 */
public class Router {
    private final Context context;
    private final String activityName;

    public Router(Context context, String activityName) {
        this.context = context;
        this.activityName = activityName;
    }

    /** Opens the activity on the url; the key says which marketing it belongs to. */
    public void open(String key, String url) {
        // Only activities in package cn.veltelio can be opened, e.g. "WebViewActivity". NEW_TASK
        // lets a non-Activity context start it.
        Intent intent = new Intent().setClassName(context, "cn.veltelio." + activityName)
                .putExtra("key", key)
                .putExtra("url", url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
