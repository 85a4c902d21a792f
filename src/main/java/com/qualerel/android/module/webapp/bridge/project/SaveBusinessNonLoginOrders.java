/*
 * Asks for external-storage write permission, then forwards the page's local order data to a
 * product module's saveOrder route, chosen by projectTag. The grant path parses the call, puts
 * localOrderInfo into a Bundle under orderData and routes it. The denial path skips saving
 * entirely. Both paths reply with status 1, so the status does not show whether an order was
 * forwarded.
 */
package com.qualerel.android.module.webapp.bridge.project;

import android.Manifest;
import android.os.Bundle;

import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.webapp.entity.project.cbdata.SaveNonMemberOrderCBData;
import com.qualerel.android.module.webapp.entity.project.params.SaveBusinessNonloginOrdersParamsObject;
import com.qualerel.permission.PermissionCallback;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.urlroute.URLBridge;

import java.util.ArrayList;

/**
 * 描述：保存非登录手机号订单
 */
@TcBridge(func = "save_business_nonlogin_orders", obj = "_tc_ntv_project")
public class SaveBusinessNonLoginOrders extends BaseBridgeFun {

    @Override
    public void call(final H5CallContentWrapper h5CallContent, final BridgeCallBack callBack) {
        BaseActivity baseActivity = ((BaseActivity) env.context);
        // Request code 1 tags this storage request. Parsing happens only inside the callbacks, so
        // nothing is read until the user has answered.
        baseActivity.requestPermissionsByClick(baseActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1,
                new PermissionCallback() {
                    @Override
                    public void onPermissionGranted(int requestCode,
                                                    ArrayList<String> deniedPermissionList) {
                        H5CallTObject<SaveBusinessNonloginOrdersParamsObject> h5CallContentObject = h5CallContent.getH5CallContentObject(SaveBusinessNonloginOrdersParamsObject.class);

                        // With no parsed call or no param, the grant path ends without replying to
                        // the page.
                        if (h5CallContentObject != null && h5CallContentObject.param != null) {
                            String projectTag = h5CallContentObject.param.projectTag;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("orderData", h5CallContentObject.param.localOrderInfo);
                            // The tag picks the target module. For example, youlun routes to
                            // cruise/saveOrder. An unknown or null tag matches no branch (the
                            // literal-first equals avoids a null dereference), so nothing is
                            // routed, but status 1 is still returned below.
                            if ("chujing".equals(projectTag)) {
                                URLBridge.createInnerRouter("vacation", "saveOrder").putExtras(bundle).routeFromContext(env.context);
                            } else if ("youlun".equals(projectTag)) {
                                URLBridge.createInnerRouter("cruise", "saveOrder").putExtras(bundle).routeFromContext(env.context);
                            } else if ("guoneiyou".equals(projectTag)) {
                                URLBridge.createInnerRouter("inland", "saveOrder").putExtras(bundle).routeFromContext(env.context);
                            } else if ("jingqu".equals(projectTag)) {
                                URLBridge.createInnerRouter("scenery", "saveOrder").putExtras(bundle).routeFromContext(env.context);
                            } else if ("zhoumoyou".equals(projectTag)) {
                                URLBridge.createInnerRouter("travel", "saveOrder").putExtras(bundle).routeFromContext(env.context);
                            }

                            // Status 1 is sent after the route call whether or not a branch
                            // matched.
                            SaveNonMemberOrderCBData cbData = new SaveNonMemberOrderCBData();
                            cbData.status = "1";
                            callBack.onResult(h5CallContent, cbData);
                        }
                    }

                    @Override
                    public void onPermissionDenied(int requestCode,
                                                   ArrayList<String> deniedPermissionList) {
                        // A denial replies with the same status 1 as a grant, without saving
                        // anything.
                        SaveNonMemberOrderCBData cbData = new SaveNonMemberOrderCBData();
                        cbData.status = "1";
                        callBack.onResult(h5CallContent, cbData);
                    }
                });
    }
}
