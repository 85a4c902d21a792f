package com.qualerel.android.component.observer;

/**
 * Told by a {@link DataChangeObservable} that its data changed.
 */
public interface DataChangeObserver {

    void onChanged();
}
