/*
 * Android service that starts one audio trim per start command and tracks it through a progress
 * file and static state. For the "trim" flag, onStartCommand parses the start and end
 * milliseconds, formats them as HH:MM:SS.mmm, takes the output extension from the input name and
 * builds the output path. startTrim then starts the TrimSegments service and a ServiceWatchdog
 * thread. The progress file under S10Music is created first, read for out_time_ms by readProgress
 * and emptied after each read. The static fields and the AppPreferences success flag are shared
 * with the watchdog.
 */
package com.dorsalia.ffmpeg;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Scanner;

public class servicestart extends Service {

    /**
     * Set from getOutputPath in onStartCommand and sent to TrimSegments as "audioname"; the
     * watchdog scans it and then nulls it when the run ends.
     */
    @Nullable
    String outputPath;
    @Nullable
    String startText;
    @Nullable
    String durationText;
    int ticks = 0;

    @Nullable
    private String formatTime(long ms) {
        int hours = (int) (ms / 3600000);
        long remainder = ms % 3600000;
        int minutes = (int) (remainder / 60000);
        remainder %= 60000;
        int seconds = (int) (remainder / 1000);
        long millis = remainder % 1000;

        String result = hours < 10 ? ("0" + hours) : ("" + hours);
        result += minutes < 10 ? (":0" + minutes) : (":" + minutes);
        result += seconds < 10 ? (":0" + seconds) : (":" + seconds);
        result += millis < 10 ? (".00" + millis) : (millis < 100 ? (".0" + millis) : ("." + millis));

        return result;
    }

