/*
 * Routes an outer playVideo request, whose videoUrl parameter is named to a keycheck interceptor,
 * on to the inner video/startVideo route. actEvent acts only for a non-empty URL and an Activity
 * context. For a URL that starts with http on a network type other than 4, it first asks for
 * confirmation through a dialog, unless the static flag noWifiTodo is already set. Confirming sets
 * that flag for the rest of the process and routes the request, so later requests route without
 * asking again.
 */
package com.qualerel.android.module.media;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Interceptor;
import com.qualerel.urlroute.annotation.Interceptors;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.utils.Network;
import com.qualerel.widget.dialog.CommonDialogFactory;

@Router(module = "playVideo", project = "video", visibility = Visibility.OUTER)
@Interceptors(@Interceptor(name = "keycheck", value = "videoUrl"))
public class PlayVideoAction extends ContextAction {

    /**
     * This is the parameter key that actEvent reads and that the interceptor annotation names.
     */
    public static final String KEY_VIDEO_URL = "videoUrl";
    public static ChangeQuickRedirect changeQuickRedirect;
    // Set once the user has confirmed playing a video on a non-wifi network
    private static boolean noWifiTodo = false;

    /**
     * Passes the URL on under key_video_url, not under the incoming videoUrl key.
     */
    private void gotoActivity(Context context, String videoUrl) {
        if (!PatchProxy.proxy(new Object[]{context, videoUrl}, this, changeQuickRedirect, false, 22820, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            Bundle bundle = new Bundle();
            bundle.putString("key_video_url", videoUrl);
            URLBridge.createInnerRouter("video", "startVideo").putExtras(bundle).routeFromContext(context);
        }
    }

    public void actEvent(final Context context, BridgeData params) {
        if (!PatchProxy.proxy(new Object[]{context, params}, this, changeQuickRedirect, false, 22819, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            // A null or empty URL ends the call with no dialog and no routing.
            final String request = params.getString(KEY_VIDEO_URL);
            if (!TextUtils.isEmpty(request)) {
                // A context that is not an Activity is ignored: nothing is shown or routed.
                if (context instanceof Activity) {
                    int net = Network.getNetworkType(context);
                    // Example: a URL starting with http, network type 1 and the flag still false
                    // opens the dialog. A path that does not start with http routes at once. After
                    // one confirmation the flag is true, and every later URL routes at once.
                    if (!noWifiTodo && request.startsWith("http") && net != 4) {
                        CommonDialogFactory.CommonDialog dialog = CommonDialogFactory.createDialogWithContent(context, "是否在非wifi环境下观看此视频？");
                        // Cancel only records the click for instrumentation. The flag stays false,
                        // so the next request asks again.
                        dialog.left("取消", new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        }).right("确定", new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22821, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    // The flag is static, so it holds for every PlayVideoAction
                                    // instance until the process ends. It is set before routing.
                                    PlayVideoAction.noWifiTodo = true;
                                    PlayVideoAction.this.gotoActivity(context, request);
                                }
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                        dialog.show();
                        // Returning here means routing happens only from the confirm button, never
                        // directly after the dialog is shown.
                        return;
                    }
                    gotoActivity(context, request);
                }
            }
        }
    }
}
