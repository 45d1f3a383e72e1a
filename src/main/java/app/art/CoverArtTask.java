/*
 * Fetches the artwork for one track on a background thread. Three images (cover, thumbnail and
 * backdrop) are read over the network into memory and decoded as bitmaps, and one artwork image is
 * streamed to a file in a subfolder of the app cache. doInBackground runs loadArtwork, which fills
 * the bitmap fields and returns the file path; onPostExecute then hands the path and the three
 * bitmaps to the callback on the main thread. A static volatile flag, shared by every instance,
 * cuts the read loops short. Folder names and a file-name pattern come from a three-entry static
 * string table that decryptString decodes and caches by index.
 */
package app.art;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import app.model.TrackInfo;

import com.gartanex.s10music.musicplayer.s10musicplayer.util.AppHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Each instance is a one-shot AsyncTask for one track: create it with a context, track and
 * callback, then execute it once. Results are parked in fields by the worker thread and read back
 * on the main thread in deliverResult.
 */
public class CoverArtTask extends AsyncTask<Void, Void, String> {

    /**
     * Shared by all tasks and read without locking, so volatile makes a write from one thread
     * visible to the read loops on other threads. When true, each loop stops after the chunk it
     * has just written.
     */
    public static volatile boolean interrupted;
    /**
     * The context is held for the whole task and is only used for getCacheDir, which builds the
     * artwork folder and file paths.
     */
    @SuppressLint("StaticFieldLeak") private Context context;
    private TrackInfo track;
    /**
     * Written by loadArtwork on the worker thread and passed to the callback afterwards; any of
     * them stays null when its URL is empty or its load fails.
     */
    private Bitmap cover, thumbnail, backdrop;
    /**
     * Receives the result once, from deliverResult on the main thread.
     */
    private ArtCallback callback;

    public CoverArtTask(Context context, TrackInfo song, ArtCallback callback) {
        super();

        this.context = context;
        this.track = song;
        this.callback = callback;
    }

