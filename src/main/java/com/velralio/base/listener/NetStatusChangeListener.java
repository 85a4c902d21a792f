/*
 * Implements NetStatusInterface with an empty onStatus, so subclasses need supply only onChange.
 */
package com.velralio.base.listener;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class NetStatusChangeListener implements NetStatusInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.velralio.base.listener.NetStatusInterface
    public void onStatus(NetStatus netStatus) {
    }
}
