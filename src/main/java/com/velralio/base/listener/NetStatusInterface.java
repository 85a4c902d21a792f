/*
 * Listener for network changes: onChange reports a connected flag, and onStatus reports a status
 * of GOOD, BAD or OFFLINE.
 */
package com.velralio.base.listener;

import com.meituan.robust.ChangeQuickRedirect;

public interface NetStatusInterface {
    void onChange(boolean connected);

    void onStatus(NetStatus netStatus);

    public enum NetStatus {
        GOOD,
        BAD,
        OFFLINE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
