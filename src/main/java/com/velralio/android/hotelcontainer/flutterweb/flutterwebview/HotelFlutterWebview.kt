/*
 * Wraps a single WebView in a FrameLayout that fills it, then configures that WebView for hybrid
 * pages. Every constructor runs initWebView before initWebViewSetting, because the settings step
 * only acts when mWebView already exists. The installed client keeps http, https, file and about
 * navigations inside the view and hands any other scheme to an external activity. It also answers
 * script requests from files under filesDir/fwJsCache when HotelFwPreLoadJsManager maps the URL to
 * a cached name, otherwise leaving the request to the network. The user agent is extended with app
 * version, environment, status bar padding and a per-context id that page scripts can parse.
 */
package com.velralio.android.hotelcontainer.flutterweb.flutterwebview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import com.velralio.android.hotelcontainer.utils.OsUtils
import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils
import com.velralio.android.hotelproxy.config.IConfig
import com.velralio.base.BaseApplication
import com.velralio.base.utils.BaseAppInfoUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.Collections

@NBSInstrumented
class HotelFlutterWebview : FrameLayout {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var mWebView: WebView? = null

    constructor(context: Context) : super(context) {
        initWebView()
        initWebViewSetting()
    }

    constructor(context: Context, attrs: AttributeSet) : super(
        context, attrs
    ) {
        initWebView()
        initWebViewSetting()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        initWebView()
        initWebViewSetting()
    }

