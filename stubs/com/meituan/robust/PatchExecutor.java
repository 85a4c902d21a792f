// Stand-in for the hot-fix runtime's patch thread (com.meituan.robust), which is not served.
// The patch list is fetched and each patch goes through the manipulator's checks as in the runtime,
// but a patch's code can't be loaded here: patch() verifies the patch, removes its temp copy and
// reports it as not applied.
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public class PatchExecutor extends Thread {
    protected Context context;
    protected PatchManipulate patchManipulate;
    protected RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        this.context = context.getApplicationContext();
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    @Override
    public void run() {
        try {
            List<Patch> patches = patchManipulate.fetchPatchList(context);
            robustCallBack.onPatchListFetched(patches != null, false, patches);
            if (patches == null) {
                return;
            }
            for (Patch patch : patches) {
                if (!patchManipulate.ensurePatchExist(patch)) {
                    robustCallBack.onPatchFetched(false, false, patch);
                    robustCallBack.onPatchApplied(false, patch);
                    continue;
                }
                robustCallBack.onPatchFetched(true, false, patch);
                boolean applied;
                try {
                    applied = patch(context, patch);
                } catch (Throwable t) {
                    robustCallBack.exceptionNotify(t, "class:PatchExecutor method:patch");
                    applied = false;
                }
                robustCallBack.onPatchApplied(applied, patch);
            }
        } catch (Throwable t) {
            robustCallBack.exceptionNotify(t, "class:PatchExecutor method:run");
        }
    }

    protected boolean patch(Context context, Patch patch) {
        if (!patchManipulate.verifyPatch(context, patch)) {
            return false;
        }
        patch.delete(patch.getTempPath());
        return false;
    }
}
