/*
 * Handles the page's pick_common_calendar request by opening WebappCalendarActivity for a result
 * and sending the chosen day back to the page. call parses the parameters and registers a result
 * callback with env to get a request code. It then starts the activity with that code. When the
 * activity returns, the callback formats the selected date and any price info as JSON and passes
 * them to the BridgeCallBack.
 */
package com.qualerel.android.module.webapp.bridge.datetime;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.qualerel.android.module.webapp.activity.scrollcalendar.WebappCalendarActivity;
import com.qualerel.android.module.webapp.entity.datetime.cbdata.PickCommonCalendarCBData;
import com.qualerel.android.module.webapp.entity.datetime.params.PickCommonCalendarParamsObject;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.IActivityResultCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.utils.date.DateTimeUtils;

import java.util.Calendar;

/**
 * 时间选择
 * <p>
 * 返回选中日期 selectedDate，以及可选的 priceInfo
 */
@TcBridge(func = "pick_common_calendar", obj = "_tc_ntv_datetime")
public class PickCommonCalendar extends BaseBridgeFun {
    /**
     * Kept in a field so the result callback can read it. The callback reads it when the result
     * arrives, so a later call replaces the object that an earlier pending result will answer
     * with.
     */
    private H5CallTObject<PickCommonCalendarParamsObject> pickCommonCalendar;

    @Override
    public void call(H5CallContentWrapper h5CallContent, final BridgeCallBack callBack) {
        this.pickCommonCalendar = h5CallContent.getH5CallContentObject(PickCommonCalendarParamsObject.class);

        // Without parameters no activity is started and the page gets no reply.
        if (pickCommonCalendar == null || pickCommonCalendar.param == null) {
            return;
        }

        // The returned code ties this callback to the activity launch below, so registration has
        // to happen before the start.
        int forResultCode = env.addActivityResultCallback(new IActivityResultCallBack() {
            @Override
            public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
                // A result with no Intent sends nothing back to the page.
                if (data == null) {
                    return;
                }

                if (pickCommonCalendar != null && pickCommonCalendar.param != null) {
                    PickCommonCalendarCBData pickDateDataCBData = new PickCommonCalendarCBData();
                    Calendar selectedDate = (Calendar) data.getSerializableExtra("selectedDate");
                    pickDateDataCBData.selectedDate = DateTimeUtils.formatDateOnly(selectedDate.getTime());
                    String priceInfo = data.getStringExtra("priceInfo");
                    if (!TextUtils.isEmpty(priceInfo)) {
                        // priceInfo arrives as a JSON string. Parsing it into a generic object
                        // makes it serialize as a nested JSON value rather than as an escaped
                        // string.
                        pickDateDataCBData.priceInfo = JsonHelper.getInstance().fromJson(priceInfo, Object.class);
                    }

                    String cbData = JsonHelper.getInstance().toJson(pickDateDataCBData);
                    // The request's own tagname is returned alongside the plugin and tag names
                    // from the parsed call.
                    callBack.onResult(pickCommonCalendar.CBPluginName, pickCommonCalendar.CBTagName, pickCommonCalendar.param.tagname, cbData);
                }
            }
        });

        // env.context is cast to Activity, so this bridge needs an Activity context to launch the
        // calendar.
        WebappCalendarActivity.startActivityForResult((Activity) env.context, pickCommonCalendar, forResultCode);
    }
}
