/*
 * Opens the order list, choosing the path by login state and the "subtype" value. For logged-in
 * users, directAction maps the subtype to an init mode and an orderCenter route. Guests with
 * subtype nonLogin and a projectTag get the non-login list activity; guests with an unrecognized
 * subtype get the login screen. actEvent stores the activity and the bridge data in fields first,
 * because the helpers and the login event handler read them later. startLogin registers with
 * EventBus, and onEventMainThread unregisters on the first string event.
 */
package com.qualerel.android.module.fendarel.manualtarget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.LoginActivity;
import com.qualerel.android.module.webapp.activity.order.WebappNonLoginOrderListActivity;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

import de.greenrobot.event.EventBus;

/**
 * 全部订单(登录/非登录)控制器
 */
@Router(module = "orders", project = "mine", visibility = Visibility.OUTER)
public class WebappOrdersAction extends ContextAction {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String NODE_LOGIN = "login";
    /**
     * Set by actEvent and kept so that the order list can still be opened after login returns
     * through onEventMainThread.
     */
    private Activity activity;
    private BridgeData bridgeData;

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        if (PatchProxy.proxy(new Object[]{context, bridgeData}, this, changeQuickRedirect, false, 24358, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bridgeData == null || !(context instanceof Activity)) return;
        activity = (Activity) context;
        this.bridgeData = bridgeData;
        action();
    }

    private void action() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24359, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String subtype = bridgeData.getString("subtype");
        String showOver = bridgeData.getString("showOver");
        boolean showOverHis = "true".equals(showOver);
        // For the two nonMember subtypes a guest gets nothing: no login screen and no list.
        if ("nonMemberTrain".equals(subtype)) {
            if (MemoryCache.Instance.isLogin()) {
                directAction();
            }
        } else if ("nonMemberFlight".equals(subtype)) {
            if (MemoryCache.Instance.isLogin()) {
                directAction();
            }
        } else if ("nonLogin".equals(subtype)) {
            if (MemoryCache.Instance.isLogin()) {
                directAction();
            } else {
                // 非会员全部订单
                String projectTag = bridgeData.getString("projectTag");
                // A null or empty projectTag ends the call without opening any screen.
                if (TextUtils.isEmpty(projectTag)) {
                    return;
                }
                Intent intent = new Intent(activity, WebappNonLoginOrderListActivity.class);
                intent.putExtra("showOver", showOver);
                intent.putExtra("projectTag", projectTag);
                // CLEAR_TOP together with SINGLE_TOP reuses a list activity already in the task
                // instead of stacking a second one, and delivers the new extras to it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            }
        } else {
            if (!MemoryCache.Instance.isLogin()) {
                startLogin();
            } else {
                directAction();
            }
        }
    }

    private void directAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Login is checked again because this method is also reached from the login event.
        if (MemoryCache.Instance.isLogin()) {
            String subtype = bridgeData.getString("subtype");
            String showType = bridgeData.getString("showtype");
            // needRefresh is true for any showtype except "0"; for example, showtype "1" and a
            // missing showtype both give true.
            boolean showAll = "0".equals(showType);
            boolean needRefresh = !showAll;
            int initMode = 0;
            String classification = "pay";
            // Example: subtype "travel" gives initMode 3 and the route orderCenter/travel; an
            // unmatched subtype such as nonLogin gives 0 and orderCenter/all.
            if ("pay".equals(subtype)) {
                initMode = 1;
                classification = "pay";
            } else if ("travel".equals(subtype)) {
                initMode = 3;
                classification = "travel";
            } else if ("comment".equals(subtype)) {
                initMode = 2;
                classification = "comment";
            } else {
                initMode = 0;
                classification = "all";
            }
            Bundle bundle = new Bundle();
            bundle.putString("initMode", String.valueOf(initMode));
            bundle.putBoolean("needRefresh", needRefresh);
            bundle.putBoolean("backToClose", false);
            URLBridge.createInnerRouter("orderCenter", classification)
                    .putExtras(bundle).open(activity);
        }
    }

    private void startLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 登录 注册广播监听事件
        EventBus.getDefault().register(this);
        // Registration comes before the login screen starts, so the result event can reach this
        // object.
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        intent.putExtra("loginSource", NODE_LOGIN);
        activity.startActivity(intent);
    }

    public void onEventMainThread(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 24362, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any string posted on the bus reaches this method, but only the login marker with an
        // active login continues to the list.
        if (!TextUtils.isEmpty(message) && TextUtils.equals(message, NODE_LOGIN)) {
            if (MemoryCache.Instance.isLogin()) {
                if (activity != null) {
                    directAction();
                }
            }
        }
        // Unregistering runs on every event, so this action handles at most one event per
        // startLogin.
        EventBus.getDefault().unregister(this);
    }
}
