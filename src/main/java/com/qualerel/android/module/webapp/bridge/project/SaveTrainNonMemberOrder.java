/*
 * Stores the first order from the page's order list in the local train-order table. It keeps that
 * order's contact phone and train type code in the web app's shared preferences. The outcome goes
 * back as JSON in SaveNonMemberOrderCBData.status: 0 when the list is present, 2 when the
 * parameters or the list are missing, and 1 when any step throws. The reply goes through the
 * string form of onResult, addressed by the call's plugin name, tag name and the param's tagname.
 */
package com.qualerel.android.module.webapp.bridge.project;

import com.qualerel.android.module.database.DatabaseHelper;
import com.qualerel.android.module.database.table.TrainOrder;
import com.qualerel.android.module.webapp.entity.project.cbdata.SaveNonMemberOrderCBData;
import com.qualerel.android.module.webapp.entity.project.params.NonMemberOrderObject;
import com.qualerel.android.module.webapp.entity.project.params.SaveNonmemberOrderParamsObject;
import com.qualerel.android.module.webapp.utils.sp.WebappSharedPrefsUtils;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.utils.date.DateTimeUtils;
import com.qualerel.utils.storage.SharedPreferencesHelper;

import java.util.ArrayList;

/**
 * 描述：保存非登录手机号订单-火车票专用
 */
@TcBridge(func = "save_train_nonmember_order", obj = "_tc_ntv_project")
public class SaveTrainNonMemberOrder extends BaseBridgeFun {

    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
        H5CallTObject<SaveNonmemberOrderParamsObject> h5CallContentObject = h5CallContent.getH5CallContentObject(SaveNonmemberOrderParamsObject.class);

        SaveNonMemberOrderCBData cbData = new SaveNonMemberOrderCBData();
        // Status starts at 0, so an empty list also reports 0 even though nothing is stored.
        cbData.status = "0";
        try {
            if (h5CallContentObject.param != null && h5CallContentObject.param.orderList != null) {
                ArrayList<NonMemberOrderObject> orderList = h5CallContentObject.param.orderList;
                if (orderList.size() > 0) {
                    // Only index 0 is stored. Any later entries in orderList are ignored.
                    NonMemberOrderObject nmOrder = orderList.get(0);
                    //存本地数据库
                    TrainOrder tOrder = new TrainOrder();
                    tOrder.setOrderId(nmOrder.orderId);
                    tOrder.setOrderSerId(nmOrder.orderSerialId);
                    // Both createDate and travelDate are parsed into epoch milliseconds through
                    // getTime(). A parse result that cannot be used ends in the catch block with
                    // status 1.
                    tOrder.setBookDateTime(DateTimeUtils.parseDateTime(nmOrder.createDate).getTime());
                    tOrder.setFromDateTime(DateTimeUtils.parseDateTime(nmOrder.travelDate).getTime());
                    tOrder.setTrainNo(nmOrder.trainNo);
                    tOrder.setFromCn(nmOrder.startCityName);
                    tOrder.setToCn(nmOrder.endCityName);
                    tOrder.setPrice(nmOrder.totalPrice);
                    tOrder.setOrderStateCode(nmOrder.orderStateCode);
                    tOrder.setOrderState(nmOrder.orderStateDesc);
                    tOrder.setExpireDateTime(0L);
                    DatabaseHelper.getInstance().getTrainOrderDao().insert(tOrder);
                    SharedPreferencesHelper prefs = WebappSharedPrefsUtils.getInstance();
                    // The key is offline_order_phone_ plus the order id. Saving the same order
                    // again overwrites the stored phone.
                    prefs.putString("offline_order_phone_" + nmOrder.orderId, nmOrder.linkMobile);
                    prefs.commit();
                    //按订单号保存车型代码
                    prefs.putString(nmOrder.orderId, nmOrder.trainTypeCode);
                    prefs.commit();
                }
            } else {
                cbData.status = "2";
            }
        } catch (Exception e) {
            // Any exception reports 1, including one thrown after the row was inserted. Earlier
            // writes are not undone.
            cbData.status = "1";
        }
        String cbText = JsonHelper.getInstance().toJson(cbData);
        // The tagname argument is null when the call had no param.
        callBack.onResult(h5CallContentObject.CBPluginName,
                h5CallContentObject.CBTagName, h5CallContentObject.param != null ? h5CallContentObject.param.tagname : null, cbText);
    }
}
