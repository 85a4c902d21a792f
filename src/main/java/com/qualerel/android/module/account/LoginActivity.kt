/*
 * Hosts the login screen: it hands page behaviour to a LoginPageController, listens for
 * password-change broadcasts, and on success broadcasts the login, returns RESULT_OK with the
 * caller's loginSource and finishes. The controller receives onCreate, onActivityResult,
 * onBackPressed and onDestroy in turn. A receiver is registered in onCreate and unregistered in
 * onDestroy. The companion keeps the runtime class of the live instance in sLoginClass, set on
 * create or restore and cleared on destroy, so launchWithExtras can bring that instance back to
 * the top, where onNewIntent treats the new intent as a completed login. Each patchable method
 * first calls PatchProxy and returns early when the result reports isSupported.
 */
package com.qualerel.android.module.account

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.account.base.BaseAccountActivity
import com.qualerel.android.module.account.cache.LoginDataStore
import com.qualerel.android.module.account.receiver.AfterPwdAlteredBroadcastReceiver
import com.qualerel.immersion.ImmersionBar
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import de.greenrobot.event.EventBus

@NBSInstrumented
@Router(module = "login", project = "account", visibility = Visibility.OUTER)
open class LoginActivity : BaseAccountActivity() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    /**
     * Built with this activity as its argument; the activity forwards its lifecycle and back
     * events to it rather than handling the page itself.
     */
    private val mLoginPageController: LoginPageController = LoginPageController(this)
    /**
     * Registration in onCreate and unregistration in onDestroy must stay paired, since
     * unregistering a receiver that was never registered throws.
     */
    private val mLoginPageReceiver: LoginPageReceiver = LoginPageReceiver()
    /**
     * 跳转国家选择列表
     */
    internal fun gotoAreaCodeList(areaName: String?, areaCode: String?) {
        // When the patch result reports isSupported the call has been taken over, so none of the
        // routing below runs.
        if (PatchProxy.proxy(arrayOf(areaName, areaCode), this, changeQuickRedirect, false, 18521, arrayOf(String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The currently chosen country name and code go to the list page under countryName and
        // countryCode.
        val bundle = Bundle()
        bundle.putString("countryName", areaName)
        bundle.putString("countryCode", areaCode)
        // request code of the area code list
        val router = URLBridge.createInnerRouter("member", "countryCodeList").setJumpCode(3)
        router.putExtras(bundle).routeFromContext(this)
    }

    /**
     * 跳转密码修改页面
     */
    internal fun gotoChangePassword() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 18523, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        URLBridge.createInnerRouter("account", "changePassword").routeFromContext(this)
    }

    /**
     * 跳转到注册页面
     */
    internal fun gotoRegister() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 18522, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        URLBridge.createInnerRouter("account", "register").routeFromContext(this)
    }

    /**
     * 跳转绑定手机号页面
     */
    internal fun gotoBindMobile() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 18524, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Jump code REQUEST_CODE_BIND_MOBILE (1) is what onActivityResult matches to complete the
        // login once binding returns.
        URLBridge.createInnerRouter("account", "bindMobile").setJumpCode(LoginActivity.Companion.REQUEST_CODE_BIND_MOBILE).routeFromContext(this)
    }

    /**
     * 登录成功后的处理
     */
    override fun loginSuccess(isRegister: Boolean) {
        if (PatchProxy.proxy(arrayOf(isRegister), this, changeQuickRedirect, false, 18520, arrayOf(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Base handling runs before the sign is saved and the broadcasts are sent.
        super.loginSuccess(isRegister)
        LoginDataStore.saveLoginThirdSign()
        val loginBroadcast = Intent("action.account.login")
        // setPackage keeps the broadcast inside this app's package; receivers read isRegister from
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
            loginBroadcast.setPackage(packageName)
        }
        loginBroadcast.putExtra("isRegister", isRegister)
        sendBroadcast(loginBroadcast)
        // A second in-app broadcast carrying no extras follows the login broadcast.
        sendBroadcast(Intent("action.query.info").setPackage(packageName))
        val resultIntent = Intent()
        // Echoes the loginSource the caller passed in, or null when it was absent.
        resultIntent.putExtra("loginSource", intent.getStringExtra("loginSource"))
        setResult(Activity.RESULT_OK, resultIntent)
        // finish comes after setResult so the RESULT_OK result is delivered to the caller.
        finish()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf(java.lang.Integer.valueOf(requestCode), java.lang.Integer.valueOf(resultCode), data), this, changeQuickRedirect, false, 18516, arrayOf(Integer.TYPE, Integer.TYPE, Intent::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for the bind-mobile request, whatever its resultCode, counts as a
        // non-register login success; loginSuccess finishes the activity, and the controller still
        // receives the same result afterwards.
        if (requestCode == LoginActivity.Companion.REQUEST_CODE_BIND_MOBILE) {
            loginSuccess(false)
        }
        mLoginPageController.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 18519, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The controller sees the back press first; true means it consumed it and the activity
        // stays open.
        if (!mLoginPageController.onBackPressed()) {
            super.onBackPressed()
            // RESULT_CANCELED is set after super.onBackPressed has already begun finishing the
            // activity.
            setResult(Activity.RESULT_CANCELED)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before the patch check so both the early-return path and the normal path
        // close it with activityCreateEndIns.
        NBSTraceEngine.startTracing(javaClass.getName())
        if (PatchProxy.proxy(arrayOf<Bundle?>(savedInstanceState), this, changeQuickRedirect, false, 18512, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        // javaClass records the runtime class, so if a subclass of this open class is running,
        // launchWithExtras targets that subclass.
        sLoginClass = this.javaClass
        setContentView(R.layout.account_login_main)
        ImmersionBar.with(this).setTransparentNavigation(true).setFitStatusBar(true).reset()
        // The controller is created only after the layout has been set on the activity.
        mLoginPageController.onCreate(savedInstanceState)
        val filter = IntentFilter("after.password.alter")
        // SYSTEM_LOW_PRIORITY places this receiver late among receivers of an ordered
        // after.password.alter broadcast.
        filter.priority = IntentFilter.SYSTEM_LOW_PRIORITY
        registerReceiver(mLoginPageReceiver, filter)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 18515, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy()
        mLoginPageController.onDestroy()
        unregisterReceiver(mLoginPageReceiver)
        // The loginSource string is posted on the default EventBus whenever it is non-empty,
        // whether the activity closed by success, back press or already being logged in.
        val loginSource = intent.getStringExtra("loginSource")
        if (!TextUtils.isEmpty(loginSource)) {
            EventBus.getDefault().post(loginSource)
        }
        // Once cleared, launchWithExtras does nothing until another instance is created or
        // restored.
        sLoginClass = null
    }

    override fun onNewIntent(intent: Intent?) {
        if (PatchProxy.proxy(arrayOf<Intent?>(intent), this, changeQuickRedirect, false, 18513, arrayOf(Intent::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onNewIntent(intent)
        // Every new intent counts as a finished login; a null intent or a missing isRegister extra
        // gives false.
        loginSuccess(intent?.getBooleanExtra("isRegister", false) ?: false)
    }

    protected override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 18518, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onRestoreInstanceState(savedInstanceState)
        sLoginClass = this.javaClass
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.getName())
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 18514, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityResumeEndIns()
            return
        }
        super.onResume()

        // When MemoryCache already reports a login as the screen resumes, the activity closes
        // itself without setting a result.
        if (MemoryCache.Instance.isLogin()) {
            finish()
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (PatchProxy.proxy(arrayOf<Bundle>(outState), this, changeQuickRedirect, false, 18517, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        // Launch extras are copied in before super, so keys written by super win on any name
        // clash, and the restored bundle carries the original arguments.
        val extras = intent.extras
        if (extras != null) {
            outState.putAll(extras)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        // The monitoring calls in onStart, onStop and onRestart run without any patch check.
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.getName())
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.getName())
        super.onStop()
    }

    inner class LoginPageReceiver : AfterPwdAlteredBroadcastReceiver() {

        override fun onPasswordAltered(account: String?) {
            if (PatchProxy.proxy(arrayOf(account), this, changeQuickRedirect, false, 18527, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            // A null account does nothing; otherwise the login page is started with CLEAR_TOP,
            // carrying the original extras plus the account under "account", the same key as
            // KEY_ACCOUNT.
            if (null != account) {
                val intent = Intent(this@LoginActivity, LoginActivity::class.java)
                val args = this@LoginActivity.intent
                if (args != null) {
                    val extras = args.extras
                    if (extras != null) {
                        intent.putExtras(extras)
                    }
                }
                intent.putExtra("account", account)
                this@LoginActivity.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            }
        }
    }

    companion object {
        /**
         * Runtime class of the current login instance, or null when none is alive; shared by all
         * instances through the companion.
         */
        private var sLoginClass: Class<*>? = null
        const val KEY_ACCOUNT = "account"
        const val KEY_PASSWORD = "password"
        const val KEY_FORCE_LOGIN = "forcedlogin"
        const val KEY_IS_SHOW_ACCOUNT_TIPS = "isShowAccountTips"
        const val KEY_LOGIN_SOURCE = "loginSource"
        const val KEY_LOGIN_SECONDARY_TEXT = "loginSecondaryText"
        const val LOGIN_TYPE_STATIC = "loginTypeStatic"
        const val LOGIN_TYPE_DYNAMIC = "loginTypeDynamic"
        const val LOGIN_EVENT_LABEL = "a_1007"
        const val REQUEST_CODE_REGISTER = 0
        /**
         * Used both as the bind-mobile jump code and as the value onActivityResult matches.
         */
        const val REQUEST_CODE_BIND_MOBILE = 1
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun launch(fromActivity: Activity) {
            if (PatchProxy.proxy(arrayOf(fromActivity), this, changeQuickRedirect, false, 18525, arrayOf(Activity::class.java), Void.TYPE).isSupported) {
                return
            }
            // Same as launchWithExtras with no extra bundle.
            LoginActivity.launchWithExtras(fromActivity, null)
        }

        /**
         * 启动登录页面
         */
        fun launchWithExtras(fromActivity: Activity, extraBundle: Bundle?) {
            if (PatchProxy.proxy(arrayOf(fromActivity, extraBundle), this, changeQuickRedirect, false, 18526, arrayOf(Activity::class.java, Bundle::class.java), Void.TYPE).isSupported) {
                return
            }
            // Read once into a local so the null check and the Intent use the same value.
            val loginClass = sLoginClass
            if (loginClass != null) {
                val intent = Intent(fromActivity, loginClass)
                // Assigning flags replaces any existing ones, then SINGLE_TOP is added; with
                // CLEAR_TOP the running instance is reused and receives onNewIntent, which
                // completes the login.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                if (extraBundle != null) {
                    intent.putExtras(extraBundle)
                }
                fromActivity.startActivity(intent)
                // The caller finishes only when a login instance exists; with sLoginClass null
                // nothing starts and the caller stays open.
                fromActivity.finish()
            }
        }
    }
}
