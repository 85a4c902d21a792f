/*
 * Process-wide broadcaster that tells every registered ICommentResultObserver whether a comment
 * submission succeeded or failed. Callers get the instance from getInstance, register observers
 * through the inherited registerObserver, and then fire one of the two notify methods, which reach
 * the observers registered at that moment.
 */
package com.qualerel.android.module.comment.observer;

import android.database.Observable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.comment.prot.ICommentResultObserver;

public final class CommentResultObservable extends Observable<ICommentResultObserver> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static volatile CommentResultObservable instance = null;

    /**
     * Double-checked locking on the class, with the volatile field making the fully built instance
     * visible to other threads. A hot patch that handles the call returns its own result instead.
     */
    public static CommentResultObservable getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21383, new Class[0], CommentResultObservable.class);
        if (proxy.isSupported) {
            return (CommentResultObservable) proxy.result;
        }
        if (instance == null) {
            synchronized (CommentResultObservable.class) {
                if (instance == null) {
                    instance = new CommentResultObservable();
                }
            }
        }
        return instance;
    }

    public void notifyCommentSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (mObservers) {
            // Walking from the last index lets an observer unregister itself inside its callback
            // without making the loop skip the others.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onCommentSuccess();
            }
        }
    }

    public void notifyCommentFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onCommentFailure();
            }
        }
    }
}
