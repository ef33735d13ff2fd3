package cn.veltelio.common.domain.trackEvent;

/**
 * A/B page event: a the variant, p page, pp previous page, l link.
 */
public class AbaEvent extends TrackEvent {
    /**
     * The public fields are the JSON sent; fastjson leaves null fields out.
     */
    public String a;
    public String p;
    public String pp;
    public String l;
}
