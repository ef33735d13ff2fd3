package cn.veltelio.advertisement.feed;

import android.content.Context;

import cn.veltelio.FeedAdView;

/**
 * A feed ad with three pictures in a row below the texts.
 */
public class AdViewWith3Pic extends FeedAdView {

    public AdViewWith3Pic(Context context) {
        // Vertical: the texts span the width and three pictures share the row below, a third each.
        super(context, VERTICAL, 3, false);
    }
}
