/*
 * Builds and sends an AB-variant tracking event. The event carries the given variant and the
 * current page from PreferenceHelper, plus the previous page and link when these are non-empty.
 */
package cn.veltelio;

import cn.veltelio.common.domain.trackEvent.AbaEvent;
import cn.veltelio.common.util.PreferenceHelper;
import cn.veltelio.common.util.TimeMap;
import cn.veltelio.common.util.ValidationUtils;

import java.util.HashSet;
import java.util.Set;

/***
 * 内部AB页统计类
 */
public class AbaTracker {
  private static final TimeMap timeCache = new TimeMap();

  private static String currentPage = "";
  private static Set set = new HashSet<>();

  static void sendAbaEvent(String variant) {

    AbaEvent abaEvent = new AbaEvent();
    abaEvent.a = variant;
    abaEvent.p = PreferenceHelper.getInstance().getPage();

    // An empty previous page or link is not copied onto the event, so those fields keep whatever
    // default AbaEvent gives them.
    if (ValidationUtils.isNotEmpty(PreferenceHelper.getInstance().getPreviousPage())) {
      abaEvent.pp = PreferenceHelper.getInstance().getPreviousPage();
    }
    if (ValidationUtils.isNotEmpty(PreferenceHelper.getInstance().getLink())) {
      abaEvent.l = PreferenceHelper.getInstance().getLink();
    }
    abaEvent.saveAndSend();
  }
}
