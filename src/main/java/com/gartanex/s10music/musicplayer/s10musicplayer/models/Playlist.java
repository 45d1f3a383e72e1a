/*
 * Carries a playlist's id and name from construction; its tracks are filled in afterwards through
 * setTracksList, so getTracksList returns null until then and callers that change the list need it
 * set first.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.models;

import java.io.Serializable;
import java.util.List;

/**
 * A playlist row of the app's database with its tracks.
 */
public class Playlist implements Serializable {

    private int id;
    private String name;
    private List<Tracks> tracksList;

    public Playlist(int id, String name) {
        this.id = id;
        this.name = name;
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

    public void setTracksList(List<Tracks> tracksList) {
        this.tracksList = tracksList;
    }
}
