/*
 * Runs one route's interceptors in order and reports a single outcome to the InterceptCallback.
 * The constructor creates one instance per global interceptor, then one per named interceptor on
 * the route, each linked back to this queue. proceed removes the head interceptor and runs
 * intercept. Depending on the status, the queue continues, stops, or waits for that interceptor to
 * call next() or interrupt(), both of which re-enter proceed. Once the callback has been told PASS
 * or INTERRUPT, the finished flag turns later proceed calls into no-ops.
 */
package com.qualerel.urlroute.core.interceptor;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.urlroute.interfaces.router.GenRouterInterceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 拦截器执行队列
 */

public class InterceptQueue {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final InterceptManager manager;
    private final InterceptCallback callback;
    private final Invoker invoker;
    private final BridgeData data;
    /**
     * Holds only pending interceptors; each one is removed just before it runs.
     */
    private final List<Interceptor> interceptors;

    /**
     * Set after the callback fires, so a late next() or interrupt() cannot report a second time.
     */
    private boolean finished;
    
    public InterceptQueue(InterceptManager manager, Invoker invoker, BridgeData data, InterceptCallback callback) {
        this.data = data;
        this.invoker = invoker;
        this.manager = manager;
        this.callback = callback;
        this.interceptors = new ArrayList<>();
        Set<String> globalInterceptors = manager.globalInterceptors.keySet();
        // Globals are queued first, in HashMap key order, which is unspecified, and they get a
        // null value.
        for (String gi : globalInterceptors) {
            addInterceptorByName(gi);
        }
        List<GenRouterInterceptor> urlInterceptors = data.getInterceptors();
        GenRouterInterceptor urlInterceptor;
        int size = urlInterceptors.size();
        for (int i = 0; i < size; i++) {
            urlInterceptor = urlInterceptors.get(i);
            // Null entries and entries with empty names are skipped. An unknown name gives a null
            // class, which addInterceptor skips.
            if (urlInterceptor == null || TextUtils.isEmpty(urlInterceptor.getName())) {
                continue;
            }
            addNamedInterceptor(urlInterceptor.getName(), urlInterceptor.getValue());
        }
        this.finished = false;
    }

    private void addInterceptor(Class<? extends Interceptor> clazz, String name, String value) {
        if (PatchProxy.proxy(new Object[]{clazz, name, value}, this, changeQuickRedirect, false, 36947, new Class[]{Class.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(clazz==null){
            return;
        }
        try {
            // Requires an accessible no-argument constructor. If instantiation fails, the error is
            // printed and the interceptor is left out.
            Interceptor interceptor = clazz.newInstance();
            interceptor.name = name;
            interceptor.value = value;
            // Back-reference that lets the interceptor's next() and interrupt() drive this queue.
            interceptor.queue = this;
            interceptors.add(interceptor);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void addNamedInterceptor(String name, String extra) {
        if (PatchProxy.proxy(new Object[]{name, extra}, this, changeQuickRedirect, false, 36946, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Class<? extends Interceptor> cls = manager.findInterceptorClass(name);
        addInterceptor(cls, name, extra);
    }

    private void interruptQueue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36948, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Ends the queue with INTERRUPT, and interceptors still pending never run.
        callback.onCompleted(Interceptor.STATUS_INTERCEPTOR_INTERRUPT);
        finished = true;
    }

    private void completeQueue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36949, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reached only after every interceptor has passed or released the queue. An empty queue
        // reaches it on the first proceed(false).
        callback.onCompleted(Interceptor.STATUS_INTERCEPTOR_PASS);
        finished = true;
    }

    public void addInterceptorByName(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 36944, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Appended at the tail with a null value, so it runs after the interceptors already
        // queued.
        addNamedInterceptor(name, null);
    }

    public void proceed(boolean interruption) {
        if (PatchProxy.proxy(new Object[]{new Byte(interruption ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 36945, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (finished) {
            return;
        }
        // An interrupt request wins even if interceptors remain.
        if (interruption) {
            interruptQueue();
            return;
        }
        if (interceptors.isEmpty()) {
            completeQueue();
            return;
        }
        // Because the head is removed before it runs, a later next() from a blocking interceptor
        // moves on to the following one.
        Interceptor interceptor = interceptors.remove(0);
        // Example with [A returns PASS, B returns BLOCK]: proceed(false) runs A, recurses and runs
        // B, then returns. When B later calls next(), the list is empty, so the callback gets
        // PASS.
        int status = interceptor.intercept(invoker, data);
        switch (status) {
            case Interceptor.STATUS_INTERCEPTOR_BLOCK:
                // 等待拦截器调用next()或interrupt()
                break;
            case Interceptor.STATUS_INTERCEPTOR_PASS:
                // Continues by synchronous recursion, so a chain of passing interceptors runs on
                // one call stack.
                proceed(false);
                break;
            case Interceptor.STATUS_INTERCEPTOR_INTERRUPT:
                interruptQueue();
                break;
        }
    }
}
