package cn.veltelio;

import cn.veltelio.common.domain.response.Marketing;
import cn.veltelio.common.util.ValidationUtils;

/**
 * Tracks feed ads: a click or an impression of an ad, under its landing page (or activity page)
 * and its activity key.
 */
class AdTrack {

    static void onActionClick(Marketing marketing) {
        MagicTracker.sendClickEvent(pageOf(marketing), marketing.ak);
    }

    static void onImpression(Marketing marketing) {
        MagicTracker.sendImpressionEvent(pageOf(marketing), marketing.ak);
    }

    /**
     * Prefers du; au is used whenever du fails isNotEmpty, and au is not checked in turn.
     */
    private static String pageOf(Marketing marketing) {
        return ValidationUtils.isNotEmpty(marketing.getDu()) ? marketing.getDu() : marketing.getAu();
    }
}
