/*
 * Supplies empty callbacks for each stage of a hot-fix cycle: pulling cloud info, downloading a
 * patch and running it, so a subclass overrides only the stages it needs. HotFixManager holds one
 * instance and calls pullPatchStart before each pull.
 */
package com.qualerel.hotfix;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.hotfix.entity.CloudInfo;
import com.qualerel.hotfix.entity.PatchInfo;

public class HotFixListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public void pullPatchStart(){

    }

    public void pullPatchSuccess(CloudInfo cloudInfo){
    }

    public void pullPatchFailed(Throwable t){

    }


    public void downloadPatchStart(PatchInfo info){

    }

    public void downloadPatchSuccess(PatchInfo patchInfo){

    }

    public void downloadPatchFailed(PatchInfo patchInfo, Throwable e){

    }

    public void runPatch(PatchInfo patchInfo){

    }

    public void patchSuccess(PatchInfo patchInfo){

    }

    public void patchFailed(PatchInfo patchInfo){

    }



}
