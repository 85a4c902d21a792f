/*
 * Shared constants for the webapp module, plus a few mutable static fields that hold process-wide
 * state.
 */
package com.qualerel.android.module.webapp;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * WebappConstant
 */
public class WebappConstant {
	public static final int MAX_COUNT = 3;

    public static final String MARK_ROB = "mark_rob";
    public static final String MARK_PAY = "mark_pay";
    public static final String MARK_WEBAPP_PREFIX = "mark_webapp_";

	public static final String WEBAPP_SUFFIX = ".webapp";

    public static final String WEBAPP_DIR = "webapp";
    public static final String CACHE_ERASABLE_DIR = "webapp/cache_erasable";
    public static final String CAPTURE_DIR = "capture";

    public static final String NONLOGIN_PREFIX = "nonlogin_";
    public static final String CACHE_PREFIX = "cache_";

    /**
     * The reference is final but the list itself can still be changed by any caller.
     */
    public static final ArrayList<String> ALLOWED_TYPES = new ArrayList<>(
            Arrays.asList("1", "2", "4", "5", "6")
    );

	/**
	 * These fields are not final, so all code in the process reads and writes the same shared
	 * values.
	 */
	public static String currentPath;
	public static ArrayList<String> pendingList = new ArrayList<>();
	public static int loadCount = 0;
	public static int errorCount = 0;
}
