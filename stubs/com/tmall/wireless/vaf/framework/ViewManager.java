// Stand-in for ViewManager of the VirtualView engine (com.tmall.wireless.vaf): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
package com.tmall.wireless.vaf.framework;

import android.content.Context;

import com.qualerel.andorid.virtualview.view.scrollertab.ScrollerTab;
import com.qualerel.andorid.virtualview.view.stretchviewpager.VVStretchViewPager;
import com.qualerel.andorid.virtualview.view.video.NativeVideo;
import com.qualerel.andorid.virtualview.view.stretchviewpager.VVStretchViewPagerIndicator;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.loader.BinaryLoader;
import com.tmall.wireless.vaf.virtualview.loader.ViewFactory;
import com.tmall.wireless.vaf.virtualview.view.nlayout.NFrameLayout;
import com.tmall.wireless.vaf.virtualview.view.scroller.Scroller;
import com.tmall.wireless.vaf.virtualview.view.text.NativeText;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the loaded templates of a VafContext and builds node trees from them.
 */
public class ViewManager {
    public static final int TYPE_FRAME_LAYOUT = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_SCROLLER = 3;
    public static final int TYPE_STRETCH_VIEW_PAGER = 4;
    public static final int TYPE_STRETCH_VIEW_PAGER_INDICATOR = 5;
    public static final int TYPE_SCROLLER_TAB = 6;
    public static final int TYPE_VIDEO = 7;

    private final VafContext vafContext;
    private final BinaryLoader loader = new BinaryLoader();
    private final ViewFactory factory;
    private Context context;

    public ViewManager(VafContext vafContext) {
        this.vafContext = vafContext;
        this.factory = new ViewFactory(vafContext, loader);
        factory.registerBuilder(TYPE_FRAME_LAYOUT, new NFrameLayout.Builder());
        factory.registerBuilder(TYPE_TEXT, new NativeText.Builder());
        factory.registerBuilder(TYPE_SCROLLER, new Scroller.Builder());
        factory.registerBuilder(TYPE_STRETCH_VIEW_PAGER, new VVStretchViewPager.Builder());
        factory.registerBuilder(TYPE_STRETCH_VIEW_PAGER_INDICATOR, new VVStretchViewPagerIndicator.Builder());
        factory.registerBuilder(TYPE_SCROLLER_TAB, new ScrollerTab.Builder());
        factory.registerBuilder(TYPE_VIDEO, new NativeVideo.Builder());
    }

    /** Prepares the manager for the app. */
    public void g(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public ViewFactory getViewFactory() {
        return factory;
    }

    public void registerBuilder(int type, ViewBase.IBuilder builder) {
        factory.registerBuilder(type, builder);
    }

    /**
     * Loads a template file; returns the number of templates read, or -1 (and tells
     * VafContext.s) when the file can't be read.
     */
    public int l(String path) {
        int count = -1;
        File file = new File(path);
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                byte[] buf = new byte[(int) file.length()];
                int read = 0;
                while (read < buf.length) {
                    int r = in.read(buf, read, buf.length - read);
                    if (r < 0) break;
                    read += r;
                }
                if (read == buf.length) {
                    count = loader.load(buf);
                }
            } catch (IOException e) {
                count = -1;
            }
        }
        if (count < 0) {
            vafContext.reportLoadFailure(path);
        }
        return count;
    }

    /** Loads templates from bytes; returns the number read, or -1. */
    public int j(byte[] buf) {
        return loader.load(buf);
    }

    /** The template of that name, or null when none is loaded. */
    public BinaryLoader.Template c(String name) {
        return loader.getTemplate(name);
    }

    /** A new node tree of the named template, or null. */
    public ViewBase b(String name) {
        ViewBase view = factory.create(name);
        if (view == null && loader.getTemplate(name) == null && vafContext.getMonitorListener() != null) {
            vafContext.getMonitorListener().onTemplateNotFound(name);
        }
        return view;
    }
}
