package cn.veltelio.common.domain.trackEvent;

/**
 * Click: st time, l link, ak activity key.
 */
public class ClickEvent extends TrackEvent {
    /**
     * Only the fields that are set reach the JSON; nulls are omitted.
     */
    public String st;
    public String l;
    public String ak;
}
