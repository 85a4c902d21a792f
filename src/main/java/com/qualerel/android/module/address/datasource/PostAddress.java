/*
 * Loads the member's saved addresses through a new AddressDataSource on each call and forwards
 * only a non-empty list to RecentAddressCallback. Errors and an empty result go to empty handlers,
 * so in those cases the callback is never called. A null callback is tolerated.
 */
package com.qualerel.android.module.address.datasource;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.address.entity.reqbody.AddressObject;
import com.qualerel.netframe.entity.ErrorInfo;

import java.util.ArrayList;

/**
 * 读取当前地址信息
 */
public class PostAddress {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void loadRecentAddress(BaseActionBarActivity activity, final RecentAddressCallback recentCallback) {
        if (PatchProxy.proxy(new Object[]{activity, recentCallback}, this, changeQuickRedirect, false, 20448, new Class[]{BaseActionBarActivity.class, RecentAddressCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        new AddressDataSource(activity).getAddress(new IAddressDataSource.LoadAddressCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAddressLoaded(ArrayList<AddressObject> sAddresses) {
                if (PatchProxy.proxy(new Object[]{sAddresses}, this, changeQuickRedirect, false, 20449, new Class[]{ArrayList.class}, Void.TYPE).isSupported || recentCallback == null) {
                    return;
                }
                // AddressDataSource only delivers a list with at least one entry here.
                recentCallback.getRecentAddress(sAddresses);
            }

            // Left empty, so after a failed load the caller gets no signal.
            @Override
            public void onLoadError(ErrorInfo errorInfo) {
            }

            // Also empty, so a member with no addresses produces no callback at all.
            @Override
            public void onNoAddress() {
            }
        });
    }

    public interface RecentAddressCallback {
        void getRecentAddress(ArrayList<AddressObject> arrayList);
    }
}
