/*
 * Runs CoverArtTask against a loopback HTTP server. The server serves PNGs of widths 2 to 5, so
 * each bitmap the callback returns can be traced to the URL that produced it. run executes the
 * task and keeps the main looper turning until the callback delivers its four values, for up to 10
 * s. The tests cover a full fetch, missing images, and an interrupted download that must not be
 * reused on the next run.
 */
package app.art;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import app.model.TrackInfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CoverArtTask against a local HTTP server serving PNGs of distinct sizes. */
@RunWith(RobolectricTestRunner.class)
public class CoverArtTaskTest {

    private HttpServer server;
    private String base;
    /**
     * The 5×5 image served as the artwork file; it is compared byte for byte with what the task
     * writes.
     */
    private final byte[] artwork = png(5, 5);

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system choose a free port, and base is built from the actual port once
        // the server is bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/cover.png", png(3, 3));
        serve("/thumb.png", png(2, 2));
        serve("/backdrop.png", png(4, 4));
        serve("/art/large-cover.png", artwork);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void fetchesTheImagesAndWritesTheArtworkFile() throws Exception {
        // The URLs map to the images by width: the second TrackInfo argument (3 px) comes back as
        // the cover, the fourth (4 px) as the backdrop, and the third (2 px) as the thumbnail.
        Object[] got = run(new TrackInfo("Song", base + "/cover.png", base + "/thumb.png",
                base + "/backdrop.png", base + "/art/large-cover.png"));

        // The hidden folder name is empty here, so the file lands in the cache directory itself.
        File file = new File((String) got[0]);
        assertEquals("large-cover.png", file.getName());
        assertArrayEquals(artwork, Files.readAllBytes(file.toPath()));
        assertEquals(3, ((Bitmap) got[1]).getWidth());
        assertEquals(4, ((Bitmap) got[2]).getWidth());
        assertEquals(2, ((Bitmap) got[3]).getWidth());
    }

    @Test
    public void missingImagesGiveNullsAndNoPath() throws Exception {
        // The gone paths have no registered context, so the server answers them with an error. One
        // URL is empty and one is null, and all of them must yield nulls and an empty path.
        Object[] got = run(new TrackInfo("Song", base + "/gone.png", "", null, base + "/art/gone.png"));

        assertEquals("", got[0]);
        assertNull(got[1]);
        assertNull(got[2]);
        assertNull(got[3]);
    }

    @Test
    public void anInterruptedDownloadIsNotKeptAndIsFetchedAgain() throws Exception {
        // 8192 bytes that are not an image, served as the artwork so only the file write is
        // checked.
        byte[] large = new byte[8192];
        Arrays.fill(large, (byte) 7);
        serve("/art/large.bin", large);
        TrackInfo track = new TrackInfo("Song", base + "/gone.png", "", null, base + "/art/large.bin");

        // The static interrupted flag is on only for the first run, which must report no path. The
        // second run must then produce the complete file rather than a leftover partial one.
        CoverArtTask.interrupted = true;
        Object[] cut = run(track);
        CoverArtTask.interrupted = false;
        assertEquals("", cut[0]);
        assertArrayEquals(large, Files.readAllBytes(new File((String) run(track)[0]).toPath()));
    }

    private Object[] run(TrackInfo track) throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // AtomicReference lets the callback publish its result safely from whatever thread invokes
        // it.
        AtomicReference<Object[]> result = new AtomicReference<>();
        new CoverArtTask(context, track, (path, cover, backdrop, thumbnail) ->
                result.set(new Object[]{path, cover, backdrop, thumbnail})).execute();
        // Each pass sleeps for background work and advances the paused main looper, so a result
        // posted to the main thread is delivered. The loop gives up after 10 s.
        for (long end = System.currentTimeMillis() + 10000;
                result.get() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("callback not called", result.get() != null);
        return result.get();
    }

    private void serve(String path, byte[] body) {
        server.createContext(path, exchange -> {
            // A known length is declared before writing, and try-with-resources closes the body,
            // which completes the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private static byte[] png(int width, int height) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A blank RGB image of the given size; only its dimensions matter to the tests.
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
