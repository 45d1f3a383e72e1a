/*
 * Reads the source path, trim times and names from the start intent and measures the source
 * duration. It passes the duration to progressService and runs a TrimTask on a new thread. That
 * thread is not tied to the service's lifecycle, so stopTrimming stops only the service.
 */
package com.dorsalia.ffmpeg;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.annotation.NonNull;

public class TrimSegments extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(@NonNull Intent intent, int flags, int startId) {
        String selectedAudiopath = intent.getStringExtra("audiopath");
        String mintime = intent.getStringExtra("mintime");
        String maxtime = intent.getStringExtra("maxtime");
        String audio_name = intent.getStringExtra("audioname");
        String song_name = intent.getStringExtra("song_name");
        startTrimming(selectedAudiopath,mintime,maxtime,TrimSegments.this,audio_name,song_name);

        return START_NOT_STICKY;

    }

    public static void stopTrimming(@NonNull Context context) {
        context.stopService(new Intent(context, TrimSegments.class));
    }

    public void finishService() {
        TrimSegments.this.stopSelf();
    }

    /**
     * Persists the flag by starting SucessFlagGetService with it.
     */
    public static void sendFlag(@NonNull Context context, int flag){
        Intent intent = new Intent(context, SucessFlagGetService.class);
        intent.putExtra("flag",flag);
        intent.putExtra("intent","video");
        context.startService(intent);
    }

    /**
     * Takes the duration in milliseconds from metadata. If that is null, it plays the file muted
     * in a MediaPlayer to read getDuration. Any exception is swallowed, leaving totaltime null or
     * the metadata value, and progressService is started either way.
     */
    public static void startTrimming(String audiopath, @NonNull String mintime, String maxtime, @NonNull Context context, String audioname, String songName){
        String totaltime = null;
        try
        {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(audiopath);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            totaltime = time;
            if(time == null){
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(audiopath);
                player.prepare();
                player.setVolume(0.0f,0.0f);
                player.start();
                totaltime = player.getDuration()+"";
                player.stop();
                player.release();
            }
        }
        catch (Exception e){
        }
        Intent intent = new Intent(context,progressService.class);
        intent.putExtra("totaltime",totaltime);
        context.startService(intent);
        // The progress file path from servicestart is handed to the TrimTask together with the
        // trim parameters.
        String path = servicestart.progressFilePath();
        new Thread(new TrimTask(audioname,mintime,path,audiopath,songName,maxtime,context)).start();
    }
}
