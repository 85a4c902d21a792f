/*
 * Memoises findViewById per parent view, so repeated getCachedView calls for the same id do the
 * tree search once.
 */
package com.qualerel.utils.ui;

import android.util.SparseArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Caches child views in a SparseArray stored as the parent view's tag
    public static <T extends View> T getCachedView(View parentView, int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parentView, new Integer(id)}, null, changeQuickRedirect, true, 37327, new Class[]{View.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // The cast assumes the tag is unset or a SparseArray created here. Any other tag object
        // makes it throw ClassCastException.
        SparseArray<View> views = (SparseArray<View>) parentView.getTag();
        if (views == null) {
            views = new SparseArray<>();
            parentView.setTag(views);
        }
        View childView = views.get(id);
        if (childView == null) {
            // When the id is not found, null is cached and the search repeats on every later call.
            childView = parentView.findViewById(id);
            views.put(id, childView);
        }
        // Unchecked cast; a mismatched T fails with ClassCastException at the caller's assignment.
        return (T) childView;
    }
}
