/*
 * Routes to the bank-card recognition page and returns the recognized number to the web page as
 * JSON. The result listener replies on every outcome: status 1 with cardNo when a non-empty
 * bankNum comes back, 0 when the user cancels, and 2 otherwise.
 */
package com.qualerel.android.module.webapp.bridge.project;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.qualerel.android.module.webapp.entity.project.cbdata.ScanBankCardCBData;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.IActivityResultCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.BaseParamsObject;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.urlroute.URLBridge;

/**
 * 描述：扫描银行卡
 *
 */
@TcBridge(func = "scan_bank_card", obj = "_tc_ntv_project")
public class ScanBankCard extends BaseBridgeFun {
    @Override
    public void call(final H5CallContentWrapper h5CallContent, final BridgeCallBack callBack) {
        final H5CallTObject<BaseParamsObject> paramObject = h5CallContent.getH5CallContentObject(BaseParamsObject.class);
        // The jump code is the request code env assigned to the listener, which links the
        // recognition result back to this call.
        URLBridge.createInnerRouter("recognition", "bankCard").setJumpCode(env.addActivityResultCallback(new IActivityResultCallBack() {
            @Override
            public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
                ScanBankCardCBData cardCBData = new ScanBankCardCBData();
                // The default of 2 covers three cases: RESULT_OK with no data, RESULT_OK with an
                // empty number, and any result code other than OK or CANCELED.
                cardCBData.status = "2";
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String bankCard = data.getStringExtra("bankNum");
                    if (!TextUtils.isEmpty(bankCard)) {
                        cardCBData.cardNo = bankCard;
                        cardCBData.status = "1";
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    cardCBData.status = "0";
                }
                String cardInfo = JsonHelper.getInstance().toJson(cardCBData);
                // When the call had no param, tagname is sent as null.
                callBack.onResult(paramObject.CBPluginName, paramObject.CBTagName, paramObject.param == null ? null : paramObject.param.tagname, cardInfo);
            }
        })).routeFromContext(env.context);

    }
}
