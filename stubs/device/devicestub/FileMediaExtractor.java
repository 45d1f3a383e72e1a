// Stands in for the device's media extractor on files that the app writes while it runs (the second
// editor's ffmpeg decode): Robolectric's ShadowMediaExtractor knows only the files registered with
// it, so a file it does not know is registered (MediaCodecStub) on first use, as a device's
// extractor reads any file. Used with @Config(shadows = FileMediaExtractor.class).
package devicestub;

import android.media.MediaExtractor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;

import java.io.File;

@Implements(MediaExtractor.class)
public class FileMediaExtractor extends ShadowMediaExtractor {

    @Implementation
    @Override
    protected void setDataSource(String path) {
        super.setDataSource(path);
        if (getTrackCount() == 0 && new File(path).isFile()) {
            MediaCodecStub.add(new File(path));
            super.setDataSource(path);
        }
    }
}
