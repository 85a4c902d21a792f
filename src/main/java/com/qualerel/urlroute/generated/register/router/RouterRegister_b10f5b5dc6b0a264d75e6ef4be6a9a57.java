/*
 * Fills the caller's route map with twelve entries: three in the "ask" group, all ACTIVITY, and
 * nine in the "comment" group, a mix of ACTIVITY and ACTION. Every route here is OUTER. Three
 * routes carry a "login" interceptor, and init skips all puts when the PatchProxy check reports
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

public class RouterRegister_b10f5b5dc6b0a264d75e6ef4be6a9a57 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RouterRegister_b10f5b5dc6b0a264d75e6ef4be6a9a57(){super();}

    /**
     * mData is written in place and nothing is returned, so the caller sees the new routes only
     * through the map it passed in.
     */
    public static void init(HashMap<String,GenRouterEvent> mData){
        if (PatchProxy.proxy(new Object[]{mData}, null, changeQuickRedirect, true, 36988, new Class[]{HashMap.class}, void.class).isSupported) {
            return;
        }
        mData.put("ask.detail",new GenRouterEvent("ask","detail","com.qualerel.android.module.ask.AskDetailActivity",RouterType.ACTIVITY, Visibility.OUTER));
        // ask.personalCenter is the only ask route built with an interceptor; ask.detail and
        // ask.list use the five-argument form.
        mData.put("ask.personalCenter",new GenRouterEvent("ask","personalCenter","com.qualerel.android.module.ask.PersonalAskListActivity",RouterType.ACTIVITY, Visibility.OUTER, new GenRouterInterceptor("login","")));
        mData.put("ask.list",new GenRouterEvent("ask","list","com.qualerel.android.module.ask.AskListActivity",RouterType.ACTIVITY, Visibility.OUTER));
        mData.put("comment.showPicList",new GenRouterEvent("comment","showPicList","com.qualerel.android.module.comment.CommentImageShowActivity",RouterType.ACTIVITY, Visibility.OUTER));
        mData.put("comment.editComment",new GenRouterEvent("comment","editComment","com.qualerel.android.module.comment.center.CommentEditActivity",RouterType.ACTIVITY, Visibility.OUTER));
        mData.put("comment.result",new GenRouterEvent("comment","result","com.qualerel.android.module.comment.CommentSubmitResultActivity",RouterType.ACTIVITY, Visibility.OUTER));
        mData.put("comment.details",new GenRouterEvent("comment","details","com.qualerel.android.module.comment.action.CommentDetailAction",RouterType.ACTION, Visibility.OUTER));
        mData.put("comment.softInput",new GenRouterEvent("comment","softInput","com.qualerel.android.module.comment.action.SoftInputTarget",RouterType.ACTION, Visibility.OUTER));
        // Three personal-center routes sit side by side with different targets. The "Login" key
        // carries the "login" interceptor, while the "UnLogin" key and plain
        // comment.personalCenter carry none. Each is a separate map entry, so a caller gets one of
        // them only by its exact key.
        mData.put("comment.personalCenterLogin",new GenRouterEvent("comment","personalCenterLogin","com.qualerel.android.module.comment.action.PersonalCommentCenterAction",RouterType.ACTION, Visibility.OUTER, new GenRouterInterceptor("login","")));
        mData.put("comment.personalCenterUnLogin",new GenRouterEvent("comment","personalCenterUnLogin","com.qualerel.android.module.comment.action.PersonalCommentCenterUnLoginAction",RouterType.ACTION, Visibility.OUTER));
        mData.put("comment.personalCenter",new GenRouterEvent("comment","personalCenter","com.qualerel.android.module.comment.action.CommentManualTarget",RouterType.ACTION, Visibility.OUTER));
        // comment.consultantWrite is an ACTIVITY with the same "login" interceptor as
        // ask.personalCenter and comment.personalCenterLogin.
        mData.put("comment.consultantWrite",new GenRouterEvent("comment","consultantWrite","com.qualerel.android.module.comment.travelcounselor.TravelConsultantWriteCommentActivity",RouterType.ACTIVITY, Visibility.OUTER, new GenRouterInterceptor("login","")));
    }
}