    private fun initWebView() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                2071,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The first call creates the WebView; if it already exists and has a parent it is detached
        // first, because addView throws when the child already belongs to another ViewGroup.
        if (mWebView == null) {
            mWebView =
                WebView(context)
        } else if (mWebView!!.parent is ViewGroup) {
            (mWebView!!.parent as ViewGroup).removeView(mWebView)
        }
        // Both -1 values are MATCH_PARENT, so the WebView fills this layout in width and height.
        addView(mWebView, LayoutParams(-1, -1))
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources under WebView's
            // own rules instead of blocking all of them.
            mWebView?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebViewSetting() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                2069,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Remote debugging of the page is turned on only in debug configurations.
        if (IConfig.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true) //打开WebView调试开关
        }
        if (mWebView != null) {
            val webView: WebView = mWebView!!
            // The user agent is set first; setWebViewUserAgent dereferences mWebView with !!,
            // which this null check guarantees.
            setWebViewUserAgent()
            webView.getSettings().setJavaScriptEnabled(true) // 支持javascript
            webView.getSettings().setUseWideViewPort(true) //开启可视窗口
            webView.getSettings().setLoadWithOverviewMode(true)
            webView.getSettings().setAllowFileAccess(true) // 允许访问文件   设置可以访问文件
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT) // 设置使用缓存
            webView.getSettings().setAllowContentAccess(true)
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true)
            webView.getSettings().setDomStorageEnabled(true) //设置可以使用localStorage
            webView.getSettings().setDefaultTextEncodingName("UTF-8") // 设置字符编码
            webView.getSettings().setSupportZoom(true)
            webView.getSettings().setBuiltInZoomControls(true)
            webView.getSettings().setUseWideViewPort(true)


            // The client is installed through the NBS helper so page loads stay visible to that
            // agent while this client still decides the navigation.
            NBSWebLoadInstrument.setWebViewClient(webView, object : NBSWebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    val result: PatchProxyResult = PatchProxy.proxy(
                        arrayOf<Any?>(view, request),
                        this,
                        changeQuickRedirect,
                        false,
                        2072,
                        arrayOf<Class<*>>(
                            WebView::class.java,
                            WebResourceRequest::class.java
                        ),
                        java.lang.Boolean.TYPE
                    )
                    if (result.isSupported) {
                        return result.result as Boolean
                    }
                    // A null scheme is treated like a web scheme: the URL is loaded in this same
                    // view and true stops WebView's own handling.
                    val scheme = request?.url?.scheme
                    if (scheme == null || scheme in listOf("http", "https", "file", "about")) {
                        view?.loadUrl(request?.url.toString())
                        return true
                    }
                    try {
                        // "intent:" URIs are parsed into full Intents; any other scheme, such as
                        // tel:123, becomes an ACTION_VIEW intent for that URI.
                        val intent = if (scheme == "intent") Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME) else Intent(Intent.ACTION_VIEW, request.url)
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        // With BROWSABLE added and component and selector cleared, the URI cannot
                        // name a specific component, so only activities that accept browsable
                        // links can match.
                        intent.component = null
                        intent.selector = null
                        // NEW_TASK is needed because the view's context is not guaranteed to be an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        view?.context?.startActivity(intent)
                    } catch (e: Exception) {
                        // A bad URI or no matching activity is only logged; true is still
                        // returned, so the WebView never tries to load such schemes itself.
                        e.printStackTrace()
                    }
                    return true
                }

                override fun shouldInterceptRequest(
                    view: WebView?,
                    request: WebResourceRequest?
                ): WebResourceResponse? {
                    val result: PatchProxyResult = PatchProxy.proxy(
                        arrayOf<Any?>(view, request),
                        this,
                        changeQuickRedirect,
                        false,
                        2073,
                        arrayOf<Class<*>>(
                            WebView::class.java,
                            WebResourceRequest::class.java
                        ),
                        WebResourceResponse::class.java
                    )
                    if (result.isSupported) {
                        return result.result as WebResourceResponse?
                    }
                    val url = request?.url.toString()
                    // An empty or null lookup result means the script is not cached and the
                    // request goes to the network unchanged.
                    val js = HotelFwPreLoadJsManager.findMd5CodeByUrl(url)
                    if (!TextUtils.isEmpty(js)) {
                        try {
                            // For a cached name abc the file read is filesDir/fwJsCache/abc.js.
                            val file = File(BaseApplication.getContext().getFilesDir().getAbsolutePath() + "/fwJsCache/", "$js.js");
                            var stream = FileInputStream(file)
                            var response = WebResourceResponse("text/javascript", "UTF-8", stream);
                            // The wildcard CORS header lets pages from any origin accept the
                            // locally served script.
                            response.setResponseHeaders(Collections.singletonMap("Access-Control-Allow-Origin", "*"));
                            return response
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace();
                        }
                    }
                    return super.shouldInterceptRequest(view, request)
                }

            })
            //覆写shouldOverrideUrlLoading实现内部显示网页


        }
    }

    /**
     * 设置webview UA
     */
    private fun setWebViewUserAgent() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                2070,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The default agent string is kept and extended, so servers still see the normal WebView
        // signature.
        val userAgent = mWebView!!.settings.userAgentString
        val appversionName = BaseAppInfoUtil.getVersionName()
        var versionName = appversionName
        if (appversionName.contains("test")) {
            // Test builds are cut to the text between the first "-" and the first "test":
            // "dev-8.6.0test1" gives "8.6.0", and with no "-" the start is index 0, so "8.6.0test"
            // also gives "8.6.0".
            val indexOf = appversionName.indexOf("test")
            val indexOfPre = appversionName.indexOf("-")
            versionName = appversionName.substring(indexOfPre + 1, indexOf)
        }
        // The environment suffix is " TcTravel" when HotelEnvironmentUtils reports online and "
        // ElTravel" otherwise.
        val appUa = "FwHotel/" + versionName + "/UA" + (if (HotelEnvironmentUtils.isOnline()) " TcTravel" else " ElTravel")
        val extAppUa = "$userAgent $appUa fwAndroid"
        val statusBarHeight = OsUtils.getStatusBarHeight(context) // 状态栏的高度
        // Only the top padding is filled, with half the status bar height; a height of 48 gives
        // "fwpadding/24,0,0,0/fwpadding".
        val s = "$extAppUa fwpadding/" + (statusBarHeight / 2) + ","+(0)+","+(0)+","+(0) + "/fwpadding"
        // The id is the hash of the host context, so each hosting activity instance gets its own
        // value; a full result looks like "<default> FwHotel/8.6.0/UA TcTravel fwAndroid
        // fwpadding/24,0,0,0/fwpadding fwuniqueId/12345".
        val userAgentWithId =  "$s fwuniqueId/" + context.hashCode()
        mWebView?.settings!!.userAgentString =userAgentWithId
    }

    /**
     * Exposed so the host activity can attach its JavaScript interface to the inner WebView.
     */
    fun getWebView(): WebView? {
        return mWebView
    }

    fun loadUrl(url: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(url),
                this,
                changeQuickRedirect,
                false,
                2068,
                arrayOf<Class<*>>(String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // If the WebView was never created this call does nothing.
        if(mWebView != null) mWebView!!.loadUrl(url)
    }
}
