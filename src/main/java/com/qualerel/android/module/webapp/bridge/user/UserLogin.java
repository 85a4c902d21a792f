/*
 * Handles the page's user_login call. If the user is already logged in it answers at once;
 * otherwise it routes to the account login screen and answers when that screen returns. Both paths
 * end in loginResultCallBack, which builds H5LoginCBData with a status and member info read from
 * MemoryCache, LoginDataStore and the cache handlers, then sends it as JSON. call stores the
 * bridge callback and the parsed request in fields that loginCheck and the result callback read
 * later, so both belong to the latest call on this instance.
 */
package com.qualerel.android.module.webapp.bridge.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.android.module.account.cache.impl.BLHCacheHandler;
import com.qualerel.android.module.account.cache.impl.ConsultantCacheHandler;
import com.qualerel.android.module.account.cache.impl.LocalPersonCacheHandler;
import com.qualerel.android.module.account.cache.impl.ProfileCacheHandler;
import com.qualerel.android.module.account.cache.impl.TravelCardBalanceCacheHandler;
import com.qualerel.android.module.account.entity.BLH;
import com.qualerel.android.module.account.entity.Consultant;
import com.qualerel.android.module.account.entity.Profile;
import com.qualerel.android.module.account.entity.TravelCard;
import com.qualerel.android.module.webapp.entity.user.cbdata.H5LoginCBData;
import com.qualerel.android.module.webapp.entity.user.cbdata.MemberInfoObject;
import com.qualerel.android.module.webapp.entity.user.params.H5LoginParamsObject;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.IActivityResultCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.urlroute.URLBridge;

/**
 * 进行登录授权并回传用户信息
 *
 */
@TcBridge(func = "user_login", obj = "_tc_ntv_user")
public class UserLogin extends BaseBridgeFun {
    private BridgeCallBack callBack;
    /**
     * Parsed request from the latest call, read again when the login screen returns.
     */
    private H5CallTObject<H5LoginParamsObject> h5LoginObject;

    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
        this.callBack = callBack;
        h5LoginObject = h5CallContent.getH5CallContentObject(H5LoginParamsObject.class);
        loginCheck();
    }


    private void loginCheck() {
        // When logged out and the request could not be parsed, nothing is routed and the page gets
        // no reply.
        if (!MemoryCache.Instance.isLogin()) {
            if (h5LoginObject != null) {
                Bundle data = new Bundle();
                if (h5LoginObject.param != null) {
                    // openType "2" adds the secondary login text. forcedlogin is passed through as
                    // given, even when it is null.
                    if ("2".equals(h5LoginObject.param.openType)) {
                        data.putString("loginSecondaryText", "非会员直接预订");
                    }
                    data.putString("forcedlogin", h5LoginObject.param.forcedlogin);
                }
                // A non-empty mobile is passed to the login route as the account extra.
                if (h5LoginObject.param != null && !TextUtils.isEmpty(h5LoginObject.param.mobile)) {
                    data.putString("account", h5LoginObject.param.mobile);
                }
                // The registered callback's id is used as the jump code, which ties the login
                // screen's result back to loginResultCallBack.
                int resultCallbackId = env.addActivityResultCallback(new IActivityResultCallBack() {
                    @Override
                    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
                        loginResultCallBack(h5LoginObject, resultCode);
                    }
                });
                URLBridge.createInnerRouter("account", "login")
                        .putExtras(data)
                        .setJumpCode(resultCallbackId)
                        .routeFromContext(env.context);
            }
        } else {
            // When already logged in, the reply is made directly as if the screen had returned OK,
            // which yields status "0".
            loginResultCallBack(h5LoginObject, Activity.RESULT_OK);
        }
    }

    /**
     * The status is "0" when a user is logged in at reply time. It is "1" when the screen returned
     * OK but no login exists, and "2" otherwise, so a cancelled login gives "2". A null request
     * sends nothing.
     */
    public void loginResultCallBack(H5CallTObject<H5LoginParamsObject> reqObj, int resultCode) {
        if (reqObj != null) {
            // The reply goes to the plugin and tag named in the request, with the param's tagname
            // when a param exists.
            String CBPluginName = reqObj.CBPluginName;
            String CBTagName = reqObj.CBTagName;
            String tagname = null;
            if (reqObj.param != null) {
                tagname = reqObj.param.tagname;
            }
            H5LoginCBData loginCB = new H5LoginCBData();
            loginCB.memberInfo = getMemberInfo();

            if (MemoryCache.Instance.isLogin()) {
                loginCB.status = "0";
            } else {
                if (resultCode == Activity.RESULT_OK && !MemoryCache.Instance.isLogin()) {
                    loginCB.status = "1";
                } else {
                    loginCB.status = "2";
                }
            }

            String cbObjSt = JsonHelper.getInstance().toJson(loginCB);
            callBack.onResult(CBPluginName, CBTagName, tagname, cbObjSt);
        }
    }

    /**
     * Fields are filled only for a logged-in user. Otherwise an empty MemberInfoObject is
     * returned.
     */
    private MemberInfoObject getMemberInfo() {
        MemberInfoObject memberInfo = new MemberInfoObject();
        if (MemoryCache.Instance.isLogin()) {
            memberInfo.memberId = MemoryCache.Instance.getExternalMemberId();
            memberInfo.memberIdNew = LoginDataStore.getMemberIdNew();

            // Profile, BLH, travel card, local person and consultant values come from their cache
            // handlers' load results, read fresh on each reply.
            ProfileCacheHandler profileCacheHandler = new ProfileCacheHandler();
            Profile profile = profileCacheHandler.load();
            memberInfo.trueName = profile.trueName;
            memberInfo.userName = profile.nickName;
            memberInfo.mobile = MemoryCache.Instance.getMobile();
            memberInfo.loginName = MemoryCache.Instance.getLoginName();
            memberInfo.sex = profile.sex;
            memberInfo.email = profile.email;
            memberInfo.headImg = profile.avatarNetUri;

            BLHCacheHandler blhCacheHandler = new BLHCacheHandler();
            BLH blh = blhCacheHandler.load();
            memberInfo.isBLH = blh.isBLH;
            memberInfo.integralCountBLH = blh.integralCount;

            TravelCardBalanceCacheHandler walletCacheHandler = new TravelCardBalanceCacheHandler();
            TravelCard travelCard = walletCacheHandler.load();
            memberInfo.travelCardBalance = travelCard.travelCardBalance;

            LocalPersonCacheHandler localPersonCacheHandler = new LocalPersonCacheHandler();
            memberInfo.localPerson = localPersonCacheHandler.load();

            ConsultantCacheHandler consultantCacheHandler = new ConsultantCacheHandler();
            Consultant consultant = consultantCacheHandler.load();
            memberInfo.isConsultant = consultant.isConsultant;
            memberInfo.unionId = LoginDataStore.getUnionId();
        }
        return memberInfo;
    }

}
