/*
 * Stores the fields of one audio entry, all fixed at construction except the cover path, which is
 * null until setAlbumArt. The folder name is derived from the path on each call. Equals is not
 * overridden, so list lookups and removals match the same object, not an entry with the same id.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.models;

import java.io.File;
import java.io.Serializable;
import java.util.Date;

/**
 * One audio row of the media store. Tracks are told apart by id.
 */
public class Tracks implements Serializable {

    private int id;
    private String path;
    private String name;
    private String nameArtist;
    private String album;
    private int duration;
    private int albumId;
    private int artistId;
    private Date dateAdded;
    private String albumArt;

    public Tracks(int id, String path, String name, String nameArtist, String album, int duration,
                  int albumId, int artistId, Date dateAdded) {
        this.id = id;
        this.path = path;
        this.name = name;
        this.nameArtist = nameArtist;
        this.album = album;
        this.duration = duration;
        this.albumId = albumId;
        this.artistId = artistId;
        this.dateAdded = dateAdded;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getNameArtist() {
        return nameArtist;
    }

    public String getAlbum() {
        return album;
    }

    /** Length in milliseconds. */
    public int getDuration() {
        return duration;
    }

    public int getAlbumId() {
        return albumId;
    }

    public int getArtistId() {
        return artistId;
    }

    public String getAlbumArt() {
        return albumArt;
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }

    /** The name of the folder that holds the file. */
    public String getFolder() {
        // Example: /storage/Music/Rock/a.mp3 gives Rock; a bare name such as a.mp3 has no parent
        // and gives the empty string.
        File parent = new File(path).getParentFile();
        return parent == null ? "" : parent.getName();
    }

    @Override
    public String toString() {
        // Example: id 5, name Song, artist Band, path /m/a.mp3 gives 5 Song - Band (/m/a.mp3).
        return id + " " + name + " - " + nameArtist + " (" + path + ")";
    }
}
