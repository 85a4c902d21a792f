/*
 * Forwards onResume, onPause and onDestroy to each registered ViewBase that is still reachable.
 * Each view is held through a WeakReference, so registering it does not keep it alive. Entries
 * whose view has been collected are skipped but stay in the list. requireCycle does nothing.
 */
package com.qualerel.andorid.virtualview.helper.lifecycle;

import com.tmall.wireless.vaf.virtualview.core.ViewBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 将onResume/onPause/onDestroy分发给已注册的ViewBase
 * <p>
 * 使用WeakReference来引用
 */

public class VVObserver implements VVLifeCycle {
    private ArrayList<WeakReference<ViewBase>> viewRefs = new ArrayList<>();

    public void register(ViewBase viewBase){
        // Null views are ignored rather than stored.
        if(viewBase == null) return;

        // Registering the same view twice adds a second reference, so that view then receives
        // every callback twice.
        viewRefs.add(new WeakReference<>(viewBase));
    }

    @Override
    public void onResume() {
        for (WeakReference<ViewBase> viewRef : viewRefs) {
            final ViewBase viewBase = viewRef.get();
            if(viewBase != null) {
                viewBase.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        for (WeakReference<ViewBase> viewRef : viewRefs) {
            final ViewBase viewBase = viewRef.get();
            if(viewBase != null){
                viewBase.onPause();
            }
        }
    }

    @Override
    public void onDestroy() {
        for (WeakReference<ViewBase> viewRef : viewRefs) {
            final ViewBase viewBase = viewRef.get();
            if(viewBase != null) {
                viewBase.onDestroy();
            }
        }
    }

    @Override
    public void requireCycle() {
    }
}
