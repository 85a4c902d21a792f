// Stand-in for the hot-fix runtime's patch index (com.meituan.robust), which is not served.
package com.meituan.robust;

import java.util.List;

public interface PatchesInfo {
    List<PatchedClassInfo> getPatchedClassesInfo();
}
