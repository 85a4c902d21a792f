/*
 * Drives the main login screen inside LoginActivity: it binds views, reads switches, guest state
 * and carrier preload data, then wires buttons for one-tap number login, WeChat login, switching
 * to SMS login and registration. onCreate must run first, binding views, computing flags and
 * building the scene in that order; enter and outer then animate the same views in and out. Most
 * button actions pass through curried privacy gates: the compliance SDK dialog when HeGuiService
 * requires it, then the protocol checkbox or a prompt that ticks it. Third-party login results
 * flow back through a shared callback that either completes login, opens the binding page or shows
 * the error.
 */
package com.qualerel.android.module.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.fenvadex.tct.hegui.HeGuiService
import com.fenvadex.tct.hegui.interfaces.IPrivacyPolicyListener
import com.qualerel.abtest.ABTest
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.account.policy.FingerprintLoginPolicy
import com.qualerel.android.module.account.service.third.ThirdAccountException
import com.qualerel.android.module.account.service.third.ThirdAccountResult
import com.qualerel.android.module.account.service.third.ThirdBinderMapping
import com.qualerel.android.module.account.service.third.ThirdLoginService
import com.qualerel.android.module.account.track.LoginTrack
import com.qualerel.android.module.account.track.LoginTrackImpl
import com.qualerel.android.module.account.util.AnimationFactory
import com.qualerel.android.module.setting.SettingUtil
import com.qualerel.android.module.switchservice.ServiceConfigUtil
import com.qualerel.biometric.Fingerprint
import com.qualerel.dialog.showPrompt
import com.qualerel.login.flash.FlashLoginInterface
import com.qualerel.login.flash.FlashLoginOperator
import com.qualerel.urlroute.URLBridge
import com.qualerel.utils.string.style.StyleString

/**
 * 主登录页面
 */
