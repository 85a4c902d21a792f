/*
 * Carries the title, image, link, description, scene, type and data URL of a share request, copied
 * in bulk from a WeChat share parameter object, and translates the scene and type strings into the
 * code and the value a WeChat share expects.
 */
package com.qualerel.android.module.webapp.plugin.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.webapp.entity.user.params.ShareWeixinParamsObject;

/**
 * app分享实体
 */
public class WebViewShareEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public String imgUrl;
    public String link;
    public String desc;
    public String scene;
    public String type;
    public String dataUrl;

    /**
     * A null argument leaves every field as it was; otherwise all seven fields are overwritten,
     * including with null values from the source.
     */
    public void fillFromParams(ShareWeixinParamsObject shareWeixinParamsObject) {
        if (shareWeixinParamsObject == null) {
            return;
        }

        title = shareWeixinParamsObject.title;
        imgUrl = shareWeixinParamsObject.imgUrl;
        link = shareWeixinParamsObject.link;
        desc = shareWeixinParamsObject.desc;
        scene = shareWeixinParamsObject.scene;
        type = shareWeixinParamsObject.type;
        dataUrl = shareWeixinParamsObject.dataUrl;
    }

    public int toWxSceneCode(String wxScene) {
        // When a Robust patch handles this method, the patch's result is returned instead of
        // running the code below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{wxScene}, this, changeQuickRedirect, false, 30796, new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Any value other than "session" (0) or "favorite" (2), including null, yields 1; for
        // example "timeline" maps to 1.
        int wxSceneCode = 1; //默认分享到朋友圈
        if ("session".equals(wxScene)) {
            wxSceneCode = 0;
        } else if ("favorite".equals(wxScene)) {
            wxSceneCode = 2;
        }
        return wxSceneCode;
    }

    public String normalizeWxType(String wxType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{wxType}, this, changeQuickRedirect, false, 30795, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        //类型为不为"music/video/img/text/webpage"则默认为"webpage"类型
        if (!"music".equals(wxType) && !"video".equals(wxType) && !"img".equals(wxType) && !"text".equals(wxType) && !"webpage".equals(wxType)) {
            // Null or any unlisted value, such as "image", is replaced by "webpage"; the five
            // accepted values pass through unchanged.
            wxType = "webpage";
        }
        return wxType;
    }
}
