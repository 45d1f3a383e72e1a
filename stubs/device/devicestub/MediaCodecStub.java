// Stands in for the device's media extractor and audio decoders (Robolectric's
// ShadowMediaExtractor and ShadowMediaCodec): a scanned file's extractor track holds the file's own
// bytes with the format that ffprobe reads (mime, sample rate, channels, duration), and the decoder
// for that mime hands out the file's audio as 16-bit PCM, decoded with Debian's ffmpeg, in step
// with the bytes fed to it.
package devicestub;

import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

final class MediaCodecStub implements ShadowMediaCodec.CodecConfig.Codec {
    /** Format key naming the file, so that a configured decoder knows what it decodes. */
    private static final String KEY_PATH = "devicestub-path";
    private static final int INPUT_SIZE = 4096;
    /** Largest ratio of PCM bytes to file bytes seen per mime, which sizes the output buffers. */
    private static final Map<String, Integer> RATIOS = new HashMap<>();

    private byte[] pcm = new byte[0];
    private int frameBytes = 2;
    private long fileBytes = 1;
    private long consumed;
    private int emitted;

    private MediaCodecStub() {
    }

    /** Registers the file with the extractor and its mime's decoder. */
    static void add(File file) {
        try {
            JSONObject json = new JSONObject(AudioProbe.run("ffprobe", "-v", "error", "-select_streams", "a:0",
                    "-show_entries", "stream=codec_name,sample_rate,channels:format=duration", "-of", "json",
                    file.getAbsolutePath()));
            if (json.optJSONArray("streams") == null || json.getJSONArray("streams").length() == 0) {
                return;
            }
            JSONObject stream = json.getJSONArray("streams").getJSONObject(0);
            int sampleRate = stream.getInt("sample_rate");
            int channels = stream.getInt("channels");
            double seconds = Double.parseDouble(json.getJSONObject("format").optString("duration", "0"));
            String mime = mime(stream.getString("codec_name"));
            MediaFormat format = MediaFormat.createAudioFormat(mime, sampleRate, channels);
            format.setLong(MediaFormat.KEY_DURATION, (long) (seconds * 1000000));
            format.setString(KEY_PATH, file.getAbsolutePath());
            byte[] bytes = Files.readAllBytes(file.toPath());
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getAbsolutePath()), format, bytes);
            int ratio = (int) Math.ceil(seconds * sampleRate * channels * 2 / Math.max(1, bytes.length)) + 1;
            Integer known = RATIOS.get(mime);
            if (known == null || known < ratio) {
                RATIOS.put(mime, ratio);
            }
            ShadowMediaCodec.addDecoder(mime, new ShadowMediaCodec.CodecConfig(INPUT_SIZE,
                    INPUT_SIZE * RATIOS.get(mime) + 8192, new MediaCodecStub()));
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        }
    }

    private static String mime(String codec) {
        if (codec.startsWith("pcm_")) {
            return "audio/raw";
        }
        switch (codec) {
            case "mp3": return "audio/mpeg";
            case "aac": return "audio/mp4a-latm";
            case "amr_nb": return "audio/3gpp";
            case "amr_wb": return "audio/amr-wb";
            default: return "audio/" + codec;
        }
    }

    @Override
    public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        File file = new File(format.getString(KEY_PATH));
        int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        try {
            File out = File.createTempFile("pcm", ".raw");
            Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-i", file.getAbsolutePath(),
                    "-f", "s16le", "-acodec", "pcm_s16le", "-ac", String.valueOf(channels),
                    "-ar", String.valueOf(format.getInteger(MediaFormat.KEY_SAMPLE_RATE)), out.getAbsolutePath())
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (p.waitFor() != 0) {
                throw new IllegalStateException("ffmpeg cannot decode " + file);
            }
            pcm = Files.readAllBytes(out.toPath());
            out.delete();
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        }
        frameBytes = channels * 2;
        fileBytes = Math.max(1, file.length());
        consumed = 0;
        emitted = 0;
    }

    /** Hands out the share of the PCM that matches the share of the file fed in so far. */
    @Override
    public void process(ByteBuffer in, ByteBuffer out) {
        consumed += in.remaining();
        in.position(in.limit());
        int target = consumed >= fileBytes ? pcm.length
                : (int) (pcm.length * consumed / fileBytes) / frameBytes * frameBytes;
        int n = Math.min(target - emitted, out.remaining());
        out.put(pcm, emitted, n);
        emitted += n;
    }
}
