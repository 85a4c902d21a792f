package com.qualerel.logsender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.qualerel.cache.Cache;
import com.qualerel.logsender.network.IDataSender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void failedRecordIsRetriedThenSavedInBackgroundAndLoadedAgain() throws Exception {
        Cache.instance = null;
        NetRecorder<String> recorder = new NetRecorder<>(context, config);
        recorder.startRecord();
        recorder.record("ok-1");
        recorder.record("fail-1");
        waitFor(() -> sent.size() == 2);

        // The error handler resends on its next tick; the second failure pauses its sending.
        for (int i = 0; i < 3 && sent.size() < 3; i++) {
            ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
        assertEquals(List.of("ok-1", "fail-1", "fail-1"), sent);

        // A minute in the background writes the kept record to disk.
        LogSender.getInstance().notifyBackground();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        waitFor(() -> Cache.getInstance(context).getHandler(true).setDirectory("reporter").setFileName("retry").exists());
        recorder.stopRecord();
        assertEquals(3, sent.size());

        // The next recorder with this cache name loads it and sends it again.
        new NetRecorder<>(context, config);
        waitFor(() -> sent.size() == 4);
        assertEquals("fail-1", sent.get(3));
    }
}
