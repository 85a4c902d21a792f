/*
 * Turns one page timing record into an upload bean and passes it, together with the Activity's
 * weak reference, to a callback. Each phase becomes a metric whose parent is the page total,
 * except the per-API metrics, whose parent is the load phase. A computed total metric is appended
 * last.
 */
package com.velralio.android.hotelcontainer.apm.launchpage;

import android.app.Activity;

import com.velralio.android.hotelcontainer.apm.launchpage.entity.LaunchInfo;
import com.velralio.android.hotelcontainer.apm.launchpage.entity.LaunchOnceActInfo;
import com.velralio.android.hotelcontainer.apm.launchpage.entity.LaunchUploadBean;

import java.lang.ref.WeakReference;

public class LaunchPageUploadManager {

    public LaunchPageUploadCallBack callBack;

    public LaunchPageUploadManager(LaunchPageUploadCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Copies each field of the operation and adds the parent name that groups it in the upload.
     */
    private LaunchUploadBean.LaunchUploadOperBean toUploadBean(LaunchInfo.LaunchOperation info, String parent) {
        LaunchUploadBean.LaunchUploadOperBean uploadBean = new LaunchUploadBean.LaunchUploadOperBean();
        uploadBean.type = info.type;
        uploadBean.name = info.name;
        uploadBean.startTime = info.startTime;
        uploadBean.endTime = info.endTime;
        uploadBean.totalTime = info.totalTime;
        uploadBean.asyncType = info.asyncType;
        uploadBean.traceId = info.traceId;
        uploadBean.extendsInfo = info.extendsInfo;
        uploadBean.parent = parent;
        return uploadBean;
    }

    public void upload(LaunchOnceActInfo info) {
        if (info == null)
            return;
        LaunchUploadBean uploadBean = new LaunchUploadBean();
        uploadBean.hitCache = info.hitCache;
        uploadBean.hitCacheOrCacheing = info.hitCacheOrCacheing;
        LaunchUploadBean.LaunchUploadOperBean totalInfo = new LaunchUploadBean.LaunchUploadOperBean();
        totalInfo.name = LaunchInfo.PAGE_TOTAL;
        totalInfo.type = LaunchInfo.TYPE_PAGE;
        // The total starts at the launch phase's start, falling back to the init start when there
        // is no launch phase or its start is 0.
        if (info.launchOperation != null) {
            totalInfo.startTime = info.launchOperation.startTime;
            uploadBean.metrics.add(toUploadBean(info.launchOperation, totalInfo.name));
        }

        if (info.initOperation != null) {
            if (totalInfo.startTime == 0) {
                totalInfo.startTime = info.initOperation.startTime;
            }
            uploadBean.metrics.add(toUploadBean(info.initOperation, totalInfo.name));
        }
        if (info.firstRenderOperation != null) {
            uploadBean.metrics.add(toUploadBean(info.firstRenderOperation, totalInfo.name));
        }

        // Metrics are added in this order: launch, init, first render, the APIs, load, render,
        // then total.
        if (info.apiOperations != null && info.apiOperations.size() > 0) {
            for (LaunchInfo.LaunchOperation loadInfo : info.apiOperations) {
                if (loadInfo == null)
                    continue;
                uploadBean.metrics.add(toUploadBean(loadInfo, LaunchInfo.PAGE_LOAD));
            }
        }
        if (info.loadOperation != null) {
            uploadBean.metrics.add(toUploadBean(info.loadOperation, totalInfo.name));
        }
        if (info.renderOperation != null) {
            // The total ends when rendering ends, e.g. a launch start of 1000 and a render end of
            // 3400 give 2400; without a render phase, its end and total stay as created.
            totalInfo.endTime = info.renderOperation.endTime;
            totalInfo.totalTime = totalInfo.endTime - totalInfo.startTime;
            uploadBean.metrics.add(toUploadBean(info.renderOperation, totalInfo.name));
        }
        uploadBean.metrics.add(totalInfo);

        // Without a callback the bean is built and then dropped.
        if (callBack != null)
            callBack.uploadData(info.activityRef, uploadBean);
    }

    /**
     * Receives a weak reference, so the Activity may already have been collected when it is read.
     */
    public interface LaunchPageUploadCallBack {
        public void uploadData(WeakReference<Activity> ref, LaunchUploadBean bean);
    }
}
