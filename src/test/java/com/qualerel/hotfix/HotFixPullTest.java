/*
 * Robolectric tests of hot-fix pulling, downloading and patch verification against a local
 * MockWebServer. Setup points the cloud-info URL property at the server and sets the installed
 * version name so pulled entries can match it. It also registers a Recorder whose event list and
 * latches let each test wait for, and check, the callback order. Responses are queued in request
 * order: the pull reply first, then the zipped patch. Other tests drive PatchManipulateImp and
 * DownloadUtils directly, with helpers that build cloud-info JSON, zip one entry, hash and gunzip.
 */
package com.qualerel.hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.meituan.robust.Patch;
import com.qualerel.hotfix.entity.CloudInfo;
import com.qualerel.hotfix.entity.PatchInfo;
import com.qualerel.hotfix.robust.PatchManipulateImp;
import com.qualerel.hotfix.robust.RobustManager;
import com.qualerel.hotfix.utils.DownloadUtils;
import com.qualerel.urlroute.URLBridge;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class HotFixPullTest {
    private static final String VERSION = "9.9.0";

    private MockWebServer server;
    private Application app;
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        // The pull address is given as a system property, so tearDown clears it to keep later
        // tests from reaching a shut-down server.
        System.setProperty("hotfix.cloud.url", server.url("/mtools/appCloudInfos").toString());
        app = RuntimeEnvironment.getApplication();
        // Must equal the appMaxVersion in the queued cloud info, otherwise the patch is skipped,
        // as the 1.0.0 case later shows.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = VERSION;
        URLBridge.addScheme("tctclient");
        HotFixManager.getInstance().init(1, false, new IHotFixConfig() {
            public String getDeviceId() { return "device-1"; }
            public String getChannelId() { return "channel-1"; }
        });
        HotFixManager.getInstance().setHotFixListener(recorder);
    }

    @After
    public void tearDown() throws Exception {
        // Stops the pull looper and detaches the Recorder, because HotFixManager is a shared
        // singleton that outlives this test instance.
        HotFixManager.getInstance().stopPullLooper();
        HotFixManager.getInstance().setHotFixListener(null);
        System.clearProperty("hotfix.cloud.url");
        server.shutdown();
    }

    @Test
    public void pullRouteDownloadsChecksAndHandsThePatchToRobust() throws Exception {
        // nanoTime makes the content differ on each run, so an MD5 match cannot come from a file
        // left by an earlier run.
        byte[] code = ("patch-" + System.nanoTime()).getBytes("UTF-8");
        byte[] zip = zip(code);
        // Queue order matters: the first request made is the pull, and the second downloads the
        // archive.
        server.enqueue(new MockResponse().setBody(cloudInfos(VERSION, md5(zip), md5(code))));
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip)));

        // Triggers the pull through the URL router rather than by calling pull directly.
        URLBridge.createInnerRouter("hotfix", "pull").routeFromContext(app);

        assertTrue(recorder.finished.await(10, TimeUnit.SECONDS));
        // The stand-in runtime loads no code, so a checked patch ends as not applied.
        assertEquals("[pullPatchStart, pullPatchSuccess, downloadPatchStart, downloadPatchSuccess, runPatch, patchFailed]",
                recorder.events.toString());
        RecordedRequest pull = server.takeRequest();
        assertEquals("POST", pull.getMethod());
        // The device id is only checked to appear in some header value, whatever the header's
        // name.
        assertTrue(pull.getHeaders().toMultimap().toString().contains("[device-1]"));
        // The pull body is gzip-compressed JSON, decompressed here so its parameters can be read.
        JSONObject params = new JSONObject(gunzip(pull.getBody().readByteArray()));
        assertTrue(params.getString("r").length() > 0);

        PatchInfo stored = new PatchInfoSPImpl(app).getPatchInfo(HotFixType.robust.getValue());
        assertEquals(md5(code), stored.getMd5());
        // The stored path and name locate the unzipped patch, so its bytes equal the original code
        // rather than the archive.
        File patchFile = new File(stored.getPath(), stored.getName());
        assertEquals(new String(code, "UTF-8"), new String(Files.readAllBytes(patchFile.toPath()), "UTF-8"));
    }

    @Test
    public void patchWhoseContentFailsItsMd5IsNotApplied() throws Exception {
        byte[] code = ("patch-" + System.nanoTime()).getBytes("UTF-8");
        byte[] zip = zip(code);
        // The archive MD5 is right but the content MD5 names other bytes. The download therefore
        // succeeds and the content check fails.
        server.enqueue(new MockResponse().setBody(cloudInfos(VERSION, md5(zip), md5("other".getBytes("UTF-8")))));
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip)));

        HotFixManager.getInstance().pull(app);

        assertTrue(recorder.downloaded.await(10, TimeUnit.SECONDS));
        // A short wait gives any later callbacks time to arrive, so their absence from the list is
        // meaningful.
        Thread.sleep(300);
        assertEquals("[pullPatchStart, pullPatchSuccess, downloadPatchStart, downloadPatchSuccess]", recorder.events.toString());
        assertNull(new PatchInfoSPImpl(app).getPatchInfo(HotFixType.robust.getValue()));
    }

    @Test
    public void patchForAnotherAppVersionOrWithBadArchiveIsRefused() throws Exception {
        // Another app version: nothing is downloaded.
        server.enqueue(new MockResponse().setBody(cloudInfos("1.0.0", "abc", "def")));
        HotFixManager.getInstance().pull(app);
        assertTrue(recorder.pulled.await(10, TimeUnit.SECONDS));
        Thread.sleep(300);
        assertEquals("[pullPatchStart, pullPatchSuccess]", recorder.events.toString());
        // One request means the download was never asked for.
        assertEquals(1, server.getRequestCount());

        // An archive that does not match its md5 fails the download and is not kept.
        byte[] zip = zip("code".getBytes("UTF-8"));
        PatchInfo patch = new PatchInfo();
        patch.setName("bad");
        patch.setZipMd5("0123");
        patch.setMd5(md5("code".getBytes("UTF-8")));
        patch.setAppVersion(VERSION);
        patch.setUrl(server.url("/patch.zip").toString());
        patch.setPath(new File(app.getFilesDir(), "robust").getAbsolutePath());
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip)));
        new RobustManager().downLoadPatch(app, patch);
        assertTrue(recorder.downloadFailed.await(10, TimeUnit.SECONDS));
        assertEquals("patch md5 mismatch", recorder.failure.getMessage());
        // A failed download must leave no file under the patch's name in the download folder.
        assertTrue(!new File(app.getFilesDir(), "download/bad").exists());
    }

    @Test
    public void anEncryptedPatchIsCopiedWholeToItsTempPath() throws Exception {
        File dir = new File(app.getFilesDir(), "robust");
        dir.mkdirs();
        // With data length 8, offset 2 and encrypted length 4, the expected result fits this
        // reading: each 8-byte block keeps its 4 bytes from offset 2, giving abcd and efgh, and
        // the 3-byte tail xyz is kept whole.
        Files.write(new File(dir, "enc").toPath(), "..abcd....efgh..xyz".getBytes("UTF-8"));
        PatchInfo info = new PatchInfo();
        info.setName("enc");
        info.setPath(dir.getAbsolutePath());
        info.setEncrypted(true);
        info.setDataLen(8);
        info.setOffset(2);
        info.setEnLen(4);
        Patch patch = new Patch();
        patch.setName("enc");

        assertTrue(new PatchManipulateImp(app, info).verifyPatch(app, patch));
        // verifyPatch writes the decoded copy to the Patch's temp path, which is read back here.
        assertEquals("abcdefghxyz", new String(Files.readAllBytes(new File(patch.getTempPath()).toPath()), "UTF-8"));
    }

    @Test
    public void aPatchThatCannotBeCopiedIsRejected() throws Exception {
        File dir = new File(app.getFilesDir(), "robust");
        dir.mkdirs();
        // An encrypted patch whose file is missing.
        PatchInfo missing = new PatchInfo();
        missing.setName("gone");
        missing.setPath(dir.getAbsolutePath());
        missing.setEncrypted(true);
        missing.setDataLen(8);
        missing.setOffset(2);
        missing.setEnLen(4);
        Patch gone = new Patch();
        gone.setName("gone");
        assertRejected(missing, gone);

        // A plain patch whose copy can't be written, as a folder stands at its temp path.
        Files.write(new File(dir, "plain").toPath(), "code".getBytes("UTF-8"));
        // A directory at the cache path robust/plain blocks writing the copy, so verification must
        // throw.
        new File(app.getCacheDir(), "robust/plain").mkdirs();
        PatchInfo info = new PatchInfo();
        info.setName("plain");
        info.setPath(dir.getAbsolutePath());
        Patch plain = new Patch();
        plain.setName("plain");
        plain.setLocalPath(new File(dir, "plain").getAbsolutePath());
        assertRejected(info, plain);
    }

    /**
     * fail throws AssertionError, which is not a RuntimeException. A patch that wrongly verifies
     * therefore still fails the test instead of being swallowed by the catch.
     */
    private void assertRejected(PatchInfo info, Patch patch) {
        try {
            new PatchManipulateImp(app, info).verifyPatch(app, patch);
            fail("verified " + patch.getName());
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void aPatchDownloadedWithoutAListenerIsSavedWhole() throws Exception {
        byte[] code = new byte[20000];
        // A fixed seed gives the same 20000 bytes on every run, and random data barely compresses,
        // so the archive stays about that size.
        new Random(7).nextBytes(code);
        byte[] zip = zip(code);
        PatchInfo patch = new PatchInfo();
        patch.setName("quiet");
        patch.setZipMd5(md5(zip));
        patch.setUrl(server.url("/patch.zip").toString());
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip)));
        File saved = new File(app.getFilesDir(), "quiet-download/quiet");

        // The folder is passed with a trailing separator and no listener, which is the case under
        // test.
        DownloadUtils.getInstance().download(patch, saved.getParent() + File.separator, null);
        // Polls up to 200 times at 20 ms intervals, about 4 seconds, because without a listener
        // there is no callback to wait on.
        for (int i = 0; i < 200 && saved.length() < zip.length; i++) {
            Thread.sleep(20);
        }
        // Compared with the archive's MD5, so the saved file is expected to be the zip itself, not
        // its extracted entry.
        assertEquals(md5(zip), md5(Files.readAllBytes(saved.toPath())));
    }

    /**
     * Builds a reply with one cloud entry. actionParam.md5 carries the archive hash, while the
     * content hash goes in extendParams, which is stored as a JSON string rather than a nested
     * object.
     */
    private String cloudInfos(String appVersion, String zipMd5, String md5) throws Exception {
        JSONObject extend = new JSONObject().put("md5", md5);
        JSONObject action = new JSONObject()
                .put("commandInfo", server.url("/patch.zip").toString())
                .put("dataVersion", 3)
                .put("md5", zipMd5)
                .put("extendParams", extend.toString());
        JSONObject cloud = new JSONObject().put("orderId", "77").put("appMaxVersion", appVersion).put("actionParam", action);
        return new JSONObject().put("cloudInfos", new org.json.JSONArray().put(cloud)).toString();
    }

    private static byte[] zip(byte[] content) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("patch.jar"));
            zip.write(content);
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static String md5(byte[] data) throws Exception {
        // BigInteger with sign 1 treats the digest as positive, and %032x keeps leading zeros. A
        // digest starting with byte 0x0a therefore yields "0a…" rather than a 31-character string.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    private static String gunzip(byte[] data) throws Exception {
        // Reads the whole stream in 1 KB chunks until read returns -1, then decodes it as UTF-8.
        try (GZIPInputStream in = new GZIPInputStream(new java.io.ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toString("UTF-8");
        }
    }

    /**
     * Callbacks can arrive on worker threads, so the list is synchronized and failure is volatile.
     * Each latch opens at its stage, and finished opens on either patchSuccess or patchFailed.
     */
    static class Recorder extends HotFixListener {
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch pulled = new CountDownLatch(1);
        final CountDownLatch downloaded = new CountDownLatch(1);
        final CountDownLatch downloadFailed = new CountDownLatch(1);
        final CountDownLatch finished = new CountDownLatch(1);
        volatile Throwable failure;

        public void pullPatchStart() { events.add("pullPatchStart"); }
        public void pullPatchSuccess(CloudInfo cloudInfo) { events.add("pullPatchSuccess"); pulled.countDown(); }
        public void pullPatchFailed(Throwable t) { events.add("pullPatchFailed"); }
        public void downloadPatchStart(PatchInfo info) { events.add("downloadPatchStart"); }
        public void downloadPatchSuccess(PatchInfo info) { events.add("downloadPatchSuccess"); downloaded.countDown(); }
        public void downloadPatchFailed(PatchInfo info, Throwable e) { events.add("downloadPatchFailed"); failure = e; downloadFailed.countDown(); }
        public void runPatch(PatchInfo info) { events.add("runPatch"); }
        public void patchSuccess(PatchInfo info) { events.add("patchSuccess"); finished.countDown(); }
        public void patchFailed(PatchInfo info) { events.add("patchFailed"); finished.countDown(); }
    }
}
