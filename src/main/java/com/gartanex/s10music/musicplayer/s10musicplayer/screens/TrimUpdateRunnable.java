/*
 * Polled through the activity's handler, this converts the start and end positions into seconds.
 * Each is converted only when it differs from the value last handled, which is then recorded as
 * last displayed.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

class TrimUpdateRunnable implements Runnable
{

    final TrimActivity activity;

    TrimUpdateRunnable(TrimActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        if (activity.startPos != activity.lastDisplayedStartPos)
        {
            activity.lastDisplayedStartPos = activity.startPos;
            activity.startSeconds = 0;
            try
            {
                // Seconds come from parsing formatPosition's text; if parsing fails, startSeconds
                // stays 0.
                activity.startSeconds = Double.parseDouble(activity.formatPosition(activity.startPos));
            } catch (Exception e)
            {
                activity.startSeconds = 0;
            }

            // A fixed start or end time replaces the parsed value, whether or not parsing
            // succeeded.
            if (activity.useFixedStartTime)
                activity.startSeconds = activity.fixedStartTime;
        }
        if (activity.endPos != activity.lastDisplayedEndPos)
        {
            activity.lastDisplayedEndPos = activity.endPos;
            activity.endSeconds = 0;
            try
            {
                activity.endSeconds = Double.parseDouble(activity.formatPosition(activity.endPos));
            } catch (Exception e) {
                e.printStackTrace();
                activity.endSeconds = 0;
            }
            if (activity.useFixedEndTime)
                activity.endSeconds = activity.fixedEndTime;
        }
        // Re-run every 100 ms
        activity.handler.postDelayed(activity.timerRunnable, 100);
    }
}
