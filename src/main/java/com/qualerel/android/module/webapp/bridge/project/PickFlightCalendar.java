/*
 * Opens the flight calendar page through the in-app router and returns the chosen dates to the web
 * page. The whole parsed call object goes to that page in a Bundle. A result listener registered
 * with env turns the returned extras into FlightPickCalendarCBData. After routing starts, the host
 * Activity's transition is replaced with a slide-up animation.
 */
package com.qualerel.android.module.webapp.bridge.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qualerel.android.module.webapp.entity.datetime.params.PickCommonCalendarParamsObject;
import com.qualerel.android.module.webapp.entity.project.cbdata.FlightPickCalendarCBData;
import com.qualerel.android.serv.R;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.IActivityResultCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.urlroute.URLBridge;

/**
 * 描述：打开flight的日历控件，获取日期
 */
@TcBridge(func = "pick_flight_calendar", obj = "_tc_ntv_project")
public class PickFlightCalendar extends BaseBridgeFun {
    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
        H5CallTObject<PickCommonCalendarParamsObject> h5CallContentObject = h5CallContent.getH5CallContentObject(PickCommonCalendarParamsObject.class);
        // When there are no parameters, no calendar is opened and no reply is ever sent.
        if (h5CallContentObject == null || h5CallContentObject.param == null) {
            return;
        }

        Bundle bundle = new Bundle();
        // The whole H5CallTObject is stored under pickFlightCalendar, not just its param, so the
        // target page must read it from that key.
        bundle.putSerializable("pickFlightCalendar", h5CallContentObject);
        // The jump code is the request code env assigned to the listener, which links the
        // calendar's result back to this call.
        URLBridge.createInnerRouter("iFlight", "hybridCalendar").setJumpCode(env.addActivityResultCallback(new IActivityResultCallBack() {
            @Override
            public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
                // A cancelled pick sends nothing. On a one-way pick with no return-date extra,
                // selectedBackDate stays null.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    FlightPickCalendarCBData mFlightPickCalendarCBData = new FlightPickCalendarCBData();
                    mFlightPickCalendarCBData.selectedGoDate = data.getStringExtra("selectedGoDate");
                    mFlightPickCalendarCBData.selectedBackDate = data.getStringExtra("selectedBackDate");
                    callBack.onResult(h5CallContent, mFlightPickCalendarCBData);
                }
            }
        })).putExtras(bundle).routeFromContext(env.context);

        ((Activity) env.context).overridePendingTransition(R.anim.slide_up, 0);

    }
}
