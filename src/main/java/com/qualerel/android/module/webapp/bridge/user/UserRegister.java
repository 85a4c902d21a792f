/*
 * Handles user_register by registering the page's phone number and verify code through
 * RegisterHelper and reporting the outcome. call builds the helper, and both its success and
 * failure callbacks end in registerResult. registerResult sends the status, a description and the
 * current member id as JSON. Login is requested as part of registration only when MemoryCache
 * holds no member id.
 */
package com.qualerel.android.module.webapp.bridge.user;

import android.text.TextUtils;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.entity.resbody.LoginData;
import com.qualerel.android.module.account.util.RegisterHelper;
import com.qualerel.android.module.webapp.entity.user.cbdata.RegisterObject;
import com.qualerel.android.module.webapp.entity.user.params.H5RegisterParamsObject;
import com.qualerel.android.serv.R;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.utils.string.StringBoolean;

/**
 * 用户注册
 */
@TcBridge(func = "user_register", obj = "_tc_ntv_user")
public class UserRegister extends BaseBridgeFun {
    /**
     * call stores this, and registerResult uses it later when the asynchronous request finishes.
     */
    private BridgeCallBack callBack;

    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
        this.callBack = callBack;
        final H5CallTObject<H5RegisterParamsObject> h5CallObject = h5CallContent.getH5CallContentObject(H5RegisterParamsObject.class);
        // No request is made and no reply is sent when the call or its param is missing. This
        // check also keeps rObj.param non-null inside registerResult.
        if (h5CallObject != null && h5CallObject.param != null) {
            String phoneNumber = h5CallObject.param.phoneNumber;
            String verifyCode = h5CallObject.param.verifyCode;
            String verifyCodeType = h5CallObject.param.verifyCodeType;
            boolean isNewUser = StringBoolean.isTrue(h5CallObject.param.isNewUser);

            RegisterHelper.Builder builder = new RegisterHelper.Builder(phoneNumber);
            // The cast in build requires env.context to be a BaseActionBarActivity.
            RegisterHelper helper = builder.setVerifyCode(verifyCode)
                    .setVerifyCodeType(verifyCodeType)
                    .setNeedToLogin(TextUtils.isEmpty(MemoryCache.Instance.getMemberId()))
                    .setDirectRegister(true)
                    .setCallback(new RegisterHelper.OnRegisterCallback() {
                        @Override
                        public void onSuccess(LoginData resBody) {
                            // A success with no body or an empty memberId is still reported as a
                            // failure, with an empty description.
                            if (resBody == null || TextUtils.isEmpty(resBody.memberId)) {
                                registerResult(false, "", h5CallObject);
                            } else {
                                registerResult(true, "", h5CallObject);
                            }
                        }

                        @Override
                        public void onFailure(JsonResponse jsonResponse) {
                            // On failure, the response's description is passed through as desc.
                            registerResult(false, jsonResponse.getRspDesc(), h5CallObject);
                        }
                    })
                    .setNewUser(isNewUser)
                    .setMessageId(R.string.loading_public_default_desc)
                    .build((BaseActionBarActivity) this.env.context);
            helper.requestRegister();
        }
    }

    /**
     * status is "1" on success and "0" otherwise. memberId is read from MemoryCache when the reply
     * is built, not taken from the response body.
     */
    private void registerResult(boolean isSuccess, String desc, H5CallTObject<H5RegisterParamsObject> rObj) {
        RegisterObject registerObject = new RegisterObject();
        registerObject.status = isSuccess ? "1" : "0";
        registerObject.desc = desc;
        registerObject.memberId = MemoryCache.Instance.getMemberId();
        String cbData = JsonHelper.getInstance().toJson(registerObject);
        callBack.onResult(rObj.CBPluginName, rObj.CBTagName, rObj.param.tagname, cbData);
    }
}
