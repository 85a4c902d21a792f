/*
 * Handles pick_route_calendar by showing an AddRouteCalendarWindow and sending the submitted start
 * date back to the page as a PickRouteCalendarCBData holding a date-only string. The window and
 * its listener are built once and then reused. Each call stores its BridgeCallBack and request in
 * fields, and the listener reads those fields at submit time. A submit therefore answers the
 * latest call.
 */
package com.qualerel.android.module.webapp.bridge.datetime;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.travelassistant.view.AddRouteCalendarWindow;
import com.qualerel.android.module.webapp.entity.datetime.cbdata.PickRouteCalendarCBData;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.utils.date.DateTimeUtils;

import java.util.Date;

/**
 * 行程日历日期选择
 */
@TcBridge(func = "pick_route_calendar", obj = "_tc_ntv_datetime")
public class PickRouteCalendar extends BaseBridgeFun {
    private AddRouteCalendarWindow addRouteCalendarWindow;
    private BridgeCallBack callBack;
    private H5CallContentWrapper addRouteCalendarH5CallContent;

    @Override
    public void call(H5CallContentWrapper h5CallContent, final BridgeCallBack callBack) {
        this.callBack = callBack;
        // The window needs a BaseActionBarActivity. With any other context nothing is shown and
        // the page gets no reply.
        if (env.context instanceof BaseActionBarActivity) {
            addRouteCalendarH5CallContent = h5CallContent;
            setAddRouteCalendarWindow().show();
        }
    }

    /**
     * 获取行程日历弹窗，首次调用时创建
     */
    private AddRouteCalendarWindow setAddRouteCalendarWindow() {
        // The listener is attached only when the window is created. Because it reads the fields
        // rather than captured values, later calls still reach it.
        if (addRouteCalendarWindow == null) {
            addRouteCalendarWindow = new AddRouteCalendarWindow((BaseActionBarActivity) env.context);
            addRouteCalendarWindow.setListener(new AddRouteCalendarWindow.AddRouteCalendarWindowListener() {
                @Override
                public void onSubmit(Date startDate) {
                    PickRouteCalendarCBData pickDateDataCBData = new PickRouteCalendarCBData();
                    pickDateDataCBData.selectedDate = DateTimeUtils.formatDateOnly(startDate);
                    // The reply is skipped if no request has been stored yet.
                    if (addRouteCalendarH5CallContent != null) {
                        callBack.onResult(addRouteCalendarH5CallContent, pickDateDataCBData);
                    }
                }

                // Cancelling sends nothing, so the page gets a reply only when the user submits.
                @Override
                public void onCancel() {
                }
            });
        }

        return addRouteCalendarWindow;
    }
}
