package cn.veltelio.common.domain.trackEvent;

/**
 * A page shown from st to et: l page, t title, ak activity key.
 */
public class ActionViewEvent extends TrackEvent {
    /**
     * st and et are sent as the strings set; nothing here checks their order.
     */
    public String st;
    public String et;
    public String l;
    public String t;
    public String ak;
}
