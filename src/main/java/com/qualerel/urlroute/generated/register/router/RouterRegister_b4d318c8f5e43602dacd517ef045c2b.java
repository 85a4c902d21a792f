/*
 * Registers three OUTER routes in the "video" group, two ACTIVITY and one ACTION, each with the
 * same "keycheck" interceptor on "key_video_url". init skips them if the PatchProxy check reports
 * the call handled.
 */
package com.qualerel.urlroute.generated.register.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.GenRouterInterceptor;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_b4d318c8f5e43602dacd517ef045c2b {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RouterRegister_b4d318c8f5e43602dacd517ef045c2b(){super();}

    public static void init(HashMap<String,GenRouterEvent> mData){
        if (PatchProxy.proxy(new Object[]{mData}, null, changeQuickRedirect, true, 36989, new Class[]{HashMap.class}, void.class).isSupported) {
            return;
        }
        // The interceptor's two strings are repeated verbatim on all three lines, so changing
        // either one means editing each line. A missed line leaves that route with the old value
        // while the others change.
        mData.put("video.exoVideo",new GenRouterEvent("video","exoVideo","com.qualerel.android.module.video.exo.VideoPlayerActivity",RouterType.ACTIVITY, Visibility.OUTER, new GenRouterInterceptor("keycheck","key_video_url")));
        mData.put("video.startVideo",new GenRouterEvent("video","startVideo","com.qualerel.android.module.video.VideoAction",RouterType.ACTION, Visibility.OUTER, new GenRouterInterceptor("keycheck","key_video_url")));
        mData.put("video.universalVideo",new GenRouterEvent("video","universalVideo","com.qualerel.android.module.video.UniversalVideoActivity",RouterType.ACTIVITY, Visibility.OUTER, new GenRouterInterceptor("keycheck","key_video_url")));
    }
}
