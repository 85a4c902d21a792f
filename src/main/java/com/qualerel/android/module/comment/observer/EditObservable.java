/*
 * Process-wide broadcaster that hands every registered IEditObserver the current picture list
 * together with the pictures marked for deletion. getInstance builds the instance lazily with
 * double-checked locking, and observers register through the inherited Observable methods before
 * notifyChangePicture runs.
 */
package com.qualerel.android.module.comment.observer;

import android.database.Observable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.comment.entity.obj.PictureImage;
import com.qualerel.android.module.comment.prot.IEditObserver;

import java.util.ArrayList;

public class EditObservable extends Observable<IEditObserver> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile EditObservable instance = null;

    public static EditObservable getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21388, new Class[0], EditObservable.class);
        if (proxy.isSupported) {
            return (EditObservable) proxy.result;
        }
        if (instance == null) {
            synchronized (EditObservable.class) {
                if (instance == null) {
                    instance = new EditObservable();
                }
            }
        }
        return instance;
    }

    /**
     * Both lists go to each observer as the same objects. Calls run from the most recently
     * registered observer backwards, under the observer list's lock, so registration cannot change
     * the list mid-loop.
     */
    public void notifyChangePicture(ArrayList<PictureImage> pictureImages, ArrayList<PictureImage> toDeleteImages) {
        if (PatchProxy.proxy(new Object[]{pictureImages, toDeleteImages}, this, changeQuickRedirect, false, 21389, new Class[]{ArrayList.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (mObservers) {
            for (int size = mObservers.size() - 1; size >= 0; size--) {
                mObservers.get(size).onNotifyChangePicture(pictureImages, toDeleteImages);
            }
        }
    }
}
