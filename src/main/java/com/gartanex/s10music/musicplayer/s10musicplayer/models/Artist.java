/*
 * Holds an artist's id, name and track list, fixed at construction; the track count and the cover
 * are computed from that list on each call, so an artist has no art field of its own.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.models;

import java.io.Serializable;
import java.util.List;

/**
 * An artist of the library with its tracks.
 */
public class Artist implements Serializable {

    private int id;
    private String name;
    private List<Tracks> tracksList;

    public Artist(int id, String name, List<Tracks> tracksList) {
        this.id = id;
        this.name = name;
        this.tracksList = tracksList;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Tracks> getTracksList() {
        return tracksList;
    }

    /**
     * Counts the tracks, 0 when the list is null.
     */
    public int getNumberOfSing() {
        return tracksList == null ? 0 : tracksList.size();
    }

    /** The art of the first track that has one, or null. */
    public String getAlbumArt() {
        // A null list returns null, the same as a list whose tracks all lack art.
        if (tracksList != null) {
            for (Tracks track : tracksList) {
                if (track.getAlbumArt() != null) {
                    return track.getAlbumArt();
                }
            }
        }
        return null;
    }
}
