/*
 * Opens pages by route name. Each public entry point funnels into openPageWithRequestCode. That
 * method turns the name into a route, sends one customer-service route through URLBridge, and
 * builds a Flutter container Intent for FLUTTER_PAGE requests. toBundle converts the parameter map
 * for the URLBridge path. startIntent and startIntentForResult choose how to start the page from
 * the caller's runtime type (Activity, Fragment or plain Context). Every method first calls
 * PatchProxy.proxy with the shared changeQuickRedirect field, and when the result reports
 * isSupported it returns that result without running its own body.
 */
package com.velralio.android.flutter.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velralio.android.flutter.ElongBoostSingleInstanceActivity;
import com.velralio.android.flutter.TCELFlutterBoostActivity;
import com.velralio.android.flutter.TCELFlutterBoostAnimActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.urlroute.URLBridge;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 多页面工具类
 */
public class PageRouter {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Only FLUTTER_PAGE leads to a Flutter launch in openPageWithRequestCode; NATIVE_PAGE returns
	 * false unless the route is the customer-service one.
	 */
	public enum PageType {
		FLUTTER_PAGE,//flutter页面
		NATIVE_PAGE;//native页面

		public static ChangeQuickRedirect changeQuickRedirect;
	}

	/**
	 * 将map转换成bundle
	 * @param map 参数map
	 * @return map为空时返回null
	 */
	private static Bundle toBundle(Map<String,Object> map){
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 996, new Class[]{Map.class}, Bundle.class);
		if (proxy.isSupported) {
			return (Bundle) proxy.result;
		}
		// A null map gives null, and the caller in this class replaces that with an empty Bundle.
		if(map == null){
			return null;
		}
		Bundle bundle=new Bundle();
		for(Map.Entry<String,Object> entry: map.entrySet()){
			String key=entry.getKey();
			Object value=entry.getValue();
			// Boolean, Integer, Double and String are also Serializable, so they must be tested
			// first to use the typed putters. Long, Float and other Serializable values go through
			// putSerializable. Null or non-Serializable values are dropped without error.
			if(value instanceof Boolean){
				bundle.putBoolean(key,(Boolean) value);
			}else if(value instanceof Integer){
				bundle.putInt(key,(Integer) value);
			}else if(value instanceof Double){
				bundle.putDouble(key,(Double)value);
			}else if(value instanceof String){
				bundle.putString(key,(String)value);
			}else if(value instanceof Serializable){
				bundle.putSerializable(key,(Serializable)value);
			}
		}
		return bundle;
	}

	/**
	 * @param context  传入打开前页面的上下文；如果要指定跳转动画，则context必须是一个Activity
	 * @param type 需要跳转的页面类型；可参考类约定（PageType）
	 * @param name route的名字
	 * @param params 页面跳转需要携带的参数
	 * @return 是否成功打开了页面
	 */
	public static boolean openPage(Context context, PageType type, String name, Map params){
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, type, name, params}, null, changeQuickRedirect, true, 995, new Class[]{Context.class, PageType.class, String.class, Map.class}, boolean.class);
		if (proxy.isSupported) {
			return (boolean) proxy.result;
		}

		// -1 asks for no result, so the page is started through startIntent.
		return openPageWithRequestCode(context,type,name,params,-1);
	}

	/**
	 * 用于打开一个带返回的页面
	 * @param context 传入打开前页面的上下文；如果要指定跳转动画，则context必须是一个Activity
	 * @param type 需要跳转的页面类型；可参考类约定（PageType）
	 * @param name route的名字
	 * @param params 页面跳转需要携带的参数
	 * @param requestCode 页面打开的唯一标志符
	 * @return 是否成功打开了页面
	 */
	public static boolean openPageWithRequestCode(Context context, PageType type, String name, Map params, int requestCode){
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, type, name, params, new Integer(requestCode)}, null, changeQuickRedirect, true, 997, new Class[]{Context.class, PageType.class, String.class, Map.class, Integer.TYPE}, boolean.class);
		if (proxy.isSupported) {
			return (boolean) proxy.result;
		}

		// A null or empty name fails before any map is created or changed.
		if(TextUtils.isEmpty(name)){
			return false;
		}

		// A null map is replaced by a fresh one. A non-null map is the caller's own, and control
		// keys are removed from it below.
		if(params == null){
			params = new HashMap();
		}

		// The query string is dropped, one leading slash is stripped, and the remaining slashes
		// become underscores: "/customerservice/voicecall?x=1" becomes
		// "customerservice_voicecall". Only this route reaches the Flutter URL.
		String route = name.split("\\?")[0];
		if (route.startsWith("/")){
			route = route.substring(1);
		}
		route = route.replace("/", "_");

		try{
			// 客服语音呼叫//customerservice/voicecall
			if (route.equals("customerservice_voicecall")){
				Bundle args = toBundle(params);
				if (args==null){
					args = new Bundle();
				}
				// The full name, including its query string, is stored under "route" for the
				// target.
				args.putString("route", name);
				// This path ignores type and reports success once routeFromContext returns;
				// requestCode is passed on as the jump code.
				URLBridge.createInnerRouter("customerservice","call").setJumpCode(requestCode).putExtras(args).routeFromContext(context);
				return true;
			}

			if (PageType.FLUTTER_PAGE == type){

				// Only the String "1" turns animation on; an Integer 1 or Boolean true leaves it
				// off. Animated pages get the opaque background and TCELFlutterBoostAnimActivity,
				// the others get the transparent background and TCELFlutterBoostActivity.
				boolean needAnim = params.containsKey("flutter_params_need_animation") && "1".equals(params.get("flutter_params_need_animation"));
				//透明背景
				FlutterActivityLaunchConfigs.BackgroundMode bgMode = FlutterActivityLaunchConfigs.BackgroundMode.transparent;
				if(needAnim == true){
					bgMode = FlutterActivityLaunchConfigs.BackgroundMode.opaque;
				}
				// This key is removed before the Intent is built, and its value has no effect,
				// because transparency follows needAnim.
				if(params.containsKey("flutter_params_background_transparent")){
					params.remove("flutter_params_background_transparent");
				}
				Intent intent;
				if (needAnim == true){
					intent = TCELFlutterBoostAnimActivity.withCacheEngine().url(route).urlParams(params).backgroundMode(bgMode).build(context);
				}else{
					intent = TCELFlutterBoostActivity.withCacheEngine().url(route).urlParams(params).backgroundMode(bgMode).build(context);
				}

				// A non-Boolean value throws ClassCastException, which the catch below turns into
				// a false return. When the value is true, the single-instance activity is started
				// instead of intent.
				boolean singleInstance = false;
				if(params.containsKey("flutter_params_single_instance")){
					// 值必须为Boolean
					singleInstance = ((Boolean) params.get("flutter_params_single_instance")).booleanValue();
					params.remove("flutter_params_single_instance");
					if (singleInstance) {
						// The flag key has already been removed from the map when singleIntent is
						// built.
						Intent singleIntent = ElongBoostSingleInstanceActivity.withCacheEngine().url(route).urlParams(params).backgroundMode(bgMode).build(context);
						startIntent(context, singleIntent);
					}
				}

				// intent_flag must be an Integer, and setFlags replaces any flags already on
				// intent. It only affects intent, which is not started on the single-instance
				// path.
				if (params.containsKey("intent_flag")) {
					int flag = (int) params.get("intent_flag");
					params.remove("intent_flag");
					intent.setFlags(flag);
				}

				// Negative codes and 0xFFFE start the page without a result; any other code,
				// including 0, goes through startIntentForResult.
				if (singleInstance) {
					// 单实例页面已在上面打开
				} else if(requestCode<0 || requestCode == 0xFFFE){
					startIntent(context, intent);
				}else{
					startIntentForResult(context,intent,requestCode);
				}

				//不带动画跳转的页面，需要关闭前一个页面的动画
				if (bgMode == FlutterActivityLaunchConfigs.BackgroundMode.transparent && context instanceof Activity){
					((Activity)context).overridePendingTransition(0,0);
				}
				return true;
			}

		}catch (Throwable e){

		}
		// Reached for NATIVE_PAGE with any other route, and for any Throwable from the block
		// above, such as a failed cast of a control value, which the empty catch swallows.
		return false;
	}


	/**
	 * 打开一个flutter页面
	 * @param context 传入打开前页面的上下文；如果要指定跳转动画，则context必须是一个Activity
	 * @param route route的名字；格式按照flutter的route格式来写
	 * @param params 页面跳转需要携带的参数
	 * @return 是否成功创建了activity
	 */
	public static boolean openFlutterPage(Context context, String route, Map params){
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, route, params}, null, changeQuickRedirect, true, 993, new Class[]{Context.class, String.class, Map.class}, boolean.class);
		if (proxy.isSupported) {
			return (boolean) proxy.result;
		}

		return openPageWithRequestCode(context,PageType.FLUTTER_PAGE,route,params,-1);

	}


	/**
	 * 用于打开一个flutter页面,需要返回
	 * @param context 传入打开前页面的上下文；如果要指定跳转动画，则context必须是一个Activity
	 * @param route route的名字；格式按照flutter的route格式来写
	 * @param params 页面跳转需要携带的参数
	 * @param requestCode 页面打开的唯一标志符
	 * @return 是否页面创建是否成功；
	 */
	public static boolean openFlutterPageWithRequestCode(Context context, String route, Map params, int requestCode){
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, route, params, new Integer(requestCode)}, null, changeQuickRedirect, true, 994, new Class[]{Context.class, String.class, Map.class, Integer.TYPE}, boolean.class);
		if (proxy.isSupported) {
			return (boolean) proxy.result;
		}

		// Passing -1 or 0xFFFE here still starts the page without a result.
		return openPageWithRequestCode(context,PageType.FLUTTER_PAGE,route,params,requestCode);
	}

	/**
	 * @param context 传入打开前页面的上下文；如果要指定跳转动画，则context必须是一个Activity
	 * @param intent 跳转Intent
	 */
	private static void startIntent(Object context, Intent intent) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, intent}, null, changeQuickRedirect, true, 998, new Class[]{Object.class, Intent.class}, Void.TYPE);
		if (proxy.isSupported) {
			return;
		}

		// The checks run in order. The plain Context branch comes last, so an Activity starts the
		// page without FLAG_ACTIVITY_NEW_TASK. An object of any other type starts nothing.
		if (context instanceof Activity) {
			((Activity) context).startActivity(intent);
		} else if (context instanceof Fragment) {
			((Fragment)context).startActivity(intent);
		} else if (context instanceof android.app.Fragment) {
			((android.app.Fragment)context).startActivity(intent);
		} else if (context instanceof Context) {
			// A non-Activity Context needs FLAG_ACTIVITY_NEW_TASK. Flags set earlier, such as
			// intent_flag, are kept.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			((Context)context).startActivity(intent);
		}
	}

	/**
	 * 以startActivityForResult方式打开页面，只支持Activity和Fragment
	 */
	private static void startIntentForResult(Object context, Intent intent,int requestCode) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, intent, new Integer(requestCode)}, null, changeQuickRedirect, true, 999, new Class[]{Object.class, Intent.class, Integer.TYPE}, Void.TYPE);
		if (proxy.isSupported) {
			return;
		}

		// Any other caller type starts the page without a result.
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent,requestCode);
		} else if (context instanceof Fragment) {
			((Fragment)context).startActivityForResult(intent,requestCode);
		} else if (context instanceof android.app.Fragment) {
			((android.app.Fragment)context).startActivityForResult(intent,requestCode);
		} else {
			startIntent(context, intent);
		}
	}
}
