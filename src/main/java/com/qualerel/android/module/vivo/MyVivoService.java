/*
 * Bound service that exposes a widget AIDL interface to other processes. Clients register
 * VivoCallback listeners through the binder, and the static updateVivo pushes update() to each
 * registered listener. getClientInfo returns a JSON string of member id, location, app version and
 * device id. When needLogin is false it first logs in again from cached credentials. The listener
 * list is static, so it is shared across instances and replaced in onDestroy.
 */
package com.qualerel.android.module.vivo;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.velralio.base.utils.DeviceInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.qualerel.android.VivoCallback;
import com.qualerel.android.VivoWidgetAidlInterface;
import com.qualerel.android.config.Config;
import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.android.module.account.entity.AccountParameter;
import com.qualerel.android.module.account.entity.reqbody.HomeLoginReqBody;
import com.qualerel.android.module.account.entity.resbody.LoginData;
import com.qualerel.android.module.account.entity.resbody.StaticLoginResBody;
import com.qualerel.crypto.Crypto;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.location.LocationClient;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.entity.JsonResponse;

import org.json.JSONObject;

public class MyVivoService extends Service {
	/**
	 * Created lazily on the first bind and reused for later binds to this service instance.
	 */
	private VivoWidgetAidlInterface myAidlInterface;

	public static ChangeQuickRedirect changeQuickRedirect;

	// RemoteCallbackList专门用来管理系列进程的，内部使用IBinder作为Key
	// 来存储listener，RemoteCallbackList把底层的这些listener的跨进程调用封装了，衍生的好处就是对listener的死亡进行解绑操作
	private static RemoteCallbackList<VivoCallback> mListener = new RemoteCallbackList<VivoCallback>();
	/**
	 * Member id remembered from the last successful background login. It is reused when
	 * getClientInfo is called with needLogin true.
	 */
	private String mMemberIdNew;

	@NBSInstrumented
	public class IMyAidlImpl extends VivoWidgetAidlInterface.Stub {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void registListener(VivoCallback istener) throws RemoteException {

			// Robust hot-patch check, as in every method here: a supported patch result replaces
			// the body.
			if (PatchProxy.proxy(new Object[]{istener}, this, changeQuickRedirect, false, 29708, new Class[]{VivoCallback.class}, Void.TYPE).isSupported) {
				return;
			}

			// RemoteCallbackList keys entries by the callback's binder, so registering the same
			// client twice keeps one entry.
			mListener.register(istener);
		}

		@Override
		public void unRegistListener(VivoCallback listener)
				throws RemoteException {

			if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 29709, new Class[]{VivoCallback.class}, Void.TYPE).isSupported) {
				return;
			}

			mListener.unregister(listener);
		}

		@Override
		public String getClientInfo(boolean needLogin) throws RemoteException {
			// The boolean is boxed as a Byte, 1 or 0, for the patch proxy. A supported patch
			// returns its own string.
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(needLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29707, new Class[]{boolean.class}, String.class);
			if (patchProxyResult.isSupported){
				return (String) patchProxyResult.result;
			}

			JSONObject jo = new JSONObject();

			try {
				if (needLogin) {
					// No request is made here; the cached id is used. A null id leaves the key
					// out, since org.json removes the mapping when put is given null.
					jo.put("memberIdNew", mMemberIdNew);
				}
				else {
					// A login is attempted only with a complete login cache. Otherwise memberIdNew
					// is omitted, but the location fields are still added.
					if (LoginDataStore.hasCompleteLoginCache()) {
						HomeLoginReqBody reqBody = new HomeLoginReqBody();
						reqBody.loginName = LoginDataStore.getLoginName();
						// The cached password is encrypted and then Base64-encoded before it goes
						// into the request.
						reqBody.password = new String(Base64.encode(Crypto
								.encrypt(LoginDataStore.getPassword())));
						reqBody.isUserLogin = "0";
						reqBody.memberIdNew = LoginDataStore.getMemberIdNew();
						Requester requestJson = RequesterFactory.createWithResponseType(new WebService(AccountParameter.HOME_LOGIN),
								reqBody, StaticLoginResBody.class);
						// sendRequest returns the response directly, so this binder call waits for
						// the login round trip.
						JsonResponse jsonResponse = WrapperFactory
								.createBackgroundWrapper().sendRequest(requestJson);

						if (jsonResponse != null) {
							LoginData loginData = (StaticLoginResBody) jsonResponse
									.getPreParseResponseBody();
							if (loginData != null) {
								// Stored in the field so that later needLogin calls reuse it.
								mMemberIdNew = loginData.memberIdNew;
								jo.put("memberIdNew", mMemberIdNew);
							}
						}
					}
				}

				// Added after either branch. An exception anywhere in the try is only printed, so
				// the caller gets the JSON built up to that point.
				jo.put("lon", LocationClient.getOrCreatePlace().getLongitude());
				jo.put("lat", LocationClient.getOrCreatePlace().getLatitude());
				jo.put("cityId", LocationClient.getOrCreatePlace().getCityId());
				jo.put("version", Config.appVersion);
				jo.put("deviceId", DeviceInfoUtil.getUniqueDeviceId());

			} catch (Exception e) {
				e.printStackTrace();
			}

			return NBSJSONObjectInstrumentation.toString(jo);
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, changeQuickRedirect, false, 29706, new Class[]{int.class, Parcel.class, Parcel.class, int.class}, boolean.class);
			if (patchProxyResult.isSupported) {
				return (boolean) patchProxyResult.result;
			}
			return super.onTransact(code, data, reply, flags);
		}
	}

	public static void updateVivo() {

		if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29705, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		// beginBroadcast returns the number of registered callbacks, which bounds the loop.
		int size = mListener.beginBroadcast();
		for (int i = 0; i < size; i++) {
			VivoCallback listener = mListener.getBroadcastItem(i);
			if (listener != null) {
				try {
					// A RemoteException from one client is printed, and the loop moves on to the
					// rest.
					listener.update();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		//finishBroadcast一定要与beginBroadcast配对使用
		}
		mListener.finishBroadcast();
	}

	@Override
	public IBinder onBind(Intent intent) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 29704, new Class[]{Intent.class}, IBinder.class);
		if (patchProxyResult.isSupported){
			return (IBinder) patchProxyResult.result;
		}

		if (myAidlInterface == null) {
			myAidlInterface = new IMyAidlImpl();
		}
		return (IBinder) myAidlInterface;
	}

	// 服务创建的时候调用
	@Override
	public void onCreate() {

		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29703, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		super.onCreate();
	}

	@Override
	public void onDestroy() {

		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29702, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		super.onDestroy();
		// kill unregisters all callbacks. A fresh list is then assigned so the static field stays
		// usable if the service is created again in the same process.
		mListener.kill();
		mListener = new RemoteCallbackList<VivoCallback>();
	}

}
