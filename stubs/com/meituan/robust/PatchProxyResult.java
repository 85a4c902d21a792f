// Stand-in for the hot-fix runtime's dispatch result (com.meituan.robust), which is not served.
package com.meituan.robust;

public class PatchProxyResult {
    /** Whether a patch handled the call; false here, so the method's own body runs. */
    public boolean isSupported;
    /** What the patch returned; never set here. */
    public Object result;
}
