package com.qualerel.urlroute.generated.register.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.GenRouterInterceptor;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

/**
 * Generated file，do not edit！
 */
public class RouterRegister_ef0b3c2a93200e4acfcbcf881a6d9eaf {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RouterRegister_ef0b3c2a93200e4acfcbcf881a6d9eaf() {

    }

    /**
     * @param genRouterEventMap 路由注册表
     */
    public static void init(HashMap<String, GenRouterEvent> genRouterEventMap) {
        if (PatchProxy.proxy(new Object[]{genRouterEventMap}, null, changeQuickRedirect, true, 36996, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        genRouterEventMap.put("imageShow.crop", new GenRouterEvent("imageShow", "crop", "com.qualerel.android.module.photo.crop.ImageCropActivity", RouterType.ACTIVITY, Visibility.OUTER));
        genRouterEventMap.put("photo.picker", new GenRouterEvent("photo", "picker", "com.qualerel.android.module.photo.PhotoPickerActivity", RouterType.ACTIVITY, Visibility.OUTER));
        genRouterEventMap.put("video.playVideo", new GenRouterEvent("video", "playVideo", "com.qualerel.android.module.media.PlayVideoAction", RouterType.ACTION, Visibility.OUTER, new GenRouterInterceptor("keycheck", "videoUrl")));
        genRouterEventMap.put("media.picker", new GenRouterEvent("media", "picker", "com.qualerel.android.module.media.MediaPickerActivity", RouterType.ACTIVITY, Visibility.OUTER));


    }
}
