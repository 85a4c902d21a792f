/*
 * Starts the app's WebView screens from native or H5 calls. Normal paths build a WebViewBundle
 * with buildWebViewBundle, which copies the URL and title and picks optional values out of a
 * string map by the keys declared here, then puts it in an Intent under "webViewBundle". openUrl
 * feeds openUrlWithParams, which feeds openUrlForResult, so all three launch for a result.
 * openModalWebView chooses between a modal screen and that chain. Mark launches carry marker
 * extras and reuse an existing WebViewActivity, and resolveWebapp finds the IWebapp a call should
 * act on.
 */
package com.qualerel.android.module.webapp.utils.jumphandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.webapp.WebViewActivity;
import com.qualerel.android.module.webapp.activity.ModalWebViewActivity;
import com.qualerel.android.module.webapp.bundledata.WebViewBundle;
import com.qualerel.android.module.webapp.bundledata.WebViewModalBundle;
import com.qualerel.android.module.webapp.entity.web.params.WebviewMarkParamsObject;
import com.qualerel.android.module.webapp.utils.handler.IWebapp;
import com.qualerel.android.module.webapp.utils.handler.IWebappActivityHandler;
import com.qualerel.android.module.webapp.utils.handler.WebViewRequestCode;

import java.util.HashMap;

public class WebviewJumpHandler {
	public static ChangeQuickRedirect changeQuickRedirect;

	/** H5打开页面标志 */
	public static final String CALL_WEBVIEW_MARK_KEY = "call_webview_mark";

	/** H5打开页面业务数据模型对象 */
	public static final String CALL_WEBVIEW_OBJ_KEY = "call_webview_obj";
	
	
	/**
	 * This key and the next two are looked up in the map given to buildWebViewBundle;
	 * openUrlWithParams fills the first two.
	 */
	public static final String OPEN_PARAMS_KEY = "openParams";
	
	public static final String REQ_TAG_NAME_KEY = "reqTagName";

    public static final String TCWVSHARE_KEY = "tcwvshare";
	

	/**
	 * 打开带Mark的H5页面
	 */
	public static void openWebViewWithMark(Activity activity, WebviewMarkParamsObject jsonObject) {
		if (PatchProxy.proxy(new Object[]{activity, jsonObject}, null, changeQuickRedirect, true, 31031,
				new Class[]{Activity.class, WebviewMarkParamsObject.class}, void.class).isSupported) {
			return;
		}
		
		if (jsonObject == null) {
			return;
		}
        String jumpUrl = jsonObject.jumpUrl;
        // Left empty, so buildWebViewBundle's size check fails and the bundle carries only the
        // URL, with a null title.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        Intent intent = new Intent(activity, WebViewActivity.class);

        // CLEAR_TOP together with SINGLE_TOP delivers the intent to an existing WebViewActivity in
        // the task and closes the screens above it, instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("webViewBundle", buildWebViewBundle(activity, jumpUrl, null, paramsMap));
        // The marker is the string "true", not a boolean, so readers must compare text.
        intent.putExtra(CALL_WEBVIEW_MARK_KEY, "true");
        // putExtra accepts this object only because WebviewMarkParamsObject is Serializable or
        // Parcelable.
        intent.putExtra(CALL_WEBVIEW_OBJ_KEY, jsonObject);
        // When started from a WebViewActivity, the caller closes itself before launching, so
        // CLEAR_TOP skips it and the intent reaches the WebViewActivity below it.
        if (activity instanceof WebViewActivity) {
            activity.finish();
        }
        activity.startActivity(intent);
	}

	public static void openWebViewFromMap(Activity from, HashMap data) {
		if (PatchProxy.proxy(new Object[]{from, data}, null, changeQuickRedirect, true, 31030,
				new Class[]{Activity.class, HashMap.class}, void.class).isSupported) {
			return;
		}
		if (from == null || data == null) {
			return;
		}

		// Only mark, result, title and jumpUrl are copied; other entries are ignored.
		WebviewMarkParamsObject params = new WebviewMarkParamsObject();
		// Each value is cast to String, so a non-String entry under one of these keys throws
		// ClassCastException, while a missing key leaves the field null.
		params.mark = (String) data.get("mark");
		params.result = (String) data.get("result");
		params.title = (String) data.get("title");
		params.jumpUrl = (String) data.get("jumpUrl");
		
		
		openWebViewWithMark(from, params);
	}


