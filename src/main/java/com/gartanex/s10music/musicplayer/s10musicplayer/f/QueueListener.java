package com.gartanex.s10music.musicplayer.s10musicplayer.f;

import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

import java.util.List;

/**
 * Calls from the queue screen: its back button, the settings popup items, removing a row and
 * playing from a row.
 */
public interface QueueListener {
    void onQueueBack();
    void onMute();
    void onShowPlaylist();
    void onEqualizer();
    /**
     * Removes the queue row at position; reports whether it was removed.
     */
    boolean removeTrack(int position);
    void onTracksByIndex(final int position, List<Tracks> tracks);
    /**
     * Called when the queue screen's view has been built.
     */
    void onQueueViewCreated();
}
