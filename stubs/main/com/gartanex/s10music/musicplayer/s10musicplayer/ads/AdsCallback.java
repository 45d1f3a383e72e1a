// Stand-in for the ad/update SDK's callback interface: what the ad layer reports to the app.
package com.gartanex.s10music.musicplayer.s10musicplayer.ads;

import android.app.Activity;

import java.util.ArrayList;

public interface AdsCallback {
    void onReady();

    /** Called once the interstitial for the tag has been shown (or there was none to show). */
    void showAd(Activity context, String tag, boolean isBack);

    void onUpdateInfo(UpdateInfo info);

    void onAppListLoaded(ArrayList<AppItem> apps);

    void onFinished();
}
