package cn.veltelio;

import cn.veltelio.advertisement.feed.FeedAd;

import java.util.HashMap;
import java.util.Map;

/**
 * The feed cache by ad key; a key not cached gives a new, empty FeedAd (put stores it).
 */
class FeedAdMap {
    private final Map<String, FeedAd> feedAds = new HashMap<>();

    synchronized FeedAd get(String adKey) {
        FeedAd feedAd = feedAds.get(adKey);
        // A miss gives a fresh FeedAd that is not stored; changes to it are kept only after put.
        return feedAd != null ? feedAd : new FeedAd();
    }

    synchronized void put(String adKey, FeedAd feedAd) {
        feedAds.put(adKey, feedAd);
    }
}
