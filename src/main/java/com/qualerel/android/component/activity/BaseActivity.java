/*
 * Provides the common activity base: onCreate prepares an HttpService, caches display metrics
 * through MemoryCache and fetches a layout inflater. Later lifecycle calls use that same
 * HttpService to hide its loading dialog on pause and cancel its requests on destroy. Each resume
 * reports the page to Track and submits a PageAccessMonitor record; both are named by
 * getTrackPageName and enriched by getPageData, which subclasses override. Permission requests and
 * their results go through one PermissionsDispatcher, and denials are also passed to a
 * PermissionDenyMonitor. Every method except getPageData first offers its call to PatchProxy and
 * skips its own body when the result is marked isSupported.
 */
package com.qualerel.android.component.activity;

import com.qualerel.imageloader.ImageLoader;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.network.HttpService;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.PageAccessMonitor;
import com.qualerel.android.module.trace.monitor.PermissionDenyMonitor;
import com.qualerel.android.module.trace.utils.NetworkTypeUtil;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.permission.PermissionListener;
import com.qualerel.permission.PermissionsDispatcher;
import com.qualerel.track.Track;
import com.qualerel.track.data.PageExtra;
import com.qualerel.utils.ui.UiKit;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity{
	/**
	 * Static hook passed, with a per-method numeric id, to each PatchProxy.proxy call below; the
	 * method body runs only when the returned result is not marked isSupported.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Shared across activities via MemoryCache.Instance.dm and measured from the default display
	 * only when that cache holds nothing, so later activities reuse the first measurement.
	 */
	@Deprecated
	public DisplayMetrics dm ;
	@Deprecated
	public LayoutInflater layoutInflater;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Created in onCreate and null before it, so the request methods, onPause and onDestroy all
	 * need onCreate to have run first.
	 */
	private HttpService mHttpService;
	/**
	 * The request methods and onRequestPermissionsResult all go through this one object.
	 */
	private PermissionsDispatcher permissionsDispatcher=new PermissionsDispatcher();
	/**
	 * On API level 26, Android throws for fixed-orientation requests from translucent or floating
	 * activities, so such requests are dropped there; on any other level, or for an opaque window,
	 * the call reaches the superclass.
	 */
	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		if (PatchProxy.proxy(new Object[]{requestedOrientation}, this, changeQuickRedirect, false, 17958, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating()) {
			return;
		}
		super.setRequestedOrientation(requestedOrientation);
	}

	/**
	 * Writes -1 (ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) into Activity's private
	 * mActivityInfo by reflection, clearing the orientation declared for this activity. Returns
	 * true on success; if the field cannot be found or accessed, it prints the stack trace and
	 * returns false.
	 */
	private boolean fixOrientation() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17957, new Class[0], Boolean.TYPE);
		if (proxy.isSupported) {
			return ((Boolean) proxy.result).booleanValue();
		}
		try {
			Field field = Activity.class.getDeclaredField("mActivityInfo");
			field.setAccessible(true);
			((ActivityInfo) field.get(this)).screenOrientation = -1;
			field.setAccessible(false);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Reads the theme attributes for the internal Window styleable and passes them to the static
	 * ActivityInfo.isTranslucentOrFloating(TypedArray). Any reflection failure is printed and
	 * yields false, so the API 26 branches then act as for an opaque window.
	 */
	private boolean isTranslucentOrFloating() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17956, new Class[0], Boolean.TYPE);
		if (proxy.isSupported) {
			return ((Boolean) proxy.result).booleanValue();
		}
		boolean isTranslucent = false;
		TypedArray obtainStyledAttributes = null;
		try {
			// The styleable array is a static field, hence get(null).
			obtainStyledAttributes = obtainStyledAttributes((int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null));
			Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
			method.setAccessible(true);
			isTranslucent = ((Boolean) method.invoke(null, obtainStyledAttributes)).booleanValue();
			method.setAccessible(false);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The variable stays null if Class.forName or getField threw, so recycle runs only
			// when a TypedArray was really obtained.
			if (obtainStyledAttributes != null) {
				obtainStyledAttributes.recycle();
			}
		}
		return isTranslucent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17955, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		// The orientation is cleared before super.onCreate, so the superclass already sees no
		// fixed orientation for a translucent or floating window.
		if (Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating()) {
			fixOrientation();
		}
		mHttpService = new HttpService(this);
		super.onCreate(savedInstanceState);
		// Hands MemoryCache the restored bundle, or null on a fresh start, as the counterpart of
		// MemoryCache.set in onSaveInstanceState.
		MemoryCache.get(savedInstanceState);
		dm=MemoryCache.Instance.dm;
		// Measures only when the cache is empty, then stores the result for the next activity.
		if(dm==null) {
		 dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		MemoryCache.Instance.dm=dm;
		}
		layoutInflater=(LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * After the superclass attaches the context, UiKit resets the font scale: below API 25 on the
	 * new context's Resources, and from 25 on through this activity and the context's
	 * Configuration.
	 */
	@Override
	public void attachBaseContext(Context newBase) {
		if (PatchProxy.proxy(new Object[]{newBase}, this, changeQuickRedirect, false, 17960, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		super.attachBaseContext(newBase);
		if (Build.VERSION.SDK_INT < 25) {
			UiKit.resetResourcesFontScale(newBase.getResources());
		} else {
			UiKit.resetWrapperFontScale(this, newBase.getResources().getConfiguration());
		}
	}

	@Override
	public void onPause() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17964, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onPause();
		// Any loading dialog shown by HttpService is hidden whenever the activity leaves the
		// foreground.
		mHttpService.dismissLoading(null);
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17965, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDestroy();
		mHttpService.cancelAllRequests();
	}

	/**
	 * Passes a null DialogConfig, so no loading dialog is configured. Returns HttpService's string
	 * result, the same type of key that cancelRequest accepts.
	 */
	public String sendRequestWithNoDialog(Requester requester, IRequestListener listener) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requester, listener}, this, changeQuickRedirect, false, 17966, new Class[]{Requester.class, IRequestListener.class}, String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		return mHttpService.sendRequest(requester, null, listener);
	}

	/**
	 * The dialog set up from dialogConfig is dismissed again in onPause.
	 */
	public String sendRequestWithDialog(Requester requester, DialogConfig dialogConfig, IRequestListener listener) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requester, dialogConfig, listener}, this, changeQuickRedirect, false, 17967, new Class[]{Requester.class, DialogConfig.class, IRequestListener.class}, String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		return mHttpService.sendRequest(requester, dialogConfig, listener);
	}

	public void cancelRequest(String requestKey) {
		if (PatchProxy.proxy(new Object[]{requestKey}, this, changeQuickRedirect, false, 17968, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		mHttpService.cancelRequest(requestKey);
	}

	/**
	 * The default null makes onResume track without extra data and makes addTraceRecord leave the
	 * resource id unset. addTraceRecord calls this twice, so an override should return the same
	 * data each time.
	 */
	public PageExtra getPageData() {
		return null;
	}

	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17961, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onResume();
		// Each resume, including a return from another screen, produces one Track page event and
		// then one trace record.
		Track.getInstance(getApplication()).trackPageWithExtra(getTrackPageName(), getPageData());
		addTraceRecord();
	}

	/**
	 * Defaults to the simple class name: a subclass OrderListActivity reports "OrderListActivity"
	 * to both Track and the trace record.
	 */
	public String getTrackPageName() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17963, new Class[0], String.class);
		return proxy.isSupported ? (String) proxy.result : getClass().getSimpleName();
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17959, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onSaveInstanceState(bundle);
		// Runs after the superclass has written its own state into the bundle.
		MemoryCache.set(bundle);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 17969, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
			return;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The dispatcher gets the result first; a fresh PermissionDenyMonitor per callback then
		// records the denials found in grantResults and calls reportIfDenied.
		permissionsDispatcher.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionDenyMonitor permissionDenyMonitor = new PermissionDenyMonitor();
		permissionDenyMonitor.recordDeniedPermissions(permissions, grantResults);
		permissionDenyMonitor.reportIfDenied();
	}

	/**
	 * The four-argument overloads call the dispatcher's plain methods; the five-argument ones add
	 * isShowDialog and call the Internal variants. The ByClick pair uses
	 * requestPermissionsForActivity instead of requestActivityPermissions.
	 */
	public void requestPermissions(Activity activity, String[] permissions, int requestCode, PermissionListener permissionListener) {
		if (PatchProxy.proxy(new Object[]{activity, permissions, new Integer(requestCode), permissionListener}, this, changeQuickRedirect, false, 17970, new Class[]{Activity.class, String[].class, Integer.TYPE, PermissionListener.class}, Void.TYPE).isSupported) {
			return;
		}
		permissionsDispatcher.requestActivityPermissions(activity, permissions, requestCode, permissionListener);
	}

	public void requestPermissions(Activity activity, String[] permissions, int requestCode, PermissionListener permissionListener, boolean isShowDialog) {
		if (PatchProxy.proxy(new Object[]{activity, permissions, new Integer(requestCode), permissionListener, new Byte(isShowDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17971, new Class[]{Activity.class, String[].class, Integer.TYPE, PermissionListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		permissionsDispatcher.requestActivityPermissionsInternal(activity, permissions, requestCode, permissionListener, isShowDialog);
	}

	public void requestPermissionsByClick(Activity activity, String[] permissions, int requestCode, PermissionListener permissionListener) {
		if (PatchProxy.proxy(new Object[]{activity, permissions, new Integer(requestCode), permissionListener}, this, changeQuickRedirect, false, 17972, new Class[]{Activity.class, String[].class, Integer.TYPE, PermissionListener.class}, Void.TYPE).isSupported) {
			return;
		}
		permissionsDispatcher.requestPermissionsForActivity(activity, permissions, requestCode, permissionListener);
	}

	public void requestPermissionsByClick(Activity activity, String[] permissions, int requestCode, PermissionListener permissionListener, boolean isShowDialog) {
		if (PatchProxy.proxy(new Object[]{activity, permissions, new Integer(requestCode), permissionListener, new Byte(isShowDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17973, new Class[]{Activity.class, String[].class, Integer.TYPE, PermissionListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		permissionsDispatcher.requestPermissionsForActivityInternal(activity, permissions, requestCode, permissionListener, isShowDialog);
	}

	public int[] checkPermissions(Activity activity, String[] permissions) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, permissions}, this, changeQuickRedirect, false, 17974, new Class[]{Activity.class, String[].class}, int[].class);
		// Returns the int[] that getPermissionStates reports for the given permissions.
		return proxy.isSupported ? (int[]) proxy.result : permissionsDispatcher.getPermissionStates(activity, permissions);
	}

	/**
	 * Tags the monitor with the page name, the fixed type "page-na", the network type and system
	 * memory info. It adds the resource id only when getPageData returns data, then submits the
	 * record.
	 */
	public void addTraceRecord() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17962, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		PageAccessMonitor pageAccessMonitor = TraceClient.createMonitor(PageAccessMonitor.class);
		pageAccessMonitor.setPageName(getTrackPageName());
		pageAccessMonitor.setType("page-na");
		pageAccessMonitor.setNetworkType(NetworkTypeUtil.getNetworkType(this));
		if (getPageData() != null) {
			pageAccessMonitor.setResourceId(getPageData().resourceId);
		}
		pageAccessMonitor.setSystemMemoryInfo(this);
		pageAccessMonitor.submit();
	}
}
