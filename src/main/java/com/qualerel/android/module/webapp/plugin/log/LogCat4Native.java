/*
 * Keeps the most recent 100 logs in memory on the native side. Both log overloads feed addLog,
 * which drops the oldest entry when the buffer is full, and getLogs returns a snapshot in arrival
 * order. The bridge env is ignored here.
 */
package com.qualerel.android.module.webapp.plugin.log;

import com.qualerel.simplebridge.BridgeEnv;

/**
 * 原生框儿
 *
 */

public class LogCat4Native implements IWebappLogCat {

    public static final String TAG = "webapp";
    private static LogCat4Native instance;
    private CirArrQueue queue = new CirArrQueue(100);

    /**
     * Synchronized with getLogs and clear so the dequeue-then-enqueue pair is never interleaved
     * with them.
     */
    private synchronized void addLog(WebappLog webappLog) {
        if (queue.isFull()) {
            queue.dequeue();
        }
        queue.enqueue(webappLog);
    }

    public static synchronized LogCat4Native getInstance() {
        if (instance == null) {
            instance = new LogCat4Native();
        }
        return instance;
    }

    public synchronized void clear() {
        queue = null;
        // Replaces the buffer rather than draining it, and capacity stays 100.
        queue = new CirArrQueue(100);
    }

    /**
     * 当前记录的日志
     */
    public synchronized WebappLog[] getLogs() {
        return queue.toArray();
    }

    @Override
    public void log(BridgeEnv env, LogCatManger.ELogType type, String summary, String details, String key) {
        addLog(new WebappLog(type, summary, details, key));
    }

    @Override
    public void log(BridgeEnv env, WebappLog webappLog) {
        addLog(webappLog);
    }
}
