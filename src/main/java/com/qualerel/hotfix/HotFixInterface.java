package com.qualerel.hotfix;

import android.content.Context;

import com.qualerel.hotfix.entity.CloudInfo;
import com.qualerel.hotfix.entity.PatchInfo;

/**
 * Operations one hot-fix backend provides; HotFixManager forwards to it only while its type is
 * robust.
 */
public interface HotFixInterface {

    /**
     * Receives the cloud response handed to HotFixManager.checkParam.
     */
    void checkParam(Context context, CloudInfo cloudInfo);

    /**
     * 下载更新补丁
     * @param context
     * @param patchInfo
     */
    void downLoadPatch(Context context,PatchInfo patchInfo);

    /**
     * 获取本地补丁信息
     * @param context
     * @return PatchInfo
     */
    PatchInfo getLocalPatchInfo(Context context);

    /**
     * 获取服务端更新信息
     * @param context
     */
    void getNetPatchInfo(Context context);

    /**
     * 执行补丁更新
     * @param context
     * @param patchInfo
     */
    void patch(Context context,PatchInfo patchInfo);

    /**
     * 补丁错误
     * @param context
     * @param patchInfo
     * @param code
     * @param msg
     */
    void patchError(Context context,PatchInfo patchInfo,int code,String msg);

    /**
     * 更新信息
     * @param context
     * @param patchInfo
     */
    boolean updatePatchInfo(Context context,PatchInfo patchInfo);
}
