/*
 * Process-wide singleton holding one flag that LockPatternUtil reads to decide whether to open the
 * gesture-lock page. The login broadcast clears the flag, and unlock() or updateUnlockState() sets
 * it again, the latter measuring time since recordLeaveTime().
 */
package com.qualerel.android.module.lockpattern;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LockPatternController {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static LockPatternController instance = new LockPatternController();
    public boolean unlocked = true;
    private long lastLeaveTime;
    private static final long unlockDelayMillis = 1L; // 离开超过该时长（毫秒）后需再次显示解锁页面

    private LockPatternController() {
    }

    public void recordLeaveTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22594, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        lastLeaveTime = System.currentTimeMillis();
    }

    public void updateUnlockState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22595, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long now = System.currentTimeMillis();
        if (!unlocked) {
            // Only a cleared flag is touched. Example: leaving at 1000 and updating at 1002 gives
            // 2 > 1, so it becomes true; updating at 1001 gives 1, which keeps it false.
            unlocked = (now - lastLeaveTime) > unlockDelayMillis;
        }
    }

    public void unlock() {
        unlocked = true;
    }
}
