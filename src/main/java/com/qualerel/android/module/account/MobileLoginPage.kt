/*
 * Drives a login screen with up to two pager tabs: one for mobile code login and one for
 * account/password login, each backed by its own policy object. onCreate must run bindViews, then
 * initLoginState, then bindListeners, in that order. Views are looked up first; then prefs and
 * intent extras pre-fill both policies and build the Scene, which picks the tab order and fills
 * the page list the adapter reads. Tab clicks and pager swipes both end in Scene.switchTabTo,
 * which can copy a typed number from the page being left into the page being entered. Area results
 * from another activity update both policies.
 */
package com.qualerel.android.module.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.qualerel.android.global.BuildConfigHelper
import com.qualerel.android.module.account.cache.SharedPreferencesEncryptHandler
import com.qualerel.android.module.account.policy.DynamicLoginLayoutA
import com.qualerel.android.module.account.policy.DynamicLoginPolicy
import com.qualerel.android.module.account.policy.StaticLoginPolicy
import com.qualerel.android.module.account.sp.AccountSharedPrefsUtils
import com.qualerel.android.module.account.track.LoginPageTrack
import com.qualerel.android.module.account.track.LoginPageTrackImpl
import com.qualerel.android.module.account.util.AccountUtil
import com.qualerel.android.module.account.util.AnimationFactory
import com.qualerel.android.module.setting.SettingUtil
import com.qualerel.utils.validate.DataCheckTools
import java.util.ArrayList
import java.util.regex.Pattern

/**
 * Transition calls such as gotoMainLogin are forwarded to controller, and tracking calls go to the
 * LoginPageTrackImpl object, through Kotlin class delegation.
 */
