/*
 * Exercises the ConcurrentManager singleton: one test floods it with tasks that all block on one
 * latch, the other schedules an ExtendedAsyncTask after a delay and waits for its posted result.
 * Both waits are bounded, by a latch timeout or by a fixed number of polling rounds, so a task
 * that never runs fails the assertion instead of hanging the test.
 */
package com.velralio.android.hotelcontainer.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ConcurrentManagerTest {

    @Test
    public void moreBlockedTasksThanThePoolHoldsAllRunOnceFreed() throws Exception {
        // Twice a pool of 2 × processors + 1, plus 5 more; with 4 processors that is (4 × 2 + 1) ×
        // 2 + 5 = 23 tasks.
        int total = (Runtime.getRuntime().availableProcessors() * 2 + 1) * 2 + 5;
        // gate keeps every task blocked until all are submitted, and done counts down once for
        // each finished task.
        CountDownLatch gate = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(total);
        for (int i = 0; i < total; i++) {
            // a full queue grows the pool instead of refusing the task
            ConcurrentManager.getInstance().execute(() -> {
                try {
                    gate.await();
                } catch (InterruptedException e) {
                    // An interrupted task returns without counting down, so done would then time
                    // out.
                    return;
                }
                done.countDown();
            });
        }
        // Opening the gate releases every waiting task, and all of them must count down within 10
        // seconds.
        gate.countDown();
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void aDelayedTaskRunsInTheBackgroundAndPostsItsResult() throws Exception {
        AtomicReference<String> posted = new AtomicReference<>();
        AtomicReference<Thread> ranOn = new AtomicReference<>();
        ConcurrentManager.getInstance().schedule(new ExtendedAsyncTask<String, Void, String>() {
            @Override
            public String doInBackground(String... params) {
                ranOn.set(Thread.currentThread());
                return "done";
            }

            @Override
            public void onPostExecute(String result) {
                posted.set(result);
            }
        }, 20, TimeUnit.MILLISECONDS, null, "t");
        // the delay runs on the (test) clock
        for (int i = 0; i < 100 && posted.get() == null; i++) {
            // Each round advances the main looper 50 ms and sleeps 20 ms of real time, so the
            // background work and the posted onPostExecute can both move on; 100 rounds bound the
            // wait.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals("done", posted.get());
        // doInBackground ran on a thread other than the test thread.
        assertTrue(ranOn.get() != Thread.currentThread());
    }
}
