/*
 * Stores the int extra "flag" (0 when absent) as the success flag in AppPreferences, then stops
 * itself. TrimSegments.sendFlag starts it.
 */
package com.dorsalia.ffmpeg;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;

public class SucessFlagGetService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(@NonNull Intent intent, int flags, int startId) {
        int flag = intent.getIntExtra("flag",0);
        intent.getStringExtra("intent");
        AppPreferences.getInstance(SucessFlagGetService.this).setSuccessFlag(flag);
        stopSelf();
        // Not restarted by the system if killed.
        return START_NOT_STICKY;
    }
    
}
