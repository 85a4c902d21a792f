/*
 * Handles the web bridge "share" route by the request's "type" value. "all" starts the hosting
 * page's general share and "weixin" shares to WeChat Moments, both through the WebViewActivity's
 * share helper. "wxMiniProgram" opens a WeChat mini program through the WeChat SDK. Any other type
 * shows a short "not supported" toast. The first two types also show that toast when the context
 * is not a WebViewActivity.
 */
package com.qualerel.android.module.webapp.iaction;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.module.webapp.WebViewActivity;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.utils.storage.SharedPreferencesHelper;
import com.qualerel.utils.ui.UiKit;

@Router(module = "share", project = "web", visibility = Visibility.OUTER)
public class WebShareAction extends ContextAction {

    public static final String SHARE_ALL = "all";
    public static final String SHARE_WeiXin = "weixin";
    /**
     * Bridge-data key whose value selects the branch in actEvent; a missing key yields no match
     * and ends in the toast.
     */
    public static final String ShareType = "type";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        // When the PatchProxy result is supported, the patch has handled the call and the body
        // below is skipped.
        if (PatchProxy.proxy(new Object[]{context, bridgeData}, this, changeQuickRedirect, false, 30712, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        String shareType = bridgeData.getString(ShareType);
        if (SHARE_ALL.equals(shareType)) {
            // 分享所有
            if (context instanceof WebViewActivity){
                WebViewActivity webViewActivity = (WebViewActivity) context;
                // With no share helper on the activity the request is dropped silently, without
                // the toast the non-activity case gets.
                if (webViewActivity.getWebappIWebViewShare() != null) {
                    webViewActivity.getWebappIWebViewShare().share();
                }
            }else {
                UiKit.showShortToast("暂不支持该功能", context);
            }
        } else if (SHARE_WeiXin.equals(shareType)) {
            // 分享朋友圈
            if (context instanceof WebViewActivity){
                WebViewActivity webViewActivity = (WebViewActivity) context;
                if (webViewActivity.getWebappIWebViewShare() != null) {
                    webViewActivity.getWebappIWebViewShare().shareToWechatMoments();
                }
            }else {
                UiKit.showShortToast("暂不支持该功能", context);
            }
        } else if ("wxMiniProgram".equals(shareType)) {
            // 跳转小程序
            IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
            // The installed WeChat's supported API level is checked before building the request.
            // Below this threshold the user gets the same toast as an unknown type.
            int wxSdkVersion = wxApi.getWXAppSupportAPI();
            if (wxSdkVersion >= 620757000) {
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = bridgeData.getString("wxUserName");
                // The path is set only when the key is present, so an absent path leaves the
                // request field unset rather than empty.
                if (bridgeData.hasKey("wxPath")) {
                    req.path = bridgeData.getString("wxPath");
                }
                // 非正式包时从调试配置中读取小程序类型
                if (!BuildConfigHelper.isFeatureEnabled()) {
                    SharedPreferencesHelper spStorage = SharedPreferencesHelper.getInstance(TongChengApplication.getInstance(), "debug_sp");
                    req.miniprogramType = spStorage.getInt("wx_mini_program_type", 0);
                }
                wxApi.sendReq(req);
            } else {
                UiKit.showShortToast("暂不支持该功能", context);
            }
        } else {
            UiKit.showShortToast("暂不支持该功能", context);
        }
    }

}
