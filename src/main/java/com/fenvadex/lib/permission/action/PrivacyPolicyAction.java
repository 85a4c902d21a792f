/*
 * Route handler for the privacy agreement popup, registered as project "privacy", module
 * "agreeStatus" with inner visibility. It reads the user's choice from the bridge data: agreeing
 * initialises the privacy policy with the invoker's context, while refusing records the refusal,
 * resets privacy state and routes to the account logout handler.
 */
package com.fenvadex.lib.permission.action;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.utils.permissions.ElongPermissions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.IAction;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 国内App用户隐私权限管控（隐私协议弹窗）Action，用于H5隐私协议弹窗
 * 进行赋权操作
 */
@Router(module = "agreeStatus", project = "privacy", visibility = Visibility.INNER)
public class PrivacyPolicyAction implements IAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void actEvent(Invoker invoker, BridgeData data) {
        if (PatchProxy.proxy(new Object[]{invoker, data}, this, changeQuickRedirect, false, 7194, new Class[]{Invoker.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }

        // The choice arrives as the string "true" or "false"; any other value, null included,
        // makes this method do nothing.
        String checkedStatus = data.getString("agree");

        if ("true".equals(checkedStatus)) {//用户选择同意
            ElongPermissions.initPrivacyPolicy(invoker.getContext());
        } else if ("false".equals(checkedStatus)) {//用户选择不同意
            // The refusal flag is set before the state reset and the logout route, so both of them
            // run with the refusal already recorded.
            BaseAppInfoUtil.setPrivacyDisagreed(true);
            BaseAppInfoUtil.resetPrivacyState();
            //退出登录
            URLBridge.createInnerRouter("account", "logout").routeFromContext(invoker.getContext());

        }
    }
}