	/**
	 * An IWebapp argument is returned as is. A String is handed to the activity's getIWebapp as
	 * JSON, and any other object is passed on as null. A host activity that is not an
	 * IWebappActivityHandler yields null.
	 */
	public static IWebapp resolveWebapp(Activity activity, Object object) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, object}, null, changeQuickRedirect, true, 31032,
				new Class[]{Activity.class, Object.class}, IWebapp.class);
		if (result.isSupported) {
			return (IWebapp) result.result;
		}
		// 处理WebApp
		if (object instanceof IWebapp) {
			return (IWebapp) object;
		} else {
			String jsonData = object instanceof String ? (String) object : null;

			if (activity instanceof IWebappActivityHandler) {
				return ((IWebappActivityHandler) activity).getIWebapp(jsonData);
			} else {
				return null;
			}
		}
	}

    private static WebViewBundle buildWebViewBundle(Context mContext, String jumpUrl, String title, HashMap<String,String> mapParams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext, jumpUrl, title, mapParams}, null,
                changeQuickRedirect, true, 31029, new Class[]{Context.class, String.class, String.class, HashMap.class},
                WebViewBundle.class);
        if (result.isSupported) {
            return (WebViewBundle) result.result;
        }
        WebViewBundle webViewBulid = new WebViewBundle();

        webViewBulid.url = jumpUrl;
        webViewBulid.title = title;
        // modelName and openPath are always cleared; only the three optional map values can add
        // more.
        webViewBulid.modelName = null;
        webViewBulid.openPath = null;

        // Null or empty values are skipped and the bundle keeps its defaults; for example, openUrl
        // puts null under both keys, so the map size is 2, yet neither field is set.
        if (mapParams != null && mapParams.size() > 0) {
            String openParams = mapParams.get(OPEN_PARAMS_KEY);
            if (!TextUtils.isEmpty(openParams)) {
                webViewBulid.openParams = openParams;
            }

            String reqTagName = mapParams.get(REQ_TAG_NAME_KEY);
            if (!TextUtils.isEmpty(reqTagName)) {
                webViewBulid.reqTagname = reqTagName;
            }

            String tcwvshare = mapParams.get(TCWVSHARE_KEY);
            if (!TextUtils.isEmpty(tcwvshare)) {
                webViewBulid.tcwvshare = tcwvshare;
            }

        }

        return webViewBulid;
    }

    /**
	 * 直接打开webview
	 */
	public static void startWebView(Context mContext, String jumpUrl, String title, HashMap<String,String> mapParams) {
		if (PatchProxy.proxy(new Object[]{mContext, jumpUrl, title, mapParams}, null, changeQuickRedirect, true, 31028,
				new Class[]{Context.class, String.class, String.class, HashMap.class}, void.class).isSupported) {
			return;
		}
		// An empty or null URL quietly launches nothing.
		if (TextUtils.isEmpty(jumpUrl)) {
			return;
		}

        WebViewBundle webViewBulid = buildWebViewBundle(mContext,jumpUrl,title,mapParams);

		// Launched with startActivity, so unlike openUrlForResult no result comes back.
		Intent intent = new Intent(mContext, WebViewActivity.class);
		intent.putExtra("webViewBundle",
				webViewBulid);
		mContext.startActivity(intent);
	}

	/**
	 * 打开普通的H5页面
	 */
	public static void openUrl(Activity activity, String jumpUrl, int requestCode, String title) {
		if (PatchProxy.proxy(new Object[]{activity, jumpUrl, new Integer(requestCode), title}, null,
				changeQuickRedirect, true, 31024, new Class[]{Activity.class, String.class, int.class, String.class},
				void.class).isSupported) {
			return;
		}
       // Passes null open parameters and a null tag name, which buildWebViewBundle later skips.
       openUrlWithParams(activity, jumpUrl, requestCode, title , null, null);
	}
	
	/**
	 * 打开普通的H5页面 当前页面含有参数
	 */
	public static void openUrlWithParams(Activity activity, String jumpUrl, int requestCode, String title, String openParams,
            String reqTagName) {
		if (PatchProxy.proxy(new Object[]{activity, jumpUrl, new Integer(requestCode), title, openParams,
				reqTagName}, null, changeQuickRedirect, true, 31026,
				new Class[]{Activity.class, String.class, int.class, String.class, String.class, String.class},
				void.class).isSupported) {
			return;
		}
		HashMap<String,String> mapParams = new HashMap<String, String>();
        // Both keys are put even when null; the emptiness check happens later, in
        // buildWebViewBundle.
        mapParams.put(OPEN_PARAMS_KEY, openParams);
        mapParams.put(REQ_TAG_NAME_KEY, reqTagName);

        openUrlForResult(activity, jumpUrl, requestCode, title, mapParams);
	}

    /**
     * 打开普通的H5页面 当前页面含有参数
     */
    public static void openUrlForResult(Activity activity, String jumpUrl, int requestCode, String title, HashMap<String,String> mapParams) {
        if (PatchProxy.proxy(new Object[]{activity, jumpUrl, new Integer(requestCode), title, mapParams}, null,
                changeQuickRedirect, true, 31027,
                new Class[]{Activity.class, String.class, int.class, String.class, HashMap.class}, void.class).isSupported) {
            return;
        }

        if (TextUtils.isEmpty(jumpUrl)) {
            return;
        }

        WebViewBundle webViewBulid = buildWebViewBundle(activity,jumpUrl,title,mapParams);
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("webViewBundle", webViewBulid);
        // A requestCode of 0 becomes 1240. For example, openUrl(activity, url, 0, null) returns
        // its result under 1240, while 1243 is kept as given.
        activity.startActivityForResult(intent, (requestCode == 0) ? WebViewRequestCode.REQUEST_CODE_1240 : requestCode);
    }
	
	/**
	 * 打开模态web(模态WebView或者普通的H5页面)
	 */
	public static void openModalWebView(Activity activity, WebViewModalBundle jsonObject, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, new Integer(requestCode)}, null, changeQuickRedirect,
                true, 31025, new Class[]{Activity.class, WebViewModalBundle.class, int.class}, void.class).isSupported) {
            return;
        }
        // Only a mode of exactly "1" opens the modal screen; null or any other mode opens
        // jsonObject.url as a normal page with no title, through openUrl and so for a result.
        if (TextUtils.equals("1", jsonObject.mode)) {
            ModalWebViewActivity.startActivityForResult(activity, jsonObject, requestCode);
        } else {
            openUrl(activity, jsonObject.url, requestCode, null);
        }
	}
}
