/*
 * Base privacy dialog in which subclasses supply only the body text resource and the tracking
 * type. Callers register the agree, guest and exit callbacks through onEnsure, onGuest and onExit
 * before a button is tapped. Each button tracks its choice, runs its callback if one is set, then
 * dismisses. Links in the body text open pages through the URL router and are tracked with the
 * tapped link's title. Every tracking event carries the subclass type and whether the dialog came
 * from launch.
 */
package com.qualerel.android.module.launch.privacy

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.R
import com.qualerel.urlroute.URLBridge

/**
 * Desc: 首次默认模式隐私政策弹框
 */
abstract class LaunchPrivacyFirstDialog(activity: Activity) : PrivacyDialog(activity) {

    /**
     * Set by onEnsure, onGuest and onExit; while null, the matching button only tracks and
     * dismisses.
     */
    private var mEnsureClick: (() -> Unit)? = null
    private var mGuestClick: (() -> Unit)? = null
    private var mExitAppClick: (() -> Unit)? = null

    /**
     * Exposure event sent by trackShow.
     */
    val mTrackShowObj = TrackObj(
            "dialog_main_show",
            "弹框曝光"
    )

    /**
     * One click event shared by all buttons and links; the value's last field tells which one was
     * tapped.
     */
    val mTrackClickObj = TrackObj(
            "dialog_main_click",
            "弹框点击"
    )

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Tracks exposure before showing, so each dialogShow call counts one exposure.
     */
    override fun dialogShow() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 22345, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        trackShow()
        show()
    }

    override fun dialogDismiss() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 22346, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        dismiss()
    }

    /**
     * 获取隐私政策弹框内容的资源id
     */
    abstract fun privacyContentID(): Int

    /**
     * 获取隐私政策弹框的type（用于埋点）
     */
    abstract fun privacyType(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 22344, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // The layout must provide tv_ensure, tv_guest_mode, tv_exit_app and tv_content. A missing
        // view is skipped by the safe call, leaving that action unwired.
        setContentView(R.layout.launch_privacy_dialog_main_layout)
        findViewById<TextView>(R.id.tv_ensure)?.setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 22355, arrayOf<Class<*>>(LaunchPrivacyFirstDialog::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            trackConfirm()
            // Tracking and the callback both run before dismiss, so the callback runs while the
            // dialog is still showing.
            mEnsureClick?.invoke()
            dismiss()
        }

        findViewById<TextView>(R.id.tv_guest_mode)?.setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 22356, arrayOf<Class<*>>(LaunchPrivacyFirstDialog::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            trackCancel()
            mGuestClick?.invoke()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_exit_app)?.setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 22357, arrayOf<Class<*>>(LaunchPrivacyFirstDialog::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            trackExit()
            mExitAppClick?.invoke()
            dismiss()
        }

        // Each title is wrapped in 《》 before it goes to setHighLight, while the bare title stays
        // in highLights for tracking: a title X is passed as 《X》 but tracked as X.
        val highLights = activity.resources.getStringArray(R.array.launch_privacy_content_highlights)
        val prefixDecorated = highLights.map {
            "《" + it + "》"
        }.toTypedArray()
        // The position given back by a link tap indexes highLights, so the titles resource and
        // these URLs must keep the same order.
        val highLightUrls = arrayOf(
                "https://privacy.app.example/actgateway/act_csr/fc70291a3ffde12010ccf96469c00b88",
                "https://privacy.app.example/actgateway/act_csr/67772741358be6846d09cf896849f036",
                "https://privacy.app.example/actgateway/act_csr/a510fdef65e7a2b11512d71bee488742",
                "https://privacy.app.example/actgateway/act_csr/d145836cc7d7a00258140613b05bf654",
                "https://privacy.app.example/actgateway/act_csr/70358e63eb74c013357532f3bdb38bf7",
                "https://privacy.app.example/actgateway/act_csr/6224200e3da232616656f7a81087b0c0",
                "https://privacy.app.example/actgateway/act_csr/6ad451353a4ce34b59e4a55415da5122",
                "https://privacy.app.example/actgateway/act_csr/23367daa4debf62622e723f6e461c343"
        )
        findViewById<TextView>(R.id.tv_content)?.setHighLight(
                activity.resources.getString(privacyContentID()),
                prefixDecorated,
                highLightUrls) { position, url ->
            val highLight = highLights[position]
            trackLink(highLight, url)
            // Opens the tapped URL through the outer router, started from the host activity.
            URLBridge.createOuterRouter(url).routeFromContext(activity)
        }
    }

    /**
     * Replaces any earlier callback; it takes effect only for taps after this call.
     */
    override fun onEnsure(click: () -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any>(click), this, changeQuickRedirect, false, 22347, arrayOf<Class<*>>(kotlin.jvm.functions.Function0::class.java), Void.TYPE).isSupported) {
            return
        }
        mEnsureClick = click
    }

    override fun onGuest(click: () -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any>(click), this, changeQuickRedirect, false, 22348, arrayOf<Class<*>>(kotlin.jvm.functions.Function0::class.java), Void.TYPE).isSupported) {
            return
        }
        mGuestClick = click
    }

    override fun onExit(block: () -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any>(block), this, changeQuickRedirect, false, 22349, arrayOf<Class<*>>(kotlin.jvm.functions.Function0::class.java), Void.TYPE).isSupported) {
            return
        }
        mExitAppClick = block
    }

    /**
     * Picks 启动 when mFromLaunch is true, otherwise 非启动, next to the subclass type.
     */
    fun trackShow() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 22354, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        track(mTrackShowObj, ValueObj(
                privacyType(),
                if (mFromLaunch) "启动" else "非启动")
        )
    }

    /**
     * Adds 同意并继续 as the third field. trackCancel and trackExit differ from this only in that
     * label.
     */
    fun trackConfirm() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 22350, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        track(mTrackClickObj, ValueObj(
                privacyType(),
                if (mFromLaunch) "启动" else "非启动",
                "同意并继续")
        )
    }

    fun trackCancel() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 22351, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        track(mTrackClickObj, ValueObj(
                privacyType(),
                if (mFromLaunch) "启动" else "非启动",
                "不同意且进入游客模式")
        )
    }

    fun trackExit() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 22352, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        track(mTrackClickObj, ValueObj(
                privacyType(),
                if (mFromLaunch) "启动" else "非启动",
                "不同意且退出app")
        )
    }

    /**
     * Sends the same click event as the buttons, with the bare link title in place of a button
     * label, so link taps differ from button taps only by that field.
     */
    fun trackLink(trackName: String, url: String) {
        if (PatchProxy.proxy(arrayOf<Any>(trackName, url), this, changeQuickRedirect, false, 22353, arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        track(
                mTrackClickObj,
                ValueObj(
                        privacyType(),
                        if (mFromLaunch) "启动" else "非启动", trackName)
        )
    }
}
