package com.qualerel.rn.update.utils;

import com.qualerel.cache.Cache;
import com.qualerel.rn.update.RNConfig;

import java.io.File;

/**
 * Where the React Native bundles are kept: the "rn" folder of the app's inner cache.
 */
public class RNPathUtils {

    private static final String RN_DIR = "rn";

    private RNPathUtils() {
    }

    /**
     * The path of a folder below the inner cache root, e.g. "rn" gives "/rn".
     */
    public static String getRelativePath(String name) {
        return File.separator + name;
    }

    public static String getRootPath() {
        String innerRoot = Cache.getInstance(RNConfig.getInstance().getContext()).getDefaultHandler().useInnerLocation().getPath();
        return innerRoot + getRelativePath(RN_DIR);
    }

    /**
     * Deletes every downloaded bundle; the bundle in the assets stays.
     */
    public static void clearCache() {
        delete(new File(getRootPath()));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
