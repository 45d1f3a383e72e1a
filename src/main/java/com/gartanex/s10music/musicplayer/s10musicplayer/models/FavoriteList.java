/*
 * Wraps the favourite track list, which stays null until setTracksList; the getter returns the
 * same list object it was given.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.models;

import java.io.Serializable;
import java.util.List;

/**
 * The favourite tracks.
 */
public class FavoriteList implements Serializable {

    private List<Tracks> tracksList;

    public List<Tracks> getTracksList() {
        return tracksList;
    }

    public void setTracksList(List<Tracks> tracksList) {
        this.tracksList = tracksList;
    }
}
