package cn.veltelio.advertisement.feed;

import android.content.Context;

import cn.veltelio.FeedAdView;

/**
 * A feed ad with the picture right of the texts.
 */
public class AdViewWithRightPic extends FeedAdView {

    public AdViewWithRightPic(Context context) {
        // Horizontal with texts first, so the picture takes the right half of the width.
        super(context, HORIZONTAL, 1, false);
    }
}
