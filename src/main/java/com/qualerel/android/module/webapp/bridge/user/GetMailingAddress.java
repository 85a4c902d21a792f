/*
 * Answers get_mailing_address by routing to the in-app address/commonAddress page and sending the
 * address returned from it back to the page. call parses the params, passes any given addressInfo
 * to that page in a Bundle under "addressObject", and registers an activity-result callback whose
 * request code becomes the route's jump code. The callback reads the returned address from the
 * same extra key, clears its memberId and replies with plugin name, callback tag, tag name and the
 * JSON result.
 */
package com.qualerel.android.module.webapp.bridge.user;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.address.entity.reqbody.AddressObject;
import com.qualerel.android.module.webapp.entity.user.cbdata.MailingAddressCBData;
import com.qualerel.android.module.webapp.entity.user.params.MailingAddressParamsObject;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.IActivityResultCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.urlroute.URLBridge;

//获取寄件地址
@TcBridge(func = "get_mailing_address", obj = "_tc_ntv_user")
public class GetMailingAddress extends BaseBridgeFun {

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * The result callback reads this field when the result arrives, so it reflects the most recent
     * call.
     */
    private H5CallTObject<MailingAddressParamsObject> mailingAddressH5CallObject;


    @Override
    public void call(H5CallContentWrapper h5CallContent, final BridgeCallBack callBack) {

        if (PatchProxy.proxy(new Object[]{h5CallContent, callBack}, this, changeQuickRedirect, false, 30467, new Class[]{H5CallContentWrapper.class, BridgeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }

        mailingAddressH5CallObject = h5CallContent.getH5CallContentObject(MailingAddressParamsObject.class);
        // Content that cannot be parsed into the params object opens nothing and gets no reply.
        if (null != mailingAddressH5CallObject) {

            AddressObject addressObject = mailingAddressH5CallObject.param != null
                    ? mailingAddressH5CallObject.param.addressInfo : null;

            Bundle bundle = new Bundle();
            // When no addressInfo was given, null is stored under the key.
            bundle.putSerializable("addressObject", addressObject);
            // The result callback is registered first, and its request code becomes the jump code,
            // so the address page's result comes back to it; routing starts from env.context.
            URLBridge.createInnerRouter("address", "commonAddress").putExtras(bundle).setJumpCode(env.addActivityResultCallback(new IActivityResultCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
                if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 30468, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
                    return;
                }

                    // Only the presence of data decides the reply, whatever the result code: a
                    // null intent sends nothing, while an intent without an address sends a null
                    // result string.
                    if (data != null) {
                        AddressObject addressInfo = (AddressObject) data.getSerializableExtra("addressObject");
                        if (mailingAddressH5CallObject != null) {
                            final String tagnames = (mailingAddressH5CallObject.param != null)
                                    ? mailingAddressH5CallObject.param.tagname : null;
                            String resultString = null;
                            if (null != addressInfo) {
                                //不需要将id回传给h5
                                MailingAddressCBData mailingAddressCBData = new MailingAddressCBData();
                                // memberId is cleared on the returned object itself before it is
                                // serialized into the reply.
                                addressInfo.memberId = null;
                                mailingAddressCBData.addressInfo = addressInfo;

                                resultString = JsonHelper.getInstance().toJson(mailingAddressCBData);
                            }

                            callBack.onResult(mailingAddressH5CallObject.CBPluginName,
                                    mailingAddressH5CallObject.CBTagName, tagnames, resultString);
                        }
                    }
                }
            })).routeFromContext(env.context);
        }
    }

}
