package com.qualerel.android.component.observer;

import android.database.Observable;

/**
 * Keeps its observers and tells each of them when its data changed.
 */
public class DataChangeObservable extends Observable<DataChangeObserver> {

    public void dispatchChanged() {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged();
            }
        }
    }
}
