/*
 * Scrolls the trim song list to the row that positionOf returns for the letter touched on the side
 * bar.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

class LetterJumpListener implements cc.solart.wave.WaveSideBarView.OnTouchLetterChangeListener
{
    final ListSongTrimActivity activity;

    LetterJumpListener(ListSongTrimActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLetterChange(String text)
    {
        // Touches that come before the adapter exists are ignored, and a -1 from positionOf means
        // no match, so the list does not move.
        if (activity.adapter != null)
        {
            int pos = activity.adapter.positionOf(text);
            if (pos != -1)
                activity.recyclerView.scrollToPosition(pos);
        }
    }
}
