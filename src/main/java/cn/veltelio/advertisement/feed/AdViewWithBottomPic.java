package cn.veltelio.advertisement.feed;

import android.content.Context;

import cn.veltelio.FeedAdView;

/**
 * A feed ad with the picture below the texts.
 */
public class AdViewWithBottomPic extends FeedAdView {

    public AdViewWithBottomPic(Context context) {
        // Vertical with texts first, so the one picture spans the width below them.
        super(context, VERTICAL, 1, false);
    }
}
