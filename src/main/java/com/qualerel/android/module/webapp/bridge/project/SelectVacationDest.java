/*
 * Handles the H5 bridge call select_vacation_dest. It copies the page's non-empty parameters into
 * a Bundle, registers an activity-result callback, and routes to the vacation destinationSelect
 * page using that callback's id as the jump code. When that page returns RESULT_OK with data, the
 * chosen search key and an optional JSON search object go back to the page through the bridge
 * callback.
 */
package com.qualerel.android.module.webapp.bridge.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qualerel.android.module.webapp.entity.project.cbdata.SelectVacationDestCBData;
import com.qualerel.android.module.webapp.entity.project.params.SelectVacationDestParams;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.IActivityResultCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.urlroute.URLBridge;

import java.util.HashMap;

/**
 * 选择目的地
 */

@TcBridge(obj = "_tc_ntv_project", func = "select_vacation_dest")
public class SelectVacationDest extends BaseBridgeFun {

    @Override
    public void call(final H5CallContentWrapper h5CallContent, final BridgeCallBack callBack) {
        H5CallTObject<SelectVacationDestParams> h5CallContentObject = h5CallContent.getH5CallContentObject(SelectVacationDestParams.class);
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(h5CallContentObject.param.departCityId)) {
            bundle.putString("departCityId", h5CallContentObject.param.departCityId);
        }
        if (!TextUtils.isEmpty(h5CallContentObject.param.lineType)) {
            bundle.putString("lineType", h5CallContentObject.param.lineType);
        }
        if (!TextUtils.isEmpty(h5CallContentObject.param.startCityObject)) {
            bundle.putString("startCityObject", h5CallContentObject.param.startCityObject);
        }
        if (!TextUtils.isEmpty(h5CallContentObject.param.entrance)) {
            bundle.putString("entrance", h5CallContentObject.param.entrance);
        }
        // isReturn defaults to true. Only the exact, case-sensitive string "false" turns it off,
        // so null, empty or "FALSE" all give true.
        bundle.putBoolean("isReturn", !"false".equals(h5CallContentObject.param.isReturn));
        // The id returned here becomes the jump code on the route below, which is how the
        // destination page's result finds its way back to this callback.
        int mResultCallBack = env.addActivityResultCallback(new IActivityResultCallBack() {
            @Override
            public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
                // A cancelled result or one without data sends nothing back, so the page gets no
                // reply in that case.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    //搜索关键字
                    String searchKey = data.getStringExtra("searchKey");
                    //客户端传过来的输入数据
                    String searchObj = data.getStringExtra("searchObj");
                    SelectVacationDestCBData selectVacationDestCBData = new SelectVacationDestCBData();
                    selectVacationDestCBData.dest = searchKey;
                    if (!TextUtils.isEmpty(searchObj)) {
                        // searchObj is parsed from JSON into a HashMap. When it is absent or
                        // empty, the field stays unset and only dest is returned.
                        selectVacationDestCBData.searchObj = JsonHelper.getInstance().fromJson(searchObj, HashMap.class);
                    }

                    callBack.onResult(h5CallContent, selectVacationDestCBData);
                }
            }
        });

        // Each extra put into the bundle above is passed as-is to the destination page.
        URLBridge.createInnerRouter("vacation", "destinationSelect")
                .putExtras(bundle)
                .setJumpCode(mResultCallBack)
                .routeFromContext(env.context);
    }
}
