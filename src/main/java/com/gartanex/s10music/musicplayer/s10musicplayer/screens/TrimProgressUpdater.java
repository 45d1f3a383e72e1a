package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

/**
 * Self-rescheduling task that turns changed start and end positions into seconds, reposting itself
 * on the activity handler every 100 ms.
 */
class TrimProgressUpdater implements Runnable
{

    final TrimActivity activity;

    TrimProgressUpdater(TrimActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        // Seconds are recomputed only when a position has changed since the last run, which keeps
        // parsing to changed values.
        if (activity.startPosition != activity.lastStartPosition)
        {
            activity.lastStartPosition = activity.startPosition;
            activity.startSeconds = 0;
            try
            {
                // A position text that does not parse as a double leaves startSeconds at 0.
                activity.startSeconds = Double.parseDouble(activity.positionText(activity.startPosition));
            } catch (Exception e)
            {
                activity.startSeconds = 0;
            }

            // A fixed start value overrides the parsed seconds.
            if (activity.startFixed)
                activity.startSeconds = activity.startFixedValue;
        }
        if (activity.endPosition != activity.lastEndPosition)
        {
            activity.lastEndPosition = activity.endPosition;
            activity.endSeconds = 0;
            try
            {
                activity.endSeconds = Double.parseDouble(activity.positionText(activity.endPosition));
            } catch (Exception e) {
                e.printStackTrace();
                activity.endSeconds = 0;
            }
            // A fixed end value overrides the parsed seconds, as for the start.
            if (activity.endFixed)
                activity.endSeconds = activity.endFixedValue;
        }
        // Re-run every 100 ms
        activity.handler.postDelayed(activity.progressUpdater, 100);
    }
}
