/*
 * Lets the user pick and play a time range of an audio file whose path comes in the "song_path"
 * extra, then get it ready to save. The file is loaded on two threads at once, and the waveform is
 * shown with a start and an end marker that can be dragged, with scrolling and zooming. startPos,
 * endPos, offset and maxPos are all waveform pixels, converted to milliseconds or seconds only
 * through waveformView. Every touch, key, zoom and playback change ends in updateDisplay, which
 * pushes those values to the views. maxPos stays 0 until onLoadFinished runs, so before that clamp
 * pins every drag to 0. Saving goes through prepareSave, validate, saveWithType and saveTrimmed.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsalia.ffmpeg.AudioWaveform;
import com.dorsalia.ffmpeg.FfmpegOptions;
import com.dorsalia.ffmpeg.waveformseekbar.MarkerListener;
import com.dorsalia.ffmpeg.waveformseekbar.MarkerView;
import com.dorsalia.ffmpeg.waveformseekbar.WaveformListener;
import com.dorsalia.ffmpeg.waveformseekbar.WaveformView;
import com.gartanex.s10music.musicplayer.s10musicplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The second editor, for files that MediaCodec decodes too short: it decodes through ffmpeg
 * (AudioDecoder), shows the waveform and the selection on TrimActivity's layout, plays the
 * selection, and saves it through servicestart with TrimActivity's extras and dialogs.
 */
