/*
 * Inner route, behind a login interceptor, that opens a web page for unbinding a social account.
 * It loads the cached profile for the nickname and takes the user id from the bridge data, or else
 * from the stored social list. It builds the page URL with both values and encodes that whole URL.
 * It then routes a web scheme carrying the URL, with a jump code parsed from the bridge data.
 */
package com.qualerel.android.module.account.bridge;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.account.bridge.actions.WebLoginAction;
import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.android.module.account.cache.impl.ProfileCacheHandler;
import com.qualerel.android.module.account.entity.Profile;
import com.qualerel.android.module.account.entity.UserSocialObject;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Interceptor;
import com.qualerel.urlroute.annotation.Interceptors;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.string.StringConversionUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

@Interceptors({@Interceptor(name = "login")})
@Router(
        module = "wechatUnbind",
        visibility = Visibility.INNER,
        project = "member"
)
public class WechatUnbindAction extends WebLoginAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void actEvent(Context pContext, BridgeData pBridgeData) {
        if (PatchProxy.proxy(new Object[]{pContext, pBridgeData}, this, changeQuickRedirect, false, 19062, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        Profile profile = new ProfileCacheHandler().load();
        String nickNameEncode = "";
        try {
            // If the UTF-8 encoding throws, the nickname parameter stays an empty string.
            nickNameEncode = URLEncoder.encode(profile.nickName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String userId = pBridgeData.getString("userId");
        // Only a missing userId triggers the lookup; an empty string from the bridge is used as
        // given.
        if (userId == null) {
            userId = getWeiXinUserId();
        }
        String url = "https://m.travel.example/propublic/wechatUnbind" + "?wxUserid=" + userId + "&userName=" + nickNameEncode;
        try {
            // The full page URL, query included, is encoded again so it can sit inside the
            // scheme's url parameter without its own ? and & splitting that outer query.
            url = URLEncoder.encode(url, "UTF-8");
            URLBridge.createOuterRouter("tctclient://web/main?url=" + url)
                    .setJumpCode(StringConversionUtil.parseIntFromDouble(pBridgeData.getString("bridgeJumpCode"))).open(pContext);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // Returns the userId of the first stored social entry whose socialType is "4", or an empty
    // string when the list is empty or has no such entry. The guard passes a null receiver because
    // the method is static.
    public static String getWeiXinUserId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19063, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ArrayList<UserSocialObject> userSocialObjects = LoginDataStore.getUserSocialList();
        if (ListUtils.isEmpty(userSocialObjects)) {
            return "";
        }
        for (UserSocialObject object : userSocialObjects) {
            if ("4".equals(object.socialType)) {
                return object.userId;
            }
        }
        return "";
    }
}
