// Stand-in for PageImp of the VirtualView engine (com.tmall.wireless.vaf): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
package com.tmall.wireless.vaf.virtualview.view.page;

import android.widget.FrameLayout;

import com.tmall.wireless.vaf.framework.VafContext;

/**
 * The Android view of a Page; start() and stop() switch its automatic page turning on and off.
 */
public class PageImp extends FrameLayout {
    private boolean playing;

    public PageImp(VafContext context) {
        super(context.c());
    }

    public void start() {
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
