/*
 * Supplies client details through ADClientInfoUtil.IADClientInfoExpand. The device id and user
 * agent are computed on first use and cached in fields. getOaid reads the tracking session id on
 * every call, and the merchant channel id is always null. Every method except the channel id first
 * lets PatchProxy supply the result.
 */
package com.qualerel.android.module.common;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.config.Config;
import com.qualerel.android.global.ADClientInfoUtil;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.track.Track;
import com.qualerel.utils.DeviceUtils;

public class AdClientInfoExpandImpl implements ADClientInfoUtil.IADClientInfoExpand {

	private Context context;

	private String adid;//设备号

	private String userAgent;

	public static ChangeQuickRedirect changeQuickRedirect;

	public AdClientInfoExpandImpl(Context mContext){
		this.context = mContext;
	}
	@Override
	public String getMerchantChannelId(){
		return null;
	}

	@Override
	public String getAdid() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21893, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// A null or empty cached value is fetched again, so a device id lookup that yields empty
		// is retried on each call.
		if(TextUtils.isEmpty(adid)){
			adid = DeviceUtils.getDeviceId(context);
		}
		return adid;
	}

	@Override
	public String getOaid() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21895, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return Track.getInstance(context).getSessionId();
	}

	@Override
	public String getUserAgent() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21894, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		if(TextUtils.isEmpty(userAgent)){
			// Any exception leaves userAgent unset, so null can be returned and the string is
			// rebuilt on the next call.
			try {
				// Appends a fixed app token and Config.appVersion to the WebView default user
				// agent, plus the /tcdebug suffix when BuildConfigHelper.isFeatureEnabled() is
				// false.
				userAgent =  WebSettings.getDefaultUserAgent(context) +
						"/" + "TcTravel" + "/" + Config.appVersion + (BuildConfigHelper.isFeatureEnabled() ? "" : "/tcdebug");
			} catch (Exception e) {
			}
		}
		return userAgent;
	}
}
