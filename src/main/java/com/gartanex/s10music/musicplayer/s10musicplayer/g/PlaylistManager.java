/*
 * Keeps playlists and favorites in a SQLite database that ships in the app's assets and is copied
 * into the app's databases folder when the first PlaylistManager is built. Rows hold only track
 * ids, and reads turn them back into Tracks through the MusicLibrary, so ids the library doesn't
 * hold are dropped. Each database method opens the connection through openDatabase and ends with
 * closeDatabase, so the field is null between calls. Track lists come back sorted by name.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.g;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.gartanex.s10music.musicplayer.s10musicplayer.ads.AppConstants;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.FavoriteList;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Playlist;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlaylistManager implements Serializable
{

	private static final String TAG = "PlaylistManager";

	/**
	 * Opened lazily by openDatabase and set back to null by closeDatabase.
	 */
	private SQLiteDatabase database;
	
	private MusicLibrary library;
	private  Context context;
	
	public PlaylistManager(Context context,MusicLibrary library) {
		this.context =context;
		Log.d(TAG,"PlaylistManager");
		this.library = library;
		// The app's own databases folder on this device.
		AppConstants.databasePath = context.getDatabasePath("sdSamSungMuSic").getParent();
		// Must follow the path assignment above, because the copy builds its target from
		// AppConstants.databasePath.
		copyDatabaseFromAssets();
	}

	// Copies the bundled database out of the assets unless it already exists
	private void copyDatabaseFromAssets() {
		try{
			File directory = new File(AppConstants.databasePath);
			// Creates the databases folder if it is missing; the result is ignored when the folder
			// already exists.
			directory.mkdir();
			File file = new File(AppConstants.databasePath + File.separator +"sdSamSungMuSic");
			// An existing file is never overwritten, so the assets are copied only once per
			// install.
			if(file.exists()){
				Log.d(TAG,"file da ton tai");
				return;
			}
			Log.d(TAG,"start copy");
			file.createNewFile();
			try (InputStream inputStream = context.getAssets().open("dbSamSungMuSic");
					OutputStream outputStream = new FileOutputStream(file)) {
				byte[] buf = new byte[1024];
				int len=0;
				// read returns -1 at end of stream, so the loop ends there; each pass writes only
				// the len bytes actually read.
				while ((len = inputStream.read(buf)) > 0 ){
					outputStream.write(buf, 0, len);
				}
			}
			Log.d(TAG,"hoan thanh");

		}catch (IOException e){
			e.printStackTrace();
			// A copy cut short is removed, so the next start copies the database again.
			new File(AppConstants.databasePath, "sdSamSungMuSic").delete();
		}
	}

	/**
	 * Joins the link table to tblPlayList on the playlist id, which is concatenated into the SQL
	 * as an int. Ids the library can't resolve are skipped, and the result is sorted by name
	 * rather than in stored order.
	 */
	public List<Tracks> getTracksInPlaylist(Playlist pl) {
		List<Tracks> tracks = new ArrayList<Tracks>();
		openDatabase();
		String query = "SELECT s.id FROM tblSingOfList s, tblPlayList l WHERE s."
				+ "idList" + "=l." + "id" + " AND l." + "id" + "="
				+ pl.getId();
		Cursor cursor = database.rawQuery(query, null);
		cursor.moveToFirst();
		while(!cursor.isAfterLast())
		{
			int id = cursor.getInt(0);
			Tracks track = library.getTrackById(id);
			if (track != null) {
				tracks.add(track);
			}
			cursor.moveToNext();
		}
		cursor.close();
		closeDatabase();
		Collections.sort(tracks, new PlaylistTrackComparator(this));
		return tracks;
	}

	/**
	 * Reopens only when no connection exists or the last one was closed, so nested calls reuse an
	 * open connection.
	 */
	public void openDatabase (){

		if(database == null || !database.isOpen()){
			database = SQLiteDatabase.openDatabase(AppConstants.databasePath + File.separator +"sdSamSungMuSic", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		}
	}

	/**
	 * Inserts one link row pairing the playlist id (idList) with the track id (id).
	 */
	public void addTrackToPlaylist(Playlist playlist, Tracks track){
		openDatabase();
		ContentValues values = new ContentValues();
		values.put("idList", playlist.getId());
		values.put("id", track.getId());
		database.insert("tblSingOfList",null,values);
		closeDatabase();

	}

	public void removeFavorite ( Tracks track) {
		openDatabase();
		database.delete("tblLikeList", "idSong=? ", new String[]{track.getId() + ""});
		closeDatabase();
	}
	public void removeTrackFromPlaylist(Tracks track, Playlist playlist){
		openDatabase();
		database.delete("tblSingOfList", "idList=? AND id=?", new String[]{playlist.getId() + "",
				track.getId() + ""});
		closeDatabase();
	}

	/**
	 * Only the name is written, so the id is left to the database; SQLite table names ignore case,
	 * so tblplaylist here is the same table as tblPlaylist.
	 */
	public void createPlaylist(String name){
		openDatabase();
		ContentValues values = new ContentValues();
		values.put("name", name);
		database.insert("tblplaylist",null,values);
		closeDatabase();
	}


	public void closeDatabase(){
		if(database != null){
			database.close();
			database = null;
		}
	}

	public void deletePlaylist(Playlist playlist){
		openDatabase();
		database.delete("tblPlaylist", "id=? ", new String[] {playlist.getId()+""});
		closeDatabase();
	}

	/**
	 * SQLiteDatabase.insert returns -1 on failure, and the code shows that case as "already a
	 * favorite"; either way a long toast is shown.
	 */
	public void addFavorite (Tracks track) {
		openDatabase();
		String message="";
		ContentValues values = new ContentValues();
		values.put("idSong", track.getId());
		long result = database.insert("tblLikeList",null,values);
		if(result == -1){
			message ="The song was a favorite!";
		}else{
			message= "Has added to favorites!";
		}
		Toast.makeText(context,message,Toast.LENGTH_LONG).show();
		closeDatabase();
	}

	/**
	 * Column 0 of tblLikeList is read as the song id, and ids the library can't resolve are
	 * skipped.
	 */
	public FavoriteList getFavorites( ) {
		openDatabase();
		Cursor cursor = database.query("tblLikeList", null, null, null, null, null, null);
		cursor.moveToFirst();
		FavoriteList favorites = new FavoriteList();
		List<Tracks> tracks = new ArrayList<Tracks>();
		while (!cursor.isAfterLast()){
			int id = cursor.getInt(0);
			Tracks track = library.getTrackById(id);
			if (track != null)
				tracks.add(track);
			cursor.moveToNext();
		}
		cursor.close();
		Collections.sort(tracks, new FavoriteTrackComparator(this));
		favorites.setTracksList(tracks);
		closeDatabase();

		return favorites;
	}

	/**
	 * Runs the full favorites query twice, once for the null check and once for the scan, and
	 * returns false for a null track.
	 */
	public boolean isFavorite(Tracks track) {
		if (getFavorites().getTracksList() != null) {
			if (track == null) return false;
			for (Tracks favorite : getFavorites().getTracksList()) {
				if (favorite.getId() == track.getId()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Reads column 0 as the id and column 1 as the name, and fills each playlist's tracks through
	 * getTracksInPlaylist.
	 */
	public List<Playlist> getPlaylists() {
		openDatabase();
		List<Playlist> playlists = new ArrayList<>();

		Cursor cursor = database.query("tblPlaylist", null, null, null, null, null,null);
		cursor.moveToFirst();

		while(!cursor.isAfterLast()){
			Playlist playlist = new Playlist(cursor.getInt(0), cursor.getString(1));
			playlist.setTracksList(getTracksInPlaylist(playlist));
			playlists.add(playlist);

			cursor.moveToNext();
		}
		cursor.close();
		closeDatabase();
		return playlists;
	}

	public void addToLatestPlaylist(Tracks track) {
		List<Playlist> list = getPlaylists();
		// Takes the last playlist in the order the query returns, so at least one playlist must
		// exist; with none, get(-1) throws.
		Playlist playlist =list.get(list.size() - 1);
		addTrackToPlaylist(playlist,track);
	}

}
