/*
 * Applies the layout and display settings that a page sends through set_webview_info to the
 * hosting web view and screen. The parameters carry an optional webview block and an optional
 * navbarConfig, and each non-empty field is applied on its own. Most effects depend on whether the
 * context is a WebViewActivity. Such an activity handles immersion and nav bar watching itself,
 * while other hosts have their layout params set directly. The WebInfoHandler stored under
 * "webview_info" is told the new height and the scroll setting, and callBack is never invoked, so
 * the page receives no result.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.module.webapp.WebViewActivity
import com.qualerel.android.module.webapp.entity.utils.params.SetWebviewInfoParamsObject
import com.qualerel.android.module.webapp.utils.cbhandler.WebInfoHandler
import com.qualerel.immersion.keyboardvisibilityevent.KeyboardVisibilityEvent
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.utils.LogCat

/**
 * 设置webview信息
 */
@TcBridge(func = "set_webview_info", obj = "_tc_ntv_util")
class WebBridgeSetWebviewInfo : BaseBridgeFun() {

    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        if (PatchProxy.proxy(arrayOf<Any>(h5CallContent, callBack), this, changeQuickRedirect, false, 30613, arrayOf(H5CallContentWrapper::class.java, BridgeCallBack::class.java), Void.TYPE).isSupported) {
            return
        }

        // The env supplies the context, the web view and a params map. The "webview_info" and
        // "webviewlayout" entries are looked up by key and ignored if they are absent or of
        // another type.
        val env = env
        val context = env.context
        val webView = env.webView
        val infoHandler: WebInfoHandler? = env.getEnvParams()["webview_info"] as? WebInfoHandler

        val paramsObject = h5CallContent.getH5CallContentObject(SetWebviewInfoParamsObject::class.java).param

        paramsObject?.let { paramsObject1 ->
            //设置webview高度
            if (!TextUtils.isEmpty(paramsObject1.webview?.height)) {
                val h5Height = paramsObject1.webview.height
                // The page's height is multiplied by the screen density and truncated. For
                // example, "200" at a density of 2.75 gives 550 pixels. toFloat throws
                // NumberFormatException for a non-numeric string.
                var tmpHeight = (h5Height.toFloat() * context.resources.displayMetrics.density).toInt()

                // The current height is read before the params are replaced, so the log below
                // shows the previous height, under the label tmpHeight.
                val existHeight = webView.layoutParams.height
                // A height of 0 leaves the layout's visibility as it was rather than hiding it.
                if (tmpHeight != 0) {
                    // 如果height不是0，就将布局显示出来
                    (env.getEnvParams()["webviewlayout"] as? View)?.visibility = View.VISIBLE
                }
                // Only hosts other than WebViewActivity get new layout params here: full parent
                // width and the computed height. These replace whatever params the web view had
                // before.
                if (context !is WebViewActivity) {
                    webView.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tmpHeight)
                }
                // The handler is updated for both kinds of host. When no handler is in the env
                // params, the ?. skips this call.
                infoHandler?.setWebViewHeight(tmpHeight)
                LogCat.info("wrn set_webview_info", "tmpHeight=$existHeight h5_height=${paramsObject1.webview?.height} set_height=$tmpHeight")
            }

            /* 设置滚动属性  */
            if (!TextUtils.isEmpty(paramsObject1.webview?.scrollAble)) {
                // The scroll flag is passed on as the page's string, without conversion.
                infoHandler?.setScrollable(paramsObject1.webview?.scrollAble)
            }

            //处理沉浸兼容模式
            if (!TextUtils.isEmpty(paramsObject1.webview?.immersionSwitch)) {
                // A WebViewActivity applies immersion, input compatibility, status bar appearance
                // and the nav bar background color in a single call.
                if (context is WebViewActivity) {
                    context.setImmersion(
                            paramsObject1.webview.immersionSwitch,
                            paramsObject1.webview.compatInput,
                            paramsObject1.webview.statusBarAppearance,
                            paramsObject1.navbarConfig?.navbarBgColor
                    )
                } else {
                    // Outside a WebViewActivity, compatInput "1" on an Activity context only
                    // registers a keyboard visibility listener, and that listener just logs the
                    // open or closed state.
                    if ("1" == paramsObject1.webview?.compatInput) {
                        if (context is Activity) {
                            // The listener runs its own patch check, and a supporting patch
                            // replaces the debug log.
                            KeyboardVisibilityEvent.registerAutoUnregister(context) { isOpen ->
                                if (!PatchProxy.proxy(arrayOf<Any>((if (isOpen) 1 else 0).toByte()), null, changeQuickRedirect, true, 30614, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
                                    LogCat.debug("Keyboard", "isOpen = [" + isOpen + "]")
                                }
                            }
                        }
                    }
                }
            } else {
                // With no immersionSwitch, compatInput "1" registers the same logging listener
                // even when the context is a WebViewActivity, because setImmersion is not called
                // on this path.
                if ("1" == paramsObject1.webview?.compatInput) {
                    if (context is Activity) {
                        KeyboardVisibilityEvent.registerAutoUnregister(context) { isOpen ->
                            if (!PatchProxy.proxy(arrayOf<Any>((if (isOpen) 1 else 0).toByte()), null, changeQuickRedirect, true, 30615, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
                                LogCat.debug("Keyboard", "isOpen = [" + isOpen + "]")
                            }
                        }
                    }
                }
            }

            /* 设置NavBarWatch  */
            if (context is WebViewActivity) {
                context.setNavBarWatch(paramsObject1.navbarConfig)
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
