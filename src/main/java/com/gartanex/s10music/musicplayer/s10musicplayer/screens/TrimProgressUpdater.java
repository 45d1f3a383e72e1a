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
        if (activity.startPos != activity.savedStartFrame)
        {
            activity.savedStartFrame = activity.startPos;
            activity.startValue = 0;
            try
            {
                // A position text that does not parse as a double leaves startValue at 0.
                activity.startValue = Double.parseDouble(activity.formatPosition(activity.startPos));
            } catch (Exception e)
            {
                activity.startValue = 0;
            }

            // A fixed start value overrides the parsed seconds.
            if (activity.dragMoved)
                activity.startValue = activity.rangeValue;
        }
        if (activity.endPos != activity.savedEndFrame)
        {
            activity.savedEndFrame = activity.endPos;
            activity.endValue = 0;
            try
            {
                activity.endValue = Double.parseDouble(activity.formatPosition(activity.endPos));
            } catch (Exception e) {
                e.printStackTrace();
                activity.endValue = 0;
            }
            // A fixed end value overrides the parsed seconds, as for the start.
            if (activity.dragTouched)
                activity.endValue = activity.positionValue;
        }
        // Re-run every 100 ms
        activity.handler.postDelayed(activity.offsetUpdater, 100);
    }
}
