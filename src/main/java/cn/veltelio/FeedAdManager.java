/*
 * Fetches feed ads per ad key, caches them in the static FeedAdMap and turns cached entries into
 * views that rotate through the ads. loadFeedAd serves a cached non-empty list directly, or posts
 * a request. Its FeedAdResponseHandler fills the cache with pojos and raw marketings, resets the
 * cursor and notifies the listener. getFeedAdView sends the window-key event, picks an ad for a
 * list position, builds a layout by ad type, starts image loads and attaches a click listener.
 * Positions are memoised per key, while new positions advance a round-robin cursor.
 */
package cn.veltelio;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;

import cn.veltelio.advertisement.domain.FeedAdListener;
import cn.veltelio.advertisement.domain.FeedAdViewPojo;
import cn.veltelio.advertisement.feed.AdViewWith3Pic;
import cn.veltelio.advertisement.feed.AdViewWithBottomPic;
import cn.veltelio.advertisement.feed.AdViewWithLeftPic;
import cn.veltelio.advertisement.feed.AdViewWithRightPic;
import cn.veltelio.advertisement.feed.FeedAd;
import cn.veltelio.common.Router;
import cn.veltelio.common.domain.response.Marketing;
import cn.veltelio.common.domain.response.MarketingResponse;
import cn.veltelio.common.http.ImageCallback;
import cn.veltelio.common.http.ImageResult;
import cn.veltelio.common.http.JsonRequest;
import cn.veltelio.common.http.Request;
import cn.veltelio.common.http.RequestManager;
import cn.veltelio.common.http.ResponseListener;
import cn.veltelio.common.log.Logger;
import cn.veltelio.common.util.JSONUtils;
import cn.veltelio.common.util.ResponseUtils;
import cn.veltelio.common.util.SDKUtils;
import cn.veltelio.common.util.ValidationUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeedAdManager {
  /**
   * Shared per-key state read and written by every method here. Most lookups use the entry from
   * get without a null check.
   */
  static FeedAdMap feedAdCache = new FeedAdMap();

  /**
   * With a null listener nothing is read or requested.
   */
  static void loadFeedAd(String adKey, final FeedAdListener feedAdListener) {
    if (feedAdListener != null) {
      // 读取缓存
      FeedAd cacheAd = feedAdCache.get(adKey);
      // Feeds already cached go straight to the listener. An empty list left by a failed fetch
      // is not a hit, so the feed is requested again.
      if (ValidationUtils.isNotEmpty(cacheAd.viewPojos)) {
        feedAdListener.success(cacheAd.viewPojos);
      } else {
        requestFeedAds(adKey, new FeedAdResponseHandler(adKey, new WeakReference<>(feedAdListener), feedAdListener));
      }
    }
  }

  /**
   * Returns null for an empty key. Otherwise the window-key event is sent before the view is
   * built, and the view can still be null when nothing is cached or the call is off the main
   * thread.
   */
  static FeedAdView getFeedAdView(String adKey, int index) {

    if (ValidationUtils.isEmpty(adKey)) {
      return null;
    }

    MagicTracker.trackWindowKey(adKey);

    return createFeedAdView(adKey, index);
  }

  /**
   * Compares the stored cursor with the last index: with 3 ads and adIndex 2 this is true. It is
   * false when no list is cached.
   */
  static boolean isLastAd(String adKey) {
    FeedAd cacheAd = feedAdCache.get(adKey);
    return (cacheAd.viewPojos != null && cacheAd.adIndex == cacheAd.viewPojos.size() - 1);
  }

  /**
   * Text is set at once. The image loads run asynchronously, so the view is returned before any
   * bitmap arrives.
   */
  static FeedAdView fillFeedAdView(FeedAdView adView, FeedAdViewPojo adViewPojo) {

    adView.setTitleText(adViewPojo.getTitle());
    adView.setCompanyText(adViewPojo.getCompany());

    if (ValidationUtils.isNotEmpty(adViewPojo.getImgUrls())) {
      // 多图广告，一次加载三张图片
      if (adViewPojo.getImgUrls().size() > 2) {
        loadAdImage(0, adViewPojo.getImgUrls().get(0), adView);
        loadAdImage(1, adViewPojo.getImgUrls().get(1), adView);
        loadAdImage(2, adViewPojo.getImgUrls().get(2), adView);
        //单图广告，只需要加载一张图片
      } else if (adViewPojo.getImgUrls().size() > 0) {
        loadAdImage(0, adViewPojo.getImgUrls().get(0), adView);
      }
    }

    return adView;
  }

  /**
   * 请求信息流广告数据
   */
  private static void requestFeedAds(String adKey, ResponseListener callback) {
    // POSTs parameters built from the ad key; the JSON response goes to the given listener.
    Request task = new JsonRequest(Request.HttpMethod.POST, "https://stats.sdk-service.example/marketing/v2", callback);

    task.setParams(SDKUtils.buildFeedParams(adKey));

    RequestManager.getInstance(MWConfiguration.getContext()).add(task);
  }

  /**
   * Maps each Marketing to a pojo: type from rt, title from t, company from bn, images from ius,
   * or else a one-element list holding iu. Null or empty input yields an empty list. The result
   * stays index-aligned with the marketings list, which createFeedAdView relies on.
   */
  private static List toPojoList(List<Marketing> marketings) {

    List<FeedAdViewPojo> pojoList = new ArrayList<>();
    if (ValidationUtils.isNotEmpty(marketings)) {
      for (Marketing marketing : marketings) {
        FeedAdViewPojo pojo = new FeedAdViewPojo();
        pojo.setAdType(marketing.rt);
        pojo.setTitle(marketing.t);
        pojo.setCompany(marketing.bn);
        if (ValidationUtils.isNotEmpty(marketing.ius)) {
          pojo.setImgUrls(marketing.ius);
        } else {
          List<String> imagesList = new ArrayList<>();
          imagesList.add(marketing.iu);
          pojo.setImgUrls(imagesList);
        }
        pojoList.add(pojo);
      }
    }
    return pojoList;
  }

  /**
   * Null view or marketing, or an empty key, does nothing. Keys MarketingHelper does not report as
   * ads go to its click method. For ad keys, a non-empty getDu() opens with ACTION_VIEW, or else a
   * non-empty getAu() opens in WebViewActivity through the Router. AdTrack records the click
   * either way.
   */
  static void onAdClick(String adKey, View adView, Marketing marketing) {
    if (adView == null || marketing == null) {
      return;
    }

    if (ValidationUtils.isEmpty(adKey)) {
      return;
    }

    final Context context = adView.getContext();
    if (!isAdKey(adKey, context)) {
      MarketingHelper.currentMarketing(context).click(context, adKey);
    } else {
      // 存在落地页就跳转
      if (ValidationUtils.isNotEmpty(marketing.getDu())) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((marketing.getDu())));
        // NEW_TASK lets startActivity work when the view's context, taken from
        // MWConfiguration.getContext(), is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      } else if (ValidationUtils.isNotEmpty(marketing.getAu())) {
        String activityUrl = marketing.getAu();
        new Router(context, "WebViewActivity").open(adKey, activityUrl);

      }
      AdTrack.onActionClick(marketing);
    }
  }

  private static boolean isAdKey(String adKey, Context context) {
    return MarketingHelper.currentMarketing(context).isAD(adKey);
  }

  /**
   * Returns null when no list is cached, when the picked pojo is null or off the main thread.
   * pickAdIndex runs, and advances the cursor, before the thread check.
   */
  private static FeedAdView createFeedAdView(String adKey, int index) {

    FeedAd cacheAd = feedAdCache.get(adKey);
    List<FeedAdViewPojo> adViewPojoList = cacheAd.viewPojos;

    if (ValidationUtils.isEmpty(adViewPojoList)) {
      return null;
    }

    int pickedIndex = pickAdIndex(adKey, index);

    FeedAdViewPojo feedAdViewPojo = adViewPojoList.get(pickedIndex);
    FeedAdView adView = null;

    // Uses the same index as the pojo list, relying on the alignment that toPojoList keeps.
    Marketing marketing = cacheAd.marketings.get(pickedIndex);

    if (Looper.myLooper() == Looper.getMainLooper()) {

      if (feedAdViewPojo != null) {

        // Type 1 gets the left-picture layout, 2 the right-picture layout and 4 the three-picture
        // layout. Types 3, 5, 6 and any other value use the bottom-picture layout.
        switch (feedAdViewPojo.getAdType()) {
          case 1:
            adView = new AdViewWithLeftPic(MWConfiguration.getContext());
            break;
          case 2:
            adView = new AdViewWithRightPic(MWConfiguration.getContext());
            break;
          case 3:
          case 5:
          case 6:
            adView = new AdViewWithBottomPic(MWConfiguration.getContext());
            break;
          case 4:
            adView = new AdViewWith3Pic(MWConfiguration.getContext());
            break;
          default:
            adView = new AdViewWithBottomPic(MWConfiguration.getContext());
        }

        adView.setOnClickListener(new AdClickListener(adKey, marketing));
        return fillFeedAdView(adView, feedAdViewPojo);
      } else {
        return null;
      }
    } else {
      Logger.warn("Can't set a bitmap into view. You should call ImageLoader on UI thread for it.");
      return null;
    }
  }

  private static void loadAdImage(int imageIndex, String imageUrl, FeedAdView adView) {

    // The callback holds the view weakly, so a view dropped before its image arrives is not kept
    // alive and the bitmap is discarded.
    ImageCallback imageLoadCallback = new ImageLoadCallback(new WeakReference<>(adView), imageIndex);

    RequestManager.getInstance(adView.getContext().getApplicationContext()).getImageLoader()
        .load(imageUrl, imageLoadCallback);
  }

  /**
   * 返回当前轮播位置，并把下一个位置写回缓存
   */
  private static int nextAdIndex(String adKey, int index, final int adCount) {

    // Returns the stored adIndex and stores the following one, wrapping to 0 after the last. With
    // 3 ads the picks run 0, 1, 2, 0.
    FeedAd cacheAd = feedAdCache.get(adKey);
    int currentAdItem = cacheAd.adIndex;
    int nextAdItem;

    if (currentAdItem < adCount - 1) {
      nextAdItem = currentAdItem + 1;
    } else {
      nextAdItem = 0;
    }

    cacheAd = feedAdCache.get(adKey);
    cacheAd.adIndex = nextAdItem;
    feedAdCache.put(adKey, cacheAd);

    return currentAdItem;
  }

  /**
   * A position seen before returns its stored ad index, and a new one takes the next round-robin
   * index and records it. With 2 ads, positions 5, 9, 5, 12 give 0, 1, 0, 0.
   */
  private static int pickAdIndex(String adKey, int index) {

    FeedAd cacheAd = feedAdCache.get(adKey);
    List<FeedAdViewPojo> adViewPojoList = cacheAd.viewPojos;

    if (ValidationUtils.isNotEmpty(adViewPojoList)) {

      final int adCount = adViewPojoList.size();

      SparseIntArray positionMap = cacheAd.positionMap;
      if (positionMap != null) {
        // -1 marks a missing position because 0 is a valid ad index.
        if (ValidationUtils.isNotEmpty(positionMap) && positionMap.get(index, -1) != -1) {
          return positionMap.get(index);
        } else {
          int pickedIndex = nextAdIndex(adKey, index, adCount);
          positionMap.put(index, pickedIndex);
          cacheAd.positionMap = positionMap;
          feedAdCache.put(adKey, cacheAd);
          return pickedIndex;
        }
      } else {

        int pickedIndex = nextAdIndex(adKey, index, adCount);

        SparseIntArray newPositionMap = new SparseIntArray();
        newPositionMap.put(index, pickedIndex);
        cacheAd.positionMap = newPositionMap;
        feedAdCache.put(adKey, cacheAd);

        return pickedIndex;
      }
    } else {
      return 0;
    }
  }

  /**
   * Tracks an impression for the first cached marketing only, whichever ad was shown.
   */
  static void onAdImpression(String adKey) {
    if (feedAdCache != null && feedAdCache.get(adKey) != null) {
      if (ValidationUtils.isNotEmpty(feedAdCache.get(adKey).marketings)) {
        AdTrack.onImpression(feedAdCache.get(adKey).marketings.get(0));
      }
    }
  }

  /**
   * Listener calls go to the weakly held listener while it resolves, else to the strongly held
   * one.
   */
  private static final class FeedAdResponseHandler implements ResponseListener {
    final String adKey;
    final WeakReference<FeedAdListener> feedAdListenerWeakReference;
    final FeedAdListener feedAdListener;

    FeedAdResponseHandler(String adKey, final WeakReference<FeedAdListener> feedAdListenerWeakReference, FeedAdListener feedAdListener) {
      this.adKey = adKey;
      this.feedAdListenerWeakReference = feedAdListenerWeakReference;
      this.feedAdListener = feedAdListener;
    }

    @Override public final void onSuccess(Object result) {
      handleResponse((JSONObject) result);
    }

    public final void handleResponse(JSONObject response) {
      try {

        // Success needs a non-empty body, a success status from ResponseUtils and non-empty data.
        // It then replaces pojos and marketings, resets the cursor to 0 and returns early. Any
        // other outcome, exceptions included, falls through to the failure block.
        if (JSONUtils.isNotEmpty(response)) {
          Logger.json(response.toString());

          MarketingResponse marketingResponse = JSONUtils.fromJson(response, MarketingResponse.class);
          if (ResponseUtils.isSuccess(marketingResponse)) {
            if (ValidationUtils.isNotEmpty(marketingResponse.getData())) {

              List<FeedAdViewPojo> pojos = FeedAdManager.toPojoList(marketingResponse.getData());

              FeedAd cacheAd = FeedAdManager.feedAdCache.get(adKey);
              cacheAd.viewPojos = pojos;
              cacheAd.marketings = marketingResponse.getData();
              cacheAd.adIndex = 0;
              FeedAdManager.feedAdCache.put(adKey, cacheAd);

              FeedAdListener adListener = feedAdListenerWeakReference.get();
              if (adListener != null) {
                adListener.success(pojos);
              } else {
                feedAdListener.success(pojos);
              }

              return;
            }
          }
        }
      } catch (Exception e) {
        Logger.error(e.getMessage());
      }

      // Any failed parse or empty response caches an empty list, which loadFeedAd asks again for.
      FeedAd cacheAd = FeedAdManager.feedAdCache.get(adKey);
      cacheAd.viewPojos = new ArrayList<>();
      cacheAd.adIndex = 0;
      FeedAdManager.feedAdCache.put(adKey, cacheAd);

      FeedAdListener adListener = feedAdListenerWeakReference.get();
      if (adListener != null) {
        adListener.failed("Can not get Feed content!");
      } else {
        feedAdListener.failed("Can not get Feed content!");
      }
      Logger.debug("Can not get Feed content!");

    }

    /**
     * Transport failures notify the listener but leave the cache as it was.
     */
    @Override public final void onFailure(Exception error) {
      FeedAdListener adListener = feedAdListenerWeakReference.get();
      if (adListener != null) {
        adListener.failed(error.getMessage());
      } else {
        feedAdListener.failed(error.getMessage());
      }
      Logger.error(error.getMessage());
    }
  }

  private static final class AdClickListener implements View.OnClickListener {
    final Marketing marketing;

    final String adKey;
    AdClickListener(String adKey, Marketing marketing) {
      this.adKey = adKey;
      this.marketing = marketing;
    }

    @Override public final void onClick(View v) {
      onAdClick(adKey, v, marketing);
    }
  }

  private static final class ImageLoadCallback implements ImageCallback {

    final int imageIndex;
    final WeakReference<FeedAdView> adViewWeakReference;

    ImageLoadCallback(WeakReference<FeedAdView> adViewWeakReference, int imageIndex) {
      this.adViewWeakReference = adViewWeakReference;
      this.imageIndex = imageIndex;
    }

    /**
     * Only a non-null bitmap is applied, into the slot given by imageIndex, and a collected view
     * is skipped.
     */
    @Override public final void onResponse(final ImageResult resultImage, boolean immediate) {
      if (resultImage.getBitmap() != null) {
        FeedAdView adView = adViewWeakReference.get();
        if (adView == null) {
          return;
        }
        adView.setImage(imageIndex, resultImage.getBitmap());
      }
    }

    @Override public final void onError(Exception e) {

    }
  }
}
