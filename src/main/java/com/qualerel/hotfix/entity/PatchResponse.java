/*
 * Patch query response: the BaseResponse error fields plus a list of CloudInfo entries. The list
 * is stored and returned by reference, with no copy and no null check.
 */
package com.qualerel.hotfix.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class PatchResponse extends BaseResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<CloudInfo> cloudInfos;

    public List<CloudInfo> getCloudInfos() {
        return this.cloudInfos;
    }

    public void setCloudInfos(List<CloudInfo> cloudInfos) {
        this.cloudInfos = cloudInfos;
    }
}
