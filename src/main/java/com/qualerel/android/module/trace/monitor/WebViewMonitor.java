/*
 * Detects blank WebView pages by sampling a screen capture, and reports the result under the type
 * "webView_blank" at level 9. All state is static: a map from the MD5 of each URL to its last
 * start and check times, plus one pending Timer. onStart schedules a check six seconds later,
 * while onError and onPageFinish run the check at once. Any check cancels the pending timer, so a
 * page that finishes or fails first is not checked again by that timer. Each URL is checked at
 * most once a minute, and an A/B result gates the feature on every call. The static synchronized
 * methods and the timer task's block all lock WebViewMonitor.class, which guards the map and the
 * timer field.
 */
package com.qualerel.android.module.trace.monitor;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.velralio.base.service.AbtService;
import com.velralio.base.utils.LogUtil;
import com.velralio.base.utils.async.Producer;
import com.velralio.base.utils.async.ThreadUtil;
import com.velralio.base.utils.encrypt.MD5;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.trace.TraceClient;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

/**
 * webview 白屏检测
 */
public class WebViewMonitor extends AbstractMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 空白率大于0.95说明白屏
     */
    private static final float BLANK_RATE_THRESHOLD = 0.95f;
    // 一分钟内同一个链接不做检测
    private static final int INTERVAL_MILLIS = 60 * 1000;
    /**
     * Keyed by the MD5 of the URL. An entry is added for each distinct URL and is removed only by
     * destroy.
     */
    private static Map<String, Barrier> barriers = new HashMap<>();
    /**
     * The single pending onStart timer, or null. Each onStart replaces it and every check cancels
     * it, so only the most recently started page can fire its delayed check.
     */
    private static Timer timer;

    /**
     * startTime throttles onStart and finishTime throttles checkBlankAndReport, each on its own.
     * For example, a URL started 30 seconds ago is not rescheduled even if it has never been
     * checked.
     */
    public static class Barrier {
        public long startTime;
        public long finishTime;
    }

    private static final String TYPE_WEBVIEW = "webView_blank";
    /**
     * 链接
     */
    private static final String KEY_URL = "url";
    /**
     * 是否空白
     */
    private static final String KEY_IS_BLANK = "isBlank";

    private static final String KEY_BLANK_RATE = "blanRate";
    /*
    error
    1# 截屏失败或异常
    2# 截屏检测结果
     */
    private static final String KEY_ERROR = "error";

    public WebViewMonitor setBlankRate(String blankRate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{blankRate}, this, changeQuickRedirect, false, 28185,
                new Class[]{String.class}, WebViewMonitor.class);
        if (proxyResult.isSupported) {
            return (WebViewMonitor) proxyResult.result;
        }
        data.put(KEY_BLANK_RATE, blankRate);
        return this;
    }

    public WebViewMonitor setError(String error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 28186,
                new Class[]{String.class}, WebViewMonitor.class);
        if (proxyResult.isSupported) {
            return (WebViewMonitor) proxyResult.result;
        }
        data.put(KEY_ERROR, error);
        return this;
    }

    public WebViewMonitor setIsBlank(String isBlank) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{isBlank}, this, changeQuickRedirect, false, 28184,
                new Class[]{String.class}, WebViewMonitor.class);
        if (proxyResult.isSupported) {
            return (WebViewMonitor) proxyResult.result;
        }
        data.put(KEY_IS_BLANK, isBlank);
        return this;
    }

    public WebViewMonitor setUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 28183,
                new Class[]{String.class}, WebViewMonitor.class);
        if (proxyResult.isSupported) {
            return (WebViewMonitor) proxyResult.result;
        }
        data.put(KEY_URL, url);
        return this;
    }

    @Override
    public String getType() {
        return TYPE_WEBVIEW;
    }

    @Override
    public int getDataLevel() {
        return 9;
    }

    /**
     * 报错信息更新
     */
    public static void onError(final View visiableView, final String url, final String error) {
        if (PatchProxy.proxy(new Object[]{visiableView, url, error}, null, changeQuickRedirect, true, 28188,
                new Class[]{View.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        checkBlankAndReport(visiableView, url, error, "onError");
    }

    /**
     * 页面加载完成
     */
    public static void onPageFinish(final View visiableView, String url) {
        if (PatchProxy.proxy(new Object[]{visiableView, url}, null, changeQuickRedirect, true, 28189,
                new Class[]{View.class, String.class}, void.class).isSupported) {
            return;
        }
        checkBlankAndReport(visiableView, url, "", "onPageFinish");
    }

    /**
     * Cancelling the pending timer first lets onError or onPageFinish preempt a scheduled onStart
     * check. When this runs from that timer's own task, it cancels the timer it is running on,
     * which stops only future runs.
     */
    private static synchronized void checkBlankAndReport(final View view, final String url, final String error, final String type) {
        if (PatchProxy.proxy(new Object[]{view, url, error, type}, null, changeQuickRedirect, true, 28190,
                new Class[]{View.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        //停止上一次的检查
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        //全局开关
        if (!isBlankCheckEnabled()) {
            return;
        }

        // A null or empty URL gets no check and no barrier entry. The timer has already been
        // cancelled by this point.
        if (null == url || TextUtils.isEmpty(url)) {
            return;
        }

        String urlMD5 = MD5.encode(url);
        Barrier barrier = barriers.get(urlMD5);
        if (null == barrier) {
            barrier = new Barrier();
            barriers.put(urlMD5, barrier);
        }

        LogUtil.log("=========== url1 " + urlMD5 + " err " + error + " type " + type + " finish " + barrier.finishTime);
        // 一分钟内同一个链接不做检测
        if (System.currentTimeMillis() - barrier.finishTime > INTERVAL_MILLIS) {
            // finishTime is set when the check is queued, not when it ends. A second call for the
            // same URL within 60 seconds is therefore skipped even if the first capture is still
            // running. A new URL has finishTime 0, so the first check always passes.
            barrier.finishTime = System.currentTimeMillis();
            LogUtil.log("=========== url2 " + urlMD5 + " err " + error + " type " + type);
            // The capture and sampling run on a ThreadUtil worker, so this synchronized method
            // returns at once and the class lock is not held during the one-second sleep.
            ThreadUtil.execute(new Producer() {
                @Override
                public Object run() {

                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                            28196, new Class[0], Object.class);
                    if (proxyResult.isSupported) {
                        return proxyResult.result;
                    }
                    try {
                        // Runs off the calling thread. It waits 1 s so the page can draw before
                        // capturing; the capture itself is drawn on the UI thread.
                        Thread.sleep(1000);

                        long startTime = System.currentTimeMillis();
                        Bitmap bitmap = captureScreen();
                        if (null != bitmap) {

                            int w = bitmap.getWidth();
                            int h = bitmap.getHeight();
                            int xi = 20;
                            int yi = 20;
                            // xSize and ySize are the cell sizes of a 20 by 20 grid; a 1080 by
                            // 1920 capture gives 54 and 96. A capture narrower or shorter than 20
                            // pixels gives a size of 0, nextInt(0) throws, and the outer catch
                            // reports a "1# " error with rate "0".
                            int xSize = w / xi;
                            int ySize = h / yi;

                            // 把截图分成 20x20 格，每格随机取 20 个像素统计颜色
                            Random random = new Random();
                            int x = 0, y = 0, t = 0;
                            Map<Integer, Integer> map = new HashMap();
                            for (int i = 0; i < xi; i++) {
                                for (int j = 0; j < xi; j++) {
                                    // Twenty samples in each of 400 cells give at most 8000
                                    // samples counted in t. The map counts hits for each distinct
                                    // ARGB value.
                                    for (int k = 0; k < 20; k++) {
                                        x = i * xSize + random.nextInt(xSize);
                                        y = j * ySize + random.nextInt(ySize);
                                        if (x >= w || y >= h) {
                                            continue;
                                        }
                                        t++;
                                        try {
                                            int key = bitmap.getPixel(x, y);
                                            if (!map.containsKey(key)) {
                                                map.put(key, 1);
                                            } else {
                                                map.put(key, map.get(key) + 1);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                            }

                            if (t > 0) {
                                // The TreeSet keeps only distinct counts, so last() is the largest
                                // hit count: that of the most common colour, whatever colour it
                                // is. With t = 8000, a top colour with 7700 hits gives rate
                                // 0.9625, which is above 0.95, so isBlank is "true". 7600 hits
                                // gives exactly 0.95, which is not above the threshold.
                                TreeSet<Integer> set = new TreeSet(map.values());
                                int white = set.last();
                                float rate = (float) (white * 1.0 / t);
                                LogUtil.log("========= f " + set.first() + " l " + set.last() + " t " + t + " rate " + rate + " cost " + (System.currentTimeMillis() - startTime));
                                boolean isBlank = rate > BLANK_RATE_THRESHOLD;
                                // A result report carries "2# " plus the caller's error text.
                                // Capture failures and exceptions use "1# " with isBlank "false"
                                // and rate "0".
                                sendBlankResult(url, "2# " + error, "" + isBlank, "" + rate);
                            }

                        } else {
                            sendBlankResult(url, "1# " + error + "截屏失败", "false", "0");
                            LogUtil.log("========= 截屏失败 ");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendBlankResult(url, "1# " + e.getMessage() + " " + error, "false", "0");
                    }

                    return null;
                }
            });
        }
    }


    /**
     * Read fresh on every call, so turning the experiment off takes effect at the next check. Only
     * the result "A" enables the feature.
     */
    private static boolean isBlankCheckEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28192, new Class[0],
                boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "A".equals(AbtService.getAbtService().getHighABResultById("20210903_webviewBlankForAndroid"));

    }

    /**
     * Cancels the pending check and clears all per-URL times, so every URL can be checked again at
     * once. The timer field still points at the cancelled Timer, and cancelling it again later has
     * no effect.
     */
    public static synchronized void destroy() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28191, new Class[0], void.class).isSupported) {
            return;
        }
        LogUtil.log("============ monitor destroy");
        if (timer != null) {
            timer.cancel();
        }
        barriers.clear();
    }

    /**
     * 页面开始加载，6 秒后检测是否白屏
     */
    public static synchronized void onStart(final View view, final String url) {
        if (PatchProxy.proxy(new Object[]{view, url}, null, changeQuickRedirect, true, 28187,
                new Class[]{View.class, String.class}, void.class).isSupported) {
            return;
        }
        if (null == url || TextUtils.isEmpty(url)) {
            return;
        }
        String urlMD5 = MD5.encode(url);
        LogUtil.log("========= start webview url " + url);
        LogUtil.log("========= start md5 " + urlMD5);
        // Skips a URL started within the last 60 seconds, boundary included. Exactly 60000 ms
        // later it is still skipped; one millisecond more and it is rescheduled.
        if (barriers.containsKey(urlMD5) && System.currentTimeMillis() - barriers.get(urlMD5).startTime <= INTERVAL_MILLIS) {
            return;
        }
        Barrier barrier = barriers.get(urlMD5);
        if (barrier == null) {
            barrier = new Barrier();
        }
        barrier.startTime = System.currentTimeMillis();
        barriers.put(urlMD5, barrier);

        // The task compares the timer field with its own Timer under the class lock. A task that
        // began running just as a later onStart replaced the field, or a check cleared it, cancels
        // itself instead of reporting.
        final Timer newTimer = new Timer();
        if (timer != null) {
            timer.cancel();
        }
        timer = newTimer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28195, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                synchronized (WebViewMonitor.class) {
                    if (timer != newTimer) {
                        newTimer.cancel();
                        return;
                    }
                    // This runs while holding the class lock, and checkBlankAndReport locks the
                    // same class. Java lets this thread re-enter that lock.
                    WebViewMonitor.report(view, url, "", "onStart");
                }
            }
        }, 6000);
    }

    public static void report(View view, String url, String error, String type) {
        checkBlankAndReport(view, url, error, type);
    }

    public static void sendBlankResult(String url, String error, String isBlank, String blankRate) {
        if (PatchProxy.proxy(new Object[]{url, error, isBlank, blankRate}, null, changeQuickRedirect, true, 28193,
                new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The switch is checked again because results arrive later on a worker thread, and the
        // experiment may have been turned off since the check was queued.
        if (isBlankCheckEnabled()) {
            TraceClient.createMonitor(WebViewMonitor.class).setUrl(url).setError(error).setBlankRate(blankRate).setIsBlank(isBlank).submit();
        }
    }

    /**
     * 截取当前 Activity 的 DecorView
     */
    public static Bitmap captureScreen() {
        // Has no patch guard of its own; the patchable step is captureDecorView. A null return
        // makes the check report a "1# " capture failure.
        return captureDecorView();
    }

    private static Bitmap captureDecorView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28194, new Class[0],
                Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        return RNMonitor.captureScreen();
    }

}
