package cn.veltelio.advertisement.feed;

import android.content.Context;

import cn.veltelio.FeedAdView;

/**
 * A feed ad with the picture left of the texts.
 */
public class AdViewWithLeftPic extends FeedAdView {

    public AdViewWithLeftPic(Context context) {
        // Horizontal with imageFirst, so the picture takes the left half of the width.
        super(context, HORIZONTAL, 1, true);
    }
}
