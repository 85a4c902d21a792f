/*
 * Initializes the HeGui privacy-compliance service from an Application context and supplies the
 * privacy dialog it shows. actEvent passes a consent callback; a positive answer marks privacy as
 * agreed in DeviceInfoUtil and then runs AppInitializer.initAfterPrivacy.
 * obtainIOuterPrivacyDialog builds the dialog hook: it picks the dialog class from the argument's
 * showType, wires the ensure, guest and exit buttons to the service's callback, and hands
 * construction to showDialog.
 */
package com.qualerel.android.initializer.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.velralio.base.utils.BaseAppInfoUtil
import com.velralio.base.utils.DeviceInfoUtil
import com.fenvadex.tct.hegui.HeGuiService
import com.fenvadex.tct.hegui.interfaces.IAgreePrivacyPolicy
import com.fenvadex.tct.hegui.interfaces.IOuterPrivacyDialog
import com.qualerel.android.LoadingActivity
import com.qualerel.android.module.launch.privacy.LaunchPrivacyFirstMainDialog
import com.qualerel.android.module.launch.privacy.LaunchPrivacyFirstUpdateDialog
import com.qualerel.android.module.launch.privacy.PrivacyDialog
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.core.action.IAction
import com.qualerel.urlroute.core.invoke.Invoker
import com.qualerel.urlroute.core.model.BridgeData
import com.qualerel.utils.AppUtils

/**
 * description: 和规隐私合规初始化
 */
@Router(module = "heGui", project = "init")
class HeGuiServiceInit : IAction {

    override fun actEvent(invoker: Invoker, bridgeData: BridgeData) {
        val context = invoker.context

        // Any non-Application context makes this a no-op, so the service is never initialized from
        // an Activity.
        if (context !is Application) return
        HeGuiService.init(
            context,
            "YOUR_HEGUI_APP_KEY",
            null,
            object : IAgreePrivacyPolicy {
                override fun getOuterPrivacyDialog() = obtainIOuterPrivacyDialog()

                override fun onAgree(agree: Boolean) {
                    if (agree) {
                        DeviceInfoUtil.setPrivacyAgreed(true)
                        // Consent-dependent initialization runs only here, after the agreed flag
                        // is set; a false answer does nothing.
                        AppInitializer.initAfterPrivacy(invoker.context)
                    }
                }
            })
        // When BaseAppInfoUtil reports the launch privacy dialog as already shown, agreement is
        // sent to the service right after init.
        if (BaseAppInfoUtil.isLaunchPrivacyDialogShown()) HeGuiService.agreePrivacy()
    }

    internal fun obtainIOuterPrivacyDialog(): IOuterPrivacyDialog {
        // The hook's context must be an Activity because it is cast below, and any other type
        // throws ClassCastException. isFromLaunch compares only simple class names, so any class
        // named LoadingActivity counts as the launch screen.
        return IOuterPrivacyDialog { context: Context, arg, outerPrivacyDialogCallBack ->
            val isFromLaunch = TextUtils.equals(
                context.javaClass.simpleName,
                LoadingActivity::class.java.simpleName
            )
            val activity = context as Activity
            showDialog(activity, arg.run {
                // A showType of 2 selects the update dialog; every other value, such as 1, falls
                // back to the first-run main dialog.
                if (showType == 2) LaunchPrivacyFirstUpdateDialog::class.java
                else LaunchPrivacyFirstMainDialog::class.java
            }) {
                it.mFromLaunch = isFromLaunch
                it.onEnsure {
                    outerPrivacyDialogCallBack.onAgree()
                }
                it.onGuest {
                    outerPrivacyDialogCallBack.onDisAgree()
                }
                it.onExit() {
                    // Disagreement is reported first. From the launch screen the activity then
                    // finishes and the process ends; from anywhere else the app/exit route handles
                    // leaving.
                    outerPrivacyDialogCallBack.onDisAgree()
                    if (isFromLaunch) {
                        activity.finish()
                        System.exit(0)
                    } else {
                        URLBridge.createInnerRouter("app", "exit").routeFromContext(activity)
                    }
                }
            }
        }
    }

    private fun showDialog(
        activity: Activity,
        cls: Class<out PrivacyDialog?>,
        block: (PrivacyDialog) -> Unit
    ) {
        if (!AppUtils.isActivityAlive(activity)) {
            // Reflection needs a public constructor taking exactly an Activity; a dialog class
            // without one throws NoSuchMethodException.
            val operation = cls.getConstructor(Activity::class.java).newInstance(activity)
            operation?.run {
                // The block sets the launch flag and callbacks before dialogShow, so they are in
                // place when the dialog appears.
                block(this)
                dialogShow()
            }
        }
    }
}