class MainLoginPage(
    private val controller: TransitionController,
    private val loginActivity: LoginActivity
) : LoginPage, TransitionController by controller, FlashLoginInterface<BaseActivity> by FlashLoginOperator,
    LoginTrack<Context> by LoginTrackImpl {

    /**
     * View references are filled only by bindViews during onCreate; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tvRegister: TextView
    private lateinit var imgIcon: ImageView
    private lateinit var mainLoginContainer: RelativeLayout
    private lateinit var phoneNumberContainer: ConstraintLayout
    private lateinit var tvPhoneNumber: TextView
    private lateinit var changePhoneNumber: View
    private lateinit var mobileLogin: View
    private lateinit var wechatLogin: View
    private lateinit var tvWechatLogin: TextView
    private lateinit var tvNewCustomerA: TextView
    private lateinit var tvNewCustomerB: TextView
    private lateinit var protocolContainer: RelativeLayout
    private lateinit var cbPrivacyAgree: CheckBox
    private lateinit var tvPrivacyAgreement: TextView

    /**
     * Obtained in initLoginState; onActivityResult and both WeChat buttons depend on it being set.
     */
    private lateinit var thirdLoginService: ThirdLoginService

    /**
     * Holds the carrier preload only when all four of its fields are non-empty, otherwise null;
     * setupScene branches on this value.
     */
    private var cachedPreloadInfo: FlashLoginInterface.PreloadInfo? = null
    /**
     * True only when the launching intent's "forcedlogin" extra equals "wx", and never for guests.
     */
    private var forcedWeChatLogin = false

    /**
     * 指纹登录开关
     */
    private var fingerprintEnabled = true

    /**
     * 是否支持 qq 绑定
     */
    private var qqBound: Boolean = true

    /**
     * 是否支持 支付宝 绑定
     */
    private var aliBound: Boolean = true

    /**
     * 是否支持 微信 绑定
     */
    private var wechatBound: Boolean = true

    /**
     * Must run before enter, outer or setupScene, since those methods dereference these fields.
     */
    private fun bindViews(activity: LoginActivity) {
        tvRegister = activity.findViewById(R.id.tv_register)
        imgIcon = activity.findViewById(R.id.img_account_icon)
        mainLoginContainer = activity.findViewById(R.id.ll_main_login_container)
        phoneNumberContainer = activity.findViewById(R.id.rl_phone_number)
        tvPhoneNumber = activity.findViewById(R.id.tv_phone_number)
        changePhoneNumber = activity.findViewById(R.id.tv_change_phone_number)
        mobileLogin = activity.findViewById(R.id.tv_mobile_login)
        wechatLogin = activity.findViewById(R.id.rl_wechat_login)
        tvNewCustomerA = activity.findViewById(R.id.tv_new_customer_a)
        tvNewCustomerB = activity.findViewById(R.id.tv_new_customer_b)
        protocolContainer = activity.findViewById(R.id.rl_account_protocol_container)
        cbPrivacyAgree = activity.findViewById(R.id.cb_privacy_agree)
        tvPrivacyAgreement = activity.findViewById(R.id.tv_agreement)
    }

    private fun initLoginState(activity: LoginActivity) {
        // An invalid preload is discarded here, so later code only has to check for null.
        cachedPreloadInfo = preloadInfo()?.takeIf { isPreloadInfoValid(it) }
        // The !! makes a missing "account_third_login" service throw immediately instead of
        // failing later on a click.
        thirdLoginService = activity.getThirdAccountService<ThirdLoginService>("account_third_login")!!

        forcedWeChatLogin = "wx" == loginActivity.intent.getStringExtra("forcedlogin")
        fingerprintEnabled = Fingerprint.create(loginActivity).isHardwareDetected
        // Any value other than "0", including null, enables the flag: "1" gives true, "0" gives
        // false.
        qqBound = SettingUtil.getInstance().switchObject.userBindQQ != "0"
        aliBound = SettingUtil.getInstance().switchObject.userBindAli != "0"
        wechatBound = SettingUtil.getInstance().switchObject.userBindWeiXin != "0"

        // Guest state overrides every flag above, so a guest never gets fingerprint, binding or
        // forced WeChat behaviour.
        if (MemoryCache.Instance.isGuest) {
            fingerprintEnabled = false
            qqBound = false
            aliBound = false
            wechatBound = false
            forcedWeChatLogin = false
        }
    }

    override fun enter() {
        tvRegister.visibility = View.VISIBLE
        tvRegister.startAnimation(AnimationFactory.fadeIn(350))

        imgIcon.visibility = View.VISIBLE
        imgIcon.alpha = 0f
        // The view is made transparent and restored 10 ms later, so it is not drawn at full
        // opacity before the animation set takes effect.
        imgIcon.postDelayed({ imgIcon.alpha = 1f }, 10)
        val iconAnimations = arrayOf(
            AnimationFactory.zoomIn(),
            AnimationFactory.slideIn(-1f),
            AnimationFactory.fadeIn()
        )
        // The leading numeric argument is 0 for the icon and 350 for the container here, and the
        // two are swapped in outer.
        imgIcon.startAnimation(AnimationFactory.createAnimationSet(0, *iconAnimations))

        mainLoginContainer.visibility = View.VISIBLE
        mainLoginContainer.alpha = 0f
        mainLoginContainer.postDelayed({ mainLoginContainer.alpha = 1f }, 10)
        val loginContainerAnimations = arrayOf(
            AnimationFactory.slideIn(0.5f),
            AnimationFactory.fadeIn()
        )
        mainLoginContainer.startAnimation(AnimationFactory.createAnimationSet(350, *loginContainerAnimations))
    }

    override fun outer() {
        // tvRegister is set GONE at once while its fade-out still plays; the icon and container
        // are hidden only inside the animation sets' trailing blocks.
        tvRegister.visibility = View.GONE
        tvRegister.startAnimation(AnimationFactory.fadeOut(350))

        val iconAnimations = arrayOf(
            AnimationFactory.zoomOut(),
            AnimationFactory.slideOut(-1f),
            AnimationFactory.fadeOut()
        )
        imgIcon.startAnimation(AnimationFactory.createAnimationSet(350, *iconAnimations) {
            imgIcon.visibility = View.GONE
        })

        val loginContainerAnimations = arrayOf(
            AnimationFactory.slideOut(0.5f),
            AnimationFactory.fadeOut()
        )
        mainLoginContainer.startAnimation(AnimationFactory.createAnimationSet(0, *loginContainerAnimations) {
            mainLoginContainer.visibility = View.GONE
        })
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a preload with number "" or telecom null
     * is rejected.
     */
    fun isPreloadInfoValid(info: FlashLoginInterface.PreloadInfo) =
        !(
            TextUtils.isEmpty(info.number) ||
            TextUtils.isEmpty(info.telecom) ||
            TextUtils.isEmpty(info.protocolName) ||
            TextUtils.isEmpty(info.protocolUrl)
        )

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards every activity result to the third-party service so its SDK login flows can
        // deliver their outcome.
        thirdLoginService.dispatchActivityResult(requestCode, resultCode, data)
    }

    /**
     * Always reports false for back presses.
     */
    override fun onBackPressed() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // setupScene reads the views and the flags set by the two calls before it, so this order
        // must be kept.
        bindViews(loginActivity)
        initLoginState(loginActivity)
        setupScene(loginActivity)
    }

    override fun onDestroy() {
    }

    /**
     * Pairs a protocol's display text with the page opened when that text is tapped.
     */
    class Privacy(val text: String, val link: String)

    /**
     * Only the positive button ticks the checkbox and runs block; the negative button only records
     * tracking, so the pending action is dropped.
     */
    private fun showPrivacy(activity: Activity, block: () -> Unit) {
        activity.trackProtocolDialogShow()
        activity.showPrompt {
            setTitle("服务协议及隐私政策")
            setMessage(buildPrivacyText(activity, "为了更好地保障您的合法权益，请您先阅读并同意")) {
                it.movementMethod = LinkMovementMethod.getInstance()
                // A transparent highlight stops the tapped link span from being painted with a
                // background colour.
                it.setHighlightColor(it.resources.getColor(android.R.color.transparent))
                it.textSize = 12f
            }
            setNegativeButton("不同意") {
                activity.trackProtocolDialogAction("不同意")
            }
            setPositiveButton("同意") {
                activity.trackProtocolDialogAction("同意")
                cbPrivacyAgree.isChecked = true
                block()
            }
        }
    }

    /**
     * On success, login completes with loginSuccess(false) and a toast. On failure, the exception
     * is cast to ThirdAccountException. Code -3 with subCode -3001 records a bind-check event, but
     * only when the current login type has a label, and then routes to the account binding page.
     * Any other code shows the exception's detail text.
     */
    private fun createThirdLoginCallback(activity: LoginActivity): (Result<ThirdAccountResult>) -> Unit =
        { result: Result<ThirdAccountResult> ->
            if (result.isSuccess) {
                loginActivity.loginSuccess(false)
                activity.showToast("登录成功")
            }
            result
                .exceptionOrNull()
                ?.let { e -> e as ThirdAccountException }
                ?.let { e ->
                    if (e.code == -3 && e.subCode == -3001) {
                        val loginType = MemoryCache.Instance.loginType
                        val loginTypeLabel = ThirdBinderMapping.getLabel(loginType)
                        loginTypeLabel?.let {
                            activity.trackCheckBindResult(loginTypeLabel, 0)
                        }
                        URLBridge.createInnerRouter("account", "thirdAccountBind")
                            .routeFromContext(activity)
                    } else {
                        activity.showToast(e.detail)
                    }
                }
        }

    private fun buildPrivacyText(
        context: Context,
        prefix: String = "登录即代表您已阅读并同意"
    ): CharSequence {
        // Both display texts must appear verbatim in the joined string, because the span ranges
        // are found by searching for them.
        val privacy = listOf(
            Privacy("《用户协议》", "https://h5.example/actgateway/act_csr/fc70291a3ffde12010ccf96469c00b88"),
            Privacy("《隐私政策》", "https://h5.example/actgateway/act_csr/67772741358be6846d09cf896849f036")
        )
        // The text is the prefix, then the first title, the separator, and the second title; no
        // suffix is added.
        val text = privacy.joinToString("及", prefix) { it.text }
        return StyleString(context, text).build()
            .apply {
                privacy.forEach { p ->
                    val s = text.indexOf(p.text)
                    val e = s + p.text.length
                    setSpan(object : ClickableSpan(){
                        override fun onClick(widget: View) {
                            // Opens the in-app web route with the protocol link passed as the
                            // "url" extra.
                            URLBridge.createInnerRouter("web", "main")
                                .putExtras(Bundle().apply {
                                    putString("url", p.link)
                                })
                                .routeFromContext(context)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            // Links are drawn in the main primary colour without an underline.
                            ds.color = ContextCompat.getColor(context, R.color.main_primary)
                            ds.isUnderlineText = false
                        }
                    }, s, e, 0)
                }
            }
    }

    /**
     * Curried gate: given an action, it returns a function of Context. When the compliance SDK
     * requires its dialog, both agree and next continue to the checkbox check, and disAgree drops
     * the action. If the checkbox is unticked, showPrivacy must be accepted before the action
     * runs.
     */
    private val onPrivacySatisfied: (() -> Unit) -> (Context) -> Unit
        get() = { block: () -> Unit ->
            { context: Context ->
                loginActivity.apply {
                    if (HeGuiService.isPrivacyNeeded()) {
                        HeGuiService.showPrivacyPolicy(this, object : IPrivacyPolicyListener {
                            override fun agree() {
                                if (cbPrivacyAgree.isChecked) {
                                    block()
                                } else {
                                    showPrivacy(loginActivity) {
                                        block()
                                    }
                                }
                            }

                            override fun next() {
                                if (cbPrivacyAgree.isChecked) {
                                    block()
                                } else {
                                    showPrivacy(loginActivity) {
                                        block()
                                    }
                                }
                            }

                            override fun disAgree() {}
                        })
                    } else {
                        if (cbPrivacyAgree.isChecked) {
                            block()
                        } else {
                            showPrivacy(loginActivity) {
                                block()
                            }
                        }
                    }
                }
            }
        }

    /**
     * Same as onPrivacySatisfied, but it skips the checkbox and protocol prompt entirely; only the
     * compliance dialog, when needed, stands before the action.
     */
    private val onPrivacyStatisfiedForOtherButtons: (() -> Unit) -> (Context) -> Unit
        get() = { block: () -> Unit ->
            { context: Context ->
                loginActivity.apply {
                    if (HeGuiService.isPrivacyNeeded()) {
                        HeGuiService.showPrivacyPolicy(this, object : IPrivacyPolicyListener {
                            override fun agree() {
                                block()
                            }

                            override fun next() {
                                block()
                            }

                            override fun disAgree() {}
                        })
                    } else {
                        block()
                    }
                }

            }
        }

    /**
     * 点击后先埋点，仅需通过合规隐私弹窗，不校验协议勾选
     */
    private fun View.bindPrivacyClick(trackFunc: (Context) -> Unit, block: () -> Unit) = setOnClickListener {
        trackFunc(loginActivity)
        // The tracking call above fires even if the user later declines the compliance dialog.
        onPrivacyStatisfiedForOtherButtons(block)(loginActivity)
    }

    /**
     * 点击后先埋点，未勾选协议时先弹出协议弹窗
     */
    fun View.bindTrackedClick(trackFunc: (Context) -> Unit, block: () -> Unit) = setOnClickListener {
        trackFunc(loginActivity)
        // The click is tracked before the gate, so declined prompts still produce a click event.
        onPrivacySatisfied(block)(loginActivity)
    }

    private fun updateNewCustomerTags(preloadFlag: Boolean) {
        val config = ServiceConfigUtil.getInstance().getSwitchService("accountNewCustomerFlag")
        // TextUtils.equals(null, "0") is false, so a missing switch value still allows the tag.
        val shouldShowNewCustomerTag = !TextUtils.equals(config, "0")
        val testValue = ABTest.getTestValue(loginActivity, "20230313_denglubiaoqian")
        // Only AB groups "A" and "B" see a tag. With a preload the B tag is shown, otherwise the A
        // tag; the other view's visibility is left unchanged.
        val isTestTraffic = TextUtils.equals("A", testValue) || TextUtils.equals("B", testValue)
        if (shouldShowNewCustomerTag && isTestTraffic) {
            if (preloadFlag) {
                tvNewCustomerB.visibility = View.VISIBLE
            } else {
                tvNewCustomerA.visibility = View.VISIBLE
            }
        } else {
            tvNewCustomerA.visibility = View.GONE
            tvNewCustomerB.visibility = View.GONE
        }
    }

    /**
     * Two layouts are built. Forced WeChat shows only the WeChat button. The normal scene shows
     * one-tap number login when a valid preload exists, or SMS login otherwise, plus WeChat unless
     * binding is disabled. Margins, link handling and the change-number and register buttons are
     * set in both cases.
     */
    private fun setupScene(activity: LoginActivity) {
        if (forcedWeChatLogin) {
            // 强制微信登录
            // 只支持微信登录
            // 隐藏手机号码相关的视图
            phoneNumberContainer.visibility = View.INVISIBLE
            // INVISIBLE on the number container keeps its space in the layout, while GONE on the
            // mobile button removes it.
            mobileLogin.visibility = View.GONE
            // 微信登录按钮背景改用 bg_main_login_mobile
            wechatLogin.setBackgroundResource(R.drawable.bg_main_login_mobile)
            // 微信登录按钮 icon 改为白色
            tvWechatLogin.setCompoundDrawables(
                ContextCompat.getDrawable(activity, R.drawable.login_wechat_white)?.apply {
                    // setCompoundDrawables uses the drawable's own bounds, so they are set to the
                    // intrinsic size here or the icon would not show.
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                }, null, null, null
            )
            // 微信登录按钮文字颜色改为白色
            tvWechatLogin.setTextColor(activity.resources.getColor(R.color.main_white))
            // 底部协议内容
            tvPrivacyAgreement.text = buildPrivacyText(activity)
            with(wechatLogin) {
                bindTrackedClick({ trackClickForcedWeChatLogin(it) }) {
                    // The forced-WeChat button goes through the checkbox gate and then starts
                    // third-party login with type "4" and the shared result callback.
                    thirdLoginService.login("4", createThirdLoginCallback(activity))
                }
            }
        } else {
            // 不支持微信绑定时隐藏微信登录按钮
            if (!wechatBound) {
                // The button is hidden but still receives a click binding further down.
                wechatLogin.visibility = View.GONE
            }
            // 身份不是游客就弹出指纹底弹窗
            if (!MemoryCache.Instance.isGuest) {
                // The fingerprint flow starts for non-guests as soon as the scene is built,
                // regardless of which login buttons are visible.
                FingerprintLoginPolicy(activity, null).authenticateFingerprint()
            }
            // 底部协议内容
            tvPrivacyAgreement.text = buildPrivacyText(activity)
            cachedPreloadInfo?.let { info ->
                tvPhoneNumber.text = info.number
                // 绑定本机号码登录事件
                with(mobileLogin) {
                    bindTrackedClick({ trackClickMobileLogin(it) }) {
                        // Any failure of the one-tap login falls back to the SMS login page, after
                        // the success toast path is skipped.
                        activity.login { result ->
                            if (result.isSuccess) {
                                activity.showToast("登录成功")
                            }
                            result.exceptionOrNull()?.run {
                                gotoMobileLogin()
                            }
                        }
                    }
                }
                // 用户标签
                updateNewCustomerTags(true)
            } ?: run {
                // 没预取到号码则隐藏号码视图
                phoneNumberContainer.visibility = View.INVISIBLE
                // 绑定切换到手机号登录事件
                with(mobileLogin) {
                    bindTrackedClick({ trackClickMobileLogin(it) }) {
                        gotoMobileLogin()
                    }
                }
                // 用户标签
                updateNewCustomerTags(false)
            }
            // 绑定微信登录事件
            with(wechatLogin) {
                // Uses the same login type and callback as the forced-WeChat branch, but records a
                // different tracking event.
                bindTrackedClick({ trackClickWeChatLogin(it) }) {
                    thirdLoginService.login("4", createThirdLoginCallback(activity))
                }
            }
        }

        // icon 和登录按钮所在容器到顶部的距离为屏幕高度的 7.4%
        val iconMarginTopPx = (activity.dm.heightPixels * 0.074).toInt()
        // icon 到顶部距离
        imgIcon.apply {
            // The margin is 7.4% of screen height, truncated: 2400 px gives 177.6, so 177 px. The
            // cast assumes a RelativeLayout parent, and reassigning layoutParams requests a new
            // layout pass.
            layoutParams = (layoutParams as RelativeLayout.LayoutParams).apply {
                topMargin = iconMarginTopPx
            }
        }
        // 登录按钮所在容器到顶部距离
        mainLoginContainer.apply {
            layoutParams = (layoutParams as RelativeLayout.LayoutParams).apply {
                topMargin = iconMarginTopPx
            }
        }

        // 隐私建立可点击状态和点击事件
        tvPrivacyAgreement.movementMethod = LinkMovementMethod.getInstance()
        // LinkMovementMethod makes the ClickableSpans respond to taps.
        tvPrivacyAgreement.setHighlightColor(tvPrivacyAgreement.resources.getColor(android.R.color.transparent))

        // 切换到手机号登录事件
        with(changePhoneNumber) {
            // Changing the number goes through the checkbox gate even when only the SMS page
            // opens.
            bindTrackedClick({ trackClickChangePhoneNumber(it) }) {
                gotoMobileLogin()
            }
        }

        // 输入注册信息事件
        with(tvRegister) {
            // Registration needs only the compliance dialog, not the protocol checkbox.
            bindPrivacyClick({ trackClickRegister(it) }) {
                loginActivity.gotoRegister()
            }
        }
    }
}
