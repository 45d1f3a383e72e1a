/*
 * Reads and writes app settings in the private SharedPreferences file named by videoSettingsKey.
 * getInstance keeps the first instance it builds in a static field. Of the keys declared, only the
 * success flag is read or written here, through one Editor created in the constructor and
 * committed on each write. SucessFlagGetService stores the flag through setSuccessFlag.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

public class AppPreferences {

    @NonNull
    private String videoSettingsKey = "videosettings";
    @NonNull
    private String videoCountKey    = "videoCount";
    @NonNull
    private String videoLimitKey    = "videoLimit";
    @NonNull
    private String userTypeKey      = "userType";
    @NonNull
    private String userVersionKey   = "userVersion";
    @NonNull
    private String neverFlagKey     = "neverFlag";
    @NonNull
    private String ratingFlagKey    = "ratingFlag";
    @NonNull
    private String purchaseFlagKey  = "purchaseFlag";
    @NonNull
    private String isNoUseKey       = "isNoUse";
    @NonNull
    private String adsCounterMainScreenKey = "adsCounterMainScreen";
    @NonNull
    private String adsCounterListScreenKey = "adsCounterListScreen";
    @NonNull
    private String adsCounterFirstTimeKey = "adsCounterFirstTime";
    @NonNull
    private String adsDownloadKey = "adsDownload";
    @NonNull
    private String repeatAudioKey = "repeatAudio";





    @NonNull
    private String segmentCounterKey = "segmentcounter";
    @NonNull
    private String successFlagKey = "Successflag";
    @NonNull
    private String counterKey = "COUNTER";
    @NonNull
    private String waitFlagKey = "WaitFlag";
    @NonNull
    private String vidsSegmentsKey = "VidsSegments";
    @NonNull
    private String vidsSegAppCounterKey = "VidsSegAppCounter";
    @NonNull
    private String vidsSegParseCounterKey = "VidsSegParseCounter";
    @NonNull
    private String vidsSegParseCounterBackupKey = "VidsSegParseCounter";
    @NonNull
    private String failedFlagKey = "FailedFlag";
    @NonNull
    private String inappCounterKey = "InappCounter";
    @NonNull
    private String multiVolumeKey = "MultiVolume";
    @NonNull
    private String ratingCounterKey = "RatingCounter";

    @NonNull
    private String VidsSegParseCounterKey = "VidsSegParseCounter";
    @NonNull
    private String successVideoConversionKey = "SUCCESS_VIDEO_CONVERSION";

    @NonNull
    private String appVersionPrevKey = "appVersionPrev";
    @NonNull
    private String appVersionNewKey = "appVersionNew";
    @NonNull
    private String appVersionFlagSetUnsetKey = "appVersionflagSetUnset";

    @NonNull
    private String queryFlagKey = "queryFlage";
    @NonNull
    private String queryTimeKey = "queryTime";
    @NonNull
    private String queryFireTimeKey = "queryFireTime";
    @NonNull
    private String isFirstUsedKey = "isFirstUsed";

    /**
     * Opened once per instance; both this and the editor live as long as the instance.
     */
    private SharedPreferences preferences;
    /**
     * Shared by every setter, and each put is committed right away.
     */
    private SharedPreferences.Editor editor;


    private static AppPreferences instance;

    /**
     * Public, so callers can make more instances; each opens the same preferences file.
     */
    public AppPreferences(@NonNull Context context) {
        this.preferences = context.getSharedPreferences(videoSettingsKey, Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }
    /**
     * The first context passed builds the instance, and later contexts are ignored.
     */
    public static AppPreferences getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    /**
     * Returns 0 when the flag has never been written.
     */
    public int getSuccessFlag(){
        return preferences.getInt(successFlagKey,0);
    }

    /**
     * commit writes synchronously, so the value is stored before this returns.
     */
    public void setSuccessFlag(int flag){
        editor.putInt(successFlagKey,flag).commit();
    }
}
