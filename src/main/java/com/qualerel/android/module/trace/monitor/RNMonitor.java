/*
 * Detects blank React Native screens by sampling a screenshot and measuring the share of its most
 * common color. onStart records a per-URL start time and arms a shared 6 s timeout. onPageFinish,
 * onError or that timeout reach checkBlank, which cancels the timer and allows one check per URL
 * hash every 60 s. It hands capture and analysis to a worker thread, which waits while the UI
 * thread draws the window. Results go through reportResult into a monitor of this class filled by
 * the chained setters, and both checking and reporting depend on an A/B result.
 */
package com.qualerel.android.module.trace.monitor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.velralio.base.service.AbtService;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.base.utils.async.Producer;
import com.velralio.base.utils.async.ThreadUtil;
import com.velralio.base.utils.encrypt.MD5;
import com.qualerel.android.module.trace.TraceClient;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class RNMonitor extends AbstractMonitor {
    /**
     * A sampled screen counts as blank when its most frequent color takes more than this share of
     * all samples, that is more than 95 percent.
     */
    private static final float BLANK_THRESHOLD = 0.95f;
    /**
     * A 60 s window in milliseconds, used by onStart to decide when a URL may re-arm and by
     * checkBlank to decide when a URL may be checked again.
     */
    private static final int EXPIRE_MILLIS = 60000;

    /**
     * One timer shared by all URLs and guarded by the class lock, so arming it for one URL cancels
     * a pending timeout armed for another.
     */
    private static Timer timer;

    /**
     * Per-URL timing state keyed by the URL's MD5: onStart sets startTime and checkBlank sets
     * lastFinish. Both start at 0, so the first call for a URL always passes the 60 s tests.
     */
    public static class Barrier {
        public long startTime;
        public long lastFinish;
    }

    /**
     * A plain HashMap, touched only inside the synchronized static methods, which share the class
     * lock.
     */
    private static Map<String, Barrier> barriers = new HashMap<>();


    public static synchronized void onStart(final View view, final String url) {
        // An empty or null URL is ignored and leaves any pending timer running.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final String md5 = MD5.encode(url);
        LogUtil.info("========= start rn url " + url);
        LogUtil.info("========= start md5 " + md5);
        // Re-arms only if the URL is new or its last start was more than 60 s ago, so repeated
        // starts within a minute keep the earlier start time and do not restart the timeout.
        if (!barriers.containsKey(md5) || System.currentTimeMillis() - barriers.get(md5).startTime > EXPIRE_MILLIS) {
            // Reuses an existing barrier so its lastFinish throttle is kept across the restart.
            Barrier barrier = barriers.get(md5);
            if (barrier == null) {
                barrier = new Barrier();
            }
            barrier.startTime = System.currentTimeMillis();
            barriers.put(md5, barrier);
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            // If neither onPageFinish nor onError arrives within 6000 ms, the timer thread calls
            // report, which checks with type onStart. A check that runs first cancels this timer.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {

                    report(view, url, "", "onStart");
                }
            }, 6000);
        }
    }

    public static void onPageFinish(View view, String url) {

        checkBlank(view, url, "", "onPageFinish");
    }

    public static void onError(View view, String url, String errorCode) {

        checkBlank(view, url, errorCode, "onError");
    }

    public static void report(View view, String url, String errorCode, String type) {
        checkBlank(view, url, errorCode, type);
    }

    /**
     * Clearing all barriers means both 60 s windows start over for every URL afterwards.
     */
    public static synchronized void destroy() {
        LogUtil.info("============ monitor destroy");
        if (timer != null) {
            timer.cancel();
        }
        barriers.clear();
    }

    private static synchronized void checkBlank(View view, final String url, final String error, final String type) {
        // Every call cancels the shared pending timeout, even one that is skipped below or that
        // belongs to a different URL.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (!isEnabled() || TextUtils.isEmpty(url)) {
            return;
        }
        // A barrier is created here when none exists for the URL; its lastFinish of 0 lets this
        // first check through.
        String md5 = MD5.encode(url);
        Barrier barrier = barriers.get(md5);
        if (barrier == null) {
            barrier = new Barrier();
            barriers.put(md5, barrier);
        }
        LogUtil.info("=========== url1 " + md5 + " err " + error + " type " + type + " finish " + barrier.lastFinish);
        // lastFinish is set before the worker starts, so a second call within 60 s is dropped,
        // such as onError right after onPageFinish, even if the first check is still running or
        // later fails.
        if (System.currentTimeMillis() - barrier.lastFinish > EXPIRE_MILLIS) {
            barrier.lastFinish = System.currentTimeMillis();
            LogUtil.info("=========== url2 " + md5 + " err " + error + " type " + type);
            ThreadUtil.execute(new Producer() {
                @Override
                public Object run() {
                    try {
                        // Capture waits 1 s on the worker thread, not the caller's; drawing runs on the UI thread.
                        Thread.sleep(1000);
                        long start = System.currentTimeMillis();
                        Bitmap bitmap = captureScreen();
                        if (bitmap != null) {
                            //分成20 * 20
                            int partWidth = 20;
                            int partHeight = 20;

                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            // Each of the 20 columns and rows spans width/20 and height/20 pixels;
                            // for a 1080 x 1920 capture a cell is 54 x 96. If either side is under
                            // 20 pixels the cell size is 0, nextInt(0) throws, and the outer catch
                            // reports a 1# result.
                            int minWidth = width / partWidth;
                            int minHeight = height / partHeight;

                            Random random = new Random();

                            int total = 0;


                            Map<Integer, Integer> colorCounts = new HashMap<>();
                            for (int i = 0; i < 20; i++) {
                                for (int k = 0; k < 20; k++) {
                                    // Twenty random points per cell, so a full pass takes 20 x 20
                                    // x 20 = 8000 samples, counted per exact ARGB value.
                                    for (int j = 0; j < 20; j++) {
                                        int x = i * minWidth + random.nextInt(minWidth);
                                        int y = k * minHeight + random.nextInt(minHeight);
                                        if (x >= width || y >= height) {
                                            continue;
                                        }
                                        ++total;

                                        try {
                                            int color = bitmap.getPixel(x, y);
                                            if (!colorCounts.containsKey(color)) {
                                                colorCounts.put(color, 1);
                                            } else {
                                                colorCounts.put(color, colorCounts.get(color) + 1);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }


                            // The TreeSet keeps only the distinct counts, which is enough to read
                            // the largest. For example, 7700 of 8000 samples in one color give
                            // 0.9625, which is over 0.95 and reports isBlank true.
                            if (total > 0) {
                                //寻找像素点的最大比例
                                TreeSet<Integer> colorCountSet = new TreeSet<>(colorCounts.values());
                                int maxCount = colorCountSet.last();
                                //最大的占比
                                float ratio = (float) (1.0 * maxCount / total);
                                boolean isBlank = ratio > BLANK_THRESHOLD;
                                // The error field starts with 2# when a ratio was computed and 1#
                                // when capture failed or an exception was thrown, followed by the
                                // caller's error code.
                                reportResult(url, "2" + "#" + error, isBlank + "", ratio + "");
                            }

                        } else {
                            reportResult(url, "1# " + error + "截屏失败", "false", "0");
                            LogUtil.info("========= 截屏失败 ");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportResult(url, "1# " + e.getMessage() + " " + error, "false", "0");
                    }
                    return null;
                }
            });
        }
    }


    /**
     * Returns null when there is no top activity or the UI-thread task fails.
     */
    public static Bitmap captureScreen() {
        return captureDecorView();
    }

    private static Bitmap captureDecorView() {

        final Activity topActivity = BaseAppInfoUtil.getTopActivity();
        if (topActivity != null) {

            // The drawing cache is built on the UI thread: the work is wrapped in a FutureTask and
            // posted with runOnUiThread, and the calling thread blocks on get() until the bitmap
            // is returned.
            FutureTask<Bitmap> task = new FutureTask<>(new Callable<Bitmap>() {
                @Override
                public Bitmap call() {
                    View mainView = topActivity.getWindow().getDecorView();
                    mainView.setDrawingCacheEnabled(true);
                    mainView.buildDrawingCache();
                    return mainView.getDrawingCache();
                }
            });
            topActivity.runOnUiThread(task);
            try {
                return task.get();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }


    /**
     * Enabled only when the A/B service returns exactly "A" for this experiment; any other value
     * or null turns off both checks and reports.
     */
    private static boolean isEnabled() {
        if ("A".equals(AbtService.getAbtService().getHighABResultById("20210903_webviewBlankForAndroid"))) {
            return true;
        }
        return false;
    }


    /**
     * Rechecks the gate, so direct callers are gated too. All values are sent as strings, and the
     * blank rate is stored under the key blanRate.
     */
    public static void reportResult(String url, String error, String isBlank, String blankRate) {

        if (isEnabled()) {
            TraceClient.createMonitor(RNMonitor.class)
                    .setUrl(url)
                    .setError(error)
                    .setBlankRate(blankRate)
                    .setIsBlank(isBlank)
                    .submit();
        }
    }

    @Override
    public String getType() {
        return "rn_blank";
    }

    @Override
    public int getDataLevel() {
        return 9;
    }


    /**
     * Each chained setter puts a value into the inherited data map, replacing the previous value
     * for its key.
     */
    public RNMonitor setUrl(String url) {
        data.put("url", url);
        return this;
    }

    public RNMonitor setIsBlank(String isBlank) {
        data.put("isBlank", isBlank);
        return this;
    }

    public RNMonitor setError(String error) {
        data.put("error", error);
        return this;
    }

    public RNMonitor setBlankRate(String blankRate) {
        data.put("blanRate", blankRate);
        return this;
    }
}
