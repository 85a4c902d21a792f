/*
 * Runs one HTTP request either on the caller's thread (executeSync) or on the task queue's
 * executor (enqueue), through the same execute pipeline. execute records the start, lets the
 * strategy inspect the request, tries the cache, falls back to the network, then lets the strategy
 * inspect the response. The holder registers with the TaskQueue before running and must deregister
 * exactly once afterwards, after which the flow handler is told the request finished. Cancellation
 * is a volatile flag that the async path checks before and after execution.
 */
package com.qualerel.netframe.engine;

import com.qualerel.net.HttpTask;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.cache.HttpCache;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.exception.NetworkException;
import com.qualerel.netframe.serv.Strategy;
import com.qualerel.netframe.track.FlowHandler;
import com.qualerel.netframe.track.RequestFlow;

import java.net.MalformedURLException;
import java.net.URL;

public class RequestHolder {

    private volatile boolean canceled;
    private final RealRequest request;
    private final RequestFlow flow;
    private final NetEngine engine;
    private final HttpCache cache;
    private final FlowHandler flowHandler;
    private Strategy strategy;
    private String host;

    public RequestHolder(NetEngine engine, RealRequest request, FlowHandler flowHandler, HttpCache cache, Strategy strategy) {
        this.engine = engine;
        this.request = request;
        this.flow = new RequestFlow(request);
        // Null settings from NetEngine fall back to the shared INSTANCE or DEFAULT values here.
        this.flowHandler = orDefault(flowHandler, FlowHandler.INSTANCE);
        this.cache = orDefault(cache, HttpCache.DEFAULT);
        this.strategy = orDefault(strategy, Strategy.DEFAULT);
        // The host is parsed once, and TaskQueue uses it to enforce its per-host limit.
        this.host = parseHost(request.url());
    }

    private void checkNetwork() throws NetworkException {
        // Called only on the network path, so a cached response accepted by the strategy is still
        // served while offline.
        if (!ChainContext.getNetworkChecker().isConnected()) {
            throw new NetworkException(-50, "Check your network !");
        }
    }

    private void notifyFinish() {
        flowHandler.afterRequest(flow);
    }

    private void notifyStart() {
        flow.recordRequest();
        flowHandler.beforeRequest(flow);
    }

    private void notifyRequestSent() {
        // onFlowEnd fires only when a request actually goes to the network, and a cache hit skips
        // it.
        flowHandler.onFlowEnd(flow);
    }

    private HttpTask getHttpTask() {
        return engine.getTask();
    }

    private void interceptRequest() throws HttpException {
        strategy.interceptRequest(request);
    }

    private void handleResponse(RealResponse response) throws HttpException {
        strategy.interceptResponse(response);
        flow.onResponse(response);
    }

    private RealResponse execute() throws HttpException {
        notifyStart();
        interceptRequest();
        RealResponse response = readCache();
        if (response == null) {
            response = fetchFromNetwork();
        }
        boolean isCacheResponse = response.getCacheFlag();
        try {
            handleResponse(response);
        } catch (HttpException e) {
            // Only a cached response gets a second chance, and a rejected network response is
            // passed up to the caller. If the refetched response is rejected too, that exception
            // propagates.
            if (!isCacheResponse) {
                throw e;
            }
            // A rejected cached response falls back to the network
            response = fetchFromNetwork();
            handleResponse(response);
        }
        return response;
    }

    private static <T> T orDefault(T setting, T defaultSetting) {
        return setting == null ? defaultSetting : setting;
    }

    private String parseHost(String url) {
        String host = "";
        // A malformed URL leaves the host empty, so all such requests share the empty host in the
        // per-host count.
        try {
            host = new URL(url).getHost();
        } catch (MalformedURLException e) {
            //Ignored
        }
        return host;
    }

    private TaskQueue getTaskQueue() {
        return engine.getTaskQueue();
    }

    private void writeCache(RealResponse response) {
        if (!request.isUseCache()) {
            return;
        }
        cache.write(request, response);
    }

