/*
 * Collects trend points in a cache and sends them to the ADD_TREND web service in batches. post
 * adds a point under LOCK; commitAll sends the newest perMax cached points in one request, clears
 * the cache and reports counts to the listener. start and stop flip inForeground, which drives a
 * timed flush on the main looper. commit sends a single point at once, outside the cache.
 */
package com.qualerel.trend;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.TaskWrapper;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.trend.entity.TrendClientInfo;
import com.qualerel.trend.entity.TrendPoint;
import com.qualerel.trend.entity.reqbody.TrendReqBody;
import com.qualerel.trend.entity.webservice.TrendParameter;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.LogCat;

import java.util.ArrayList;

/**
 * 趋势处理器
 * <p>
 * 统一管理app趋势统计数据，规则如下：
 * 1、收集到的数据放到缓存中；
 * 2、缓存定时提交（超出间隔）
 * </p>
 */
public class TrendProcessor implements IProcessor{

    private static final String TAG = "TrendProcessor";

    /**
     * 120000, that is two minutes in milliseconds, the unit postDelayed takes; setInterval
     * replaces it.
     */
    private static final long DEFAULT_INTERVAL = 2 * 60 * 1000;

    /**
     * 批量提交的最大记录条数, until setPerMax gives another
     */
    private static final int MAX_BATCH_SIZE = 150;

    /**
     * Zero-length array used only as a monitor, so post and commitAll never add to and drain
     * pointCache at the same time.
     */
    private final byte[] LOCK = new byte[0];

    /**
     * Posted to the main-looper handler; while inForeground holds, each run flushes and then posts
     * itself again, so one start gives a repeating timer that stop or a run in the background
     * ends.
     */
    private final Runnable flushTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36825, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            if (!inForeground) {
                return;
            }
            LogCat.error(TAG, "Time up");

            commitAll();
            scheduleTimeout();
        }
    };

    /**
     * Shared by commit and commitAll; both pass a null callback, so no response is handled here.
     */
    private final TaskWrapper taskWrapper;

    /**
     * Bound to the main looper, so flushTask and the commitAll inside it run on the main thread
     * whichever thread called start.
     */
    private final Handler handler;

    /**
     * Guarded by LOCK. Only commitAll empties it, so between flushes it holds every posted point.
     */
    private final ArrayList<TrendPoint> pointCache;

    /**
     * Starts false, so the first start() schedules the timed flush. The constructor posts
     * nothing.
     */
    private boolean inForeground = false;

    private long interval = DEFAULT_INTERVAL;

    private int perMax = MAX_BATCH_SIZE;

    /**
     * Gives the client information that goes with every request.
     */
    private TrendProvider provider;

    /**
     * Called after each non-empty commitAll with no null check, so it must be set before the first
     * flush.
     */
    private TrendListener listener;

    /**
     * Counts the batches commitAll has sent, so the listener hears 0 for the first.
     */
    private int commitIndex = 0;

    public static ChangeQuickRedirect changeQuickRedirect;

    public TrendProcessor() {
        this.taskWrapper = WrapperFactory.createBackgroundWrapper();
        this.handler = new Handler(Looper.getMainLooper());
        this.pointCache = new ArrayList<>();
    }

    /**
     * Posts one flushTask after the current interval; a later setInterval does not change a delay
     * already posted.
     */
    private void scheduleTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36819, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler.postDelayed(flushTask, interval);
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36820, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (inForeground) {
            return;
        }

        LogCat.error(TAG, "To foreground");

        inForeground = true;
        scheduleTimeout();
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36821, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (!inForeground) {
            return;
        }

        LogCat.error(TAG, "To background");

        inForeground = false;
        // Drops the pending flush; points already cached stay there, since stop does not call
        // commitAll.
        handler.removeCallbacks(flushTask);
    }

    @Override
    public void post(TrendPoint point) {
        if (PatchProxy.proxy(new Object[]{point}, this, changeQuickRedirect, false, 36822, new Class[]{TrendPoint.class}, Void.TYPE).isSupported) {
            return;
        }

        synchronized (LOCK) {
            LogCat.error(TAG, "Collection data");
            pointCache.add(point);
        }
    }

    @Override
    public void commit(TrendPoint point) {
        if (PatchProxy.proxy(new Object[]{point}, this, changeQuickRedirect, false, 36824, new Class[]{TrendPoint.class}, Void.TYPE).isSupported) {
            return;
        }

        // Sends right away in its own one-point request; the cache, LOCK, commitIndex and listener
        // are not touched.
        TrendReqBody reqBody = new TrendReqBody();
        // provider must be set first, as TrendClientInfo calls its methods when built.
        reqBody.clientInfo = TrendClientInfo.newInstance(provider);
        reqBody.pointList.add(point);
        Requester requester = RequesterFactory.create(new WebService(TrendParameter.ADD_TREND), reqBody);

        taskWrapper.sendRequest(requester, null);
    }

    @Override
    public void commitAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36823, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        synchronized (LOCK) {
            // An empty cache sends nothing, calls no listener and leaves commitIndex unchanged.
            if (!pointCache.isEmpty()) {
                LogCat.error(TAG, "Commit all data");

                TrendReqBody reqBody = new TrendReqBody();
                reqBody.clientInfo = TrendClientInfo.newInstance(provider);

                // Size before trimming; the listener's dropped count is len minus what was sent.
                int len = pointCache.size();
                if (!ListUtils.isEmpty(pointCache)) {
                    // Only the newest perMax points are sent. With 200 cached and perMax 150,
                    // indices 50 to 199 go out, and the clear below drops the older 50.
                    if (len > perMax) {
                        reqBody.pointList.addAll(pointCache.subList(len - perMax, len));
                    } else {
                        reqBody.pointList.addAll(pointCache);
                    }
                }
                Requester requester = RequesterFactory.create(new WebService(TrendParameter.ADD_TREND), reqBody);

                taskWrapper.sendRequest(requester, null);

                // pointList got the points through addAll, so clearing the cache does not empty
                // the batch just sent.
                pointCache.clear();
                // Tells the batch's number, the points it sent and the older points it dropped.
                listener.onCommitAll(commitIndex++, reqBody.pointList.size(), len - reqBody.pointList.size());
            }
        }
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setPerMax(int perMax) {
        this.perMax = perMax;
    }

    public void setProvider(TrendProvider provider) {
        this.provider = provider;
    }

    public void setListener(TrendListener listener) {
        this.listener = listener;
    }
}
