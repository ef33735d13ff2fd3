package cn.veltelio.advertisement.domain;

import java.util.List;

/**
 * Told on the main thread what a feed ad load for a key brought.
 */
public interface FeedAdListener {
    void success(List<FeedAdViewPojo> feedAds);

    void failed(String message);
}