    /**
     * Reads the whole response into memory and decodes it in one call, so the returned bitmap is
     * null on any exception or on bytes BitmapFactory cannot decode. If the flag stops the read
     * early, only the bytes read so far are decoded.
     */
    private Bitmap loadBitmap(String uri) {
        try {
            // Bytes are copied in chunks of up to 512.
            byte[] buffer = new byte[512];

            URL url = new URL(uri);
            // If the URL is null or malformed, or the connection fails, the outer catch returns
            // null before any stream needs closing.
            InputStream in = new BufferedInputStream(url.openStream());

            Bitmap image = null;
            // Starts as null so the finally block skips close when the stream was never built.
            BufferedOutputStream buf = null;

            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                buf = new BufferedOutputStream(out);
                int n;
                // read returns -1 at the end of the stream, which ends the copy normally.
                while ((n = in.read(buffer)) != -1) {
                    buf.write(buffer, 0, n);
                    // Checked after each write, so setting the flag stops the copy once the
                    // current read has returned.
                    if (interrupted) {
                        break;
                    }
                }
                // The flush is needed before toByteArray: chunks of 512 bytes sit in the buffered
                // stream until its buffer fills, so without it a small image would reach the
                // decoder empty or cut short.
                buf.flush();

                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 1 decodes at full resolution, with no downscaling.
                options.inSampleSize = 1;
                byte[] response = out.toByteArray();
                // Returns null when the bytes are not a decodable image, and that null is what
                // loadBitmap returns.
                image = BitmapFactory.decodeByteArray(response, 0, response.length, options);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Closing the buffered stream also closes the in-memory stream under it; the
                // bitmap has already been decoded at this point.
                if (buf != null) {
                    try {
                        buf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return image;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the local path of the artwork file, or "" when the URL is bad, the connection fails
     * or the download is cut short. A file already present under the derived name is reused
     * without being written again, so the folder acts as a cache keyed by file name.
     */
    private String downloadCover(TrackInfo thisSong) {
        // Stays "" on every path that does not reach the path assignment further down, so callers
        // get "" rather than null.
        String localCoverPath = "";
        String uri = null;
        try {
            // On an exception uri stays null; new URL then throws MalformedURLException, which is
            // caught below and leaves the result as "".
            uri = thisSong.getArtworkUrl();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        URL url;
        InputStream inputStream = null;
        String fileName = null;
        try {
            url = new URL(uri);

            // The stream is opened before the cache check, so it is opened even when the file
            // exists; the finally block closes it in both cases.
            inputStream = url.openStream();

            if ((HttpURLConnection) url.openConnection() != null) {
                if (uri != null) {
                    try {
                        // Keeps the last path segment: "a/b/cover.jpg" gives "cover.jpg". With no
                        // '/', lastIndexOf returns -1 and the +1 keeps the whole string.
                        fileName = uri.substring(uri.lastIndexOf('/') + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    if (fileName != null) {
                        // Removes every match of the regular expression held in table entry 2 (key
                        // 29031 XOR 0x7165 gives index 2).
                        fileName = fileName.replaceAll(decryptString(29031, -5167), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A URL ending in '/' leaves an empty segment, so the track name is used as the
                // file name instead.
                if (fileName == null || fileName.equals("")) {
                    fileName = thisSong.getName();
                }

                // Builds the subfolder from table entry 0 (key 29029 gives index 0).
                File cacheTempFile = new File(context.getCacheDir() + File.separator +
                        decryptString(29029, 5317));
                if (!cacheTempFile.exists()) {
                    // mkdir creates one level only, under the cache folder that already exists,
                    // and its result is not checked.
                    cacheTempFile.mkdir();
                }

                // The artwork file sits in the folder named by table entry 1 (key 29028 gives
                // index 1), under the derived file name.
                File artworkFile = new File(context.getCacheDir() + File.separator +
                        decryptString(29028, 27401), fileName);
                // A file already there is trusted as complete, which holds because interrupted
                // downloads are deleted below.
                if (!artworkFile.exists()) {
                    FileOutputStream fileOutput = new FileOutputStream(artworkFile);
                    // Starts false so that an exception thrown while copying also leads to the
                    // file being deleted in the finally block.
                    boolean complete = false;
                    try {
                        byte[] buffer = new byte[1024];
                        int bufferLength;
                        if (inputStream != null) {
                            // The copy runs until read returns -1; a null stream writes nothing
                            // and leaves an empty file.
                            while ((bufferLength = inputStream.read(buffer)) > 0) {
                                fileOutput.write(buffer, 0, bufferLength);
                                if(interrupted) break;
                            }
                        }
                        // The flag is read again here, so a flag set just after the last chunk
                        // still marks the download incomplete.
                        complete = !interrupted;
                    } finally {
                        // The file is closed before it is deleted.
                        fileOutput.close();
                        // A cut-short download is not kept, so the next call fetches it again.
                        if (!complete) {
                            artworkFile.delete();
                        }
                    }
                    if (!complete) {
                        // The early return still runs the outer finally, which closes the input
                        // stream.
                        return "";
                    }
                }

                // Built from the same pieces as artworkFile, so the returned path names the file
                // just written or the one already cached.
                localCoverPath = context.getCacheDir() + File.separator + decryptString(29028,
                        27401) + File.separator + fileName;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the network stream on every outcome, including the early return and caught
            // exceptions.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                // close failures are ignored
            }
        }
        return localCoverPath;
    }

    /**
     * Runs on the worker thread. The cover is always requested, while the thumbnail and backdrop
     * are requested only when their URL is non-null and non-empty; the artwork file is downloaded
     * last, so its path is the value returned.
     */
    protected String loadArtwork(Void... voids) {
        // A local copy of the shared flag taken before any loading, so later changes during this
        // run do not affect the check below.
        boolean interrupted = CoverArtTask.interrupted;

        cover = loadBitmap(track.getImageUrl());
        if(track.getThumbnailUrl() != null && !track.getThumbnailUrl().equalsIgnoreCase(""))
            thumbnail = loadBitmap(track.getThumbnailUrl());
        if(track.getBackdropUrl() != null && !track.getBackdropUrl().equalsIgnoreCase(""))
            backdrop = loadBitmap(track.getBackdropUrl());
        String path = downloadCover(track);

        // Only when the flag was already set as the task started; each such run inverts
        // AppHelper.enabled once, so two such runs leave it as it was.
        if(interrupted){
            AppHelper.enabled = !AppHelper.enabled;
        }

        return path;
    }

    /**
     * Passes the path (possibly "") and the three bitmaps (each possibly null), in the order
     * cover, backdrop, thumbnail, to the callback.
     */
    protected void deliverResult(String result) {
        callback.onArtLoaded(result, cover, backdrop, thumbnail);
    }

    @Override
    protected void onPostExecute(String localPath) {
        deliverResult(localPath);
    }

    @Override
    protected String doInBackground(Void[] objects) {
        return loadArtwork(objects);
    }

    /**
     * Three entries, filled once by the static block below and only read afterwards.
     */
    private static final String[] encodedStrings;
    /**
     * One slot per table entry, null until decryptString decodes that entry, then holding the
     * cached result.
     */
    private static final String[] decodedStrings;

    // Splits the packed string table into chunks and XORs each chunk with a rolling mask.
    static {
        // Seven-element mask; the character at chunk index g is XORed with mask[g % 7], so index 8
        // uses mask[1], which is 41.
        int[] mask = new int[]{7, 41, 31, 119, 15, 59, 60};
        String[] value = new String[3];
        // The first chunk is 10 characters long ('\n' is 10); each later length is read from the
        // character that follows the chunk before it.
        char chunkLength = '\n';
        // Starts at -1 so that the first chunk begins at index 0.
        int end = -1;
        int ridx = 0;
        // The packed table is empty here: every entry is then an empty string.
        if ("".length() < 36) {
            // Both arrays get three slots so that any index from decryptString lands inside them.
            encodedStrings = new String[]{"", "", ""};
            decodedStrings = new String[3];
        } else
        outer:
        while (true) {
            // Chunks follow one another with one length character between them: the first covers 0
            // to 9, the length sits at 10, and the next chunk starts at 11.
            int start = end + 1;
            char[] domain = ""
                    .substring(start, start + chunkLength).toCharArray();
            int length = domain.length;
            int gidx = 0;
            // A chunk of zero or one character enters the XOR step straight away; longer chunks
            // reach it through the check below.
            boolean decode = length <= 1;
            while (true) {
                if (decode) {
                    int k = gidx;
                    while (true) {
                        // XORs one character per pass, with k carried into gidx so that the next
                        // pass handles the next index.
                        domain[gidx] ^= mask[k % mask.length];
                        k++;
                        if (length != 0) {
                            break;
                        }
                        gidx = length;
                    }
                    gidx = k;
                    decode = false;
                    continue;
                }
                if (length <= gidx) {
                    // Once every character of the chunk is XORed, it is interned and stored in the
                    // next table slot.
                    value[ridx] = new String(domain).intern();
                    end = start + chunkLength;
                    // Reaching 36 marks the end of the packed data; before that, the character at
                    // end gives the next chunk length.
                    if (end < 36) {
                        chunkLength = ""
                                .charAt(end);
                        ridx++;
                        break;
                    }
                    // The table is assigned only after all chunks are done, which keeps both final
                    // fields set exactly once.
                    encodedStrings = value;
                    decodedStrings = new String[3];
                    break outer;
                }
                decode = true;
            }
        }
    }

    // Decodes and caches an entry of the string table; the key seeds two rolling XOR masks.
    private static String decryptString(int i, int j) {
        // Maps the key to a table index: 29031, 29029 and 29028 XOR 0x7165 give 2, 0 and 1. Any
        // other key gives an index outside the three-slot arrays.
        int k = (i ^ 0x7165) & 0xFFFF;
        // Each entry is decoded at most once; later calls return the cached string.
        if (decodedStrings[k] != null)
            return decodedStrings[k];
        char[] chars = encodedStrings[k].toCharArray();
        // An empty entry is cached as "" without running the switch or the loop.
        if (chars.length == 0)
            return decodedStrings[k] = "";
        // The fallback for a first character whose low byte is 255, the only value with no case
        // below.
        int maskMod = 219;
        // The low byte of the first character chooses maskMod, which is subtracted from both bytes
        // of the second key.
        switch (chars[0] & 0xFF) {
            case 0:
                maskMod = 70;
                break;
            case 1:
                maskMod = 91;
                break;
            case 2:
                maskMod = 69;
                break;
            case 3:
                maskMod = 1;
                break;
            case 4:
                maskMod = 107;
                break;
            case 5:
                maskMod = 216;
                break;
            case 6:
                maskMod = 188;
                break;
            case 7:
                maskMod = 105;
                break;
            case 8:
                maskMod = 58;
                break;
            case 9:
                maskMod = 235;
                break;
            case 10:
                maskMod = 173;
                break;
            case 11:
                maskMod = 77;
                break;
            case 12:
                maskMod = 55;
                break;
            case 13:
                maskMod = 113;
                break;
            case 14:
                maskMod = 32;
                break;
            case 15:
                maskMod = 152;
                break;
            case 16:
                maskMod = 141;
                break;
            case 17:
                maskMod = 119;
                break;
            case 18:
                maskMod = 112;
                break;
            case 19:
                maskMod = 49;
                break;
            case 20:
                maskMod = 145;
                break;
            case 21:
                maskMod = 134;
                break;
            case 22:
                maskMod = 104;
                break;
            case 23:
                maskMod = 161;
                break;
            case 24:
                maskMod = 12;
                break;
            case 25:
                maskMod = 6;
                break;
            case 26:
                maskMod = 168;
                break;
            case 27:
                maskMod = 233;
                break;
            case 28:
                maskMod = 64;
                break;
            case 29:
                maskMod = 56;
                break;
            case 30:
                maskMod = 158;
                break;
            case 31:
                maskMod = 157;
                break;
            case 32:
                maskMod = 27;
                break;
            case 33:
                maskMod = 223;
                break;
            case 34:
                maskMod = 250;
                break;
            case 35:
                maskMod = 195;
                break;
            case 36:
                maskMod = 211;
                break;
            case 37:
                maskMod = 61;
                break;
            case 38:
                maskMod = 43;
                break;
            case 39:
                maskMod = 178;
                break;
            case 40:
                maskMod = 167;
                break;
            case 41:
                maskMod = 144;
                break;
            case 42:
                maskMod = 92;
                break;
            case 43:
                maskMod = 100;
                break;
            case 44:
                maskMod = 238;
                break;
            case 45:
                maskMod = 13;
                break;
            case 46:
                maskMod = 76;
                break;
            case 47:
                maskMod = 147;
                break;
            case 48:
                maskMod = 5;
                break;
            case 49:
                maskMod = 247;
                break;
            case 50:
                maskMod = 44;
                break;
            case 51:
                maskMod = 86;
                break;
            case 52:
                maskMod = 28;
                break;
            case 53:
                maskMod = 78;
                break;
            case 54:
                maskMod = 34;
                break;
            case 55:
                maskMod = 164;
                break;
            case 56:
                maskMod = 24;
                break;
            case 57:
                maskMod = 154;
                break;
            case 58:
                maskMod = 22;
                break;
            case 59:
                maskMod = 163;
                break;
            case 60:
                maskMod = 80;
                break;
            case 61:
                maskMod = 204;
                break;
            case 62:
                maskMod = 94;
                break;
            case 63:
                maskMod = 146;
                break;
            case 64:
                maskMod = 175;
                break;
            case 65:
                maskMod = 151;
                break;
            case 66:
                maskMod = 206;
                break;
            case 67:
                maskMod = 35;
                break;
            case 68:
                maskMod = 180;
                break;
            case 69:
                maskMod = 79;
                break;
            case 70:
                maskMod = 101;
                break;
            case 71:
                maskMod = 82;
                break;
            case 72:
                maskMod = 38;
                break;
            case 73:
                maskMod = 26;
                break;
            case 74:
                maskMod = 30;
                break;
            case 75:
                maskMod = 41;
                break;
            case 76:
                maskMod = 50;
                break;
            case 77:
                maskMod = 73;
                break;
            case 78:
                maskMod = 54;
                break;
            case 79:
                maskMod = 199;
                break;
            case 80:
                maskMod = 7;
                break;
            case 81:
                maskMod = 123;
                break;
            case 82:
                maskMod = 124;
                break;
            case 83:
                maskMod = 201;
                break;
            case 84:
                maskMod = 202;
                break;
            case 85:
                maskMod = 181;
                break;
            case 86:
                maskMod = 162;
                break;
            case 87:
                maskMod = 210;
                break;
            case 88:
                maskMod = 179;
                break;
            case 89:
                maskMod = 197;
                break;
            case 90:
                maskMod = 20;
                break;
            case 91:
                maskMod = 65;
                break;
            case 92:
                maskMod = 140;
                break;
            case 93:
                maskMod = 81;
                break;
            case 94:
                maskMod = 189;
                break;
            case 95:
                maskMod = 149;
                break;
            case 96:
                maskMod = 57;
                break;
            case 97:
                maskMod = 115;
                break;
            case 98:
                maskMod = 196;
                break;
            case 99:
                maskMod = 114;
                break;
            case 100:
                maskMod = 87;
                break;
            case 101:
                maskMod = 153;
                break;
            case 102:
                maskMod = 33;
                break;
            case 103:
                maskMod = 252;
                break;
            case 104:
                maskMod = 15;
                break;
            case 105:
                maskMod = 190;
                break;
            case 106:
                maskMod = 166;
                break;
            case 107:
                maskMod = 209;
                break;
            case 108:
                maskMod = 200;
                break;
            case 109:
                maskMod = 3;
                break;
            case 110:
                maskMod = 75;
                break;
            case 111:
                maskMod = 108;
                break;
            case 112:
                maskMod = 218;
                break;
            case 113:
                maskMod = 242;
                break;
            case 114:
                maskMod = 53;
                break;
            case 115:
                maskMod = 208;
                break;
            case 116:
                maskMod = 121;
                break;
            case 117:
                maskMod = 60;
                break;
            case 118:
                maskMod = 231;
                break;
            case 119:
                maskMod = 39;
                break;
            case 120:
                maskMod = 225;
                break;
            case 121:
                maskMod = 89;
                break;
            case 122:
                maskMod = 130;
                break;
            case 123:
                maskMod = 137;
                break;
            case 124:
                maskMod = 126;
                break;
            case 125:
                maskMod = 136;
                break;
            case 126:
                maskMod = 63;
                break;
            case 127:
                maskMod = 239;
                break;
            case 128:
                maskMod = 253;
                break;
            case 129:
                maskMod = 68;
                break;
            case 130:
                maskMod = 128;
                break;
            case 131:
                maskMod = 129;
                break;
            case 132:
                maskMod = 212;
                break;
            case 133:
                maskMod = 62;
                break;
            case 134:
                maskMod = 165;
                break;
            case 135:
                maskMod = 2;
                break;
            case 136:
                maskMod = 11;
                break;
            case 137:
                maskMod = 21;
                break;
            case 138:
                maskMod = 17;
                break;
            case 139:
                maskMod = 214;
                break;
            case 140:
                maskMod = 111;
                break;
            case 141:
                maskMod = 51;
                break;
            case 142:
                maskMod = 203;
                break;
            case 143:
                maskMod = 176;
                break;
            case 144:
                maskMod = 187;
                break;
            case 145:
                maskMod = 207;
                break;
            case 146:
                maskMod = 42;
                break;
            case 147:
                maskMod = 93;
                break;
            case 148:
                maskMod = 72;
                break;
            case 149:
                maskMod = 221;
                break;
            case 150:
                maskMod = 182;
                break;
            case 151:
                maskMod = 244;
                break;
            case 152:
                maskMod = 106;
                break;
            case 153:
                maskMod = 217;
                break;
            case 154:
                maskMod = 10;
                break;
            case 155:
                maskMod = 18;
                break;
            case 156:
                maskMod = 102;
                break;
            case 157:
                maskMod = 36;
                break;
            case 158:
                maskMod = 236;
                break;
            case 159:
                maskMod = 0;
                break;
            case 160:
                maskMod = 66;
                break;
            case 161:
                maskMod = 198;
                break;
            case 162:
                maskMod = 227;
                break;
            case 163:
                maskMod = 131;
                break;
            case 164:
                maskMod = 251;
                break;
            case 165:
                maskMod = 29;
                break;
            case 166:
                maskMod = 246;
                break;
            case 167:
                maskMod = 186;
                break;
            case 168:
                maskMod = 143;
                break;
            case 169:
                maskMod = 234;
                break;
            case 170:
                maskMod = 74;
                break;
            case 171:
                maskMod = 109;
                break;
            case 172:
                maskMod = 46;
                break;
            case 173:
                maskMod = 249;
                break;
            case 174:
                maskMod = 159;
                break;
            case 175:
                maskMod = 31;
                break;
            case 176:
                maskMod = 4;
                break;
            case 177:
                maskMod = 45;
                break;
            case 178:
                maskMod = 118;
                break;
            case 179:
                maskMod = 103;
                break;
            case 180:
                maskMod = 85;
                break;
            case 181:
                maskMod = 215;
                break;
            case 182:
                maskMod = 248;
                break;
            case 183:
                maskMod = 16;
                break;
            case 184:
                maskMod = 19;
                break;
            case 185:
                maskMod = 95;
                break;
            case 186:
                maskMod = 25;
                break;
            case 187:
                maskMod = 47;
                break;
            case 188:
                maskMod = 48;
                break;
            case 189:
                maskMod = 171;
                break;
            case 190:
                maskMod = 213;
                break;
            case 191:
                maskMod = 254;
                break;
            case 192:
                maskMod = 117;
                break;
            case 193:
                maskMod = 205;
                break;
            case 194:
                maskMod = 222;
                break;
            case 195:
                maskMod = 226;
                break;
            case 196:
                maskMod = 177;
                break;
            case 197:
                maskMod = 52;
                break;
            case 198:
                maskMod = 224;
                break;
            case 199:
                maskMod = 185;
                break;
            case 200:
                maskMod = 191;
                break;
            case 201:
                maskMod = 183;
                break;
            case 202:
                maskMod = 120;
                break;
            case 203:
                maskMod = 8;
                break;
            case 204:
                maskMod = 241;
                break;
            case 205:
                maskMod = 40;
                break;
            case 206:
                maskMod = 67;
                break;
            case 207:
                maskMod = 220;
                break;
            case 208:
                maskMod = 59;
                break;
            case 209:
                maskMod = 98;
                break;
            case 210:
                maskMod = 255;
                break;
            case 211:
                maskMod = 9;
                break;
            case 212:
                maskMod = 229;
                break;
            case 213:
                maskMod = 110;
                break;
            case 214:
                maskMod = 23;
                break;
            case 215:
                maskMod = 88;
                break;
            case 216:
                maskMod = 37;
                break;
            case 217:
                maskMod = 237;
                break;
            case 218:
                maskMod = 99;
                break;
            case 219:
                maskMod = 172;
                break;
            case 220:
                maskMod = 232;
                break;
            case 221:
                maskMod = 83;
                break;
            case 222:
                maskMod = 132;
                break;
            case 223:
                maskMod = 84;
                break;
            case 224:
                maskMod = 122;
                break;
            case 225:
                maskMod = 71;
                break;
            case 226:
                maskMod = 14;
                break;
            case 227:
                maskMod = 160;
                break;
            case 228:
                maskMod = 116;
                break;
            case 229:
                maskMod = 127;
                break;
            case 230:
                maskMod = 138;
                break;
            case 231:
                maskMod = 97;
                break;
            case 232:
                maskMod = 90;
                break;
            case 233:
                maskMod = 193;
                break;
            case 234:
                maskMod = 243;
                break;
            case 235:
                maskMod = 135;
                break;
            case 236:
                maskMod = 170;
                break;
            case 237:
                maskMod = 148;
                break;
            case 238:
                maskMod = 133;
                break;
            case 239:
                maskMod = 156;
                break;
            case 240:
                maskMod = 174;
                break;
            case 241:
                maskMod = 230;
                break;
            case 242:
                maskMod = 96;
                break;
            case 243:
                maskMod = 245;
                break;
            case 244:
                maskMod = 155;
                break;
            case 245:
                maskMod = 125;
                break;
            case 246:
                maskMod = 228;
                break;
            case 247:
                maskMod = 240;
                break;
            case 248:
                maskMod = 169;
                break;
            case 249:
                maskMod = 150;
                break;
            case 250:
                maskMod = 139;
                break;
            case 251:
                maskMod = 184;
                break;
            case 252:
                maskMod = 142;
                break;
            case 253:
                maskMod = 192;
                break;
            case 254:
                maskMod = 194;
                break;
        }
        int m, n;
        // The low byte of j minus maskMod, wrapped into 0 to 255. A negative key such as -5167 is
        // read as 0xEBD1, so its low byte is 209. For example, a first byte of 8 picks 58, and
        // 27401 (0x6B09) then gives m = 9 - 58 + 256 = 207.
        m = (j & 0xFF) - maskMod;
        if (m < 0)
            m += 256;
        // The same step for the high byte of the lower 16 bits: 27401 gives 107, and with maskMod
        // 58 that makes n = 49. The key -5167 gives 235.
        n = ((j & 0xFFFF) >>> 8) - maskMod;
        if (n < 0)
            n += 256;
        // Even indexes use mask m and odd indexes use mask n, so the two byte streams advance
        // independently of each other.
        for (int idx = 0; idx < chars.length; ++idx) {
            char temp;
            if (idx % 2 == 0) {
                chars[idx] = (char) (chars[idx] ^ m);
                // After the cast and the & 0xFF below, this rotates m right by 3 within one byte
                // and XORs it with the decoded character; m = 207 rotates to 249, so the next m is
                // 249 XOR that character, low byte only.
                temp = (char) (((m >>> 3) | (m << 5)) ^ chars[idx]);
                m = temp & 0xFF;
            } else {
                chars[idx] = (char) (chars[idx] ^ n);
                // The operands are swapped, but the value is the same 3-bit right rotation,
                // applied to n for the odd positions.
                temp = (char) (((n << 5) | (n >>> 3)) ^ chars[idx]);
                n = temp & 0xFF;
            }
        }
        // The decoded string is interned and stored, so every later call with the same index
        // returns this instance.
        return decodedStrings[k] = new String(chars).intern();
    }
}
