package com.fenvadex.tct.hegui.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the privacy module's background work (the policy requests) off the main thread.
 */
public class ThreadUtil {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public interface Action {
        void run();
    }

    public static void execute(final Action action) {
        EXECUTOR.execute(action::run);
    }
}
