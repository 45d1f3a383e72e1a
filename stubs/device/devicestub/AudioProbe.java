// Stands in for the device's media scanner's reader: runs Debian's ffmpeg/ffprobe and reads an
// audio file's tags, duration and type, as the device's scanner does before it fills the media store.
package devicestub;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Locale;

/**
 * Runs the host's ffprobe and turns its JSON into the fields the scanner stores. Title, artist and
 * album come from the container's tags, then the first stream's; keys match without regard to case
 * and empty values are skipped. Missing values fall back to the file name without its extension,
 * "<unknown>" and the parent folder's name. Duration is rounded to milliseconds, and the mime type
 * comes from the extension alone.
 */
final class AudioProbe {

    String title;
    String artist;
    String album;
    int durationMs;
    String mimeType;

    private AudioProbe() {
    }

    /** Runs a command, returns its standard output; fails with its error output. */
    static String run(String... command) {
        try {
            Process p = new ProcessBuilder(command).redirectErrorStream(false).start();
            p.getOutputStream().close();
            String out = read(p.getInputStream());
            String err = read(p.getErrorStream());
            if (p.waitFor() != 0) {
                throw new IllegalStateException(command[0] + " failed: " + err);
            }
            return out;
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }

    /** Reads tags and duration with ffprobe. Missing tags get the scanner's defaults. */
    static AudioProbe probe(File file) {
        try {
            JSONObject json = new JSONObject(run("ffprobe", "-v", "error",
                    "-show_entries", "format=duration:format_tags:stream_tags", "-of", "json",
                    file.getAbsolutePath()));
            JSONObject format = json.optJSONObject("format");
            JSONObject tags = format == null ? null : format.optJSONObject("tags");
            JSONObject streamTags = json.optJSONArray("streams") == null
                    || json.getJSONArray("streams").length() == 0 ? null
                    : json.getJSONArray("streams").getJSONObject(0).optJSONObject("tags");
            AudioProbe t = new AudioProbe();
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            t.title = tag(tags, streamTags, "title", dot > 0 ? name.substring(0, dot) : name);
            t.artist = tag(tags, streamTags, "artist", "<unknown>");
            t.album = tag(tags, streamTags, "album", file.getParentFile().getName());
            t.durationMs = (int) Math.round(1000 * Double.parseDouble(format.optString("duration", "0")));
            t.mimeType = mime(dot > 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "");
            return t;
        } catch (org.json.JSONException e) {
            throw new IllegalStateException("ffprobe output of " + file, e);
        }
    }

    private static String tag(JSONObject tags, JSONObject streamTags, String key, String otherwise) {
        for (JSONObject o : new JSONObject[] {tags, streamTags}) {
            if (o == null) {
                continue;
            }
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                if (k.equalsIgnoreCase(key) && !o.optString(k).isEmpty()) {
                    return o.optString(k);
                }
            }
        }
        return otherwise;
    }

    private static String mime(String ext) {
        switch (ext) {
            case "mp3": return "audio/mpeg";
            case "m4a": case "mp4": case "aac": return "audio/mp4";
            case "ogg": case "oga": return "audio/ogg";
            case "wav": return "audio/x-wav";
            case "flac": return "audio/flac";
            case "amr": return "audio/amr";
            case "3gp": case "3gpp": return "audio/3gpp";
            default: return "audio/" + ext;
        }
    }
}
