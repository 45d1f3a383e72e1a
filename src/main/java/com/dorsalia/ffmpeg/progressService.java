package com.dorsalia.ffmpeg;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;

/**
 * Shows the cut's progress: opens ProgressShowActivity and keeps its progress (percent of
 * "totaltime", the source's length in ms) from the out_time_ms the watchdog reads, until ffmpeg
 * reports progress=end; then closes it and stops.
 */
public class progressService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(@NonNull Intent intent, int flags, int startId) {
        long total = 0;
        try {
            total = Long.parseLong(intent.getStringExtra("totaltime"));
        } catch (Exception e) {
            // unknown length: the progress stays 0 until the end
        }
        final long totalMs = total;
        ProgressShowActivity.progress = 0;
        Intent show = new Intent(this, ProgressShowActivity.class);
        show.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(show);
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!servicestart.trimFinished) {
                    try {
                        // out_time_ms is in microseconds
                        long doneMs = Long.parseLong(servicestart.getLastTime(null)) / 1000;
                        if (totalMs > 0)
                            ProgressShowActivity.progress = (int) Math.min(100, doneMs * 100 / totalMs);
                    } catch (Exception e) {
                        // ignore a value that does not parse
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                ProgressShowActivity.progress = 100;
                if (ProgressShowActivity.context instanceof Activity)
                    ((Activity) ProgressShowActivity.context).finish();
                stopSelf();
            }
        }).start();
        return START_NOT_STICKY;
    }
}
