/*
 * Process-wide broadcaster that passes a list of CommentImageUrl entries to every registered
 * IDeleteImageObserver. The private constructor leaves getInstance, with double-checked locking
 * over the volatile field, as the only way to obtain it. Observers register through the inherited
 * methods before notifyDeleteImage is called.
 */
package com.qualerel.android.module.comment.observer;

import android.database.Observable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.comment.entity.obj.CommentImageUrl;
import com.qualerel.android.module.comment.prot.IDeleteImageObserver;

import java.util.ArrayList;

public class DeleteImageObservable extends Observable<IDeleteImageObserver> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile DeleteImageObservable instance = null;

    private DeleteImageObservable() {
    }

    public static DeleteImageObservable getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21386, new Class[0], DeleteImageObservable.class);
        if (proxy.isSupported) {
            return (DeleteImageObservable) proxy.result;
        }
        if (instance == null) {
            synchronized (DeleteImageObservable.class) {
                if (instance == null) {
                    instance = new DeleteImageObservable();
                }
            }
        }
        return instance;
    }

    /**
     * The same list object reaches every observer, so a change one observer makes to it is seen by
     * those called after it.
     */
    public void notifyDeleteImage(ArrayList<CommentImageUrl> arrayList) {
        if (PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, 21387, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (mObservers) {
            // Holding the observer list's lock and iterating from the last index lets a callback
            // unregister its own observer without another one being skipped.
            for (int size = mObservers.size() - 1; size >= 0; size--) {
                mObservers.get(size).notifyDeleteImage(arrayList);
            }
        }
    }
}
