// Test fixture (no device part): stands in for the music a user keeps on the phone. It makes real
// mp3 files with Debian's ffmpeg (a sine tone, 44.1 kHz, libmp3lame) with the ID3 tags set, for
// DeviceStub to scan into the media store.
package devicestub;

import java.io.File;
import java.io.IOException;

public final class AudioFixtures {

    private AudioFixtures() {
    }

    /** Makes dir/fileName, an mp3 of the given length with title, artist and album tags set. */
    public static File make(File dir, String fileName, String title, String artist, String album, int seconds) {
        dir.mkdirs();
        File out = new File(dir, fileName);
        AudioProbe.run("ffmpeg", "-v", "error", "-y", "-f", "lavfi",
                "-i", "sine=frequency=440:duration=" + seconds,
                "-ar", "44100", "-c:a", "libmp3lame", "-b:a", "64k", "-id3v2_version", "3",
                "-metadata", "title=" + title, "-metadata", "artist=" + artist,
                "-metadata", "album=" + album, out.getAbsolutePath());
        if (!out.isFile()) {
            throw new IllegalStateException(new IOException("ffmpeg made no " + out));
        }
        return out;
    }
}
