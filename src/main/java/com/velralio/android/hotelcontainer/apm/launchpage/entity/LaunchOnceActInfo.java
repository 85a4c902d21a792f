/*
 * Holds the record of one launch of one page: the phase operations, the API operations recorded so
 * far, the API names the page waits for, and a State that starts at Opened. isAllApiLoaded matches
 * each expected name against apiOperations and counts it done only once its endTime is non-zero.
 * upload hands the record to a new LaunchPageUploadManager with the stored callback, and release
 * drops the activity reference, the API operations and the callback.
 */
package com.velralio.android.hotelcontainer.apm.launchpage.entity;

import android.app.Activity;

import com.velralio.android.hotelcontainer.apm.launchpage.LaunchPageUploadManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The record of one launch of one page: its phases, the APIs it waits for and how far it got.
 */
public class LaunchOnceActInfo {
    public enum State {
        Opened, Inited, Loaded, Rendered
    }

    /**
     * Weak, so a record that outlives its page does not keep the activity alive.
     */
    public WeakReference<Activity> activityRef;
    public String pageName;
    public Boolean autoUpload = false;
    public boolean hitCache;
    public boolean hitCacheOrCacheing;

    public LaunchInfo.LaunchOperation launchOperation;
    public LaunchInfo.LaunchOperation initOperation;
    public LaunchInfo.LaunchOperation loadOperation;
    public LaunchInfo.LaunchOperation firstRenderOperation;
    public LaunchInfo.LaunchOperation renderOperation;
    public List<LaunchInfo.LaunchOperation> apiOperations = new ArrayList<>();

    private final List<String> apis = new ArrayList<>();
    private State state = State.Opened;
    private LaunchPageUploadManager.LaunchPageUploadCallBack uploadCallBack;

    /**
     * Copies the names into the record's own list; null leaves the page with no APIs to wait for.
     */
    public void setApis(List<String> apis) {
        this.apis.clear();
        if (apis != null) {
            this.apis.addAll(apis);
        }
    }

    public boolean containsApi(String api) {
        return apis.contains(api);
    }

    /**
     * Returns the first operation with that name, skipping null entries; api must not be null.
     */
    public LaunchInfo.LaunchOperation findApiOperation(String api) {
        for (LaunchInfo.LaunchOperation operation : apiOperations) {
            if (operation != null && api.equals(operation.name)) {
                return operation;
            }
        }
        return null;
    }

    /** True once every API of the page has ended (at once for a page without APIs). */
    public boolean isAllApiLoaded() {
        for (String api : apis) {
            LaunchInfo.LaunchOperation operation = findApiOperation(api);
            // An endTime of 0 means the call was recorded but has not ended yet.
            if (operation == null || operation.endTime == 0) {
                return false;
            }
        }
        return true;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public void setUploadCallBack(LaunchPageUploadManager.LaunchPageUploadCallBack uploadCallBack) {
        this.uploadCallBack = uploadCallBack;
    }

    /**
     * After release the callback is null, so the upload manager is built without one.
     */
    public void upload() {
        new LaunchPageUploadManager(uploadCallBack).upload(this);
    }

    /**
     * The expected API names and the phase operations are kept.
     */
    public void release() {
        if (activityRef != null) {
            activityRef.clear();
        }
        apiOperations.clear();
        uploadCallBack = null;
    }
}
