package com.velralio.android.hotelcontainer.thread;

/**
 * A task that the pools order by priority (smaller first), then by the order it was made in.
 */
public interface IPriority {

    int getPriority();

    long getSequence();

    void setPriority(AsyncUtils.Priority priority);
}