public class RingdroidEditActivity extends AppCompatActivity implements View.OnClickListener, MarkerListener, WaveformListener {
    /**
     * Selection start and end in milliseconds, passed to the trim service.
     */
    static String startTime;
    static String endTime;
    /**
     * Label of the chosen save type.
     */
    static String saveType;
    /**
     * The file named by the intent; audioFile starts as the same object.
     */
    File sourceFile;
    File audioFile;
    AudioWaveform soundFile;
    ProgressDialog progressDialog;
    Handler handler;
    TextView statusText;
    MediaPlayer player;
    boolean pausedByCall;
    boolean keepGoing;
    long lastProgressTime;
    com.dorsalia.ffmpeg.wave2.Settings settings;
    /**
     * Waveform pixel positions of the selection edges, kept so that startPos <= endPos by the
     * marker handlers.
     */
    int startPos;
    int endPos;
    int lastDisplayedStartPos = -1;
    int lastDisplayedEndPos = -1;
    /**
     * Selection start and end in seconds, kept by the timer.
     */
    double startSeconds;
    double endSeconds;
    boolean useFixedStartTime;
    boolean useFixedEndTime;
    double fixedStartTime;
    double fixedEndTime;
    /**
     * First posted 500 ms after onCreate starts loading, and removed again in onDestroy.
     */
    Runnable timerRunnable = new EditorUpdateRunnable(this);
    Dialog saveDialog;
    TextView okButton;
    TextView cancelButton;
    EditText filenameText;
    Spinner typeSpinner;
    List<String> typeNames = new ArrayList<>();
    /**
     * Length of the decoded audio in seconds, as text.
     */
    String durationText;
    int screenHeight;
    int selectedType;
    boolean valid;
    String audioUrl;
    String songName;
    private View backButton;
    private ImageButton playButton;
    private TextView playText;
    private WaveformView waveformView;
    private MarkerView startMarker;
    private MarkerView endMarker;
    private CallStateListener callStateListener;
    /**
     * Screen density, used to scale the waveform and the fixed marker offsets from dp to pixels.
     */
    private float density;
    private boolean playing;
    private int maxPos;
    /**
     * Horizontal scroll of the waveform in pixels, subtracted from positions when placing the
     * markers.
     */
    private int offset;
    /**
     * Selection end in milliseconds; updateDisplay pauses once the player reaches it.
     */
    private int playbackEnd;
    private float touchStartX;
    private long touchDownTime;
    /**
     * Values captured at touch start; move events add the drag distance to these, not to the
     * current values.
     */
    private int offsetAtDragStart;
    private int startAtDragStart;
    private int endAtDragStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trim);
        // A missing extra makes the File constructor below throw NullPointerException.
        audioUrl = getIntent().getStringExtra("song_path");
        sourceFile = new File(audioUrl);
        audioFile = sourceFile;
        // Save type labels are added in a fixed order: music, ringtone, alarm, notification.
        typeNames.add(getString(R.string.music_text));
        typeNames.add(getString(R.string.defoult_ringtone_text));
        typeNames.add(getString(R.string.defoult_alarm_text));
        typeNames.add(getString(R.string.defoult_notifcation_text));
        handler = new Handler();
        // getHeight on the default Display is deprecated but still returns the height in pixels.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        density = getResources().getDisplayMetrics().density;

        backButton = findViewById(R.id.imgBackCut);
        backButton.setOnClickListener(this);
        playButton = (ImageButton) findViewById(R.id.play);
        playButton.setOnClickListener(this);
        playText = (TextView) findViewById(R.id.txt_trim_play);
        statusText = (TextView) findViewById(R.id.info);
        ((TextView) findViewById(R.id.trim_selected_title)).setText(sourceFile.getName());
        waveformView = (WaveformView) findViewById(R.id.waveform);
        waveformView.setListener(this);
        startMarker = (MarkerView) findViewById(R.id.startmarker);
        startMarker.setListener(this);
        endMarker = (MarkerView) findViewById(R.id.endmarker);
        endMarker.setListener(this);
        findViewById(R.id.trim_layout).setOnClickListener(new SaveAsClickListener(this));

        // Loading starts before the timer is posted and before the call-state listener is
        // registered.
        loadFromFile();
        handler.postDelayed(timerRunnable, 500);
        callStateListener = new CallStateListener(this);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null)
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Prepares the player on one thread and decodes through ffmpeg on another, with a progress
     * dialog that stops the decode when cancelled.
     */
    private void loadFromFile() {
        // Progress timing and the keep-going flag are reset before either thread starts, so both
        // threads see fresh values.
        lastProgressTime = System.currentTimeMillis();
        keepGoing = true;
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("Loading...");
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogCancelListener(this));
        progressDialog.show();
        new LoadAudioThread(this).start();
        // The player thread and the ffmpeg decode thread run at the same time, and neither waits
        // for the other.
        new AudioConvertThread(this, new FfmpegOptions(new ProgressUpdateListener(this))).start();
    }

    /**
     * Called on the main thread once the decode is done: shows the waveform with the first 15
     * seconds selected.
     */
    void onLoadFinished() {
        waveformView.setSoundFile(soundFile);
        waveformView.applyDensity(density);
        maxPos = waveformView.maxPos();
        startPos = waveformView.secondsToPixels(0.0);
        // A clip shorter than 15 seconds gives a pixel past maxPos, so the end marker is pulled
        // back to the last pixel.
        endPos = waveformView.secondsToPixels(15.0);
        if (endPos > maxPos)
            endPos = maxPos;
        // Duration is the time at maxPos, formatted by formatTime, for example "184.27".
        durationText = formatTime(maxPos);
        statusText.setText(soundFile.getSampleRate() + " Hz, " + soundFile.getBitrate() + " kbps, " + durationText + " seconds");
        updateDisplay();
    }

    void handleError(String title, String message, Exception e) {
        // The exception is dropped; showError shows its fixed dialog either way.
        showError(title, message, null);
    }

    void showError(String title, String message, java.io.IOException e) {
        // The title and message arguments are not used. The same fixed text is always shown, and
        // the dialog can only be closed with its button.
        new android.app.AlertDialog.Builder(this)
                .setTitle("Failure")
                .setMessage("There appears to be some issue with this audio. Please check.")
                .setPositiveButton(android.R.string.yes, null)
                .setCancelable(false)
                .show();
    }

    /**
     * Seconds at a waveform position, with two decimals ("0" before the waveform is loaded).
     */
    String formatTime(int pos) {
        // Locale.US keeps '.' as the decimal separator. For example, 3.14159 s becomes "3.14".
        if (waveformView != null && waveformView.isInitialized())
            return String.format(Locale.US, "%.2f", waveformView.pixelsToSeconds(pos));
        return "0";
    }

    String getDurationSeconds(String durationText) {
        // Strips surrounding spaces only; no number parsing is done.
        return durationText.trim();
    }

    /**
     * Redraws the selection, the markers and the playback position; stops playing at the end of
     * the selection.
     */
    synchronized void updateDisplay() {
        if (playing) {
            // Player time is in milliseconds and is mapped to a pixel to draw the playback line.
            int now = player.getCurrentPosition();
            waveformView.setPlayback(waveformView.millisecsToPixels(now));
            if (now >= playbackEnd)
                pausePlayback();
        }
        waveformView.setParameters(startPos, endPos, offset);
        waveformView.invalidate();
        startMarker.setContentDescription("start_marker " + formatTime(startPos));
        endMarker.setContentDescription("end_marker " + formatTime(endPos));
        // The start marker sits 46 dp left of its pixel and never left of 0. For example, at
        // density 2, startPos 300 and offset 100 give x = 300-100-92 = 108, with y = 20.
        startMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                AbsoluteLayout.LayoutParams.WRAP_CONTENT, Math.max(0, startPos - offset - (int) (46 * density)), (int) (10 * density)));
        // The end marker is anchored by its own width plus 48 dp, and placed at the bottom of the
        // waveform, 10 dp above its measured height.
        endMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                AbsoluteLayout.LayoutParams.WRAP_CONTENT, Math.max(0, endPos - offset - endMarker.getWidth() + (int) (48 * density)),
                waveformView.getMeasuredHeight() - endMarker.getHeight() - (int) (10 * density)));
    }

    synchronized void pausePlayback() {
        if (player != null && player.isPlaying())
            player.pause();
        // -1 removes the playback line from the waveform.
        waveformView.setPlayback(-1);
        playing = false;
        playButton.setImageResource(R.drawable.play_button);
        playText.setText(R.string.trim_play);
    }

    /**
     * Plays the selection from the start marker, or pauses.
     */
    private synchronized void playSelection() {
        // The same tap toggles playback: while playing it pauses, otherwise it starts.
        if (playing) {
            pausePlayback();
        } else if (player != null && waveformView.isInitialized()) {
            playbackEnd = waveformView.pixelsToMillisecs(endPos);
            // Always restarts at the start marker, so playback after a pause does not resume
            // mid-selection.
            player.seekTo(waveformView.pixelsToMillisecs(startPos));
            player.start();
            playing = true;
            playButton.setImageResource(R.drawable.pause_button);
            playText.setText(R.string.main_pause);
            updateDisplay();
        }
    }

    /**
     * Stops playing and takes the timer's selection, in milliseconds, for the save dialog.
     */
    void prepareSave() {
        if (playing)
            pausePlayback();
        // Seconds are truncated to whole milliseconds; 12.3456 s becomes "12345".
        startTime = "" + (long) (startSeconds * 1000);
        endTime = "" + (long) (endSeconds * 1000);
    }

    static void handleDefaultType(RingdroidEditActivity activity, int type) {
        // The type value is not used here; every type goes to saveTrimmed.
        activity.saveTrimmed();
    }

    /**
     * Checks the name; an existing Trimmed/<name> asks before it is overwritten.
     */
    private void saveTrimmed() {
        // Surrounding spaces are removed before checking, so "  " counts as empty.
        songName = filenameText.getText().toString().trim();
        if (songName.length() == 0) {
            Toast.makeText(this, R.string.filename_input_alert, Toast.LENGTH_LONG).show();
            return;
        }
        // A leading dot, as in ".mix", is rejected.
        if (songName.charAt(0) == '.') {
            Toast.makeText(this, R.string.filename_special_char_alert, Toast.LENGTH_LONG).show();
            return;
        }
        // When a file with that name already exists, saving waits for the user to confirm in a
        // dialog.
        if (MainActivity.hasLocalMp3("Trimmed", songName)) {
            Dialog d = new Dialog(this, R.style.CustomStyle);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.alert);
            d.findViewById(R.id.cf_ok).setOnClickListener(new TrimConfirmClickListener(this, d));
            d.findViewById(R.id.cf_cancel).setOnClickListener(new DialogDismissClickListener(this, d));
            d.show();
            return;
        }
        // With no name clash, the confirm listener is run at once with a null view and the save
        // dialog.
        new TrimConfirmClickListener(this, saveDialog).onClick(null);
    }

    /**
     * Ringtone, alarm and notification need the right to write system settings first.
     */
    void saveWithType() {
        // This check applies to every selectedType. Without the permission, the system settings
        // screen for this package opens and nothing is saved; the user has to save again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } else {
            handleDefaultType(this, selectedType);
        }
    }

    /**
     * More than 30 MiB must be free; otherwise the low-space dialog is shown.
     */
    void validate() {
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Integer division rounds free space down to whole MiB. So 31.9 MiB counts as 31 and
        // passes, while 30.9 MiB counts as 30 and fails.
        valid = sf.getAvailableBytes() / (1024 * 1024) > 30;
        if (!valid) {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.memory_alert_dialog);
            // Both buttons get a DialogDismissClickListener for the same dialog.
            dialog.findViewById(R.id.create_space).setOnClickListener(new DialogDismissClickListener(this, dialog));
            dialog.findViewById(R.id.cancel_memory_aleart).setOnClickListener(new DialogDismissClickListener(this, dialog));
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton)
            finish();
        else if (v == playButton)
            playSelection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it no longer runs against a destroyed activity.
        handler.removeCallbacks(timerRunnable);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null)
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        if (player != null) {
            if (player.isPlaying())
                player.stop();
            // The player is released and cleared so that later null checks skip it.
            player.release();
            player = null;
        }
    }

    private int clamp(int pos) {
        // Keeps a position inside the waveform. With maxPos 500, -20 becomes 0 and 620 becomes
        // 500.
        return Math.max(0, Math.min(maxPos, pos));
    }

    @Override
    public void markerTouchStart(MarkerView marker, float x) {
        // Stores the starting point for markerTouchMove, which measures the drag from here.
        touchStartX = x;
        startAtDragStart = startPos;
        endAtDragStart = endPos;
    }

    @Override
    public void markerTouchMove(MarkerView marker, float x) {
        int delta = (int) (x - touchStartX);
        // The start marker can't pass the end marker, and the end marker can't go before the
        // start.
        if (marker == startMarker)
            startPos = Math.min(clamp(startAtDragStart + delta), endPos);
        else
            endPos = Math.max(clamp(endAtDragStart + delta), startPos);
        // Dragging drops any fixed start or end time.
        useFixedStartTime = false;
        useFixedEndTime = false;
        updateDisplay();
    }

    @Override
    public void markerTouchEnd(MarkerView marker) {
        updateDisplay();
    }

    @Override
    public void markerFocus(MarkerView marker) {
    }

    @Override
    public void markerLeft(MarkerView marker, int px) {
        // A key nudge replays a drag: the touch starts at 0 and moves by px. So the marker shifts
        // by px pixels from where it is, with the same clamping.
        markerTouchStart(marker, 0);
        markerTouchMove(marker, -px);
    }

    @Override
    public void markerRight(MarkerView marker, int px) {
        markerTouchStart(marker, 0);
        markerTouchMove(marker, px);
    }

    @Override
    public void markerEnter(MarkerView marker) {
    }

    @Override
    public void markerKeyUp() {
        updateDisplay();
    }

    @Override
    public void markerDraw() {
    }

    @Override
    public void waveformTouchStart(float x) {
        touchStartX = x;
        offsetAtDragStart = offset;
        touchDownTime = System.currentTimeMillis();
    }

    @Override
    public void waveformTouchMove(float x) {
        // Dragging left scrolls right. For example, offsetAtDragStart 100, touchStartX 200 and x
        // 150 give offset 150.
        offset = clamp((int) (offsetAtDragStart + touchStartX - x));
        updateDisplay();
    }

    /**
     * A tap (under 300 ms) plays or pauses the selection.
     */
    @Override
    public void waveformTouchEnd() {
        // Only touches shorter than 300 ms count as taps; longer touches count as scrolling.
        if (System.currentTimeMillis() - touchDownTime < 300)
            playSelection();
    }

    @Override
    public void waveformFling(float velocityX) {
    }

    @Override
    public void waveformDraw() {
        // While playing, each redraw also moves the playback line and checks for the selection
        // end.
        if (playing)
            updateDisplay();
    }

    @Override
    public void waveformZoomIn() {
        waveformView.zoomIn();
        zoomed();
    }

    @Override
    public void waveformZoomOut() {
        waveformView.zoomOut();
        zoomed();
    }

    private void zoomed() {
        // Zooming changes the pixel scale, so all positions are read back from waveformView before
        // redrawing.
        startPos = waveformView.getStart();
        endPos = waveformView.getEnd();
        maxPos = waveformView.maxPos();
        offset = waveformView.getOffset();
        updateDisplay();
    }
}
