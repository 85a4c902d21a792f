package com.velralio.android.hotelcontainer.thread.concurrent;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * A priority queue that takes at most capacity elements; an offer to a full queue is refused, so
 * that a pool starts another thread for the task instead of queueing it.
 */
public class BoundedPriorityBlockingQueue<E> extends PriorityBlockingQueue<E> {
    private final int capacity;

    public BoundedPriorityBlockingQueue(int capacity, Comparator<? super E> comparator) {
        super(capacity, comparator);
        this.capacity = capacity;
    }

    @Override
    public synchronized boolean offer(E e) {
        if (size() >= capacity) {
            return false;
        }
        return super.offer(e);
    }

    @Override
    public int remainingCapacity() {
        return Math.max(0, capacity - size());
    }
}
