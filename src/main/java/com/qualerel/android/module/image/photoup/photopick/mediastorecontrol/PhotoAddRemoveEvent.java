/*
 * Carries a list of image entries that were added or removed, so it can be passed along as an
 * event, and reports how many it holds.
 */
package com.qualerel.android.module.image.photoup.photopick.mediastorecontrol;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 说明：消息传递类，告知添加和移除图片事件
 */
public class PhotoAddRemoveEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<String> photoList;

    public PhotoAddRemoveEvent(ArrayList<String> photoList) {
        this.photoList = photoList;
    }

    /**
     * @return 当前添加或移除图片
     */
    public int getPhotoCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22310, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // A null list counts as 0 rather than throwing.
        return photoList != null ? photoList.size() : 0;
    }
}
