/*
 * Robolectric test of AnimatedImageCache with a real download. setUp marks external storage
 * mounted, initializes ApngAppLike and the shared LoaderExecutor after clearing its database
 * field, and starts a MockWebServer. The server answers every request with a byte range of a small
 * generated APNG. The test asks the cache to download a fresh URL, polls until the LoaderCallback
 * reports, then checks the cached path, the detected type and that no temporary file remains.
 */
package com.qualerel.tct.apng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.qualerel.batchloader.LoaderCallback;
import com.qualerel.batchloader.LoaderExecutor;
import com.qualerel.batchloader.error.DownloadException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * An animated image downloaded from a local server into the cache, then typed from the cached
 * file.
 */
@RunWith(RobolectricTestRunner.class)
public class AnimatedImageCacheTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage is reported as mounted before the cache and loader are initialized.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ApngAppLike.init(app);
        // The shared loader opens its database on first use; drop one left from another test.
        Field db = LoaderExecutor.class.getDeclaredField("downloadDb");
        db.setAccessible(true);
        // Nulling the shared executor's database makes init below open one for this test's
        // application.
        db.set(LoaderExecutor.getInstance(), null);
        LoaderExecutor.getInstance().init(app);
        server = new MockWebServer();
        final byte[] image = apng();
        // Serves byte ranges, as a file server does: "bytes=4-" or "bytes=4-9", ends inclusive.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String range = request.getHeader("Range");
                // A missing Range header is treated as "bytes=0-"; split with limit -1 keeps the
                // empty end of "4-", where a plain split would drop it and bounds[1] would throw.
                String[] bounds = range == null ? new String[]{"0", ""} : range.substring("bytes=".length()).split("-", -1);
                int start = Integer.parseInt(bounds[0]);
                // For the 85-byte image, "bytes=4-" gives end 84, a body of 81 bytes and
                // Content-Range "bytes 4-84/85".
                int end = bounds[1].isEmpty() ? image.length - 1 : Integer.parseInt(bounds[1]);
                // Always a partial-content reply, even when the whole file is asked for.
                return new MockResponse().setResponseCode(206)
                        .setHeader("Content-Range", "bytes " + start + "-" + end + "/" + image.length)
                        .setBody(new Buffer().write(image, start, end - start + 1));
            }
        });
        // Port 0 lets the system choose a free port; server.url then supplies it.
        server.start(InetAddress.getLoopbackAddress(), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static byte[] apng() {
        // 85 bytes: an 8-byte signature plus chunks of 12 bytes of framing each, with 13, 8, 8 and
        // 0 data bytes (25 + 20 + 20 + 12).
        ByteBuffer buffer = ByteBuffer.allocate(8 + 25 + 20 + 20 + 12);
        buffer.put(new byte[]{(byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A});
        // Each chunk is a 4-byte length, a 4-byte type, zeroed data and a trailing 4-byte field.
        buffer.putInt(13).put("IHDR".getBytes()).put(new byte[13]).putInt(0);
        buffer.putInt(8).put("acTL".getBytes()).put(new byte[8]).putInt(0);
        buffer.putInt(8).put("IDAT".getBytes()).put(new byte[8]).putInt(0);
        buffer.putInt(0).put("IEND".getBytes()).putInt(0);
        return buffer.array();
    }

    @Test
    public void downloadedImageIsCachedUnderItsUrlAndTypedAsAnimated() throws Exception {
        // The nanoTime suffix gives a URL no earlier run can have cached, so the first check is
        // false.
        String url = server.url("/img/banner-" + System.nanoTime() + ".png").toString();
        AnimatedImageCache cache = AnimatedImageCache.getInstance();
        assertFalse(cache.isCached(url));

        final List<String> done = new ArrayList<>();
        cache.download(new LoaderCallback() {
            @Override
            public void onCompleted(String tag, String path) {
                done.add(tag + " " + path);
            }

            @Override
            public void onFailed(String tag, DownloadException e) {
                done.add("failed " + e);
            }
        }, url);
        // Each round runs pending main-looper work and sleeps 20 ms so the download can progress;
        // it stops at the first callback or after 1000 rounds, about 20 s of sleeping.
        for (int i = 0; i < 1000 && done.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        String path = cache.getCachePath(url);
        // Success reports the URL as the tag and the same path getCachePath gives; a failure would
        // record "failed ..." and not match.
        assertEquals(url + " " + path, done.get(0));
        assertTrue(cache.isCached(url));
        assertEquals(ImageTypeUtil.APNG_TYPE, ImageTypeUtil.detectImageType(path, url));
        // The "_tmp" file beside the cached one must be gone once the download completes.
        assertFalse(new File(path + "_tmp").exists());
    }
}
