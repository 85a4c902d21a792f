/*
 * Holds one album (bucket) from the media store: its id, display name and path, plus a use count
 * raised by acquire and lowered by release. isValid reads the count through getRefCount, so
 * subclasses can redefine what counts; toString gives the display name.
 */
package com.qualerel.photo.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 相册数据
 */
public class MediaStoreBucket {
    // Robust 热修复入口
    public static ChangeQuickRedirect changeQuickRedirect;

    public final String bucketId;
    public final String displayName;
    public final String path;
    /**
     * Starts at zero, so a new bucket is invalid until acquire is called at least once; release
     * lowers the count with no floor.
     */
    private int refCount = 0;

    public MediaStoreBucket(String bucketId, String displayName, String path) {
        this.bucketId = bucketId;
        this.displayName = displayName;
        this.path = path;
    }

    public void release() {
        --this.refCount;
    }

    public int getRefCount() {
        return refCount;
    }

    public void acquire() {
        ++this.refCount;
    }

    /**
     * 是否是有效的相册
     */
   public boolean isValid(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34949,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Valid only with a positive count (getRefCount, which a subclass may count otherwise),
        // with all three fields non-empty. Null counts as empty.
        return getRefCount() > 0 && !TextUtils.isEmpty(bucketId)
                && !TextUtils.isEmpty(displayName)
                && !TextUtils.isEmpty(path);
    }

   @Override
    public String toString() {
        // The display name is returned as is, so a null name yields null.
        return this.displayName;
    }
}
