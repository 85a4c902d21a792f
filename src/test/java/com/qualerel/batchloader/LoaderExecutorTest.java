/*
 * Runs LoaderExecutor downloads against a local MockWebServer that serves one 36-byte string by
 * byte range and answers 404 for missing paths. Every ranged request is logged as its path plus
 * its Range header. The test can then check exactly which parts were asked for by three downloads:
 * one resumed from a batch stored in DownloadDB, a fresh one split into batches, and one that
 * fails. Waits keep idling the Robolectric main looper while polling each download's latch, so
 * callbacks posted there can run.
 */
package com.qualerel.batchloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.qualerel.batchloader.batch.BatchInfo;
import com.qualerel.batchloader.download.DownloaderInfo;
import com.qualerel.batchloader.error.DownloadException;
import com.qualerel.batchloader.storage.DownloadDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class LoaderExecutorTest {
    /**
     * The same 36 bytes are served for every path, and each requested range is cut from them.
     */
    private static final String DATA = "0123456789abcdefghijklmnopqrstuvwxyz";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Synchronized because the server's dispatcher thread adds to it while the test thread reads
     * it.
     */
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<>());
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/missing")) {
                    return new MockResponse().setResponseCode(404);
                }
                // Serves byte ranges, as a file server does: "bytes=4-" or "bytes=4-9", ends inclusive.
                String range = request.getHeader("Range");
                ranges.add(request.getPath() + " " + range);
                // The limit -1 keeps a trailing empty string. "bytes=4-" splits into "4" and "",
                // so the open end becomes the last index, 35, instead of bounds[1] being absent.
                String[] bounds = range.substring("bytes=".length()).split("-", -1);
                int start = Integer.parseInt(bounds[0]);
                int end = bounds[1].isEmpty() ? DATA.length() - 1 : Integer.parseInt(bounds[1]);
                // For "bytes=4-" this gives a 206 with Content-Range "bytes 4-35/36" and a body of
                // substring(4, 36), the 32 bytes from index 4 to 35.
                return new MockResponse().setResponseCode(206)
                        .setHeader("Content-Range", "bytes " + start + "-" + end + "/" + DATA.length())
                        .setBody(new Buffer().writeUtf8(DATA.substring(start, end + 1)));
            }
        });
        // Port 0 lets the system pick a free port, and server.url builds addresses for whichever
        // port was chosen.
        server.start(InetAddress.getLoopbackAddress(), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls for up to 20 seconds, idling the main looper each round so callbacks posted to it run.
     * The assert fails the test if the latch is still open when time runs out.
     */
    private static void await(CountDownLatch latch) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (latch.getCount() > 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(0, latch.getCount());
    }

    /**
     * Logs callbacks in order and opens its latch on completion or on failure, so a wait ends
     * either way. path and error keep the outcome for the asserts.
     */
    private static class Events extends LoaderCallback {
        final CountDownLatch over = new CountDownLatch(1);
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        String path;
        DownloadException error;

        @Override
        public void onStarted(String url) {
            events.add("started");
        }

        @Override
        public void onCompleted(String url, String filePath) {
            events.add("completed");
            path = filePath;
            over.countDown();
        }

        @Override
        public void onFailed(String url, DownloadException exception) {
            events.add("failed");
            error = exception;
            over.countDown();
        }
    }

    @Test
    public void downloadsInBatchesResumesStoredBatchAndReportsFailure() throws Exception {
        LoaderExecutor executor = LoaderExecutor.getInstance();
        // The shared executor opens its database on first use; drop one left from another test's context.
        Field db = LoaderExecutor.class.getDeclaredField("downloadDb");
        db.setAccessible(true);
        db.set(executor, null);
        executor.init(context);
        File dir = new File(context.getFilesDir(), "dl");

        // A stored batch with 4 of its bytes done: the download asks only for the rest.
        String resumeUrl = server.url("/resume.bin").toString();
        // The first 4 bytes, "0123", are written to the path this info resolves to, matching the
        // progress the stored batch claims.
        LoaderInfo resumeInfo = new LoaderInfo.Builder().setUrl(resumeUrl).setDirectory(dir.getPath()).build();
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(resumeInfo.getFilePath())) {
            out.write(DATA.substring(0, 4).getBytes(StandardCharsets.UTF_8));
        }
        // Stored under the URL's hashCode as key, spanning bytes 0 to 35 with 4 done.
        // getDownloadInfo reads that back as a total of 36 (35 - 0 + 1) and 4 downloaded.
        new DownloadDB(context).saveBatch(new BatchInfo(String.valueOf(resumeUrl.hashCode()), 0, resumeUrl, 0, DATA.length() - 1, 4));
        DownloaderInfo stored = executor.getDownloadInfo(resumeInfo);
        assertEquals(DATA.length(), stored.getTotalLength());
        assertEquals(4, stored.getDownloadedLength());

        Events resumed = new Events();
        // The returned key is the URL's hashCode as a string, as asserted below.
        String key = executor.download(resumeInfo, resumed);
        LoaderInfo multiInfo = new LoaderInfo.Builder().setUrl(server.url("/multi.bin").toString())
                .setDirectory(dir.getPath()).setFileName("multi.bin").setPriority(3).build();
        Events multi = new Events();
        // Both downloads run at once, and the two waits below allow either one to finish first.
        executor.download(multiInfo, multi);
        await(resumed.over);
        await(multi.over);

        assertEquals(String.valueOf(resumeUrl.hashCode()), key);
        assertEquals(List.of("started", "completed"), resumed.events);
        assertEquals(DATA, new String(Files.readAllBytes(new File(resumed.path).toPath()), StandardCharsets.UTF_8));
        assertEquals(DATA, new String(Files.readAllBytes(new File(multi.path).toPath()), StandardCharsets.UTF_8));
        // Each URL first gets an open-ended request from byte 0. After that, the resumed file asks
        // only for 4-35, while the new file is fetched as three 12-byte batches, 0-11, 12-23 and
        // 24-35, which together cover all 36 bytes.
        assertTrue(ranges.containsAll(List.of("/resume.bin bytes=0-", "/resume.bin bytes=4-35",
                "/multi.bin bytes=0-", "/multi.bin bytes=0-11", "/multi.bin bytes=12-23", "/multi.bin bytes=24-35")));
        // The size check rules out retries or any request beyond these six. The 404 path is never
        // logged, because the dispatcher returns before recording it.
        assertEquals(6, ranges.size());
        // Completed downloads leave no stored batches behind.
        assertNull(executor.getDownloadInfo(resumeInfo));
        assertNull(executor.getDownloadInfo(multiInfo));

        Events failed = new Events();
        executor.download(new LoaderInfo.Builder().setUrl(server.url("/missing.bin").toString())
                .setDirectory(dir.getPath()).build(), failed);
        await(failed.over);
        // The 404 reaches onFailed, carrying the library's error code and message, rather than
        // onCompleted.
        assertEquals(2048, failed.error.getErrorCode());
        assertEquals("Unsupported response code :404", failed.error.getErrorMessage());
    }
}
