package com.velralio.android.hotelcontainer.thread;

/**
 * The kinds that tasks of the thread pools are given.
 */
public class AsyncUtils {

    /**
     * The business a task runs for; the pools take it as a key and every business shares the
     * same pools.
     */
    public enum Business {
    }

    /**
     * A task's priority; a smaller value runs first.
     */
    public enum Priority {
        NORM_PRIORITY(5);

        private final int value;

        Priority(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
