/*
 * Builds the music library from Android's MediaStore: loadAllTracks reads every audio row into
 * Tracks and looks up album art for each one, and the caller passes that list to setTracks. The
 * getters then derive views from the cached list, grouping albums, folders and artists by their
 * first track and giving each group its own filtered track list. Every returned list is sorted by
 * name with the comparators in this package. The Context lives in a static field so the static
 * findAlbumArt can query with it, and deleteTrack removes a track from both MediaStore and the
 * cache.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.g;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.gartanex.s10music.musicplayer.s10musicplayer.models.Album;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Artist;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Folder;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MusicLibrary implements Serializable
{

	private static final String TAG = "MusicLibrary";

	/**
	 * Static, so each constructor call replaces the Context that every instance and findAlbumArt
	 * use.
	 */
	private static Context context;
	
	public MusicLibrary(Context context) {
		this.context = context;
	}

	/**
	 * Stays null until setTracks is called. getAlbums, getFolders, getArtists and getTrackById
	 * handle null and return an empty list or null, but the per-artist, per-album, per-folder and
	 * delete methods iterate it directly.
	 */
	private List<Tracks> tracks;

	// Looks up the album art path of the track's album
	public static String findAlbumArt(Tracks song) {
		try {
			// Queries every album with no selection and scans the rows for a matching id, so each
			// call reads the whole album table; loadAllTracks calls this once per track.
			final String[] projection = new String[] {
					"_id", MediaStore.Audio.AlbumColumns.ALBUM_ART,
			};
			Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
					projection, null, null, null);

			// An empty result is closed and gives null.
			if (cursor == null || cursor.getCount() == 0) {
				// query failed or no albums on the device
				if (cursor != null)
					cursor.close();
				return null;
			}
			int idColumn = cursor.getColumnIndex("_id");
			int artColumn = cursor.getColumnIndex(MediaStore.Audio.AlbumColumns.ALBUM_ART);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				if (cursor.getInt(idColumn) == song.getAlbumId()) {
					String albumArt = cursor.getString(artColumn);
					cursor.close();
					return albumArt;
				}
				cursor.moveToNext();
			}
			cursor.close();

		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (SQLiteException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}
		// Reached on any exception or when no album id matches, so a missing art path and a failed
		// query both give null.
		return null;
	}

	/**
	 * Keeps the tracks whose folder equals folderName exactly and returns a new, name-sorted list,
	 * which getFolders attaches to each folder.
	 */
	private List<Tracks> filterByFolder(String folderName) {
		List<Tracks> tracks = new ArrayList<Tracks>();
		for (Tracks track : getTracks()) {
			if (track.getFolder().equals(folderName))
				tracks.add(track);
		}
		Collections.sort(tracks, new FolderTrackComparator(this));
		return tracks;
	}
	/**
	 * Builds a new list and never assigns the cached field, so callers must hand the result to
	 * setTracks. It returns null when the query gives no cursor or no rows. If an exception is
	 * caught partway, it returns the tracks read so far, which is an empty list if the failure
	 * came before the first row.
	 */
	public List<Tracks> loadAllTracks() {
		Log.d(TAG, "get list data");

		List<Tracks> songList = new ArrayList<Tracks>();
		try {
			ContentResolver musicResolver = context.getContentResolver();
			Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			final String[] projection = new String[] {
					MediaStore.Audio.Media._ID,
					MediaStore.Audio.Media.DATA,    // PATH
					MediaStore.Audio.Media.TITLE,  // NAME
					MediaStore.Audio.Media.DURATION,
					MediaStore.Audio.Media.ALBUM,
					MediaStore.Audio.Media.ARTIST,
					MediaStore.Audio.Media.ALBUM_ID,
					MediaStore.Audio.Media.ARTIST_ID,
					MediaStore.Audio.Media.DATE_ADDED
			};

			String sortBy = "title";
			// Gives the sort order "TITLE ASC"; SQLite column names ignore case, so this sorts by
			// title.
			Cursor musicCursor = musicResolver.query(musicUri, projection, null, null, sortBy.toUpperCase() + " ASC");
			if (musicCursor == null || musicCursor.getCount() == 0) {
				// query failed or no media on the device
				if (musicCursor != null)
					musicCursor.close();
				return null;
			}
			int idColumn = musicCursor.getColumnIndex
					(MediaStore.Audio.Media._ID);
			int pathColumn = musicCursor.getColumnIndex
					(MediaStore.Audio.Media.DATA);
			int titleColumn = musicCursor.getColumnIndex
					(MediaStore.Audio.Media.TITLE);
			int durationColumn = musicCursor.getColumnIndex
					(MediaStore.Audio.Media.DURATION);
			int albumColumn = musicCursor.getColumnIndex
					(MediaStore.Audio.Media.ALBUM);
			int artistColumn = musicCursor.getColumnIndex
					(MediaStore.Audio.Media.ARTIST);
			int albumIdColumn = musicCursor.getColumnIndex
					(MediaStore.Audio.Media.ALBUM_ID);
			int artistIdColumn =musicCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID);
			int dateAddedColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
			musicCursor.moveToFirst();
			//add songs to list
			while (!musicCursor.isAfterLast()) {
				// Read as int, so ids above Integer.MAX_VALUE would be truncated.
				int thisId = musicCursor.getInt(idColumn);
				String thisPath = musicCursor.getString(pathColumn);
				String thisTitle = musicCursor.getString(titleColumn);
				int thisDur = musicCursor.getInt(durationColumn);
				String thisAlbum = musicCursor.getString(albumColumn);
				String thisArtist = musicCursor.getString(artistColumn);
				int albumId = musicCursor.getInt(albumIdColumn);
				int artistId = musicCursor.getInt(artistIdColumn);
				long date = musicCursor.getLong(dateAddedColumn);
				// DATE_ADDED is in seconds and Date expects milliseconds; for example,
				// 1,600,000,000 s becomes 1,600,000,000,000 ms.
				Date dateAdded = new Date(date * 1000);
				Log.d(TAG,"path data"+thisPath);
				Tracks track = new Tracks(
						thisId,
						thisPath,
						thisTitle,
						thisArtist,
						thisAlbum,
						thisDur,
						albumId,
						artistId,
						dateAdded);
				// Album art is optional: with a null result the track keeps whatever art its
				// constructor set.
				String albumArt = findAlbumArt(track);
				if(albumArt != null)
					track.setAlbumArt(albumArt);
				songList.add(track);

				musicCursor.moveToNext();
			}
			musicCursor.close();
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (SQLiteException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}
		return songList;
	}
	/**
	 * Linear filter on artist id over the cached list, returning a new name-sorted list.
	 */
	public  List<Tracks> getTracksByArtist(int artistId) {
		List<Tracks> tracks = new ArrayList<Tracks>();
		for (Tracks track : getTracks()) {
			if (track.getArtistId() == artistId)
				tracks.add(track);
		}
		Collections.sort(tracks, new ArtistTrackComparator(this));
		return tracks;
	}

	public void setTracks(List<Tracks> songList) {
		this.tracks = songList;
	}

	/**
	 * Groups by album id in first-seen order, then sorts by name. For example, tracks A (album 5),
	 * B (album 7) and C (album 5) give albums 5 and 7, and album 5 takes its name, artist name and
	 * art from A. Each new id triggers a full scan in getTracksByAlbum, so the cost grows with
	 * tracks times albums.
	 */
	public  List<Album> getAlbums() {
		List<Album> albums = new ArrayList<Album>();
		List<Tracks> tracks = getTracks();
		if (tracks != null) {
			for (int i = 0; i < tracks.size(); i++) {
				int id = tracks.get(i).getAlbumId();
				String name = tracks.get(i).getAlbum();
				String artistName = tracks.get(i).getNameArtist();
				// The inner loop has no break, so it always checks every album found so far; ok
				// ends as 0 if any of them already has this id.
				int ok = 1;
				for (int j = 0; j < albums.size(); j++) {
					if (id == albums.get(j).getId()) {
						ok = 0;
					}
				}
				if (ok == 1) {
					Album album = new Album(id, name, artistName, getTracksByAlbum(id));
					album.setAlbumArt(tracks.get(i).getAlbumArt());
					albums.add(album);
				}
			}
		}
		Collections.sort(albums, new AlbumNameComparator(this));
		return albums;
	}

	public  List<Tracks> getTracksByAlbum(int albumId) {
		List<Tracks> tracks = new ArrayList<Tracks>();
		for (Tracks track : getTracks()) {
			if (track.getAlbumId() == albumId)
				tracks.add(track);
		}
		Collections.sort(tracks, new AlbumTrackComparator(this));
		return tracks;
	}

	/**
	 * Deletes the MediaStore row whose _ID equals the track id, then removes the track from the
	 * cached list, which must already be set.
	 */
	public  void deleteTrack(Tracks track) {
		ContentResolver musicResolver = context.getContentResolver();
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		musicResolver.delete(uri, MediaStore.Audio.Media._ID + "=?", new String[]{String.valueOf(track.getId())});
		getTracks().remove(track);
	}

	/**
	 * Returns the first track with this id, or null when none matches or no list is set;
	 * PlaylistManager turns stored ids back into tracks through this.
	 */
	public  Tracks getTrackById(int id) {
		if (getTracks() != null) {
			for (Tracks track : getTracks()) {
				if (track.getId() == id)
					return track;
			}
		}
		return null;
	}


	/**
	 * Groups tracks by exact folder-name match in first-seen order. Each new folder gets its
	 * tracks from filterByFolder and its art from the first track seen in that folder.
	 */
	public  List<Folder> getFolders() {
		List<Folder> folders = new ArrayList<Folder>();
		List<Tracks> tracks = getTracks();
		if (tracks != null) {
			for (int i = 0; i < tracks.size(); i++) {
				String folderName = tracks.get(i).getFolder();
				int ok = 1;
				for (int j = 0; j < folders.size(); j++) {
					if (folderName.equals(folders.get(j).getName())) {
						ok = 0;
					}
				}
				if (ok == 1) {
					Folder folder = new Folder(
							folderName, filterByFolder(folderName));
					folders.add(folder);
					folder.setAlbumArt(tracks.get(i).getAlbumArt());

				}
			}
		}
		Collections.sort(folders, new FolderNameComparator(this));

		return folders;
	}

	/**
	 * Groups by artist id; the first track seen for an id supplies the artist's name, and
	 * getTracksByArtist supplies the track list.
	 */
	public  List<Artist> getArtists() {
		List<Artist> artists = new ArrayList<Artist>();
		List<Tracks> tracks = getTracks();
		if (tracks != null) {
			for (int i = 0; i < tracks.size(); i++) {
				int id = tracks.get(i).getArtistId();
				int ok = 1;
				for (int j = 0; j < artists.size(); j++) {
					if (id == artists.get(j).getId()) {
						ok = 0;
					}
				}
				if (ok == 1) {
					Artist artist = new Artist(id,
							tracks.get(i).getNameArtist(),
							getTracksByArtist(id));
					artists.add(artist);
				}
			}
		}
		Collections.sort(artists, new ArtistNameComparator(this));
		return artists;
	}

	public List<Tracks> getTracks() {
		return tracks;
	}

}
