package cn.veltelio.common.domain.response;

import java.util.List;

/**
 * One marketing (or feed ad) as the server sends it: rt ad type, t title, bn company (brand),
 * ius image urls or iu one image url, du landing page, au activity page, ak activity key.
 */
public class Marketing {
    /**
     * Fields start unset: the strings and lists are null and rt is 0 until the parser fills them.
     */
    public int rt;
    public String t;
    public String bn;
    public List<String> ius;
    public String iu;
    public String du;
    public String au;
    public String ak;

    public String getDu() {
        return du;
    }

    public String getAu() {
        return au;
    }
}
