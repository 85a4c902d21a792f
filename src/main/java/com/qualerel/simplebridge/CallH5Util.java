/*
 * Sends a callback message from native code to the page in a WebView. sendToH5 and sendWrappedToH5
 * take the callback plugin and tag names and the request's tagname from the page's request
 * wrapper, and serialize the new params to JSON. dispatchToH5 packs these into a CBObject,
 * serializes it, URL-encodes it and runs a script that passes the string to
 * window._tc_bridge_public.ntvCB.
 */
package com.qualerel.simplebridge;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.simplebridge.base.BaseParamsObject;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.simplebridge.base.cbdata.CBObject;
import com.qualerel.simplebridge.base.cbdata.CBParamsObject;
import com.qualerel.utils.LogCat;
import com.qualerel.webview.WebView;

import java.net.URLEncoder;

/**
 * Description : 专门处理java调用H5的静态方法工具类
 */

public class CallH5Util {

    /**
     * 调用H5接口
     *
     * @param dest 需要执行调用脚本的webView
     */
    public static void sendToH5(WebView dest, H5CallContentWrapper wrapper, Object newParams) {
        sendWrappedToH5(dest, wrapper, newParams, null);
    }

    /**
     * 调用H5接口
     *
     * @param dest 需要执行调用脚本的webView
     */
    public static void sendWrappedToH5(WebView dest, H5CallContentWrapper wrapper, Object newParams, final String isStop) {
        if (wrapper == null)
            return;
        H5CallTObject object = wrapper.getH5CallContentObject(BaseParamsObject.class);
        if (object == null)
            return;
        // Carries the tagname from the request's param into the callback; it is null when the
        // request had no param.
        String tagname = object.param == null ? null : ((BaseParamsObject) object.param).tagname;
        String param = null;
        if (newParams != null) {
            param = JsonHelper.getInstance().toJson(newParams);
        }
        dispatchToH5(dest, object.CBPluginName, object.CBTagName, tagname, param, isStop);
    }

    public static void dispatchToH5(WebView dest, final String cbPluginName, final String cbTagName,
                                    final String web_params_tagname, final String param, final String isStop) {
        CBObject cbObject = new CBObject();
        cbObject.pluginname = cbPluginName;
        cbObject.tagname = cbTagName;
        // The param object is created only when there is data, a tagname or an isStop flag; with
        // all three empty the CBObject keeps just the plugin and tag names.
        if (!TextUtils.isEmpty(param) || !TextUtils.isEmpty(web_params_tagname)) {
            if (cbObject.param == null) {
                cbObject.param = new CBParamsObject();
            }
            cbObject.param.CBData = param;
            cbObject.param.tagname = web_params_tagname;
        }
        if (!TextUtils.isEmpty(isStop)) {
            if (cbObject.param == null) {
                cbObject.param = new CBParamsObject();
            }
            cbObject.param.isStop = isStop;
        }
        String cbData = JsonHelper.getInstance().toJson(cbObject);
        try {
            // Nothing is sent once the hosting Activity is finishing; a context that is not an
            // Activity skips this check.
            if (dest.getContext() instanceof Activity) {
                if (((Activity) dest.getContext()).isFinishing()) {
                    return;
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // URLEncoder encodes spaces as '+', so they are rewritten to %20: a JSON value 'a
                // b' becomes a+b, then a%20b. The script checks that the bridge object and ntvCB
                // exist before calling, so a page without them gets no call.
                dest.evaluateJavascript("javascript:window._tc_bridge_public && window._tc_bridge_public.ntvCB "
                                + "&& window._tc_bridge_public.ntvCB(\"" + URLEncoder.encode(cbData, "UTF-8").replaceAll("\\+", "%20")
                                + "\")"
                        , null);
            } else {
                // Before KitKat evaluateJavascript is not available, so the same script runs as a
                // javascript: URL.
                dest.loadUrl("javascript:window._tc_bridge_public && window._tc_bridge_public.ntvCB "
                        + "&& window._tc_bridge_public.ntvCB(\"" + URLEncoder.encode(cbData, "UTF-8").replaceAll("\\+", "%20")
                        + "\")"
                );
            }
        } catch (Exception e) {
            LogCat.error("wrn ntvCB", "ntvCB err");
        }
    }

}
