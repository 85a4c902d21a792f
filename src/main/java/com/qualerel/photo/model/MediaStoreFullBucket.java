/*
 * Album variant that keeps a list of its file paths. The count used for validity is the size of
 * files, so acquire and release do nothing here. It is valid only when the base checks pass and
 * files holds at least one entry.
 */
package com.qualerel.photo.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册信息，文件多
 */
public class MediaStoreFullBucket extends MediaStoreBucket {
    // Robust 热修复入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public and mutable; callers add paths directly, and getRefCount follows its size at once.
     */
    public List<String> files = new ArrayList<>();

    public MediaStoreFullBucket(String bucketId, String displayName, String path) {
        super(bucketId, displayName, path);
    }

    @Override
    public void release() {
    }

    @Override
    public int getRefCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34951,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null list counts as zero, which makes the bucket invalid.
        return this.files != null ? this.files.size() : 0;
    }

    @Override
    public void acquire() {
    }

    @Override
    public boolean isValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34950,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.isValid() && files != null && !files.isEmpty();
    }
}
