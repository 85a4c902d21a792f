// Stand-in for VafContext of the VirtualView engine (com.tmall.wireless.vaf): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
package com.tmall.wireless.vaf.framework;

import android.app.Activity;
import android.content.Context;

import com.qualerel.andorid.virtualview.helper.IResourceLoaderAdapter;
import com.qualerel.andorid.virtualview.helper.lifecycle.VVObserver;
import com.tmall.wireless.vaf.framework.cm.ContainerService;
import com.tmall.wireless.vaf.virtualview.Helper.ImageLoader;
import com.tmall.wireless.vaf.virtualview.event.EventManager;
import com.tmall.wireless.vaf.virtualview.listener.MonitorListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The engine of one screen: its templates (ViewManager), containers, events and loaders.
 */
public class VafContext {
    private final Context applicationContext;
    private final Context activityContext;
    private final ViewManager viewManager;
    private final EventManager eventManager = new EventManager();
    private final ContainerService containerService;
    private final ImageLoader imageLoader;
    private IResourceLoaderAdapter resourceLoader;
    private MonitorListener monitorListener;
    private final VVObserver lifecycleObserver = new VVObserver();

    /** Told the path or name of each template file that failed to load. */
    public Function1<? super String, Unit> s;

    public VafContext(Context context) {
        this.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.activityContext = context instanceof Activity ? context : null;
        this.viewManager = new ViewManager(this);
        this.containerService = new ContainerService(this);
        this.imageLoader = new ImageLoader(this);
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public Context getActivityContext() {
        return activityContext;
    }

    /** The context views are built with: the activity where there is one. */
    public Context c() {
        return activityContext != null ? activityContext : applicationContext;
    }

    /** The application context. */
    public Context d() {
        return applicationContext;
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    /** The event manager. */
    public EventManager m() {
        return eventManager;
    }

    /** The container service. */
    public ContainerService j() {
        return containerService;
    }

    /** The image loader. */
    public ImageLoader o() {
        return imageLoader;
    }

    /** The loader of animated pictures and videos, or null. */
    public IResourceLoaderAdapter r() {
        return resourceLoader;
    }

    /** Sets how images are fetched. */
    public void F(ImageLoader.IImageLoaderAdapter adapter) {
        imageLoader.setAdapter(adapter);
    }

    /** Sets how animated pictures and videos are fetched. */
    public void H(IResourceLoaderAdapter adapter) {
        this.resourceLoader = adapter;
    }

    /** Sets who hears which node classes are used and which templates are missing. */
    public void G(MonitorListener listener) {
        this.monitorListener = listener;
    }

    public MonitorListener getMonitorListener() {
        return monitorListener;
    }

    /** Passes the screen's resume, pause and destroy to the nodes registered with it. */
    public VVObserver p() {
        return lifecycleObserver;
    }

    /** Registers the node for the screen's resume, pause and destroy. */
    public void x(com.tmall.wireless.vaf.virtualview.core.ViewBase view) {
        lifecycleObserver.register(view);
    }

    /** The screen is gone: tells the registered nodes. */
    public void y() {
        lifecycleObserver.onDestroy();
    }

    void reportLoadFailure(String what) {
        if (s != null) {
            s.invoke(what);
        }
    }
}
