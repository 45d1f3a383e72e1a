// Stands in for the device under Robolectric: mounted external storage that the user let the app
// read and write; the system creating a service that the app binds (service); the media store
// (MediaStoreProvider under authority "media"); the media scanner (scan, scanRequested); and the
// media player and metadata reader, which know each scanned file by its path (Robolectric's
// ShadowMediaPlayer / ShadowMediaMetadataRetriever, given the real duration and tags); the
// media extractor and decoders (MediaCodecStub).
package devicestub;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

public final class DeviceStub {

    private static MediaStoreProvider mediaStore;

    private DeviceStub() {
    }

    /**
     * Sets up the device with these audio files on it, scanned into the media store and known to
     * the player. Call in a test's @Before, before starting activities.
     */
    public static MediaStoreProvider install(File... audioFiles) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        for (File f : audioFiles) {
            scan(f);
        }
        return mediaStore;
    }

    /**
     * The media scanner: reads the file with ffprobe, adds (or refreshes) its media-store row and
     * makes it playable. Returns the row's uri.
     */
    public static Uri scan(File file) {
        if (mediaStore == null) {
            throw new IllegalStateException("DeviceStub.install comes first");
        }
        AudioProbe probe = AudioProbe.probe(file);
        DataSource source = DataSource.toDataSource(file.getAbsolutePath());
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(probe.durationMs, 0));
        MediaCodecStub.add(file);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(probe.durationMs));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_TITLE, probe.title);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_ARTIST, probe.artist);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_ALBUM, probe.album);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, probe.mimeType);
        return mediaStore.scan(file, probe);
    }

    /**
     * The system's part in running a service: creates it as Android does on the first
     * startService or bindService, and hands its binder to the app's bindService (Robolectric
     * itself only records both calls). Call before the app binds it.
     */
    public static <T extends Service> T service(Class<T> serviceClass) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, serviceClass);
        T service = Robolectric.buildService(serviceClass, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, serviceClass), service.onBind(intent));
        return service;
    }

    /**
     * Scans the files that the app handed to MediaScannerConnection.scanFile (Robolectric only
     * records them), as the device's scanner would. Files that are not there are skipped.
     */
    public static void scanRequested() {
        for (String path : ShadowMediaScannerConnection.getSavedPaths()) {
            if (new File(path).isFile()) {
                scan(new File(path));
            }
        }
    }
}
