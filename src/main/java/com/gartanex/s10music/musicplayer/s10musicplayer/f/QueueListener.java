package com.gartanex.s10music.musicplayer.s10musicplayer.f;

import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

import java.util.List;

/**
 * Controls that the queue screen calls on the player.
 */
public interface QueueListener {
    void onPrevious();
    void onNext();
    void onPause2();
    void onPlay();
    /**
     * Reports whether the queue row at position is the one selected.
     */
    boolean isSelected(int position);
    void onTracksByIndex(final int position, List<Tracks> tracks);
    /**
     * Called when the queue screen's view has been built.
     */
    void onQueueViewCreated();
}
