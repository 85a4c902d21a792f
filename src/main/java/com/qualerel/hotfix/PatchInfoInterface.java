package com.qualerel.hotfix;

import com.qualerel.hotfix.entity.PatchInfo;

import java.util.List;

/**
 * Storage of the patch info, one record per hot-fix type.
 */
public interface PatchInfoInterface {

    void deleteAll();

    void deletePatchInfoByType(int type);

    List<PatchInfo> getAllPatchInfo();

    PatchInfo getPatchInfo(int type);

    boolean updatePatchInfo(PatchInfo patchInfo);
}
