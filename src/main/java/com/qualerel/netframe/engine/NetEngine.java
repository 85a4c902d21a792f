/*
 * Holds the HTTP executor and task queue that every request it creates shares, plus optional
 * cache, flow handler and strategy settings. createHolder passes the current values of these
 * settings to a new RequestHolder, so a setter called afterwards affects only holders created
 * later. RequestHolder replaces unset (null) settings with defaults.
 */
package com.qualerel.netframe.engine;

import com.qualerel.net.HttpTask;
import com.qualerel.net.RealRequest;
import com.qualerel.netframe.cache.HttpCache;
import com.qualerel.netframe.serv.Strategy;
import com.qualerel.netframe.track.FlowHandler;

public class NetEngine {
    private final HttpTask task;
    private final TaskQueue taskQueue;
    private HttpCache cache;
    private FlowHandler flowHandler;

    private Strategy strategy;

    public NetEngine(TaskQueue taskQueue, HttpTask httpTask) {
        this.taskQueue = taskQueue;
        this.task = httpTask;
    }

    /**
     * Cancellation only marks matching holders in the queue, as TaskQueue.cancelByKey does.
     */
    public void cancelByKey(String key) {
        getTaskQueue().cancelByKey(key);
    }

    public void cancelAll() {
        getTaskQueue().cancelAll();
    }

    public HttpTask getTask() {
        return task;
    }

    public TaskQueue getTaskQueue() {
        return taskQueue;
    }

    public RequestHolder createHolder(RealRequest request) {
        return new RequestHolder(this, request, flowHandler, cache, strategy);
    }

    public void setCache(HttpCache cache) {
        this.cache = cache;
    }

    public void setFlowHandler(FlowHandler flowHandler) {
        this.flowHandler = flowHandler;
    }

    public void setStrategy(Strategy strategy) {
        this.strategy = strategy;
    }
}
