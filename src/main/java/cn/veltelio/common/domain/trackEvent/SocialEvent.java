package cn.veltelio.common.domain.trackEvent;

/**
 * Social action: st time, sa the action, nw network type, ak activity key.
 */
public class SocialEvent extends TrackEvent {
    /**
     * Only the fields that are set reach the JSON; nulls are omitted.
     */
    public String st;
    public String sa;
    public String nw;
    public String ak;
}
