package cn.veltelio.advertisement.feed;

import android.util.SparseIntArray;

import cn.veltelio.advertisement.domain.FeedAdViewPojo;
import cn.veltelio.common.domain.response.Marketing;

import java.util.List;

/**
 * The cached feed of one ad key: the ads (null until fetched), the next ad in rotation and the ad
 * each list position shows.
 */
public class FeedAd {
    public List<FeedAdViewPojo> viewPojos;
    public List<Marketing> marketings;
    /**
     * Starts at 0. positionMap below stays null until assigned.
     */
    public int adIndex;
    public SparseIntArray positionMap;
}
