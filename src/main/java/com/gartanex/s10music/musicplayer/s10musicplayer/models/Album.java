/*
 * Holds an album's id, name, artist and track list, all fixed at construction; only the cover path
 * can change later, and it stays null until setAlbumArt is called.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.models;

import java.io.Serializable;
import java.util.List;

/**
 * An album of the library with its tracks.
 */
public class Album implements Serializable {

    private int id;
    private String name;
    private String artist;
    private List<Tracks> tracksList;
    private String albumArt;

    public Album(int id, String name, String artist, List<Tracks> tracksList) {
        this.id = id;
        this.name = name;
        this.artist = artist;
        this.tracksList = tracksList;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    /**
     * Returns the list object itself, so changes made by a caller show in the album.
     */
    public List<Tracks> getTracksList() {
        return tracksList;
    }

    /**
     * Counts the tracks, returning 0 rather than failing when the list is null.
     */
    public int getTrackOfAlbum() {
        return tracksList == null ? 0 : tracksList.size();
    }

    public String getAlbumArt() {
        return albumArt;
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }
}