internal class MobileLoginPage(
    private val controller: TransitionController,
    private val loginActivity: LoginActivity
) : LoginPage, TransitionController by controller,
    LoginPageTrack<Context> by LoginPageTrackImpl {

// <editor-fold desc="binding views">

    private lateinit var contentContainer: LinearLayout
    private lateinit var staticLoginView: View
    private lateinit var dynamicLoginView: View
    private lateinit var loginViewPager: ViewPager
    private lateinit var firstTabContainer: LinearLayout
    private lateinit var firstTabText: TextView
    private lateinit var firstTabLine: View
    private lateinit var tabSpace: View
    private lateinit var secondTabContainer: LinearLayout
    private lateinit var secondTabText: TextView
    private lateinit var secondTabLine: View

    private lateinit var scene: Scene

    private lateinit var staticLoginPolicy: StaticLoginPolicy
    private lateinit var dynamicLoginPolicy: DynamicLoginPolicy

// </editor-fold>

    // 手机登录 更改优先级
    private var dynamicOnly = true
    /**
     * Default area until prefs or an area-picker result replace it; it is passed to both policies
     * together with countryName.
     */
    private var countryCode = "86"
    private var countryName = "中国"

    /**
     * Pages in pager order, filled by Scene's init; the adapter serves these same View instances
     * rather than creating new ones.
     */
    private val loginViews: ArrayList<View> = ArrayList()
    /**
     * True when the code-login page is tab 0; it is forced to true when only code login is shown.
     */
    private var dynamicFirst = true

// <editor-fold desc="binding data">

    private fun initLoginState(activity: LoginActivity) {
        // Password login is offered only when the setting's showPassword value is exactly "1"; any
        // other value, including null, leaves code login as the only mode.
        dynamicOnly = !TextUtils.equals(SettingUtil.getInstance().switchObject.showPassword, "1")
        staticLoginPolicy = StaticLoginPolicy(activity, staticLoginView)
        dynamicLoginPolicy = DynamicLoginLayoutA(activity, dynamicLoginView)
        val loginPrefs = AccountSharedPrefsUtils.getLoginPrefs()

        // 上次使用口令登录时，口令登录排在第一个Tab
        dynamicFirst = !TextUtils.equals(
            loginPrefs.getString("lastLoginType", null),
            "loginTypeStatic"
        )

        // An account passed in the intent wins over the one stored encrypted in prefs; both can be
        // absent, so account may be null.
        val account = loginActivity.intent.getStringExtra("account")
            ?: SharedPreferencesEncryptHandler.readDecrypted(
                loginPrefs, "encrypt_login_account"
            )
        countryCode =
            loginPrefs.getString("login_area_code", "86")

        countryName = AccountUtil.getCountryName(activity.mActivity, countryCode)
        staticLoginPolicy.setAreaCode(countryName, countryCode)
        dynamicLoginPolicy.updateArea(countryName, countryCode)
        // Accounts starting with "+" are kept out of the password page's account field, and the
        // code page takes the account only when DataCheckTools accepts it as a mobile number.
        if (null != account && !account.startsWith("+")) {
            staticLoginPolicy.fillAccount(account)
        }
        if (null != account && DataCheckTools.isMobile(account)) {
            dynamicLoginPolicy.fillMobile(account)
        }
        val password = activity.intent.getStringExtra("password")
        // With a password extra and the feature flag off, the page fills the password and submits
        // at once, before the Scene or adapter exist.
        if (null != password && !BuildConfigHelper.isFeatureEnabled()) {
            staticLoginPolicy.fillPassword(password)
            staticLoginPolicy.submitLogin()
        }
        // Runs after all pre-filling, so the recorded starting values include any account or
        // password put in above.
        staticLoginPolicy.saveInitialValue()
        dynamicLoginPolicy.saveMobile()
        // Scene must be built before the adapter is set, because its init fills loginViews, whose
        // size getCount returns.
        scene = Scene()
        loginViewPager.adapter = LoginPageAdapter()
    }

    private fun bindViews(activity: LoginActivity) {
        contentContainer = activity.findViewById(R.id.ll_content)
        // Inflated without a parent; it only joins the screen when the pager adapter adds it.
        staticLoginView = LayoutInflater.from(activity).inflate(R.layout.account_login_static, null)
        dynamicLoginView =
            LayoutInflater.from(activity).inflate(R.layout.account_login_dynamic, null)
        loginViewPager = activity.findViewById(R.id.vp_login)
        firstTabContainer = activity.findViewById(R.id.ll_tab_first)
        firstTabText = activity.findViewById(R.id.tv_login_tab_first)
        firstTabLine = activity.findViewById(R.id.line_first)
        tabSpace = activity.findViewById(R.id.view_tab_line)
        secondTabContainer = activity.findViewById(R.id.ll_tab_second)
        secondTabText = activity.findViewById(R.id.tv_login_tab_second)
        secondTabLine = activity.findViewById(R.id.line_second)
    }

    private fun bindListeners(activity: LoginActivity) {
        // Selects tab 0 before the page listener below exists, so this first switch does not come
        // back through onPageSelected.
        scene.switchTabTo(0)
        // 第一个
        firstTabContainer.setOnClickListener {
            activity.trackClickFirstTab(dynamicFirst)
            scene.switchTabTo(0)
        }
        // 第二个
        secondTabContainer.setOnClickListener {
            activity.trackClickSecondTab(dynamicFirst)
            scene.switchTabTo(1)
        }
        loginViewPager.adapter?.notifyDataSetChanged()
        loginViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Setting currentItem inside switchTabTo lands here again; that re-entry returns
                // early because the tab text is already selected.
                scene.switchTabTo(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

// </editor-fold>

    inner class Scene {
        /**
         * Reads dynamicOnly and dynamicFirst, so initLoginState must set both first. With
         * dynamicOnly, the second tab text and divider are hidden and only one page exists.
         */
        init {

            // 设置ViewPager切换时间
            AccountUtil.setViewPagerScrollDuration(loginActivity, loginViewPager, 500)

            // 手机登录 的两种显示方式
            if (dynamicOnly) {
                dynamicFirst = true
                firstTabText.setText(R.string.account_login_mode_code)
                secondTabText.visibility = View.GONE
                tabSpace.visibility = View.GONE

                loginViews.add(dynamicLoginView)
            } else if (dynamicFirst) {
                firstTabText.setText(R.string.account_login_mode_code)
                secondTabText.setText(R.string.account_login_mode_tongcheng)

                loginViews.add(dynamicLoginView)
                loginViews.add(staticLoginView)
            } else {
                firstTabText.setText(R.string.account_login_mode_tongcheng)
                secondTabText.setText(R.string.account_login_mode_code)

                loginViews.add(staticLoginView)
                loginViews.add(dynamicLoginView)
            }
        }

        /**
         * Empty content returns false; otherwise it is true only when every character is an ASCII
         * digit, e.g. "13800" gives true and "+86 1" gives false.
         */
        private fun isDigits(content: String): Boolean {
            if (TextUtils.isEmpty(content)) {
                return false
            }
            val pattern = Pattern.compile("^[0-9]*$")
            val matcher = pattern.matcher(content)
            return matcher.matches()
        }

        /**
         * Passing true picks the password-page member and false the code-page member; the same
         * holds for the four factory methods below.
         */
        private fun createAccountGetter(page: MobileLoginPage, preferDynamic: Boolean) =
            if (preferDynamic) page.staticLoginPolicy::account
            else page.dynamicLoginPolicy::phoneNumber

        private fun createHasEditedGetter(page: MobileLoginPage, preferDynamic: Boolean) =
            if (preferDynamic) page.staticLoginPolicy::isValueChanged
            else page.dynamicLoginPolicy::isMobileChanged

        private fun createRecordPreContentAction(page: MobileLoginPage, preferDynamic: Boolean) =
            if (preferDynamic) page.staticLoginPolicy::saveInitialValue
            else page.dynamicLoginPolicy::saveMobile

        private fun createAccountSetter(page: MobileLoginPage, preferDynamic: Boolean) =
            if (preferDynamic) page.staticLoginPolicy::fillAccount
            else page.dynamicLoginPolicy::fillMobile

        private fun createShowInputMethodAction(page: MobileLoginPage, preferDynamic: Boolean) =
            if (preferDynamic) page.staticLoginPolicy::focusAccountInput
            else page.dynamicLoginPolicy::showKeyboard

        private fun isFirstTab(tabIndex: Int) = tabIndex == 0

        fun switchTabTo(tabIndex: Int) {
            // True when the target tab holds the code page. Example: dynamicFirst true with
            // tabIndex 1 gives false, so the code page's phoneNumber is read and its
            // isMobileChanged decides whether staticLoginPolicy.fillAccount receives it. The
            // password page then records its value and focuses its account input.
            val switchBetweenDynamic = dynamicFirst == isFirstTab(tabIndex)

            // Tapping the already selected tab does nothing, and this guard also stops the
            // re-entry from onPageSelected.
            if (isFirstTab(tabIndex)) {
                if (firstTabText.isSelected) {
                    return
                }
            }

            if (!isFirstTab(tabIndex)) {
                if (secondTabText.isSelected) {
                    return
                }
            }

            firstTabText.isSelected = isFirstTab(tabIndex)
            secondTabText.isSelected = !isFirstTab(tabIndex)
            firstTabLine.visibility = if (isFirstTab(tabIndex)) View.VISIBLE else View.INVISIBLE
            secondTabLine.visibility = if (isFirstTab(tabIndex)) View.INVISIBLE else View.VISIBLE

            // Reads from the page being left, since the flag passes straight through.
            var account = createAccountGetter(
                this@MobileLoginPage,
                switchBetweenDynamic
            ).invoke()
            val hasEdited =
                createHasEditedGetter(this@MobileLoginPage, switchBetweenDynamic).invoke()
            // The copy happens only for an edited field that is empty or all digits, so an account
            // containing letters or symbols is not pushed across; an empty value is copied too.
            if (hasEdited && (TextUtils.isEmpty(account) || isDigits(account))) {
                // The negated flag targets the page being entered.
                createAccountSetter(this@MobileLoginPage, !switchBetweenDynamic).invoke(account)
            }
            // Runs after the copy, so the value recorded for the entered page includes anything
            // just copied into it.
            createRecordPreContentAction(this@MobileLoginPage, !switchBetweenDynamic).invoke()
            createShowInputMethodAction(this@MobileLoginPage, !switchBetweenDynamic).invoke()
            // Moves the pager last; when a click triggered the switch, this fires onPageSelected,
            // which returns at the guard above.
            loginViewPager.currentItem = tabIndex
        }
    }

    /**
     * Serves the pre-inflated pages by position; the count is loginViews.size, which is one or
     * two.
     */
    inner class LoginPageAdapter : PagerAdapter(){
        override fun getCount(): Int {
            return loginViews.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        // 初始化 View
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The stored view is added as-is, and the view itself is the key object that
            // isViewFromObject compares.
            val view = loginViews[position]
            container.addView(view)
            return view
        }

        // 销毁 View
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Removes the same stored instance, so instantiateItem can add it again later.
            container.removeView(loginViews[position])
        }
    }

    /**
     * Alpha is set to 0 and then restored by a task posted 10 ms later, while a set with 350 as
     * its first argument slides in by a fifth and fades in.
     */
    override fun enter() {
        contentContainer.visibility = View.VISIBLE
        contentContainer.alpha = 0f
        contentContainer.postDelayed({ contentContainer.alpha = 1f }, 10L)
        contentContainer.startAnimation(
            AnimationFactory.createAnimationSet(
                350,
                AnimationFactory.slideIn(1f / 5f),
                AnimationFactory.fadeIn()
            )
        )
    }

    override fun outer() {
        // The trailing block is what sets the container GONE; the slide-and-fade set itself does
        // not change visibility.
        val outAnimationSet = AnimationFactory.createAnimationSet(
            0,
            AnimationFactory.slideOut(1f / 5f),
            AnimationFactory.fadeOut()
        ) {
            contentContainer.visibility = View.GONE
        }
        contentContainer.startAnimation(outAnimationSet)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        bindViews(loginActivity)
        initLoginState(loginActivity)
        bindListeners(loginActivity)
    }

    /**
     * Hides the soft keyboard for the window, hands back to the main login through the delegated
     * controller, and returns true so the back press counts as handled.
     */
    override fun onBackPressed(): Boolean {
        (loginActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
            loginActivity.window.decorView.windowToken, 0
        )
        gotoMainLogin()
        return true
    }

    override fun onDestroy() {
        dynamicLoginPolicy.onInit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (null != intent) {
            // Area changes are taken only from an OK result with request code 3; a missing extra
            // keeps the current value.
            val resultData = intent.takeIf { resultCode == Activity.RESULT_OK && requestCode == 3 }
            if (resultData != null) {
                countryCode = resultData.getStringExtra("countryCode") ?: countryCode
                countryName = resultData.getStringExtra("countryName") ?: countryName
                staticLoginPolicy.setAreaCode(countryName, countryCode)
                dynamicLoginPolicy.updateArea(countryName, countryCode)
            }
        }

        // Runs whether or not the area branch ran, including for a null intent, whenever the code
        // page reports this request code as its own.
        dynamicLoginPolicy.takeIf { it.hasRequestCode(requestCode) }
            ?.onActivityResult(requestCode, resultCode, intent)
    }
}
