package com.gartanex.s10music.musicplayer.s10musicplayer.g;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.Serializable;

/**
 * Wraps MediaPlayer with its own state field. Every command checks state first, so each state must
 * be set right after the matching MediaPlayer call.
 */
public class MusicPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, Serializable, Runnable {

    private MediaPlayer player;
    private static final String TAG = "MusicPlayer";
    private PlayerListener listener;
    private Handler handler = new Handler();
    private int duration = 0;
    private PlaybackState state =PlaybackState.IDLE;
    private  Context context;

    public MusicPlayer(Context context) {
        this.context = context;
    }

    /**
     * reset and setDataSource must come first, or player is null or in the wrong state.
     */
    public void prepare()  {
        player.setOnCompletionListener(this);
        player.setOnPreparedListener(this);
        state = PlaybackState.PREPARING;
        player.prepareAsync();
    }

    public void seekTo(int progress) {
        Log.d(TAG, "seek");
        if (player == null)
            return;
        // Seeks only in these states, and only to a target before the end.
        if ((state == PlaybackState.PAUSE
                || state == PlaybackState.START
                || state == PlaybackState.PREPARED)
                && progress < player.getDuration()) {
            player.seekTo(progress);
        }
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
        state = PlaybackState.INIT;
    }

    public PlaybackState getState() {
        return state;
    }

    /**
     * Releases the old player and makes a fresh one, so reuse never meets a released instance.
     */
    public void reset () {
        if (player != null)
            player.release();
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        state = PlaybackState.IDLE;
    }

    /**
     * A MediaPlayer in STOP state needs prepare again before start; onPrepared then starts it.
     */
    public void play() {
        if (state == PlaybackState.STOP) {
            prepare();
        } else if (state == PlaybackState.PREPARED
                || state == PlaybackState.PAUSE) {
            player.start();
            listener.onStarted();
            state = PlaybackState.START;
        }
    }

    public void pause() {
        if (state == PlaybackState.START) {
            player.pause();
            listener.onPaused();
            state = PlaybackState.PAUSE;
        }
    }

    /**
     * No listener callback here, unlike play and pause. The progress loop ends until the next
     * prepare.
     */
    public void stop() {
        if (state == PlaybackState.START
                || state == PlaybackState.PAUSE) {
            player.stop();
            handler.removeCallbacks(this);
            state = PlaybackState.STOP;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.d(TAG, "het bai--------");
        listener.onTrackFinished();
    }

    /**
     * Starts playback at once, so PREPARED lasts only briefly before START. It also (re)starts the
     * 100 ms progress loop.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Log.d(TAG, "onPrepared");
        state = PlaybackState.PREPARED;
        player.start();
        state = PlaybackState.START;
        listener.onDurationReady(player.getDuration());
        duration = player.getDuration();
        // One progress loop at a time, however many tracks were prepared.
        handler.removeCallbacks(this);
        handler.postDelayed(this, 100);
    }

    // Reports the playback position every 100 ms
    @Override
    public void run() {
        listener.onProgress(player.getCurrentPosition());
        handler.postDelayed(this, 100);
    }

}
