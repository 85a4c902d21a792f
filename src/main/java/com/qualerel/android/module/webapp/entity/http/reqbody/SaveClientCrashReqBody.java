/*
 * Turns an H5 error report into two records: it normalizes the failing url, submits a WebView
 * exception monitor event at once, and returns a trend command built from the same fields. A local
 * package file url is cut to its path under the package root, and project becomes its first
 * segment. Any other url yields domain and webSite. Empty fields are reported as empty strings.
 */
package com.qualerel.android.module.webapp.entity.http.reqbody;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.WebViewExceptionMonitor;
import com.qualerel.android.module.trace.utils.NetworkTypeUtil;
import com.qualerel.android.module.trend.hybrid.TrendHybridWebViewError;
import com.qualerel.android.module.web.upgrade.HybridUpgrade;
import com.qualerel.trend.TrendClient;

import java.io.Serializable;

public class SaveClientCrashReqBody implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
	public String project; //已注册的path，照抄
	public String errorType; //H5 端自定义
	public String errorCode; //H5 端自定义
	public String errorDesc; //H5 端自定义
	public String url; //报错的URL
	private String domain; //报错H5所在站点，脚本解析
	private String webSite; //报错H5的名称，脚本解析

	public TrendHybridWebViewError getTrendInfo(){
		 // If a hot patch supplies this method, its result is returned and none of the steps below
		 // run.
		 PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30670, new Class[0], TrendHybridWebViewError.class);
		 if (proxy.isSupported) {
			 return (TrendHybridWebViewError) proxy.result;
		 }
		if(!TextUtils.isEmpty(url) && url.startsWith("file")){
			// url is overwritten, so both records report the relative path, and a second call on
			// the same object starts from that rewritten path.
			url = url.replace("file://"+ HybridUpgrade.getInstance().getPackageFileSystem().getPackageRoot().getPath()+"/","");
			if(!TextUtils.isEmpty(url)){
				String[] projects = url.split("/");
				project = projects[0];
			}
		} else if (!TextUtils.isEmpty(url)) {
			String[] split = url.split("\\?");
			String[] urls = split[0].split("/");
			if (urls.length >= 3) {
				String up = urls[0];
				String web_site = "";
				if (urls.length >= 5) {
					web_site = urls[3];
				}
				domain = up + "//" + urls[2];
				webSite = domain + (TextUtils.isEmpty(web_site) ?"" : ("/" + web_site));
			}
		}

		// Only the monitor is submitted here. The returned command is not sent by this method, and
		// unlike the monitor it also carries domain and website.
		TraceClient.createMonitor(WebViewExceptionMonitor.class)
				.setErrorType(TextUtils.isEmpty(errorType) ? "" : errorType)
				.setErrorCode(TextUtils.isEmpty(errorCode) ? "" : errorCode)
				.setErrorDesc(TextUtils.isEmpty(errorDesc) ? "" : errorDesc)
				.setFailUrl(TextUtils.isEmpty(url) ? "" : url)
				.setProject(TextUtils.isEmpty(project) ? "" : project)
				.setNetworkType(NetworkTypeUtil.getNetworkType(TongChengApplication.getApplication().getApplicationContext()))
				.submit();

		return TrendClient.newCommand(TrendHybridWebViewError.class)
				.errorType(TextUtils.isEmpty(errorType) ? "" : errorType)
				.errorCode(TextUtils.isEmpty(errorCode) ? "" : errorCode)
				.errorDesc(TextUtils.isEmpty(errorDesc) ? "" : errorDesc)
				.failUrl(TextUtils.isEmpty(url) ? "" : url)
				.domain(TextUtils.isEmpty(domain) ? "" : domain)
				.website(TextUtils.isEmpty(webSite) ? "" : webSite)
				.project(TextUtils.isEmpty(project) ? "" : project);
	}

}
