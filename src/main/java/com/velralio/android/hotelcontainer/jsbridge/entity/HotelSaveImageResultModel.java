/*
 * Holds the outcome of an image save as three plain strings, each with a getter and setter, and
 * flattens them through toMap into a HashMap keyed by the field names.
 */
package com.velralio.android.hotelcontainer.jsbridge.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class HotelSaveImageResultModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept as a String rather than a boolean, so the map carries whatever text the caller passed,
     * including null.
     */
    private String isSuccess;
    private String filePath;
    private String errorMessage;

    public HotelSaveImageResultModel(String isSuccess, String filePath, String errorMessage) {
        this.isSuccess = isSuccess;
        this.filePath = filePath;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public HashMap<String, Object> toMap() {
        // With a registered patch for this method, the patch supplies the map and none of the
        // fields below are read.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2158, new Class[0], HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2158, new Class[0], HashMap.class);
        }
        // A new map is built on each call, so later edits to it leave this object unchanged. A
        // null field still appears as a key with a null value.
        HashMap<String, Object> map = new HashMap<>();
        map.put("isSuccess", this.isSuccess);
        map.put("filePath", this.filePath);
        map.put("errorMessage", this.errorMessage);
        return map;
    }
}
