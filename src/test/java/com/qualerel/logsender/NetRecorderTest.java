package com.qualerel.logsender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.qualerel.cache.Cache;
import com.qualerel.cache.op.async.IAsyncOp;
import com.qualerel.logsender.network.IDataSender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class NetRecorderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> sent = Collections.synchronizedList(new ArrayList<>());

    /** Records every send; records named "fail..." always fail. */
    private final RecorderConfig<String> config = new RecorderConfig<String>() {
        @Override
        public IDataSender<String> getDataSender() {
            return (data, listener) -> {
                sent.add(data);
                if (data.startsWith("fail")) {
                    listener.onError(null, null);
                } else {
                    listener.onSuccess(null, null);
                }
            };
        }

        @Override
        public String getCacheName() {
            return "retry";
        }
    };

    /**
     * Runs the main looper, moving its clock on by stepSeconds each round, until the condition
     * holds; the recorder thread and the disk pool get a long overall bound.
     */
    private static void waitFor(long stepSeconds, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(stepSeconds, TimeUnit.SECONDS);
            Thread.sleep(5);
        }
    }

    @Test
    public void failedRecordIsRetriedThenSavedInBackgroundAndLoadedAgain() throws Exception {
        Cache.instance = null;
        NetRecorder<String> recorder = new NetRecorder<>(context, config);
        recorder.startRecord();
        recorder.record("ok-1");
        recorder.record("fail-1");

        // The error handler's tick loop (started once its disk load is read) resends on its next
        // tick; the second failure pauses its sending, so no tick sends again.
        waitFor(60, () -> sent.size() >= 3);
        assertEquals(List.of("ok-1", "fail-1", "fail-1"), sent);
        // The disk load deletes its file after its callback; let it end before the save below.
        ThreadPoolExecutor diskPool = (ThreadPoolExecutor) IAsyncOp.sAsyncThreadPool;
        waitFor(0, () -> diskPool.getActiveCount() == 0);

        // A minute in the background writes the kept record to disk.
        LogSender.getInstance().notifyBackground();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        waitFor(0, () -> "[\"fail-1\"]".equals(Cache.getInstance(context).getHandler(true).setExpiryForever()
                .setForeverPreset().setDirectory("reporter").setFileName("retry").getString()));
        recorder.stopRecord();
        assertEquals(3, sent.size());

        // The next recorder with this cache name loads it and sends it again.
        new NetRecorder<>(context, config);
        waitFor(0, () -> sent.size() >= 4);
        assertEquals(List.of("ok-1", "fail-1", "fail-1", "fail-1"), sent);
    }
}
