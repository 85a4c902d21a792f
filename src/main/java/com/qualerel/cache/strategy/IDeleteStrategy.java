package com.qualerel.cache.strategy;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * A cleanup filter: delete returns true when the given file may be removed.
 */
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
            // Protects files inside the keep directory and the keep directory's own ancestors,
            // since removing a parent would remove what is kept.
            return !isNested(file, getKeepDirectory());
        }

        public abstract File getKeepDirectory();

        // True when either path contains the other.
        private boolean isNested(File file, File keepDirectory) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file, keepDirectory}, this, changeQuickRedirect, false, 33233, new Class[]{File.class, File.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            String absolutePath = file.getAbsolutePath();
            String keepPath = keepDirectory.getAbsolutePath();
            // This is a substring test, not a path-boundary check, so "/a/keep" also matches
            // "/a/keep2".
            return absolutePath.contains(keepPath) || keepPath.contains(absolutePath);
        }
    }

    /**
     * The default strategy allows every file to be deleted.
     */
    class AllDeleteStrategy implements IDeleteStrategy {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean delete(File file) {
            return true;
        }
    }
}