    String lastMessage = "";
    String flag = "";
    String audioUrl;
    long startMs;
    long durationMs;
    /**
     * Holds the success flag, which is 23 while onStartCommand runs and 1 when it returns; the
     * watchdog acts on 2 and 3.
     */
    AppPreferences state;
    int pid;
    @Nullable
    static String extension = "mp3";
    String songName;

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Nullable
    public static String getOutputPath(String name) {
        File f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/S10Music/Trimmed");
            if (!f.exists()) {
                f.mkdirs();
            }
        } else {
            if (System.getenv("SECONDARY_STORAGE") != null) {
                f = new File(System.getenv("SECONDARY_STORAGE") + "/S10Music/Trimmed");
                if (new File(System.getenv("SECONDARY_STORAGE")).getFreeSpace() < 150000000) {
                    f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/S10Music/Trimmed");
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                } else {
                    if (!f.exists() && !f.mkdirs()) {
                        f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/S10Music/Trimmed");
                        if (!f.exists()) {
                            f.mkdirs();
                        }
                    }
                }
            } else {
                f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/S10Music/Trimmed");
                if (!f.exists()) {
                    f.mkdirs();
                }
            }
        }
        return f.getAbsolutePath() + "/" + name + "." + extension;
    }

    /**
     * Uses the same storage choice for the S10Music folder and returns early once a chosen folder
     * exists. Otherwise it calls mkdirs on the last choice without checking the result.
     */
    public static void createAppFolder() {
        File dir;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (System.getenv("SECONDARY_STORAGE") != null) {
                dir = new File(System.getenv("SECONDARY_STORAGE") + "/S10Music");
                if (new File(System.getenv("SECONDARY_STORAGE")).getFreeSpace() < 150000000) {
                    dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/S10Music");
                    if (dir.exists()) {
                        return;
                    }
                } else {
                    if (dir.exists() || dir.mkdirs()) {
                        return;
                    }
                    dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/S10Music");
                    if (dir.exists()) {
                        return;
                    }
                }
            } else {
                dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/S10Music");
                if (dir.exists()) {
                    return;
                }
            }
        } else {
            dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/S10Music");
            if (dir.exists()) {
                return;
            }
        }
        dir.mkdirs();
    }

    @Override
    public int onStartCommand(@NonNull Intent intent, int flags, int startId) {
        trimFinished = false;
        state = AppPreferences.getInstance(this);
        state.setSuccessFlag(23);
        lastTime = "00";
        try {
            // The progress file is created before startTrim, so the watchdog's first read can find
            // it.
            createProgressFile();
            createAppFolder();
        } catch (IOException e) {
            e.printStackTrace();
        }
        flag = intent.getStringExtra("flag");
        // The "flag" extra must be present; any value other than "trim" just sets the success flag
        // to 1.
        if (flag.equals("trim")) {
            audioUrl = intent.getStringExtra("audioUrl");
            songName = intent.getStringExtra("song_name");
            try {
                // Accepts whole or decimal milliseconds: "1500.7" fails Long.parseLong and becomes
                // 1500 through the cast.
                startMs = Long.parseLong(intent.getStringExtra("startTime"));
            } catch (NumberFormatException e) {
                startMs = (long) Double.parseDouble(intent.getStringExtra("startTime"));
            }
            try {
                durationMs = Long.parseLong(intent.getStringExtra("endTime"));
            } catch (NumberFormatException e) {
                durationMs = (long) Double.parseDouble(intent.getStringExtra("endTime"));
            }
            // endTime is an absolute end, so the length is end minus start: start 5000 and end
            // 20000 give 15000, formatted as "00:00:15.000".
            durationMs = durationMs - startMs;
            startText = formatTime(startMs);
            durationText = formatTime(durationMs);
            // Takes the text after the last dot of the trimmed URL, so "song.3gpp" gives "3gpp",
            // which is mapped to "3gp" below. A name without a dot yields the whole string.
            extension = audioUrl.trim().substring(audioUrl.trim().lastIndexOf(".") + 1, audioUrl.trim().length());
            if (extension.equals("3gpp")) {
                extension = "3gp";
            }
            outputPath = getOutputPath(songName);
            startTrim(startText, durationText, audioUrl, songName);
        }
        // startTrim only launches the service and the thread, so the flag becomes 1 while the trim
        // is still running.
        state.setSuccessFlag(1);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Keeps the last out_time_ms line read. If there is none, parts[1] throws, the catch swallows
     * it, and lastTime and the file stay unchanged. After a good read the file is emptied, so each
     * call sees only lines written since the previous one; "progress=end" on the final line marks
     * the run finished.
     */
    public static void readProgress(@NonNull String path) {
        try {
            String line = "";
            String[] parts = new String[]{""};
            System.gc();
            Scanner scanner = new Scanner(new File(path));
            while (scanner.hasNextLine()) {
                line = scanner.nextLine();
                if (line.contains("out_time_ms")) {
                    parts = line.split("=");
                }
            }
            scanner.close();
            lastTime = parts[1];
            getLastTime(lastTime);
            clearProgressFile();
            if (line.contains("progress=end")) {
                trimFinished = true;
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public static String getLastTime(String value) {
        return lastTime;
    }

    public static void clearProgressFile() {
        try {
            PrintWriter pw = new PrintWriter(new File(progressFilePath()));
            pw.print("");
            pw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    public static String progressFilePath() {
        File dir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/S10Music");
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } else {
            if (System.getenv("SECONDARY_STORAGE") != null) {
                dir = new File(System.getenv("SECONDARY_STORAGE") + "/S10Music");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    if (new File(System.getenv("SECONDARY_STORAGE")).getFreeSpace() < 150000000) {
                        dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/S10Music");
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                    } else {
                        if (!dir.exists() && !dir.mkdirs()) {
                            dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/S10Music");
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                        }
                    }
                }
            } else {
                dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/S10Music");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        }
        return dir.getAbsolutePath() + "/.AudEditor.txt";
    }

    /**
     * onStartCommand clears trimFinished, and it is set again by readProgress on "progress=end" or
     * by the watchdog at the end of the run.
     */
    static String lastTime = "00";
    public static boolean trimFinished;


    /**
     * Asks the media scanner to index the output so it appears in the media library; ScanListener
     * gets the completion, and any exception is dropped.
     */
    final void scanMedia(@NonNull String path) {
        try {
            MediaScannerConnection.scanFile(this, new String[]{path.trim()}, null, new ScanListener(this, path));
        } catch (Exception e) {
            // ignore scan failure
        }
    }

    /**
     * Each call starts another TrimSegments service and another watchdog thread, so outputPath and
     * the text fields must already be set.
     */
    public void startTrim(String start, String duration, String inputUrl, String title) {
        Intent intent = new Intent(this, TrimSegments.class);
        intent.putExtra("mintime", startText);
        intent.putExtra("maxtime", durationText);
        intent.putExtra("audiopath", "" + audioUrl);
        intent.putExtra("audioname", outputPath);
        intent.putExtra("song_name", title);
        startService(intent);
        new Thread(new ServiceWatchdog(this)).start();
    }

    /**
     * Does nothing if the file already exists; the IOException thrown when its folder is missing
     * is caught in onStartCommand.
     */
    public void createProgressFile() throws IOException {
        new File(progressFilePath()).createNewFile();
    }
}
