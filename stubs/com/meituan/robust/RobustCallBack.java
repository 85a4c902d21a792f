// Stand-in for the hot-fix runtime's callback (com.meituan.robust), which is not served.
package com.meituan.robust;

import java.util.List;

public interface RobustCallBack {

    void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches);

    void onPatchFetched(boolean result, boolean isNet, Patch patch);

    void onPatchApplied(boolean result, Patch patch);

    void logNotify(String log, String where);

    void exceptionNotify(Throwable throwable, String where);
}
