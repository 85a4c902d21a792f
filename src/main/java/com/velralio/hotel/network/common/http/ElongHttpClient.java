/*
 * Static entry points that record the expected response class on a RequestOption and hand it to
 * RequestExecutor, plus a fire-and-forget tracking GET. Both sendRequest variants fall through to
 * their ForDomain forms with the domain flag false, and those substitute BaseResponse when no bean
 * class is given. sendTrackRequest runs on a ThreadUtil worker and, for HTTPS URLs, first replaces
 * the process-wide default socket factory through initSslSocketFactory. Each method first asks
 * Robust's PatchProxy whether a hot patch replaces it and, if so, only dispatches to the patch.
 */
package com.velralio.hotel.network.common.http;

import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.base.utils.async.Action;
import com.velralio.base.utils.async.ThreadUtil;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.netmid.RequestExecutor;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class ElongHttpClient {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Typed-callback entry point; same as sendRequestForDomain with isForeDomain false.
	 */
	public static <T extends BaseResponse> void sendRequest(RequestOption option,
			Class<T> beanClass,
			ElongReponseCallBack<T> responseCallback) {
		if(PatchProxy.isSupport(new Object[]{option, beanClass, responseCallback}, (Object)null, changeQuickRedirect, true, 5779, new Class[]{RequestOption.class, Class.class, ElongReponseCallBack.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{option, beanClass, responseCallback}, (Object)null, changeQuickRedirect, true, 5779, new Class[]{RequestOption.class, Class.class, ElongReponseCallBack.class}, Void.TYPE);
		} else {
			sendRequestForDomain(option, beanClass, responseCallback, false);
		}

	}

	public static <T extends BaseResponse> void sendRequestForDomain(RequestOption option, Class<T> beanClass, ElongReponseCallBack<T> responseCallback, boolean isForeDomain) {
		// The boolean is passed to the patch check boxed as a Byte of 1 or 0, while its declared
		// parameter type stays Boolean.TYPE.
		if(PatchProxy.isSupport(new Object[]{option, beanClass, responseCallback, Byte.valueOf(isForeDomain?(byte)1:0)}, (Object)null, changeQuickRedirect, true, 5780, new Class[]{RequestOption.class, Class.class, ElongReponseCallBack.class, Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{option, beanClass, responseCallback, Byte.valueOf(isForeDomain?(byte)1:0)}, (Object)null, changeQuickRedirect, true, 5780, new Class[]{RequestOption.class, Class.class, ElongReponseCallBack.class, Boolean.TYPE}, Void.TYPE);
		} else {
			// The bean class travels on the option, because RequestExecutor receives only the
			// option, the callback and the flag; a null class falls back to BaseResponse rather
			// than leaving the option without one.
			if(beanClass != null) {
				option.setBeanClass(beanClass);
			} else {
				option.setBeanClass(BaseResponse.class);
			}

			// ElongReponseCallBack implements IResponseCallback, and its onTask methods turn the
			// executor's events into onSuccess, onFailure and onResponse calls.
			RequestExecutor.execute(option, responseCallback, isForeDomain);
		}

	}

	/**
	 * Untyped-callback entry point that accepts any IResponse class; the domain flag is false.
	 */
	public static <T extends IResponse> void sendRequestWithResponse(RequestOption option, Class<T> beanClass, IResponseCallback responseCallback) {
		if(PatchProxy.isSupport(new Object[]{option, beanClass, responseCallback}, (Object)null, changeQuickRedirect, true, 5777, new Class[]{RequestOption.class, Class.class, IResponseCallback.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{option, beanClass, responseCallback}, (Object)null, changeQuickRedirect, true, 5777, new Class[]{RequestOption.class, Class.class, IResponseCallback.class}, Void.TYPE);
		} else {
			sendRequestWithResponseForDomain(option, beanClass, responseCallback, false);
		}

	}

	public static <T extends IResponse> void sendRequestWithResponseForDomain(RequestOption option, Class<T> beanClass, IResponseCallback responseCallback, boolean isForceDomain) {
		if(PatchProxy.isSupport(new Object[]{option, beanClass, responseCallback, Byte.valueOf(isForceDomain?(byte)1:0)}, (Object)null, changeQuickRedirect, true, 5778, new Class[]{RequestOption.class, Class.class, IResponseCallback.class, Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{option, beanClass, responseCallback, Byte.valueOf(isForceDomain?(byte)1:0)}, (Object)null, changeQuickRedirect, true, 5778, new Class[]{RequestOption.class, Class.class, IResponseCallback.class, Boolean.TYPE}, Void.TYPE);
		} else {
			// Same defaulting as sendRequestForDomain, so both paths reach the executor with a
			// class set.
			if(beanClass != null) {
				option.setBeanClass(beanClass);
			} else {
				option.setBeanClass(BaseResponse.class);
			}

			RequestExecutor.execute(option, responseCallback, isForceDomain);
		}

	}

	public static void sendTrackRequest(final String trackUrl) {
		if(PatchProxy.isSupport(new Object[]{trackUrl}, (Object)null, changeQuickRedirect, true, 5781, new Class[]{String.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{trackUrl}, (Object)null, changeQuickRedirect, true, 5781, new Class[]{String.class}, Void.TYPE);
		} else {
			// The GET runs off the caller's thread, so sendTrackRequest returns at once and the
			// outcome reaches only the log.
			ThreadUtil.execute(new Action() {
				@Override
				public void execute() {
					if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5783, new Class[0], Void.TYPE)) {
						PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5783, new Class[0], Void.TYPE);
					} else {
						HttpURLConnection urlConnection = null;

						try {
							URL url = new URL(trackUrl);
							// The protocol is upper-cased before comparing, so both https and
							// HTTPS take this branch. The default socket factory is replaced
							// before the connection is opened, because an HttpsURLConnection takes
							// the default when it is created.
							if(url.getProtocol().toUpperCase().equals("HTTPS")) {
								ElongHttpClient.initSslSocketFactory();
								HttpsURLConnection httpsUrlConnection = (HttpsURLConnection)NBSInstrumentation.openConnection(url.openConnection());
								urlConnection = httpsUrlConnection;
							} else {
								urlConnection = (HttpURLConnection)NBSInstrumentation.openConnection(url.openConnection());
							}

							urlConnection.setRequestProperty("User-Agent", DeviceInfoUtil.getUserAgent());
							urlConnection.setDoInput(true);
							urlConnection.setRequestMethod("GET");
							urlConnection.setUseCaches(false);
							// With 5000 ms for connecting and 5000 ms for reading, a silent server
							// ends the attempt after about 5 s plus 5 s, with the timeout
							// exception landing in the catch block.
							urlConnection.setConnectTimeout(5000);
							urlConnection.setReadTimeout(5000);
							urlConnection.connect();
							// Only code 200 is logged as success; any other code returns without a
							// log, while a malformed URL or an I/O failure throws into the catch
							// block.
							int responseCode = urlConnection.getResponseCode();
							if(responseCode == 200) {
								LogUtil.infoWithTag("eLong", "东风打点成功");
								urlConnection.disconnect();
							}
						} catch (Exception exception) {
							LogUtil.infoWithTag("eLong", "东风打点失败");
							exception.printStackTrace();
						} finally {
							// Disconnects on every path where a connection object was created,
							// including after an exception.
							if(urlConnection != null) {
								urlConnection.disconnect();
							}

						}

					}
				}
			});
		}
	}

	/**
	 * Installs the socket factory of a fresh TLS SSLContext as the default for every
	 * HttpsURLConnection created afterwards, not only tracking calls. sendTrackRequest calls it
	 * before each HTTPS request, and a failure is only printed, leaving the previous default in
	 * place.
	 */
	public static void initSslSocketFactory() {
		if(PatchProxy.isSupport(new Object[0], (Object)null, changeQuickRedirect, true, 5782, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[0], (Object)null, changeQuickRedirect, true, 5782, new Class[0], Void.TYPE);
		} else {
			try {
				SSLContext sslContext = SSLContext.getInstance("TLS");
				// null trust managers: the platform's default certificate validation is used
				sslContext.init(null, null, new SecureRandom());
				HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

	}
}
