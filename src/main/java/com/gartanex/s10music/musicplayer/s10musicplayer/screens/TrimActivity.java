/*
 * Lets the user pick a span of an audio file on a scrolling waveform and hand that span to a
 * background service to be cut out and saved under a new name. onCreate reads the song path, or
 * opens the sound recorder and waits for onActivityResult; it then builds the views, and
 * loadSoundFile starts a player thread and a decoder thread. Touch and key callbacks from
 * WaveformView and the two MarkerViews change shared fields in waveform pixels: startPos, endPos,
 * offset, targetOffset and flingVelocity. updateDisplay then brings these together: it eases the
 * scroll, tracks playback, places the markers and keeps the selection in milliseconds. Saving runs
 * from saveWithPermissionCheck through saveTrimmed and checkFreeSpace to a service intent, after
 * which the activity returns RESULT_OK and finishes.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsalia.ffmpeg.GlobalState;
import com.dorsalia.ffmpeg.servicestart;
import com.dorsalia.ffmpeg.waveformseekbar.MarkerListener;
import com.dorsalia.ffmpeg.waveformseekbar.MarkerView;
import com.dorsalia.ffmpeg.waveformseekbar.WaveformListener;
import com.dorsalia.ffmpeg.waveformseekbar.WaveformSettings;
import com.dorsalia.ffmpeg.waveformseekbar.WaveformView;
import com.audio.soundfile.LoadProgressListener;
import com.audio.soundfile.SoundFile;
import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.ads.AdController;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class TrimActivity extends AppCompatActivity implements View.OnClickListener, MarkerListener, WaveformListener {
    public static String pendingName;
    /**
     * Set from a successful request 33 result, and cleared together with ringtoneRequested when
     * any other result arrives while ringtoneRequested is true.
     */
    public static Uri pendingUri;
    public static boolean ringtoneRequested;
    /**
     * Static handle to the most recently created activity. onSoundFileLoaded finishes it through
     * this handle when editing is handed to the other editor.
     */
    public static TrimActivity instance;
    static String selectedTypeName;
    /**
     * Selection start in milliseconds, passed to the trim service.
     */
    String startTimeText;
    /**
     * Selection end in milliseconds, passed to the trim service.
     */
    String endTimeText;
    /**
     * Outcome of the last checkFreeSpace call; saveTrimmed reads it right after calling that
     * method.
     */
    boolean enoughSpace;
    /**
     * Value handed to saveTrimmed, and from there into the result's type extra, when a save is
     * resumed from a permission callback.
     */
    int saveType;
    /**
     * Default name only; saveTrimmed replaces it with the trimmed text from fileNameInput.
     */
    String fileName = "AudioTrim" + System.currentTimeMillis();
    /**
     * Filled with four labels in onCreate: music, ringtone, alarm and notification.
     */
    List<String> typeNames = new ArrayList<>();
    Dialog saveDialog;
    TextView okButton;
    TextView cancelButton;
    private LinearLayout bannerLayout;
    private String songPath;
    private ImageView backButton;
    private TextView selectedTitle;
    TextView infoText;
    private ImageButton playButton;
    private TextView playText;
    SoundFile soundFile;
    String audioPath;
    File audioFile;
    private WaveformView waveformView;
    int screenHeight;
    MarkerView startMarker;
    TextView durationView;
    TextView sizeView;
    MarkerView endMarker;
    EditText fileNameInput;
    Spinner typeSpinner;
    private String infoString = "";
    private float density;
    ProgressDialog progressDialog;
    MediaPlayer player;
    boolean pausedByCall;
    WaveformSettings waveformSettings;
    private boolean playing;
    /**
     * Last valid waveform pixel at the current zoom. It is 0 until a sound file is attached, and
     * the zoom callbacks re-read it from the view.
     */
    int maxPos;
    int lastDisplayedStartPos;
    int lastDisplayedEndPos;
    /**
     * Visibility flags let updateDisplay set alpha 0 only on the change to hidden, and post a show
     * runnable only while the marker is hidden.
     */
    boolean startMarkerShown;
    boolean endMarkerShown;
    Handler handler;
    long lastProgressTime;
    boolean loading;
    /**
     * Reset to false at each load. While it is false, playFromOffset never tries to give the
     * player a byte range of the file.
     */
    boolean subsetPlayable;
    boolean exportFlag = false;
    @NonNull
    private View.OnClickListener playClickListener = new PlayClickListener(this);
    double startSeconds = 0.0;
    double endSeconds = 0.0;
    double fixedStartTime = 0.0;
    /**
     * Both fixed-time flags are cleared whenever a marker is dragged by touch.
     */
    boolean useFixedStartTime = false;
    /**
     * First posted 100 ms after onCreate through handler.
     */
    Runnable timerRunnable = new TrimUpdateRunnable(this);
    double fixedEndTime = 0.0;
    boolean useFixedEndTime = false;
    /**
     * Snapshots taken at touch-down; the move callbacks add the finger travel to these instead of
     * to the live values.
     */
    private int offsetAtDragStart;
    private int startAtDragStart;
    private int endAtDragStart;
    /**
     * Scroll position, in waveform pixels, of the view's left edge. A marker's screen x is its
     * position minus this value, and a tap maps to pixel touchStartX plus this value.
     */
    private int offset;
    private float touchStartX; // x position of initial touch
    private int targetOffset; // we'll be scrolling to this offset
    private int flingVelocity; // how much to scroll after touch
    /**
     * Lets waveformTouchEnd tell a tap (under 300 ms) from a drag.
     */
    private long dragDownTime;
    /**
     * Gap in milliseconds between the player's clock and the file's timeline. It equals
     * playbackStart when a byte range was loaded, and 0 when the whole file was loaded.
     */
    private int playbackOffset;
    private int playbackStart;
    private int playbackEnd;
    int endPos; // end position in WaveformView
    /**
     * While true, setClampedOffset and the easing and fling steps in updateDisplay leave the
     * offset alone, so the finger controls it.
     */
    private boolean dragging;
    /**
     * While a marker is being moved by keys or touch, waveformDraw stops calling updateDisplay
     * just to chase targetOffset.
     */
    private boolean markerMoving;
    /**
     * Measured width of the waveform view, refreshed on each waveformDraw; it is 0 before the
     * first draw.
     */
    private int viewWidth;
    private String contentPath;
    @Nullable
    private Uri contentUri;
    /**
     * Marker margins and offsets are in screen pixels, set from density in initViews.
     */
    private int markerBottomMargin;
    private int startMarkerOffset;
    private int endMarkerOffset;
    private int markerTopMargin;
    int startPos; // start position in WaveformView
    /**
     * Registered for call-state changes in onCreate and unregistered in onDestroy.
     */
    private PlaybackCallListener phoneStateListener;

    /**
     * Formats seconds with two decimals.
     */
    @NonNull
    private String formatSeconds(double sec) {
        // Truncates to whole seconds, then rounds the rest to hundredths; for example, 1.25 gives
        // whole 1 and frac 25, and so "1.25".
        int whole = (int) sec;
        int frac = (int) ((sec - whole) * 100.0 + 0.5);

        // Rounding can reach 100; for example, 3.996 gives frac 100. It is carried into the whole
        // part, so the result reads "4.00".
        if (frac >= 100) {
            ++whole;
            frac -= 100;
            if (frac < 10)
                frac *= 10;
        }

        // Pads single-digit hundredths; for example, 2.05 has frac 5 and prints as "2.05", not
        // "2.5".
        if (frac < 10)
            return whole + ".0" + frac;
        else
            return whole + "." + frac;
    }

    @Override
    public void markerDraw() {
    }

    /**
     * Saves the Trimmed Music
     */
    void saveTrimmed(int type) {
        // Surrounding spaces are removed before the checks. Empty input falls through to the toast
        // in the final else branch.
        fileName = fileNameInput.getText().toString().trim();
        if (fileName.length() > 0) {
            // A leading dot is rejected before the duplicate and free-space checks run.
            if (fileName.charAt(0) == '.') {
                Toast.makeText(TrimActivity.this, R.string.filename_special_char_alert, Toast.LENGTH_LONG).show();
                return;
            }
            // If MainActivity reports an existing file of this name under Trimmed, a confirmation
            // dialog is shown and this call stops. Its OK and cancel buttons are handled by
            // listener objects built with this activity and the dialog.
            if (MainActivity.hasLocalMp3("Trimmed", fileName)) {
                Dialog d = new Dialog(this, R.style.CustomStyle);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(R.layout.alert);
                Button btn_cancel, btn_ok;
                btn_cancel = (Button) d.findViewById(R.id.cf_cancel);
                btn_ok = (Button) d.findViewById(R.id.cf_ok);

                btn_ok.setOnClickListener(new SaveTrimListener(this, d));
                btn_cancel.setOnClickListener(new CancelDialogListener(this, d));
                d.show();
                return;
            }
            // checkFreeSpace sets enoughSpace and may show the low-storage dialog itself. When
            // enoughSpace is false, nothing is started and no message comes from here.
            checkFreeSpace();
            if (enoughSpace) {

                // The service gets the selection as millisecond strings taken from the last
                // updateDisplay, plus the source path, the chosen name and a flag of "trim".
                Intent serviceIntent = new Intent(this, servicestart.class);
                serviceIntent.putExtra("startTime", startTimeText + "");
                serviceIntent.putExtra("endTime", endTimeText + "");
                serviceIntent.putExtra("audioUrl", audioPath);
                serviceIntent.putExtra("song_name", fileName);
                serviceIntent.putExtra("flag", "trim");
                try {
                    startService(serviceIntent);
                    // Dismissing the dialog, the toast and the RESULT_OK result with songName and
                    // type all happen only if startService returned without throwing. After them,
                    // the activity finishes.
                    saveDialog.dismiss();
                    Toast.makeText(this, "Successfully cut music file name : " + fileName, Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent();
                    intent.putExtra("songName", fileName);
                    intent.putExtra("type", type);
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(TrimActivity.this, R.string.filename_input_alert, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The dialog shows fixed text whatever arguments are passed. It cannot be cancelled, so its
     * single button, handled by a listener built with this activity, is the only way out.
     */
    final void showDecodeError(final CharSequence title, final CharSequence message, Exception exception) {
        new AlertDialog.Builder(this)
                .setTitle("Failure")
                .setMessage("There appears to be some issue with this audio. Please check.")
                .setPositiveButton(android.R.string.yes, new FinishWithResultListener(this))
                .setCancelable(false)
                .show();
    }

    /**
     * Called when the audio file has been loaded; initializes the waveform
     * and the marker positions.
     */
    final void onSoundFileLoaded() {
        // The view gets the decoded file and the screen density before maxPos is read, because
        // positions depend on both.
        waveformView.setSoundFile(soundFile);
        waveformView.applyDensity(density);
        // Positions are in waveform pixels at the current zoom, so maxPos is the last valid
        // pixel.
        maxPos = waveformView.maxPos();
        // -1 means no position has been shown yet; the scroll state starts over at the file's
        // beginning with no fling.
        lastDisplayedEndPos = -1;
        lastDisplayedStartPos = -1;
        dragging = false;
        offset = 0;
        targetOffset = 0;
        flingVelocity = 0;
        // initMarkerPositions selects 0 to 15 s. The clamp below shortens that for files under 15
        // s, so a 10 s file gets endPos equal to maxPos.
        initMarkerPositions();
        if (endPos > maxPos)
            endPos = maxPos;

        infoString =
                soundFile.getFileType() + ", " +
                        soundFile.getSampleRate() + " Hz, " +
                        soundFile.getBitrateKbps() + " kbps, " +
                        formatPosition(maxPos) + " seconds";

        if (player != null) {
            try {
                // If the decoded length is at least 40 s shorter than the player's duration,
                // editing moves to RingdroidEditActivity and this activity finishes. For example,
                // 100.00 s decoded against 150000 ms passes, since 100 <= 110. The info text is
                // still set below.
                if (Float.parseFloat(formatPosition(maxPos)) <= ((float) player.getDuration() / 1000f) - 40) {
                    Intent intent = new Intent(TrimActivity.this, RingdroidEditActivity.class);
                    intent.putExtra("song_path", audioPath);
                    // The second editor's result goes to whoever asked this one for it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                    if (instance != null)
                        instance.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        infoText.setText(infoString);
        updateDisplay();
    }

    /**
     * Only a failure sets RESULT_CANCELED. In both cases the dialog cannot be cancelled and its
     * button goes to a listener built with this activity.
     */
    private void showResultDialog(@Nullable Exception exception, CharSequence message) {
        String title;
        if (exception == null) {
            title = "Success";

        } else {
            title = "failure";
            setResult(RESULT_CANCELED, new Intent());
        }

        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Ok", new FinishListener(this))
                .setCancelable(false)
                .show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean hasPermission(String permission) {
        // This platform call exists only on API 23 and later, and the only caller checks the
        // version first.
        return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Before the waveform is initialized this returns "0", so updateDisplay then stores both
     * selection bounds as "0" ms.
     */
    String formatPosition(int position) {
        if (waveformView != null && waveformView.isInitialized()) {
            return formatSeconds(waveformView.pixelsToSeconds(position));
        } else {
            return "0";
        }
    }

    void playFromOffset(int startPosition) {
        synchronized (this) {
            // The call toggles: while playing it only pauses. Otherwise the play window runs from
            // the touched pixel to the start marker if the touch is before the selection, to the
            // file end if after it, or else to the end marker. For example, with a selection of
            // 100 to 300, a touch at 50 plays pixels 50 to 100.
            if (playing) {
                pausePlayback();
            } else if (player != null) {
                try {
                    playbackStart = waveformView.pixelsToMillisecs(startPosition);
                    // calculate the end position
                    if (startPosition < startPos)
                        playbackEnd = waveformView.pixelsToMillisecs(startPos);
                    else if (startPosition > endPos)
                        playbackEnd = waveformView.pixelsToMillisecs(maxPos);
                    else
                        playbackEnd = waveformView.pixelsToMillisecs(endPos);

                    playbackOffset = 0;

                    // These are the byte offsets of the nearest seekable frames at both ends. A
                    // negative value from either rules out range playback.
                    int startByte = soundFile.getSeekableFrameOffset(waveformView.secondsToFrames(playbackStart * 0.001));
                    int endByte = soundFile.getSeekableFrameOffset(waveformView.secondsToFrames(playbackEnd * 0.001));
                    // Range playback makes the player's time 0 equal to playbackStart, which is
                    // why playbackOffset takes that value. If the range cannot be prepared, the
                    // whole file is loaded again and the offset goes back to 0.
                    if (subsetPlayable && startByte >= 0 && endByte >= 0) {
                        try {
                            player.reset();
                            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            FileInputStream subsetInputStream = new FileInputStream(
                                    audioFile.getAbsolutePath());
                            player.setDataSource(subsetInputStream.getFD(), startByte,
                                    endByte - startByte);
                            player.prepare();
                            playbackOffset = playbackStart;
                        } catch (Exception e) {
                            System.out.println("Exception trying to play file subset");
                            player.reset();
                            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            player.setDataSource(audioFile.getAbsolutePath());
                            player.prepare();
                            playbackOffset = 0;
                        }
                    }

                    // The listener object is set on each start, and playing is set before
                    // updateDisplay so the play head is tracked at once.
                    player.setOnCompletionListener(new TrimCompletionListener(this));
                    playing = true;

                    // Whole-file playback must seek to the start point; range playback already
                    // begins there.
                    if (playbackOffset == 0)
                        player.seekTo(playbackStart);
                    player.start();
                    updateDisplay();
                    updatePlayButton();
                } catch (Exception e) {
                    // Any failure here goes to the result dialog, which also sets RESULT_CANCELED.
                    showResultDialog(e, "Unable to play this media file.");
                }
            }
        }
    }

    /**
     * Sets the target offset and refreshes the display.
     */
    private void scrollOffsetTo(int dx) {
        setClampedOffset(dx);
        updateDisplay();
    }

    /**
     * Sets the target scroll offset to a given offset,
     * clamping such that it fills the screen.
     */
    private void setClampedOffset(int value) {
        // Does nothing during a drag. For example, with maxPos 1000 and viewWidth 600, a request
        // of 900 becomes 700, because 900 + 300 > 1000.
        if (!dragging) {
            targetOffset = value;
            // The upper clamp runs first and the lower one second. If maxPos is less than half
            // the view width, the target ends up at 0, not negative.
            if (targetOffset + viewWidth / 2 > maxPos)
                targetOffset = maxPos - viewWidth / 2;
            if (targetOffset < 0)
                targetOffset = 0;
        }
    }

    /**
     * Clamps a value to the range 0 to maxPos.
     */
    private int clampToRange(int value) {
        if (value < 0)
            return 0;
        else if (value > maxPos)
            return maxPos;
        else
            return value;
    }

    private boolean hasWriteStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        // Request code 141 is the one onRequestPermissionsResult handles. The permission is
        // requested on both branches; the second one also shows a toast first.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 141);
        } else {
            // After a refusal the reason is shown and the permission is asked for again.
            Toast.makeText(this, getResources().getString(R.string.plz_grant_permission) + "!", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 141);
        }
    }

    private void initBackButton() {
        backButton = (ImageView) findViewById(R.id.imgBackCut);
        backButton.setOnClickListener(this);
    }

    private void loadSoundFile() {
        // The file handle built from songPath is what range playback later reopens.
        audioFile = new File(songPath);

        // The start time and the loading flag are set before either thread starts.
        lastProgressTime = System.currentTimeMillis();
        loading = true;

        progressDialog = new ProgressDialog(TrimActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("Loading...");
        progressDialog.setCancelable(true);
        // The cancel callback is a listener object built with this activity; the dialog can be
        // cancelled by the user.
        progressDialog.setOnCancelListener(new CancelFlagListener(this));
        progressDialog.show();

        LoadProgressListener progressListener = new DecodeProgressListener(this);

        subsetPlayable = false;
        // The player thread and the decoder thread both receive this activity and run at the same
        // time; only the decoder thread gets the progress listener.
        new PlayerLoadThread(this).start();
        // Load the sound file in a background thread
        new DecodeSoundFileThread(this, progressListener).start();
    }

    /**
     * Locks this activity, like playFromOffset and the body of updateDisplay. Passing -1 to
     * setPlayback and clearing playing stops updateDisplay from following the play head.
     */
    final synchronized void pausePlayback() {
        if (player != null && player.isPlaying())
            player.pause();
        waveformView.setPlayback(-1);
        playing = false;
        updatePlayButton();
    }

    private void initMarkerPositions() {
        // Initial selection covers the first 15 seconds
        startPos = waveformView.secondsToPixels(0.0);
        endPos = waveformView.secondsToPixels(15.0);
    }

    /**
     * Called when the waveform is drawn; keeps the display moving while needed.
     */
    @Override
    public void waveformDraw() {
        // Called on each waveform draw. Because updateDisplay invalidates the view, each call
        // leads to another draw, so this loop runs until the offset reaches its target, playback
        // stops and any fling has decayed.
        viewWidth = waveformView.getMeasuredWidth();
        if ((targetOffset != offset && !markerMoving) || playing) {
            updateDisplay();
        } else if (flingVelocity != 0) {
            updateDisplay();
        }
    }

    /**
     * Called when the drag step has a definite velocity.
     */
    @Override
    public void waveformFling(float velocity) {
        // The sign is flipped because the offset moves opposite to the finger. The slowdown is
        // applied step by step in updateDisplay.
        dragging = false;
        targetOffset = offset;
        flingVelocity = (int) -velocity;
        updateDisplay();
    }

    /**
     * Called when the drag is finished. No velocity.
     */
    @Override
    public void waveformTouchEnd() {
        // Resetting the target to the current offset stops the eased scroll from pulling the view
        // back after a drag.
        dragging = false;
        targetOffset = offset;
        long elapsedMsec = System.currentTimeMillis() - dragDownTime;
        // A touch shorter than 300 ms is a tap. While playing, a tap inside the play window seeks
        // there and a tap outside it pauses; while stopped, a tap starts playback at the tapped
        // pixel.
        if (elapsedMsec < 300) {
            if (playing) {
                int seekMsec = waveformView.pixelsToMillisecs(
                        (int) (touchStartX + offset));
                if (seekMsec >= playbackStart &&
                        seekMsec < playbackEnd) {
                    // The seek is taken off playbackOffset because, in range playback, the
                    // player's clock starts at playbackStart; for example, a file time of 7000 ms
                    // with an offset of 5000 seeks the player to 2000.
                    player.seekTo(seekMsec - playbackOffset);
                } else {
                    pausePlayback();
                }
            } else {
                playFromOffset((int) (touchStartX + offset));
            }
            return;
        }
    }

    @Override
    public void markerKeyUp() {
        // Clearing the flag lets waveformDraw resume easing toward the target set by the last key
        // step.
        markerMoving = false;
        updateDisplay();
    }

    @Override
    public void waveformTouchMove(float x) {
        // This clamp uses 0 to maxPos, not the half-view bound applied by setClampedOffset and
        // the fling code.
        offset = clampToRange((int) (offsetAtDragStart + (touchStartX - x)));
        updateDisplay();
    }

    /**
     * Called when the user starts a drag.
     */
    @Override
    public void waveformTouchStart(float x) {
        // Any fling stops, and the start point and time are kept for waveformTouchMove and the tap
        // test in waveformTouchEnd.
        dragging = true;
        touchStartX = x;
        offsetAtDragStart = offset;
        flingVelocity = 0;
        dragDownTime = System.currentTimeMillis();
    }

    /**
     * Moves the given marker forward by the given number of pixels.
     */
    @Override
    public void markerRight(MarkerView marker, int step) {
        markerMoving = true;

        if (marker == startMarker) {
            // Moving the start marker moves the whole selection and keeps its width. Since endPos
            // is clamped at maxPos, the width shrinks at the end of the file.
            int delta = endPos - startPos;
            // For example, with start 100, end 300 and step 50, the selection becomes 150 to 350.
            // With start 900, end 1000 and maxPos 1000, it becomes 950 to 1000.
            startPos += step;
            if (startPos > maxPos)
                startPos = maxPos;
            endPos = startPos + delta;

            if (endPos > maxPos) {
                endPos = maxPos;
            }

            scrollToStartMarker();
        }

        if (marker == endMarker) {
            // The end marker only moves forward here, so it cannot cross the start marker and only
            // maxPos needs checking.
            endPos += step;
            if (endPos > maxPos) {
                endPos = maxPos;
            }

            scrollToEndMarker();
        }

        updateDisplay();
    }

    /**
     * Scrolls so that the start marker is centered.
     */
    private void scrollToStartMarker() {
        // Centres by asking for an offset half a view width before the marker, then clamps and
        // refreshes at once.
        scrollOffsetTo(startPos - viewWidth / 2);
    }

    private void setOffsetToStart() {
        // Sets only the clamped target with no refresh; markerTouchEnd relies on a runnable it
        // posts later.
        setClampedOffset(startPos - viewWidth / 2);
    }

    /**
     * Scrolls so that the end marker is centered.
     */
    private void scrollToEndMarker() {
        scrollOffsetTo(endPos - viewWidth / 2);
    }

    private void setOffsetToEnd() {
        setClampedOffset(endPos - viewWidth / 2);
    }

    final void updateDisplay() {
        synchronized (this) {
            // During playback, the target follows the play head to keep it centred, and playback
            // pauses once the file time reaches playbackEnd.
            if (playing) {
                // Adding playbackOffset turns the player's clock into file time for both kinds of
                // playback.
                int now = player.getCurrentPosition() + playbackOffset;
                int frames = waveformView.millisecsToPixels(now);
                waveformView.setPlayback(frames);
                setClampedOffset(frames - viewWidth / 2);
                if (now >= playbackEnd) {
                    pausePlayback();
                }
            }

            if (!dragging) {
                // Each step moves by one thirtieth of the velocity, then takes 80 off its size.
                // For example, 400 gives steps of 13, 10, 8, 5 and 2, and then stops.
                if (flingVelocity != 0) {
                    int offsetDelta = flingVelocity / 30;
                    if (flingVelocity > 80)
                        flingVelocity -= 80;
                    else if (flingVelocity < -80)
                        flingVelocity += 80;
                    else
                        flingVelocity = 0;
                    offset += offsetDelta;

                    // A fling stops as soon as it hits either bound. The upper bound keeps the
                    // view centre from going past maxPos.
                    if (offset + viewWidth / 2 > maxPos) {
                        offset = maxPos - viewWidth / 2;
                        flingVelocity = 0;
                    }
                    if (offset < 0) {
                        offset = 0;
                        flingVelocity = 0;
                    }
                    targetOffset = offset;
                } else {
                    // With no fling, the offset closes a tenth of the gap each call, and at least
                    // 1 pixel; a gap of 250 moves 25, and a gap of 7 moves 1.
                    int offsetDelta = targetOffset - offset;
                    if (offsetDelta > 10)
                        offsetDelta = offsetDelta / 10;
                    else if (offsetDelta > 0)
                        offsetDelta = 1;
                    else if (offsetDelta < -10)
                        offsetDelta = offsetDelta / 10;
                    else if (offsetDelta < 0)
                        offsetDelta = -1;
                    else
                        offsetDelta = 0;
                    offset += offsetDelta;
                }
            }

            // The view gets the selection and scroll in pixels; the draw it triggers calls
            // waveformDraw, which keeps the animation going.
            waveformView.setParameters(startPos, endPos, offset);

            // Store the selection bounds in milliseconds
            try {
                // The value goes through formatSeconds, so the stored times are rounded to
                // hundredths; for example, 2.004 s is stored as "2000". A parse failure leaves the
                // previous string unchanged.
                startTimeText = "" + (long) (Double.parseDouble(formatPosition(startPos)) * 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                endTimeText = "" + (long) (Double.parseDouble(formatPosition(endPos)) * 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            waveformView.invalidate();
            startMarker.setContentDescription("start_marker " +
                    formatPosition(startPos));
            endMarker.setContentDescription("end_marker " +
                    formatPosition(endPos));

            // The start marker is drawn startMarkerOffset pixels left of its position. Once it
            // would be fully off the left edge, it is made transparent and parked at x 0.
            int startX = startPos - offset - startMarkerOffset;
            if (startX + startMarker.getWidth() < 0) {
                if (startMarkerShown) {
                    startMarkerShown = false;
                    startMarker.setAlpha(0);
                }
                startX = 0;
            } else {
                if (!startMarkerShown) {
                    // Showing the marker again is posted to the handler with no delay, not done
                    // inline.
                    handler.postDelayed(new ShowStartMarkerRunnable(this), 0);
                }
            }

            // The end marker is placed so that its right edge lands endMarkerOffset pixels after
            // its position, and it is hidden by the same off-left-edge test.
            int endX = endPos - offset - endMarker.getWidth() + endMarkerOffset;
            if (endX + endMarker.getWidth() < 0) {
                if (endMarkerShown) {
                    endMarkerShown = false;
                    endMarker.setAlpha(0);
                }
                endX = 0;
            } else {
                if (!endMarkerShown) {
                    handler.postDelayed(new ShowEndMarkerRunnable(this), 0);
                }
            }

            startMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(
                    AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                    AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                    startX,
                    markerTopMargin));

            // The start marker hangs from the top margin, and the end marker sits on the bottom
            // margin of the waveform's measured height.
            endMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(
                    AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                    AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                    endX,
                    waveformView.getMeasuredHeight() - endMarker.getHeight() - markerBottomMargin
            ));
        }
    }

    final void checkFreeSpace() {
        // On KitKat and later, the primary external storage must have more than 30 MB free,
        // measured as whole MB. For example, 5000 free blocks of 4096 bytes is 19 MB, which is not
        // enough.
        enoughSpace = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
                long blockSize = sf.getBlockSize();
                long availBlocks = sf.getAvailableBlocks();
                long freeMb = ((availBlocks * blockSize)) / (1024 * 1024);
                if (freeMb > 30)
                    enoughSpace = true;
                else
                    enoughSpace = false;
            } catch (Exception e) {
                enoughSpace = false;
                return;
            }
        } else if (System.getenv("SECONDARY_STORAGE") != null) {
            long sdSpace = new File(System.getenv("SECONDARY_STORAGE")).getFreeSpace();
            if (sdSpace > 30000000) {
                enoughSpace = true;
                return;
            } else {
                try {
                    StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
                    long blockSize = sf.getBlockSize();
                    long availBlocks = sf.getAvailableBlocks();
                    long freeMb = ((availBlocks * blockSize)) / (1024 * 1024);
                    if (freeMb > 30)
                        enoughSpace = true;
                    else
                        enoughSpace = false;
                } catch (Exception e) {
                    enoughSpace = false;
                    return;
                }
            }
        } else {
            // With neither KitKat nor that variable, enoughSpace stays false and no dialog
            // appears.
            return;
        }
        // The low-storage dialog appears only after a check ran and found too little space; a
        // failed check returns earlier with no dialog.
        if (!enoughSpace)
            try {
                showLowMemoryDialog();
            } catch (Exception e) {
                enoughSpace = false;
            }
    }

    @Override
    public void markerTouchStart(MarkerView marker, float x) {
        // Both ends are saved, because dragging the start marker moves the whole selection.
        dragging = true;
        touchStartX = x;
        startAtDragStart = startPos;
        endAtDragStart = endPos;
    }

    @Override
    public void markerLeft(MarkerView marker, int step) {
        markerMoving = true;

        if (marker == startMarker) {
            int oldStart = startPos;
            startPos = clampToRange(startPos - step);
            // The end moves by the distance the start actually moved after clamping, not by step. At
            // 0 the selection therefore stops sliding instead of shrinking.
            endPos = clampToRange(endPos - (oldStart - startPos));

            scrollToStartMarker();
        }

        // When the end marker meets the start, pushing further left drags the start along and
        // keeps a zero-width selection; for example, both at 200 with step 30 gives both at 170.
        if (marker == endMarker) {
            if (endPos == startPos) {
                startPos -= step;
                startPos = clampToRange(startPos);
                endPos = startPos;
            } else {
                endPos -= step;
                endPos = clampToRange(endPos);
            }

            scrollToEndMarker();
        }

        updateDisplay();
    }

    /**
     * For Handling movement
     */
    @Override
    public void markerTouchMove(MarkerView marker, float x) {
        float delta = x - touchStartX;

        // A start-marker drag shifts both ends by the finger travel, clamped separately, so the
        // selection narrows at an edge. For example, 100 to 300 with maxPos 350 and a travel of
        // 100 gives 200 to 350.
        if (marker == startMarker) {
            startPos = clampToRange((int) (startAtDragStart + delta));
            endPos = clampToRange((int) (endAtDragStart + delta));
        } else {
            // An end-marker drag cannot go before the start; it stops there and gives an empty
            // selection.
            endPos = clampToRange((int) (endAtDragStart + delta));
            if (endPos < startPos)
                endPos = startPos;
        }

        useFixedStartTime = false;
        useFixedEndTime = false;

        updateDisplay();
    }

    @Override
    public void markerTouchEnd(MarkerView marker) {
        markerMoving = false;

        // Only the scroll target is set here. The actual scroll waits for the runnable posted 200
        // ms later, or for the next draw.
        if (marker == startMarker) {
            setOffsetToStart();
        } else {
            setOffsetToEnd();
        }

        handler.postDelayed(new RefreshRunnable(this), 200);
    }

    @Override
    public void markerFocus(MarkerView marker) {
        // Clearing dragging is required, because setClampedOffset ignores requests while a drag is
        // active.
        dragging = false;
        if (marker == startMarker) {
            scrollToStartMarker();
        } else {
            scrollToEndMarker();
        }
    }

    @Override
    public void markerEnter(MarkerView marker) {

    }

    @Override
    public void waveformZoomIn() {
        // Zoom changes the pixel scale, so every position is re-read from the view. Setting
        // targetOffset equal to offset keeps updateDisplay from animating a scroll afterwards.
        waveformView.zoomIn();
        startPos = waveformView.getStart();
        endPos = waveformView.getEnd();
        maxPos = waveformView.maxPos();
        offset = waveformView.getOffset();
        targetOffset = offset;
        updateDisplay();
    }

    @Override
    public void waveformZoomOut() {
        waveformView.zoomOut();
        startPos = waveformView.getStart();
        endPos = waveformView.getEnd();
        maxPos = waveformView.maxPos();
        offset = waveformView.getOffset();
        targetOffset = offset;
        updateDisplay();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is drawn under the system bars, and on Lollipop and later the status bar is made
        // transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_trim);
        bannerLayout = (LinearLayout) findViewById(R.id.banner_native);
        AdController.showNativeBanner(this, bannerLayout);
        initBackButton();


        // The content source, player and play state are reset before the intent is read.
        contentPath = null;
        contentUri = null;
        player = null;
        playing = false;

        Intent intent = getIntent();
        songPath = intent.getStringExtra("song_path");
        audioPath = songPath;
        soundFile = null;

        markerMoving = false;

        // The "record" value opens the sound recorder instead of loading a file, and loadSoundFile
        // is skipped further down until onActivityResult has the recording.
        if (songPath.equals("record")) {
            try {
                Intent recordIntent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
                startActivityForResult(recordIntent, 1);
            } catch (Exception e) {

            }
        }

        GlobalState.enabled = false;

        // Order matters: these four labels fill typeNames by position.
        typeNames.add(getString(R.string.music_text));
        typeNames.add(getString(R.string.defoult_ringtone_text));
        typeNames.add(getString(R.string.defoult_alarm_text));
        typeNames.add(getString(R.string.defoult_notifcation_text));

        // The static handle is set before the views and the loading threads exist.
        instance = this;

        initViews();

        handler = new Handler();
        Display display = getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();

        RelativeLayout trimLayout = (RelativeLayout) findViewById(R.id.trim_layout);
        // Without a selected track, the title is the last path segment with its last four
        // characters removed when longer than five; for example, "song.mp3" becomes "song".
        if (ListSongTrimActivity.selectedTrack != null)
            selectedTitle.setText(ListSongTrimActivity.selectedTrack.getName());
        else {
            try {
                String[] splitPath = audioPath.split("/");
                String name = splitPath[splitPath.length - 1];
                if (name.length() > 5)
                    name = name.substring(0, name.length() - 4);
                selectedTitle.setText(name);
            } catch (Exception e) {
            }
        }
        // A click on the layout is handled by a listener object built with this activity.
        trimLayout.setOnClickListener(new TrimSaveDialogListener(this));
        handler.postDelayed(timerRunnable, 100);
        if (!songPath.equals("record")) {
            loadSoundFile();
        }
        // The call-state listener is registered only when a telephony service exists, matching the
        // null check in onDestroy.
        phoneStateListener = new PlaybackCallListener(this);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null)
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Called when the activity dies
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is unregistered and the player is stopped and released; player is set to
        // null so later code can test for it.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null)
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        if (player != null && player.isPlaying())
            player.stop();
        if (player != null)
            player.release();
        player = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Space key plays from the start marker
            case KeyEvent.KEYCODE_SPACE:
                playFromOffset(startPos);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onResume() {
        super.onResume();
        AdController.resumeAds();
    }

    protected void onPause() {
        super.onPause();
        AdController.pauseAds();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permission, @NonNull int[] grantResult) {
        // Only permissions for which no rationale would be shown are counted. One counted denial
        // sends the user to the app's settings with request 142; if nothing was counted, or some
        // permissions were left uncounted, only a toast appears.
        if (requestCode == 141) {
            int deniedCount = 0, grantedCount = 0;
            for (int i = 0; i < permission.length; i++) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission[i])) {
                    if (ActivityCompat.checkSelfPermission(this, permission[i]) == PackageManager.PERMISSION_GRANTED) {
                        grantedCount++;
                    } else {
                        deniedCount++;
                    }
                }
            }
            if (deniedCount != 0) {
                Toast.makeText(this, getResources().getString(R.string.plz_grant_permission) + "!", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, 142);
            } else {
                if (grantedCount == permission.length) {
                    saveTrimmed(saveType);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.plz_grant_permission) + "!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Toast toast;
        // Request 1 returns the recording's media-store uri; its file is then loaded like a
        // picked song.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            contentUri = data.getData();
            // The cursor is closed by try-with-resources. A null cursor or no row returns without
            // loading anything.
            try (Cursor c = getContentResolver().query(contentUri, new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
                if (c == null || !c.moveToFirst())
                    return;
                contentPath = c.getString(0);
            }
            songPath = contentPath;
            audioPath = contentPath;
            loadSoundFile();
            return;
        }
        // Request 142 returns from the app settings screen. The save is repeated only on API 23
        // and later, and only when both read and write storage are granted.
        if (requestCode == 142) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                saveTrimmed(saveType);
                return;
            }
            toast = Toast.makeText(this, getResources().getString(R.string.plz_grant_permission) + "!", Toast.LENGTH_SHORT);
        } else {
            // A successful request 33 only stores the returned uri. Otherwise a toast appears, but
            // only when a ringtone had been requested.
            if (requestCode == 33 && resultCode == RESULT_OK) {
                pendingUri = data.getData();
                return;
            }
            if (!ringtoneRequested) {
                return;
            }
            pendingUri = null;
            ringtoneRequested = false;
            toast = Toast.makeText(this, "You haven't assinged Ringtone to any Contact.", Toast.LENGTH_LONG);
        }
        toast.show();
    }

    public void saveWithPermissionCheck() {
        // On API 23 and later, a save needs both write storage access and permission to change
        // system settings. Without the latter, the settings screen opens and the save must be
        // started again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasWriteStoragePermission()) {
                if (Settings.System.canWrite(this)) {
                    saveTrimmed(saveType);
                } else {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            } else {
                requestStoragePermission();
            }
        } else {
            saveTrimmed(saveType);
        }

    }

    private void updatePlayButton() {
        if (playing) {
            playButton.setImageResource(R.drawable.pause_button);
            playButton.setContentDescription("stop");
            playText.setText(R.string.main_pause);
        } else {
            playButton.setImageResource(R.drawable.play_button);
            playText.setText(R.string.trim_play);
        }
    }

    public void initViews() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Density converts the fixed dp sizes below to pixels and is also passed to the waveform
        // when a file is attached.
        density = dm.density;

        startMarkerOffset = (int) (46 * density);
        endMarkerOffset = (int) (48 * density);
        markerTopMargin = (int) (10 * density);
        markerBottomMargin = (int) (10 * density);

        playButton = (ImageButton) findViewById(R.id.play);
        playButton.setOnClickListener(playClickListener);
        playText = (TextView) findViewById(R.id.txt_trim_play);

        updatePlayButton();
        waveformView = (WaveformView) findViewById(R.id.waveform);
        waveformView.setListener(this);

        infoText = (TextView) findViewById(R.id.info);
        infoText.setText(infoString);
        selectedTitle = (TextView) findViewById(R.id.trim_selected_title);
        // maxPos stays 0 until a sound file is attached, so clampToRange pins every position
        // to 0 before loading.
        maxPos = 0;
        lastDisplayedEndPos = -1;
        lastDisplayedStartPos = -1;
        // onCreate sets soundFile to null before calling this, so from there this branch is
        // skipped and maxPos stays 0.
        if (soundFile != null && !waveformView.hasSoundFile()) {
            waveformView.setSoundFile(soundFile);
            waveformView.applyDensity(density);
            maxPos = waveformView.maxPos();
        }
        startMarker = (MarkerView) findViewById(R.id.startmarker);
        startMarker.setListener(this);
        // Both markers start fully opaque and marked shown, which matches the flags updateDisplay
        // checks.
        startMarker.setAlpha(255);
        startMarker.setFocusable(true);
        startMarker.setFocusableInTouchMode(true);
        startMarkerShown = true;

        endMarker = (MarkerView) findViewById(R.id.endmarker);
        endMarker.setListener(this);
        endMarker.setAlpha(255);
        endMarker.setFocusable(true);
        endMarker.setFocusableInTouchMode(true);
        endMarkerShown = true;
        updateDisplay();
    }

    public void showLowMemoryDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be dismissed by back or outside touch. Its two buttons are handled by
        // listener objects built with this activity and the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.memory_alert_dialog);

        LinearLayout cancel = (LinearLayout) dialog.findViewById(R.id.cancel_memory_aleart);
        LinearLayout createSpace = (LinearLayout) dialog.findViewById(R.id.create_space);
        createSpace.setOnClickListener(new StorageSettingsClickListener(this, dialog));
        cancel.setOnClickListener(new DismissDialogListener(this, dialog));
        dialog.show();
    }

}
