// Stand-in for the hot-fix runtime's patch hook (com.meituan.robust), which is not served.
// No patch is ever loaded here, so nothing ever implements this and every field of this type stays null.
package com.meituan.robust;

public interface ChangeQuickRedirect {
}
