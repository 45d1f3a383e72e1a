/*
 * A tick re-derives a time only when its position differs from the last one displayed, so
 * unchanged positions cost nothing. The seconds come from parsing the string that formatTime
 * builds, falling back to 0.0 when it does not parse, and a fixed time replaces the computed one
 * whenever its flag is set.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

/**
 * Timer tick that refreshes the editor's start and end times in seconds when their positions change, then
 * reschedules itself.
 */
class EditorUpdateRunnable implements Runnable {
    final RingdroidEditActivity activity;

    EditorUpdateRunnable(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.endPos != activity.lastDisplayedEndPos) {
            activity.lastDisplayedEndPos = activity.endPos;
            activity.endSeconds = 0.0;
            try {
                // For example, if formatTime returns "12.50", endSeconds becomes 12.5.
                activity.endSeconds = Double.parseDouble(activity.formatTime(activity.endPos));
            } catch (Exception e) {
                activity.endSeconds = 0.0;
            }
            if (activity.useFixedEndTime) activity.endSeconds = activity.fixedEndTime;
        }
        if (activity.startPos != activity.lastDisplayedStartPos) {
            activity.lastDisplayedStartPos = activity.startPos;
            activity.startSeconds = 0.0;
            try {
                activity.startSeconds = Double.parseDouble(activity.formatTime(activity.startPos));
            } catch (Exception e) {
                e.printStackTrace();
                activity.startSeconds = 0.0;
            }
            if (activity.useFixedStartTime) activity.startSeconds = activity.fixedStartTime;
        }
        // The next tick is whatever activity.timerRunnable holds, posted 500 ms from now.
        activity.handler.postDelayed(activity.timerRunnable, 500);
    }
}
