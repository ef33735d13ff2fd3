/*
 * Builds and sends the SDK's automatic tracking events: mlink opens, clicks, impressions, social
 * actions, window keys and page-view durations. Activity keys and titles come from MarketingHelper
 * for the url. Page timing needs call order: onPageResume stores a start time under the url, and
 * onPagePause reads and removes it when it sends the view event. Each pause should therefore
 * follow a resume for the same url.
 */
package cn.veltelio;

import android.content.Context;
import android.text.TextUtils;

import cn.veltelio.common.domain.trackEvent.ActionViewEvent;
import cn.veltelio.common.domain.trackEvent.ClickEvent;
import cn.veltelio.common.domain.trackEvent.ImpressionEvent;
import cn.veltelio.common.domain.trackEvent.MLinkEvent;
import cn.veltelio.common.domain.trackEvent.SocialEvent;
import cn.veltelio.common.domain.trackEvent.WindowKeyEvent;
import cn.veltelio.common.util.DeviceUtils;
import cn.veltelio.common.util.JSONUtils;
import cn.veltelio.common.util.PreferenceHelper;
import cn.veltelio.common.util.SDKUtils;
import cn.veltelio.common.util.TimeMap;
import cn.veltelio.common.util.ValidationUtils;

import org.json.JSONObject;

/**
 * mw sdk 自动埋点管理类
 */
public class MagicTracker {

    /**
     * Holds per-page start times, keyed by page url plus the "action_view_time_start" suffix,
     * between resume and pause.
     */
    private static final TimeMap timeMap = new TimeMap();

    /**
     * 统计打开mlink事件
     */
    public static void trackMLink(String link, JSONObject params) {
        // A null or empty link sends nothing.
        if (!TextUtils.isEmpty(link)) {
            MLinkEvent mlinkEvent = new MLinkEvent();
            mlinkEvent.l = link;
            mlinkEvent.ak = MarketingHelper.currentMarketing(MWConfiguration.getContext()).getActivityKey(link);
            if (JSONUtils.isNotEmpty(params)) {
                // A failed params conversion is swallowed and the event goes out without ps.
                try {
                    mlinkEvent.ps = JSONUtils.toParamString(params);
                } catch (Exception e) {
                }
            }
            // Joins the mlink global key and the page name with ",," separators plus a trailing
            // ",,": key "k" on page "Main" gives "k,,Main,,".
            mlinkEvent.p = MarketingHelper.currentMarketing(MWConfiguration.getContext()).getMLinkGlobalKey(link) + ",,"
                    + SDKUtils.getCurrentPageName() + ",,";
            mlinkEvent.pp = SDKUtils.getCurrentPageName();
            mlinkEvent.saveAndSend();
        }

    }

    static void trackClick(String url) {
        sendClickEvent(url, MarketingHelper.currentMarketing(MWConfiguration.getContext()).getActivityKey(url));
    }

    /**
     * No url check here, unlike sendImpressionEvent, so an empty url still yields a click event.
     */
    static void sendClickEvent(String url, String activityKey) {
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.st = SDKUtils.getCurrentTime();
        clickEvent.l = url;
        clickEvent.ak = activityKey;
        clickEvent.saveAndSend();
    }

    private static void startActionViewTimer(String url) {
        timeMap.put(url + "action_view_time_start", SDKUtils.getCurrentTime());
    }

    /**
     * The start entry is removed once read, so a second pause for the same url without a new
     * resume finds no stored start.
     */
    private static void sendActionViewEvent(String url, String endTime) {
        ActionViewEvent actionViewEvent = new ActionViewEvent();
        actionViewEvent.st = (String) timeMap.get(url + "action_view_time_start");
        timeMap.remove(url + "action_view_time_start");
        actionViewEvent.et = endTime;
        actionViewEvent.l = url;
        actionViewEvent.t = MarketingHelper.currentMarketing(MWConfiguration.getContext()).getTitle(url);
        actionViewEvent.ak = MarketingHelper.currentMarketing(MWConfiguration.getContext()).getActivityKey(url);
        actionViewEvent.saveAndSend();
    }

    /**
     * The url only selects the activity key and is not sent. The network type is read at send
     * time.
     */
    static void sendSocialEvent(String url, String socialAction) {
        SocialEvent socialEvent = new SocialEvent();
        socialEvent.nw = DeviceUtils.getNetworkType(MWConfiguration.getContext());
        socialEvent.ak = MarketingHelper.currentMarketing(MWConfiguration.getContext()).getActivityKey(url);
        socialEvent.sa = socialAction;
        socialEvent.st = SDKUtils.getCurrentTime();
        socialEvent.saveAndSend();
    }

    /**
     * Looks up the activity key for the url, then sends an impression event.
     */
    static void trackImpression(String url) {
        sendImpressionEvent(url, MarketingHelper.currentMarketing(MWConfiguration.getContext()).getActivityKey(url));
    }

    static void sendImpressionEvent(String url, String activityKey) {
        if (!ValidationUtils.isEmpty(url)) {
            ImpressionEvent impressionEvent = new ImpressionEvent();
            impressionEvent.ak = activityKey;
            impressionEvent.l = url;
            impressionEvent.st = SDKUtils.getCurrentTime();
            impressionEvent.saveAndSend();
        }
    }

    /**
     * The timer starts before TrackAgent's resume; on pause TrackAgent is told first, then the
     * view event is sent with the current time as end.
     */
    static void onPageResume(Context context, String url) {
        startActionViewTimer(url);
        TrackAgent.getInstance().onResume(context);
    }

    static void onPagePause(Context context, String url) {
        TrackAgent.getInstance().onPause(context);
        sendActionViewEvent(url, SDKUtils.getCurrentTime());
    }

    /***
     * 统计唤醒事件
     *
     * @param windowKey 窗口key
     */
    static void trackWindowKey(String windowKey) {
        // Sends only when preferences do not already report the key. The event object is created
        // either way.
        WindowKeyEvent trackEvent = new WindowKeyEvent();
        if (!PreferenceHelper.getInstance().hasWindowKey(windowKey)) {
            trackEvent.p = windowKey;
            trackEvent.saveAndSend();
        }
    }
}
