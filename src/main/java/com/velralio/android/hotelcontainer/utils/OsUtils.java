/*
 * Measures the screen and system bars for an Activity or Context: raw display size, status bar and
 * navigation bar heights, view positions and orientation. Navigation bar height comes from a
 * platform dimension chosen by isPortrait. getNavigationBarHeight reports it only when
 * hasNavigationBar and isNavigationBarVisible both hold, and getNavigationBarDiff subtracts it
 * from getRawScreenHeight. API 17 and later read real display metrics; older levels fall back to
 * reflection, resources and system properties. Each method first asks PatchProxy.proxy and returns
 * that result instead when it is marked supported.
 */
package com.velralio.android.hotelcontainer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

/**
 * 屏幕相关
 */
public class OsUtils {
	private static final String MIUI_VERSION_PROPERTY = "ro.miui.ui.version.name";
	private static String cachedRomName;
	/**
	 * Passed with each method's fixed id to every PatchProxy.proxy call in this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * On API 17 and later this returns from the size comparison and never reaches the resource and
	 * property checks below.
	 */
	private static boolean hasNavigationBar(Activity context) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2679, new Class[]{Activity.class}, boolean.class);
		if(proxyResult.isSupported){
			return (Boolean) proxyResult.result;
		} else {
			int id;
			boolean hasNavigationBar = false;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				Display display = context.getWindowManager().getDefaultDisplay();
				DisplayMetrics realDisplayMetrics = new DisplayMetrics();
				display.getRealMetrics(realDisplayMetrics);
				int realHeight = realDisplayMetrics.heightPixels;
				int realWidth = realDisplayMetrics.widthPixels;

				DisplayMetrics displayMetrics = new DisplayMetrics();
				display.getMetrics(displayMetrics);
				int displayHeight = displayMetrics.heightPixels;
				int displayWidth = displayMetrics.widthPixels;

				// getRealMetrics covers the whole display while getMetrics gives the area left to
				// the app, so any gap counts as a bar. Real 1080x2340 against 1080x2214 leaves 126
				// pixels and gives true.
				return realWidth - displayWidth > 0 || realHeight - displayHeight > 0;
			}
			Resources resources = context.getResources();
			// getIdentifier gives 0 when the platform lacks this flag, leaving the default false.
			id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
			if (id > 0) {
				hasNavigationBar = resources.getBoolean(id);
			}
			try {
				Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
				Method m = systemPropertiesClass.getMethod("get", String.class);
				// The property overrides the resource: "1" forces no bar and "0" forces one. Any
				// other value, or a reflection failure, leaves the resource answer.
				String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
				if ("1".equals(navBarOverride)) {
					hasNavigationBar = false;
				} else if ("0".equals(navBarOverride)) {
					hasNavigationBar = true;
				}
			} catch (Exception e) {
			}
			return hasNavigationBar;
		}
	}

	/**
	 * 获取真实屏幕高度减去虚拟按键高度后的值
	 *
	 * @param activity
	 * @return
	 */
	public static int getNavigationBarDiff(Activity activity) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2683, new Class[]{Activity.class}, int.class);
		if(proxyResult.isSupported){
			return (Integer) proxyResult.result;
		} else {
			// Raw height 2340 with a visible 126-pixel bar gives 2214; with no bar, or a hidden
			// one, the raw height comes back unchanged.
			return getRawScreenHeight(activity) - getNavigationBarHeight(activity);
		}
	}

	/**
	 * 获取虚拟按键的高度
	 *
	 * @param activity
	 * @return
	 */
	public static int getNavigationBarHeight(Activity activity) {

		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2680, new Class[]{Activity.class}, int.class);
		if (proxyResult.isSupported){
			return (Integer) proxyResult.result;
		} else {
			int result = 0;
			Resources resources = activity.getResources();
			// Portrait and landscape have separate platform dimensions, and any orientation other
			// than portrait picks the landscape key.
			String key = isPortrait(activity) ? "navigation_bar_height" : "navigation_bar_height_landscape";
			int resourceId = resources.getIdentifier(key, "dimen", "android");
			if (resourceId > 0) {
				// The dimension can exist while the bar is absent or hidden, so its size is used
				// only when both checks pass; otherwise the result is 0.
				if (hasNavigationBar(activity) && isNavigationBarVisible(activity)) {
					result = resources.getDimensionPixelSize(resourceId);
				}
			}
			return result;
		}
	}

	/**
	 * 获取控件在屏幕中的坐标
	 *
	 * @param view
	 * @return
	 */
	public static int[] getLocationOnScreen(View view) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 2681, new Class[]{View.class}, int[].class);
		if (proxyResult.isSupported){
			return (int[]) proxyResult.result;
		} else {
			int[] location = new int[2];
			// Index 0 receives x and index 1 receives y, in screen pixels.
			view.getLocationOnScreen(location);
			return location;
		}
	}

	/**
	 * 判断虚拟按键的尺寸。
	 *
	 * @param context
	 * @return
	 */
	public static int getNavigationBarSize(Context context) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2676, new Class[]{Context.class}, int.class);
		if(proxyResult.isSupported){
			return (Integer) proxyResult.result;
		} else {
			int result = 0;
			Resources resources = context.getResources();
			String key = isPortrait(context) ? "navigation_bar_height" : "navigation_bar_height_landscape";
			int resourceId = resources.getIdentifier(key, "dimen", "android");
			if (resourceId > 0) {
				// Unlike getNavigationBarHeight, this skips the presence and visibility checks, so
				// it returns the platform dimension even when no bar is showing.
				result = context.getResources().getDimensionPixelSize(resourceId);
			}
			return result;
		}
	}

	/**
	 * 获取真实的屏幕高度，包括虚拟按键
	 *
	 * @param activity
	 * @return
	 */
	public static int getRawScreenHeight(Activity activity) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2673, new Class[]{Activity.class}, int.class);
		if (proxyResult.isSupported){
			return (Integer) proxyResult.result;
		} else {
			int realHeight = 0;
			// A null activity returns 0 before the window manager is touched, and
			// getRawScreenWidth does the same.
			if (activity == null) {
				return 0;
			}
			Display display = activity.getWindowManager().getDefaultDisplay();
			// Real metrics include the navigation bar. Below API 17, getRawHeight is reached by
			// reflection, and any failure leaves the result at 0.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				DisplayMetrics realDisplayMetrics = new DisplayMetrics();
				display.getRealMetrics(realDisplayMetrics);
				realHeight = realDisplayMetrics.heightPixels;
			} else {
				try {
					Method method = Display.class.getMethod("getRawHeight");
					realHeight = (Integer) method.invoke(display);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return realHeight;
		}
	}

	/**
	 * 获取真实的屏幕宽度，包括虚拟按键
	 *
	 * @param activity
	 * @return
	 */
	public static int getRawScreenWidth(Activity activity) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2674, new Class[]{Activity.class}, int.class);
		if (proxyResult.isSupported){
			return (Integer) proxyResult.result;
		} else {
			int realWidth = 0;
			if (activity == null) {
				return 0;
			}
			Display display = activity.getWindowManager().getDefaultDisplay();
			// Mirrors getRawScreenHeight but takes the width, or calls getRawWidth by reflection
			// on older levels.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				DisplayMetrics realDisplayMetrics = new DisplayMetrics();
				display.getRealMetrics(realDisplayMetrics);
				realWidth = realDisplayMetrics.widthPixels;
			} else {
				try {
					Method method = Display.class.getMethod("getRawWidth");
					realWidth = (Integer) method.invoke(display);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return realWidth;
		}
	}

	/**
	 * 获取状态栏高度
	 *
	 * @param context
	 * @return
	 */
	public static int getStatusBarHeight(Context context) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2675, new Class[]{Context.class}, int.class);
		if (proxyResult.isSupported){
			return (Integer) proxyResult.result;
		} else {
			int result = 0;
			// Yields 0 when the platform has no status_bar_height dimension.
			int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				result = context.getResources().getDimensionPixelSize(resourceId);
			}
			return result;
		}
	}

	/**
	 * 获取内容部分顶部位置
	 *
	 * @param activity
	 * @return
	 */
	public static int getContentTop(Activity activity) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2684, new Class[]{Activity.class}, int.class);
		if (proxyResult.isSupported){
			return (Integer) proxyResult.result;
		} else {
			// getTop is measured from the content view's parent and reflects the last layout pass,
			// so a call before layout gives 0.
			return activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
		}
	}

	/**
	 * 判断当前机型是否是小米
	 *
	 * @return
	 */
	private static boolean isMiui() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2678, new Class[0], boolean.class);
		if(proxyResult.isSupported){
			return (Boolean) proxyResult.result;
		} else {
			// Only Build.MANUFACTURER is compared, ignoring case.
			return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
		}
	}

	/**
	 * 判断虚拟导航栏是否显示
	 *
	 * @param activity
	 * @return
	 */
	public static boolean isNavigationBarVisible(Activity activity) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2677, new Class[]{Activity.class}, boolean.class);
		if(proxyResult.isSupported){
			return (Boolean) proxyResult.result;
		} else {
			boolean isNavigationBarShowing = false;
			if (isMiui()) {
				// On that manufacturer, a global setting of 0, which is also the default when the
				// setting is absent, counts as showing; any non-zero value counts as hidden.
				isNavigationBarShowing = Settings.Global.getInt(activity.getContentResolver(), "force_fsg_nav_bar", 0) == 0;
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
				Point point = new Point();
				display.getRealSize(point);
				View decorView = activity.getWindow().getDecorView();
				Configuration conf = activity.getResources().getConfiguration();
				// Landscape compares the real width with the content view width; portrait compares
				// the visible frame bottom with the real height, so a bottom of 2214 against 2340
				// gives true. Other manufacturers below API 17 stay false.
				if (Configuration.ORIENTATION_LANDSCAPE == conf.orientation) {
					View contentView = decorView.findViewById(android.R.id.content);
					isNavigationBarShowing = point.x != contentView.getWidth();
				} else {
					Rect rect = new Rect();
					decorView.getWindowVisibleDisplayFrame(rect);
					isNavigationBarShowing = rect.bottom != point.y;
				}
			}
			return isNavigationBarShowing;
		}
	}

	/**
	 * 判断当前是否是竖屏的
	 *
	 * @param context
	 * @return
	 */
	public static boolean isPortrait(Context context) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2682, new Class[]{Context.class}, boolean.class);
		if(proxyResult.isSupported){
			return (Boolean) proxyResult.result;
		} else {
			// Square or undefined orientations are not portrait, so callers fall back to the
			// landscape dimension.
			return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		}
	}

}
