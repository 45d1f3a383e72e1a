/*
 * Pairs a folder name with the tracks found in it; the cover path is separate and null until
 * setAlbumArt. The tracks are read through getTracks, not getTracksList as in the other models.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.models;

import java.io.Serializable;
import java.util.List;

/**
 * A folder of the device that holds tracks.
 */
public class Folder implements Serializable {

    private String name;
    private List<Tracks> tracksList;
    private String albumArt;

    public Folder(String name, List<Tracks> tracksList) {
        this.name = name;
        this.tracksList = tracksList;
    }

    public String getName() {
        return name;
    }

    public List<Tracks> getTracks() {
        return tracksList;
    }

    public String getAlbumArt() {
        return albumArt;
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }
}
