/*
 * Routed "commentlist" action that parses the resourceInfo JSON into comment parameters and opens
 * the comment list through CommentJumpHandler. When loginCheck is "1" and no user is logged in, it
 * registers on EventBus, opens LoginActivity tagged with its class name, and makes the jump once a
 * matching String event arrives. The context and parsed parameters are kept in fields so that the
 * deferred jump can use them.
 */
package com.qualerel.android.module.webapp.iaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.LoginActivity;
import com.qualerel.android.module.webapp.entity.project.params.H5CallCommentParamsObject;
import com.qualerel.android.module.webapp.utils.jumphandler.CommentJumpHandler;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

import de.greenrobot.event.EventBus;

@Router(module = "commentlist", project = "web", visibility = Visibility.OUTER)
public class WebCommentListAction extends ContextAction {
    public static final String ResourceInfo = "resourceInfo";

    public String resourceInfo = "";

    private H5CallCommentParamsObject h5CallCommentParamsObject;

    private String mNode; // 登录源

    public Context context;

    @Override
    public void actEvent(Context context, BridgeData data) {
        this.context = context;
        resourceInfo = data.getString(ResourceInfo);

        // Any exception from parsing, the Activity casts or the jump is caught and dropped, so the
        // page gets no error back.
        try {
            // An empty or missing resourceInfo makes the action do nothing.
            if (!TextUtils.isEmpty(resourceInfo)) {

                h5CallCommentParamsObject = JsonHelper.getInstance().fromJson(resourceInfo, H5CallCommentParamsObject.class);

                // A null parse result, any loginCheck other than "1", or a logged-in user leads to
                // a direct jump; with a null parse result the jump gets null parameters.
                if (h5CallCommentParamsObject != null
                        && "1".equals(h5CallCommentParamsObject.loginCheck) && !MemoryCache.Instance.isLogin()) {
                    if (MemoryCache.Instance.isLogin()) {
                        directAction();
                    } else {
                        // The context must be an Activity; otherwise the cast throws and the
                        // surrounding catch swallows the error.
                        startLogin((Activity) context);
                    }
                } else {
                    directAction();
                }
            }
        } catch (Exception e) {
        }
    }

    public void directAction() {
        CommentJumpHandler.jumpToCommentList((Activity) context, h5CallCommentParamsObject);
    }

    private void startLogin(Activity activity) {
        // Registering before the login screen starts means the completion event can reach this
        // instance; onEventMainThread unregisters it.
        EventBus.getDefault().register(this);
        // The class name serves both as the loginSource extra and as the value that
        // onEventMainThread compares incoming events against.
        mNode = getClass().getName();
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        intent.putExtra("loginSource", mNode);
        activity.startActivity(intent);
    }

    public String getNode() {
        return mNode;
    }

    /**
     * The jump happens only if the event equals mNode, the user is now logged in and a context is
     * held. The instance unregisters after its first String event whatever the value, so a failed
     * login does not leave it registered.
     */
    public void onEventMainThread(String event) {
        if (!TextUtils.isEmpty(event)
                && TextUtils.equals(event, mNode)
                && MemoryCache.Instance.isLogin()
                && context != null) {
            directAction();
        }
        EventBus.getDefault().unregister(this);
    }
}
