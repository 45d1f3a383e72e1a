/*
 * Runs music playback as a bound service that owns a playlist, a shared index into it and a
 * MusicPlayer, and serves the screens and the notification buttons. Most controls choose a new
 * currentIndex and then call startPlayback, which posts the foreground notification, records the
 * track id and prepares the track's path. The player reports back through the PlayerListener
 * callbacks, and onTrackFinished picks the next track by playMode. Every state change goes to one
 * required observer and up to two optional ones. The play modes are kept in shared preferences and
 * reloaded in onCreate.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.media.app.NotificationCompat.MediaStyle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.SeekBar;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.ads.AppConstants;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.MusicPlayer;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.PlaybackState;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.PlayerListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;
import com.gartanex.s10music.musicplayer.s10musicplayer.screens.MainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class ServiceMediaPlayer extends Service implements PlayerListener {

    /**
     * Assigned in onCreate, so it is null until the service has been created.
     */
    public static ServiceMediaPlayer instance;
    /**
     * Read directly by the receivers and the phone listener, which check its state without going
     * through the service.
     */
    public static MusicPlayer musicPlayer;
    /**
     * Static, so the write through this.currentIndex in setPlaylist and every other write change
     * one shared value. The moves in this class keep it within 0..size-1 for a non-empty list.
     */
    public static int currentIndex = 0;
    /**
     * Used by MediaActionReceiver to cancel the notification by its id.
     */
    NotificationManagerCompat notificationManager;
    int defaultMode = 4;
    /**
     * Set only by PhoneCallListener when a ringing call paused a playing track, and cleared once
     * the call goes idle.
     */
    boolean pausedByCall = false;
    private List<Tracks> playlist = new ArrayList<>();
    private MediaActionReceiver actionReceiver;
    /**
     * These defaults match the fallbacks in loadPlayTypes, which overwrites them in onCreate. In
     * this class only shuffleMode 0 changes how next and previous choose a track; repeatMode is
     * only stored and read back.
     */
    private int shuffleMode = 4;
    private int repeatMode = 5;
    private int playMode = 1;
    /**
     * Built once in createPendingIntents and attached to the notification's actions and content.
     */
    private PendingIntent playIntent;
    private PendingIntent previousIntent;
    private PendingIntent nextIntent;
    private PendingIntent cancelIntent;
    private PendingIntent contentIntent;
    /**
     * Required observer: it is called without a null check, so setMainListener must run before
     * playback starts or the player reports duration or progress.
     */
    private PlaybackObserver mainListener;
    /**
     * Optional observers, notified only when non-null.
     */
    private PlaybackObserver firstListener;
    private PlaybackObserver secondListener;
    private PhoneCallListener mPhoneListener;
    /**
     * The builder posts to this same id, so on API 26+ the channel is created first in
     * showNotification.
     */
    String channelId = "my_channel_01";
    CharSequence channelName = "S10 Music";

    public static ServiceMediaPlayer getInstance() {
        return instance;
    }

    /**
     * Stores the id of the track at pos in the preferences file named by AppConstants.appName,
     * which is separate from the play-mode file. commit writes synchronously. pos must be within
     * the playlist.
     */
    private void saveTrackId(int pos) {
        Tracks track = playlist.get(pos);
        SharedPreferences preferences = getSharedPreferences(AppConstants.appName, Context.MODE_PRIVATE);
        preferences.edit().putInt(AppConstants.audioPlayingKey, track.getId()).commit();
    }

    private void registerNoisyReceiver() {
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(becomingNoisyReceiver, filter);
    }

    /**
     * Field initializers run when the service is constructed, before onCreate calls
     * registerNoisyReceiver, so the receiver already exists when it is registered.
     */
    private BroadcastReceiver becomingNoisyReceiver = new NoisyAudioReceiver(this);

    /**
     * TYPEMAIN maps to playMode, TYPE to shuffleMode and TYPE2 to repeatMode. savePlayTypes,
     * setShuffleMode and setRepeatMode write the same keys.
     */
    private void loadPlayTypes() {
        SharedPreferences pre = getSharedPreferences(AppConstants.dataFileName, Context.MODE_PRIVATE);

        playMode = pre.getInt("TYPEMAIN", 1);
        shuffleMode = pre.getInt("TYPE", 4);
        repeatMode = pre.getInt("TYPE2", 5);
    }

    /**
     * Filters the four plain action strings that createPendingIntents puts on its broadcasts;
     * onDestroy unregisters this receiver.
     */
    private void registerActionReceiver() {
        actionReceiver = new MediaActionReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CANCEL");
        filter.addAction("ACTION_NEXT");
        filter.addAction("ACTION_PLAY");
        filter.addAction("ACTION_PREVIOUS");
        registerReceiver(actionReceiver, filter);
    }

    /**
     * Request codes 0, 1 and 2 keep the broadcasts apart. Next and cancel share code 2 but carry
     * different actions, and PendingIntent matching compares the action, so they stay two distinct
     * intents.
     */
    private void createPendingIntents() {
        Intent intent;
        intent = new Intent();
        intent.setAction("ACTION_PLAY");
        playIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        intent = new Intent();
        intent.setAction("ACTION_PREVIOUS");
        previousIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        intent = new Intent();
        intent.setAction("ACTION_NEXT");
        nextIntent = PendingIntent.getBroadcast(this, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        intent = new Intent();
        intent.setAction("ACTION_CANCEL");
        cancelIntent = PendingIntent.getBroadcast(this, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Opens MainActivity with a marker action; CLEAR_TOP and SINGLE_TOP reuse an existing
        // instance instead of stacking a new one.
        intent = new Intent();
        intent.setAction("ACTION_FROM_SERVICE_MEDIAPLAYER");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(this, MainActivity.class);
        contentIntent = PendingIntent.getActivity(this, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * What happens at track end depends on playMode: 0 shuffle, 1 repeat all, 2 repeat one, 3 play
     * through once. Any other value does nothing.
     */
    @Override
    public void onTrackFinished() {
        int random;
        switch (playMode) {
            case 0: {
                Random ran = new Random();
                // Shuffle draws again until the index differs from the current one. The size check
                // stops a one-track list from looping forever. For example, with 3 tracks at index
                // 1 the result can only be 0 or 2.
                random = ran.nextInt(playlist.size());
                if (playlist != null && playlist.size() > 1) {
                    while (random == currentIndex) {
                        random = ran.nextInt(playlist.size());
                    }
                }

                currentIndex = random;
                startPlayback();
                break;
            }

            // Repeat all: with 5 tracks, index 4 wraps to 0.
            case 1:
                currentIndex++;
                if (currentIndex >= playlist.size()) {
                    currentIndex = 0;
                }
                startPlayback();
                break;

            case 2:
                startPlayback();
                break;

            // Play once: after the last track the player is stopped and the index is rewound to 0
            // without starting it, so a later play begins the list again.
            case 3: {
                if (currentIndex == playlist.size() - 1) {
                    togglePlayPause();
                    musicPlayer.stop();
                    currentIndex = 0;
                } else {
                    currentIndex++;
                    startPlayback();
                }
                break;
            }
        }
    }

    @Override
    public void onDurationReady(int duration) {
        mainListener.onDurationChanged(duration);
        if (firstListener != null) {
            firstListener.onDurationChanged(duration);
        }
        if (secondListener != null) {
            secondListener.onDurationChanged(duration);
        }
    }

    /**
     * Updates the fields and the stored values together, so a later loadPlayTypes, getShuffleMode
     * or getRepeatMode returns the same numbers.
     */
    public void savePlayTypes(int playMode, int shuffleMode, int repeatMode) {
        this.playMode = playMode;
        this.shuffleMode = shuffleMode;
        this.repeatMode = repeatMode;
        SharedPreferences pre = getSharedPreferences(AppConstants.dataFileName, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pre.edit();
        editor.putInt("TYPEMAIN", playMode);
        editor.putInt("TYPE", shuffleMode);
        editor.putInt("TYPE2", repeatMode);
        editor.commit();
    }

    /**
     * Copies the tracks into the existing list instead of keeping the caller's list, so
     * getPlaylist keeps returning the same object. It does not start playback.
     */
    public void setPlaylist(int index, List<Tracks> tracks) {
        this.currentIndex = index;
        playlist.clear();
        playlist.addAll(tracks);
        Log.d("ServiceMediaPlayer", index + "note1");
    }

    /**
     * Builds the ongoing media notification for the track at the given index (the parameter hides
     * the static field) and moves the service to the foreground under id 101. The large icon is
     * the decoded album art, or the preview drawable when the track has none.
     */
    public void showNotification(Context context, int currentIndex, boolean isPlaying) {
        int icon = R.drawable.ic_pause_black;
        String songTitle = playlist.get(currentIndex).getName();
        String songArtist = playlist.get(currentIndex).getNameArtist();
        String songAlbum = playlist.get(currentIndex).getAlbum();

        Bitmap bitmap;
        if (playlist.get(currentIndex).getAlbumArt() != null) {
            bitmap = BitmapFactory.decodeFile(playlist.get(currentIndex).getAlbumArt());
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.preview, null);
        }


        // From API 26 a notification needs a channel. It is made with low importance and no sound,
        // and creating it again with the same id on later calls does not reset it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);

            notificationChannel.setSound(null, null);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(R.mipmap.app_icon)
                .setTicker(getResources().getString(R.string.app_name))
                .setSubText(songAlbum)
                .setAutoCancel(false)
                .setColor(getResources().getColor(R.color.blue_0DE6FE))
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setContentTitle(songTitle)
                .setContentText(songArtist)
                .setContentIntent(contentIntent)
                .setLargeIcon(bitmap);

        builder.setOngoing(true);


        // The order in which actions are added fixes the indices used by
        // setShowActionsInCompactView: Previous 0, Play/Pause 1, Next 2, Close 3. While playing,
        // the compact view shows previous, play/pause and next; while paused, close takes
        // previous's place. For the manufacturer matched by the string check, neither the media
        // style nor Previous is added, which leaves Play/Pause, Next and Close.
        if (isPlaying) {
            icon = R.drawable.ic_pause_black;
            if (!Build.MANUFACTURER.toLowerCase(Locale.getDefault()).contains("huawei")) {
                builder.setStyle(new MediaStyle().setShowActionsInCompactView(0, 1, 2))
                        .addAction(R.drawable.ic_skip_previous_black_24dp, "Previous", previousIntent);
            }
        } else {
            icon = R.drawable.ic_play_arrow_black;
            if (!Build.MANUFACTURER.toLowerCase(Locale.getDefault()).contains("huawei")) {
                builder.setStyle(new MediaStyle().setShowActionsInCompactView(3, 1, 2))
                        .addAction(R.drawable.ic_skip_previous_black_24dp, "Previous", previousIntent);
            }
        }

        // Play/Pause fires ACTION_PLAY, which the receiver turns into togglePlayPause, so one
        // button serves both states. Its icon shows pause while playing and play while paused.
        builder.addAction(icon, "Play/Pause", playIntent)
                .addAction(R.drawable.ic_skip_next_black_24dp, "Next", nextIntent)
                .addAction(R.drawable.ic_close_black_24dp, "Close", cancelIntent);

        startForeground(101, builder.build());
    }

    /**
     * Ignored when currentIndex is outside the playlist. Otherwise the bar's progress is
     * multiplied by 1000, so progress 42 seeks to 42000.
     */
    public void seekTo(SeekBar seekBar) {
        if (currentIndex >= 0 && currentIndex < playlist.size()) {
            musicPlayer.seekTo(seekBar.getProgress() * 1000);
        }
    }

    public void setMainListener(PlaybackObserver listener) {
        this.mainListener = listener;
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onProgress(int progress) {
        // Progress goes to the required observer first, then to each optional one that is set.
        mainListener.onPositionChanged(progress);
        if (firstListener != null) {
            firstListener.onPositionChanged(progress);
        }
        if (secondListener != null) {
            secondListener.onPositionChanged(progress);
        }
    }


    @Override
    public void onPaused() {

    }

    /**
     * Writes only TYPE; the other two stored modes are left unchanged.
     */
    public void setShuffleMode(int shuffleMode) {
        this.shuffleMode = shuffleMode;

        SharedPreferences pre = getSharedPreferences(AppConstants.dataFileName, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pre.edit();
        editor.putInt("TYPE", shuffleMode);
        editor.commit();
    }

    /**
     * Writes only TYPE2; the other two stored modes are left unchanged.
     */
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;

        SharedPreferences pre2 = getSharedPreferences(AppConstants.dataFileName, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor2 = pre2.edit();
        editor2.putInt("TYPE2", repeatMode);
        editor2.commit();
    }

    /**
     * Returns the live list, so any change a caller makes affects playback and the index bounds.
     */
    public List<Tracks> getPlaylist() {
        return playlist;
    }

    /**
     * Refuses to remove the playing track and returns false. Removing a track before it shifts
     * currentIndex down so it still points at the same track: with current 3, removing 1 gives
     * current 2. pos must be within the list.
     */
    public boolean removeTrack(int pos) {
        Tracks track = playlist.get(pos);
        if (track == null) {
            return false;
        }

        if (pos == currentIndex)
            return false;

        playlist.remove(pos);

        if (pos < currentIndex)
            currentIndex = currentIndex - 1;
        return true;
    }

    /**
     * Checked variant: returns null for an empty list or an index at or past the end.
     */
    public Tracks getCurrentTrack() {
        if (playlist.size() > 0 && playlist.size() > currentIndex)
            return playlist.get(currentIndex);
        return null;
    }

    public int getCurrentIndex() {
        Log.d("ServiceMediaPlayer", currentIndex + "note2");
        return currentIndex;
    }

    /**
     * Reads the stored value on every call and caches it in the field; 4 is the fallback when
     * nothing is stored.
     */
    public int getShuffleMode() {
        SharedPreferences pre = getSharedPreferences(AppConstants.dataFileName, Context.MODE_PRIVATE);
        shuffleMode = pre.getInt("TYPE", 4);
        return shuffleMode;
    }

    public int getRepeatMode() {
        SharedPreferences pre = getSharedPreferences(AppConstants.dataFileName, Context.MODE_PRIVATE);
        // The fallback is 5 when nothing is stored.
        repeatMode = pre.getInt("TYPE2", 5);
        return repeatMode;
    }

    /**
     * Plays the track at currentIndex from its start. Returns quietly for an empty list, an index
     * past the end or a null entry.
     */
    public void startPlayback() {
        Log.d("ServiceMediaPlayer", "startMediaAudio");

        if (playlist.size() == 0) {
            Log.d("ServiceMediaPlayer", "size==0");
            return;
        }

        if (playlist.size() - 1 < currentIndex || playlist.get(currentIndex) == null) {
            Log.d("ServiceMediaPlayer", "size <position");
            return;
        }

        // The notification and the saved id are updated before preparing, so both name the new
        // track even if preparing fails.
        showNotification(this, currentIndex, true);
        saveTrackId(currentIndex);

        String path = playlist.get(currentIndex).getPath();
        musicPlayer.reset();
        try {
            Log.d("ServiceMediaPlayer", "audio:" + playlist.get(currentIndex).getName());
            Log.d("ServiceMediaPlayer", "prepareAsyn play" + path);
            musicPlayer.setDataSource(path);
            musicPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // Nothing plays: the observers are told so.
            syncPlayerState();
            return;
        }

        // Observers hear true only after prepare returned without an IOException; on failure
        // syncPlayerState reports the player's real state instead.
        mainListener.onPlayingChanged(true);
        if (firstListener != null) {
            firstListener.onPlayingChanged(true);
        }
        if (secondListener != null) {
            secondListener.onPlayingChanged(true);
        }
    }

    /**
     * Advances to the next track: shuffle when shuffleMode is 0, otherwise sequential with
     * wrap-around.
     */
    public void playNextTrack() {
        if (playlist == null)
            return;

        if (playlist.size() == 0) {
            return;
        }

        // Sequential: with 5 tracks, index 4 wraps to 0.
        if (shuffleMode != 0) {
            currentIndex++;
            if (currentIndex >= playlist.size()) {
                currentIndex = 0;
            }
        } else {
            // Draws again until a different index comes up, but only when there are at least two
            // tracks.
            Random random = new Random();
            int nextIndex = random.nextInt(playlist.size());
            if (playlist != null && playlist.size() > 1) {
                while (nextIndex == currentIndex) {
                    nextIndex = random.nextInt(playlist.size());
                }
            }
            currentIndex = nextIndex;
        }
        startPlayback();
    }

    /**
     * Reports the player's state to the observers: true only for START, and false for PAUSE, STOP
     * or any other state. It returns early only when playlist is null.
     */
    public void syncPlayerState() {
        if (playlist == null)
            return;

        if (musicPlayer.getState() == PlaybackState.START) {
            mainListener.onPlayingChanged(true);
            if (firstListener != null) {
                firstListener.onPlayingChanged(true);
            }
            if (secondListener != null) {
                secondListener.onPlayingChanged(true);
            }
            return;
        }

        if (musicPlayer.getState() == PlaybackState.PAUSE ||
                musicPlayer.getState() == PlaybackState.STOP) {
            mainListener.onPlayingChanged(false);
            if (firstListener != null) {
                firstListener.onPlayingChanged(false);
            }
            if (secondListener != null) {
                secondListener.onPlayingChanged(false);
            }
            return;
        }

        mainListener.onPlayingChanged(false);
        if (firstListener != null) {
            firstListener.onPlayingChanged(false);
        }
        if (secondListener != null) {
            secondListener.onPlayingChanged(false);
        }
    }

    /**
     * Acts only while the player is in START: it pauses, switches the notification to its paused
     * layout and tells the observers false. Any other state changes nothing, and the null check on
     * playlist only logs.
     */
    public void pausePlayback() {
        if (playlist == null) {
            Log.d("ServiceMediaPlayer", "NUL NUL NUL");
        }

        if (musicPlayer.getState() == PlaybackState.START) {

            musicPlayer.pause();

            showNotification(this, currentIndex, false);

            mainListener.onPlayingChanged(false);
            if (firstListener != null) {
                firstListener.onPlayingChanged(false);
            }
            if (secondListener != null) {
                secondListener.onPlayingChanged(false);
            }
        }
    }

    /**
     * Pauses if playing and resumes if paused. Any other state (stopped after "play once" too)
     * starts the current track over.
     */
    public void togglePlayPause() {
        if (playlist == null) {
            Log.d("ServiceMediaPlayer", "NUL NUL NUL");
        }

        // Same steps as pausePlayback, followed by an early return.
        if (musicPlayer.getState() == PlaybackState.START) {
            musicPlayer.pause();

            showNotification(this, currentIndex, false);

            mainListener.onPlayingChanged(false);
            if (firstListener != null) {
                firstListener.onPlayingChanged(false);
            }
            if (secondListener != null) {
                secondListener.onPlayingChanged(false);
            }

            return;
        }

        if (musicPlayer.getState() == PlaybackState.PAUSE) {

            // The notification switches to its playing layout, then the player resumes from where
            // it paused.
            showNotification(this, currentIndex, true);

            musicPlayer.play();

            mainListener.onPlayingChanged(true);
            if (firstListener != null) {
                firstListener.onPlayingChanged(true);
            }
            if (secondListener != null) {
                secondListener.onPlayingChanged(true);
            }

            return;
        }

        startPlayback();
    }

    /**
     * Pauses a playing track and tells the observers false without touching the notification; the
     * cancel branch of MediaActionReceiver removes the notification right after this call.
     */
    public void stopPlayback() {
        if (playlist == null) {
            Log.d("ServiceMediaPlayer", "NUL NUL NUL");
        }

        if (musicPlayer.getState() == PlaybackState.START) {
            musicPlayer.pause();

            mainListener.onPlayingChanged(false);
            if (firstListener != null) {
                firstListener.onPlayingChanged(false);
            }
            if (secondListener != null) {
                secondListener.onPlayingChanged(false);
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new MediaBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceMediaPlayer.instance = this;
        musicPlayer = new MusicPlayer(this);
        musicPlayer.setListener(this);

        registerNoisyReceiver();

        loadPlayTypes();

        registerActionReceiver();

        createPendingIntents();

        notificationManager = NotificationManagerCompat.from(this);

        mPhoneListener = new PhoneCallListener(this);
        TelephonyManager mTm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        if (mTm != null)
            mTm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void onDestroy() {
        TelephonyManager mTm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        if (mTm != null)
            mTm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        unregisterReceiver(actionReceiver);
        unregisterReceiver(becomingNoisyReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_NOT_STICKY;
    }

    /**
     * Returns -1 for an empty playlist; otherwise the stored duration of the current track, with
     * currentIndex required to be in range.
     */
    public int getTrackDuration() {
        if (playlist.size() > 0) {
            return playlist.get(currentIndex).getDuration();
        } else {
            return -1;
        }
    }

    /**
     * Unlike getCurrentTrack, only the empty case is checked, so currentIndex must be in range.
     */
    public Tracks getPlayingTrack() {
        if (playlist.size() == 0) return null;
        return playlist.get(currentIndex);
    }

    public void playPrevious() {
        if (playlist == null)
            return;

        if (playlist.size() == 0) {
            return;
        }

        // Shuffle picks a different random track, as playNextTrack does.
        if (shuffleMode == 0) {
            Random random = new Random();
            int nextIndex = random.nextInt(playlist.size());
            if (playlist != null && playlist.size() > 1) {
                while (nextIndex == currentIndex) {
                    nextIndex = random.nextInt(playlist.size());
                }
            }
            currentIndex = nextIndex;
        } else {
            // Steps back and wraps from the first track to the last: with 5 tracks, index 0 (or
            // -1) becomes 4, and index 3 becomes 2.
            int position = currentIndex;
            if (position == -1 || currentIndex == 0) { //-1: khong ton tai, 0: song dau tien
                position = playlist.size();
            }
            currentIndex = position - 1;
        }
        startPlayback();
    }

    /**
     * ACTION_PLAY enters here; because it toggles, a second play broadcast pauses.
     */
    public void play() {
        togglePlayPause();
    }

}
