// Stand-in for the ad/update SDK: shows no ads. Registration reports ready, the update record (only
// when a test has set one), an empty app list and "finished"; showing an interstitial calls the
// registered callback at once, so the navigation that waits on it goes on.
package com.gartanex.s10music.musicplayer.s10musicplayer.ads;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class AdController {
    private static AdsCallback callback;
    private static UpdateInfo updateInfo;

    private AdController() {
    }

    /** Registers the app's callback and delivers what the ad layer has loaded. */
    public static void init(Activity activity, AdsCallback adsCallback) {
        callback = adsCallback;
        adsCallback.onReady();
        if (updateInfo != null) {
            adsCallback.onUpdateInfo(updateInfo);
        }
        adsCallback.onAppListLoaded(new ArrayList<AppItem>());
        adsCallback.onFinished();
    }

    /** The update record the next init reports; null (the default) reports none. */
    public static void setUpdateInfo(UpdateInfo info) {
        updateInfo = info;
    }

    public static void preloadInterstitial(Activity activity, String tag) {
    }

    public static void showInterstitial(Activity activity, String tag, boolean isBack) {
        if (callback != null) {
            callback.showAd(activity, tag, isBack);
        }
    }

    public static void showBanner(Activity activity, ViewGroup container) {
    }

    public static void showNativeBanner(Activity activity, ViewGroup container) {
    }

    public static void resumeAds() {
    }

    public static void pauseAds() {
    }
}