    private RealResponse readCache() {
        if (!request.isUseCache()) {
            return null;
        }
        RealResponse response = cache.read(request);
        if (response != null) {
            // Marking the response as cached lets execute fall back to the network and keeps
            // callers from writing it back to the cache.
            response.setCacheFlag();
        }
        return response;
    }

    private RealResponse fetchFromNetwork() throws HttpException {
        checkNetwork();
        notifyRequestSent();
        long start = -1;
        try {
            // The start time goes into the flow, and the elapsed time measured in finally is
            // recorded as validTime-rtt whether the call returns or throws.
            start = System.currentTimeMillis();
            flow.put("KEY_TIME_START", start);
            return getHttpTask().executed(request);
        } finally {
            long value = System.currentTimeMillis() - start;
            if (value == -1) {
                value = System.currentTimeMillis() - start;
            }
            flow.put("validTime-rtt", value);
        }
    }

    public boolean cancel() {
        // Only sets the flag, and a network call already running is not interrupted.
        canceled = true;
        return true;
    }

    public void enqueue(Callback responseCallback) {
        // The inner holder shares this holder's request, flow and cancel flag, and the queue
        // decides when it runs.
        getTaskQueue().enqueue(new AsyncRequestHolder(responseCallback));
    }

    public RealResponse executeSync() throws HttpException {
        RealResponse response;
        try {
            // Registering before execution lets cancelByKey and cancelAll reach this call. The
            // finally block deregisters it even when execute throws, which matters because
            // finishedSync asserts the call is present.
            getTaskQueue().addSync(this);
            response = execute();
            // Responses served from the cache are not written back.
            if (!response.getCacheFlag()) {
                writeCache(response);
            }
        } finally {
            notifyFinish();
            getTaskQueue().finishedSync(this);
        }
        return response;
    }

    public String getHost() {
        return this.host == null ? "" : this.host;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public String getKey() {
        return request.key();
    }

    public class AsyncRequestHolder implements Runnable {

        private final Callback callback;
        private final String url;

        public AsyncRequestHolder(Callback callback) {
            this.callback = callback;
            url = request.url();
        }

        /**
         * fail, failWith and deliver each end by calling finished, and executeRequest must reach
         * finished exactly once per run, since a second call trips the assertion in
         * TaskQueue.finished.
         */
        private void fail(String msg) {
            // Cancellations are reported as an HttpException with code -4 and passed to
            // flow.onException, whereas HTTP errors go to onHttpError.
            HttpException exception = new HttpException(-4, msg);
            callback.onFailure(request, exception);
            flow.onException(exception);
            notifyFinish();
            getTaskQueue().finished(this);
        }

        private void failWith(HttpException exception) {
            callback.onFailure(request, exception);
            flow.onHttpError(exception);
            notifyFinish();
            getTaskQueue().finished(this);
        }

        private void deliver(RealResponse response) throws HttpException {
            callback.onResponse(response);
            if (!response.getCacheFlag()) {
                writeCache(response);
            }
            notifyFinish();
            getTaskQueue().finished(this);
        }

        public void executeRequest() {
            // A call canceled while waiting in the ready queue is still promoted and run, and it
            // ends here without any network work.
            if (isCanceled()) {
                fail("Canceled before!");
                return;
            }
            RealResponse response;
            try {
                response = execute();
            } catch (HttpException e) {
                if (isCanceled()) {
                    fail("Canceled after!");
                } else {
                    failWith(e);
                }
                return;
            }
            if (isCanceled()) {
                fail("Canceled after!");
                return;
            }
            try {
                deliver(response);
            } catch (HttpException exception) {
                failWith(exception);
            }
        }

        public void cancel() {
            RequestHolder.this.cancel();
        }

        public String getHost() {
            return RequestHolder.this.getHost();
        }

        public boolean isCanceled() {
            return RequestHolder.this.isCanceled();
        }

        public String getKey() {
            return RequestHolder.this.getKey();
        }

        @Override
        public void run() {
            String oldName = Thread.currentThread().getName();
            // The thread name gains the URL during the run and is restored in finally, because
            // pool threads are reused.
            Thread.currentThread().setName(oldName + " " + url);
            try {
                executeRequest();
            } finally {
                Thread.currentThread().setName(oldName);
            }
        }
    }
}
