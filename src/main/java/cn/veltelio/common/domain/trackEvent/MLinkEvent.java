package cn.veltelio.common.domain.trackEvent;

import cn.veltelio.common.util.PreferenceHelper;

/**
 * An mlink opened: l link, ak activity key, ps params, p page, pp previous page.
 */
public class MLinkEvent extends TrackEvent {
    public String l;
    public String ak;
    public String ps;
    public String p;
    public String pp;

    @Override
    void save(PreferenceHelper preferences) {
        // Saves l, the link opened, before the event is sent; a null l is passed on.
        preferences.saveLink(l);
    }
}
