// Stands in for the device's media store (MediaStore, authority "media"): the audio rows of the
// files on the device, with the albums and artists views. Registered under Robolectric by
// DeviceStub. Queries, inserts, updates and deletes run on an in-memory SQLite table with the
// caller's projection, selection, arguments and sort order; a delete also deletes the file, as
// the device does. Rows come from DeviceStub scanning audio files (tags and duration by ffprobe).
package devicestub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves only the audio media, albums and artists tables, with or without a row id; the platform
 * media store also serves images, video and files, but here `table()` refuses any other path under
 * the authority with `IllegalArgumentException`.
 */
public class MediaStoreProvider extends ContentProvider {

    private SQLiteDatabase db;
    private final Map<String, Long> albumIds = new HashMap<>();
    private final Map<String, Long> artistIds = new HashMap<>();

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                + " _display_name TEXT, _size INTEGER, mime_type TEXT, title TEXT, artist TEXT,"
                + " album TEXT, album_id INTEGER, artist_id INTEGER, duration INTEGER,"
                + " date_added INTEGER, date_modified INTEGER, is_music INTEGER DEFAULT 0,"
                + " is_ringtone INTEGER DEFAULT 0, is_notification INTEGER DEFAULT 0,"
                + " is_alarm INTEGER DEFAULT 0, is_podcast INTEGER DEFAULT 0)");
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, artist, album_id,"
                + " NULL AS album_art, COUNT(*) AS numsongs FROM audio GROUP BY album_id");
        db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, artist_id,"
                + " COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks"
                + " FROM audio GROUP BY artist_id");
        return true;
    }

    /** content://media/<volume>/audio/{media|albums|artists}[/id] → its table. */
    private static String table(Uri uri) {
        List<String> s = uri.getPathSegments();
        if (s.size() >= 3 && s.size() <= 4 && "audio".equals(s.get(1))) {
            switch (s.get(2)) {
                case "media": return "audio";
                case "albums": return "albums";
                case "artists": return "artists";
            }
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    private static boolean isItem(Uri uri) {
        return uri.getPathSegments().size() == 4;
    }

    private static String where(Uri uri, String selection) {
        return isItem(uri) ? DatabaseUtils.concatenateWhere("_id=?", selection) : selection;
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (!isItem(uri)) {
            return selectionArgs;
        }
        String[] id = {uri.getLastPathSegment()};
        return selectionArgs == null ? id : DatabaseUtils.appendSelectionArgs(id, selectionArgs);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor c = db.query(table(uri), projection, where(uri, selection), args(uri, selectionArgs),
                null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        if (!isItem(uri)) {
            return "vnd.android.cursor.dir/" + table(uri);
        }
        try (Cursor c = query(uri, new String[] {"mime_type"}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!"audio".equals(table(uri)) || isItem(uri)) {
            throw new UnsupportedOperationException("Invalid URI " + uri);
        }
        ContentValues v = new ContentValues(values);
        if (!v.containsKey(MediaStore.MediaColumns.DATE_ADDED)) {
            v.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        }
        keyIds(v);
        long id = db.insert("audio", null, v);
        Uri row = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues v = new ContentValues(values);
        keyIds(v);
        int n = db.update(table(uri), v, where(uri, selection), args(uri, selectionArgs));
        if (n > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return n;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        try (Cursor c = db.query(table, new String[] {"_data"}, where(uri, selection),
                args(uri, selectionArgs), null, null, null)) {
            while (c.moveToNext() && "audio".equals(table)) {
                if (c.getString(0) != null) {
                    new File(c.getString(0)).delete();
                }
            }
        }
        int n = db.delete(table, where(uri, selection), args(uri, selectionArgs));
        if (n > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return n;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = null;
        if ("audio".equals(table(uri)) && isItem(uri)) {
            try (Cursor c = query(uri, new String[] {"_data"}, null, null, null)) {
                path = c.moveToFirst() ? c.getString(0) : null;
            }
        }
        if (path == null) {
            throw new FileNotFoundException("No file for " + uri);
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    /** Gives album and artist names one id each, as the media store keys them. */
    private void keyIds(ContentValues v) {
        if (v.containsKey(MediaStore.Audio.AudioColumns.ALBUM) && !v.containsKey(MediaStore.Audio.AudioColumns.ALBUM_ID)) {
            v.put(MediaStore.Audio.AudioColumns.ALBUM_ID, idOf(albumIds, v.getAsString(MediaStore.Audio.AudioColumns.ALBUM)));
        }
        if (v.containsKey(MediaStore.Audio.AudioColumns.ARTIST) && !v.containsKey(MediaStore.Audio.AudioColumns.ARTIST_ID)) {
            v.put(MediaStore.Audio.AudioColumns.ARTIST_ID, idOf(artistIds, v.getAsString(MediaStore.Audio.AudioColumns.ARTIST)));
        }
    }

    private static synchronized long idOf(Map<String, Long> ids, String name) {
        Long id = ids.get(String.valueOf(name));
        if (id == null) {
            id = (long) ids.size() + 1;
            ids.put(String.valueOf(name), id);
        }
        return id;
    }

    /** The media scanner's part: adds the file's row, or refreshes it if the path is known. */
    Uri scan(File file, AudioProbe probe) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        v.put(MediaStore.MediaColumns.SIZE, file.length());
        v.put(MediaStore.MediaColumns.MIME_TYPE, probe.mimeType);
        v.put(MediaStore.MediaColumns.TITLE, probe.title);
        v.put(MediaStore.Audio.AudioColumns.ARTIST, probe.artist);
        v.put(MediaStore.Audio.AudioColumns.ALBUM, probe.album);
        v.put(MediaStore.Audio.AudioColumns.DURATION, probe.durationMs);
        v.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        v.put(MediaStore.Audio.AudioColumns.IS_MUSIC, 1);
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        try (Cursor c = db.query("audio", new String[] {"_id"}, "_data=?",
                new String[] {file.getAbsolutePath()}, null, null, null)) {
            if (c.moveToFirst()) {
                Uri row = ContentUris.withAppendedId(uri, c.getLong(0));
                update(row, v, null, null);
                return row;
            }
        }
        // Added in the order scanned; the file's time stands for the time it came on the device.
        v.put(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000);
        return insert(uri, v);
    }
}
