package com.velralio.base.utils.async;

/**
 * Work that ThreadUtil runs on a worker thread; its result goes to the Consumer.
 */
public interface Producer<T> {
    T run();
}
