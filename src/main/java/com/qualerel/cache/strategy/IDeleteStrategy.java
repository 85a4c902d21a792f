/*
 * Decides whether a cache file may be deleted, where delete returning true allows removal. The
 * default strategy allows every file. KeepDeleteStrategy subclasses protect the one directory
 * returned by getKeepDirectory. They refuse any file inside it, the directory itself, and any
 * ancestor of it.
 */
package com.qualerel.cache.strategy;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public interface IDeleteStrategy {
    String KEEP_DIRECTORY_NAME = "preset_forever";
    AllDeleteStrategy STRATEGY_DELETE_DEFAULT = new AllDeleteStrategy();

    boolean delete(File file);

    abstract class KeepDeleteStrategy implements IDeleteStrategy {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean delete(File file) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 33232, new Class[]{File.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // With keep directory /c/preset_forever, both /c/preset_forever/a.dat and /c give
            // false because they are nested, while /c/other gives true.
            return !isNested(file, getKeepDirectory());
        }

        public abstract File getKeepDirectory();

        // True when either path is the other or lies inside it.
        private boolean isNested(File file, File keepDirectory) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file, keepDirectory}, this, changeQuickRedirect, false, 33233, new Class[]{File.class, File.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // Paths are made absolute but not canonical, so ".." segments and symbolic links are
            // not resolved before comparing.
            String absolutePath = file.getAbsolutePath();
            String keepPath = keepDirectory.getAbsolutePath();
            // Matching stops at path separators, so "/a/keep" does not match "/a/keep2".
            return isWithin(absolutePath, keepPath) || isWithin(keepPath, absolutePath);
        }

        private static boolean isWithin(String path, String dir) {
            if (path.equals(dir)) {
                return true;
            }
            // The separator is appended only when it is missing, so a root such as "/" does not
            // become "//".
            String prefix = dir.endsWith(File.separator) ? dir : dir + File.separator;
            return path.startsWith(prefix);
        }
    }

    class AllDeleteStrategy implements IDeleteStrategy {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean delete(File file) {
            return true;
        }
    }
}
