/*
 * Routes an outer request to the mock list screen. actEvent reads the start time, end time, device
 * id and group id from the bridge data. Only when all four are non-empty does it open
 * HotelMockListActivity, passing them as extras with the same names.
 */
package com.velralio.android.hotelcontainer.network.mock;

import android.content.Intent;
import android.text.TextUtils;

import com.velralio.android.hotelcontainer.network.mock.ui.HotelMockListActivity;
import com.velralio.android.hotelcontainer.route.base.BaseManualTarget;
import com.velralio.base.BaseApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 打开mock列表页的路由入口
 */
@Router(module = "hotelMock", project = "hotelContainer", visibility = Visibility.OUTER)
public class HotelMockAction extends BaseManualTarget {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void actEvent(Invoker invoker, BridgeData data) {
        // When PatchProxy reports a supported result, actEvent returns at once and none of the
        // body below runs.
        if (PatchProxy.proxy(new Object[]{invoker, data}, this, changeQuickRedirect, false, 2233, new Class[]{Invoker.class, BridgeData.class}, Void.TYPE).isSupported)
            return;
        String startTime = data.getString("startTime");
        String endTime = data.getString("endTime");
        String deviceId = data.getString("deviceId");
        String groupId = data.getString("groupId");
        // If any of the four values is null or empty, nothing is opened and no error is reported
        // back to the invoker.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(groupId)) {
            Intent intent = new Intent(BaseApplication.getContext(), HotelMockListActivity.class);
            intent.putExtra("startTime", startTime);
            intent.putExtra("endTime", endTime);
            intent.putExtra("deviceId", deviceId);
            intent.putExtra("groupId", groupId);
            // The activity is started from the application context rather than from an Activity,
            // which Android only allows with FLAG_ACTIVITY_NEW_TASK set.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.getContext().startActivity(intent);
        }
    }
}
