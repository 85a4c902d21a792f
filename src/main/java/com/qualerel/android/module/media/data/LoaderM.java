/*
 * Folder helpers shared by the cursor loaders: one derives a folder name from a file path, the
 * other finds a folder already collected in a list.
 */
package com.qualerel.android.module.media.data;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.media.entity.Folder;

import java.util.ArrayList;

public class LoaderM {
    public static ChangeQuickRedirect changeQuickRedirect;

    //获取父级目录
    public String getParentFolderName(String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 22841, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        // Takes the second-to-last path segment: "/sdcard/DCIM/a.jpg" gives "DCIM", "/a.jpg" gives
        // an empty string, and "a.jpg" gives null.
        String[] paths = data.split("/");
        if (paths.length >= 2)
            return paths[paths.length - 2];
        return null;
    }

    public int findFolderIndex(ArrayList<Folder> bucketItems, String bucket, String bucketId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bucketItems, bucket, bucketId}, this, changeQuickRedirect, false, 22842, new Class[]{ArrayList.class, String.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        for (int i = 0; i < bucketItems.size(); i++) {//已经存在的文件夹下面添加图片
            Folder b = bucketItems.get(i);
            // A non-empty bucket id is matched by id alone, so two folders with the same name but
            // different ids stay apart. The name is used only when the id is empty.
            if (!TextUtils.isEmpty(bucketId)) {
                if (TextUtils.equals(bucketId, b.bucketId)) {
                    return i;
                }
            } else if (b.name.equals(bucket)) {
                return i;
            }
        }
        return -1;
    }
}
