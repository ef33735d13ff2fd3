package cn.veltelio;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A feed ad built in code: the title and company texts and one or more pictures, laid out side by
 * side (HORIZONTAL) or pictures below the texts (VERTICAL).
 */
public class FeedAdView extends LinearLayout {
    final TextView titleView;
    final TextView companyView;
    final ImageView[] imageViews;

    /**
     * imageCount fixes how many pictures this view can show; imageFirst puts them before the
     * texts, that is left or above.
     */
    protected FeedAdView(Context context, int orientation, int imageCount, boolean imageFirst) {
        super(context);
        // Must run before sideParams is used below, since it reads the orientation to pick the
        // params.
        setOrientation(orientation);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        companyView = new TextView(context);
        texts.addView(titleView);
        texts.addView(companyView);
        LinearLayout images = new LinearLayout(context);
        imageViews = new ImageView[imageCount];
        for (int i = 0; i < imageCount; i++) {
            imageViews[i] = new ImageView(context);
            // Keeps each picture's aspect ratio once the weight has fixed its width.
            imageViews[i].setAdjustViewBounds(true);
            // Width 0 with weight 1 splits the row evenly: with three pictures each gets a third.
            images.addView(imageViews[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (imageFirst) {
            addView(images, sideParams());
            addView(texts, sideParams());
        } else {
            addView(texts, sideParams());
            addView(images, sideParams());
        }
    }

    /** Side by side, texts and pictures share the width; one above the other, each takes all of it. */
    private LayoutParams sideParams() {
        return getOrientation() == HORIZONTAL
                ? new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    void setTitleText(String title) {
        titleView.setText(title);
    }

    void setCompanyText(String company) {
        companyView.setText(company);
    }

    /** A picture past the ones this layout has is not shown. */
    void setImage(int index, Bitmap bitmap) {
        // index must not be negative; only indexes at or past the length are skipped.
        if (index < imageViews.length) {
            imageViews[index].setImageBitmap(bitmap);
        }
    }
}
