// Stand-in for the hot-fix runtime's patch source (com.meituan.robust), which is not served.
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public abstract class PatchManipulate {

    /** The patches to apply. */
    protected abstract List<Patch> fetchPatchList(Context context);

    /** Checks a patch and copies it to its temp path; false refuses it. */
    protected abstract boolean verifyPatch(Context context, Patch patch);

    /** Whether the patch file is present and intact; false refuses it. */
    protected abstract boolean ensurePatchExist(Patch patch);
}
