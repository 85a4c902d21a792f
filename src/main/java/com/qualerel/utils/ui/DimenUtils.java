/*
 * Converts between pixels, sp and dp using the context's display metrics, rounding non-negative
 * results half up to a whole number.
 */
package com.qualerel.utils.ui;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DimenUtils {

	public static int pxToSp(Context context, float pxValue) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context,new Float(pxValue)},null,changeQuickRedirect,true,37293,new Class[]{Context.class,Float.TYPE},Integer.TYPE);
		if(result.isSupported){
			return (Integer)result.result;
		}else{
			final float scale = context.getResources().getDisplayMetrics().scaledDensity;
			// Adding 0.5 before the int cast rounds non-negative values: 44 px at a scaledDensity
			// of 3.0 is 14.67, which becomes 15.
			return (int) (pxValue / scale + 0.5f);
		}
	}

	/**
	 * 将sp值转换为px值，保证文字大小不变
	 * 
	 * @param spValue
	 */
	public static int spToPx(Context context, float spValue) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context,new Float(spValue)},null,changeQuickRedirect,true,37292,new Class[]{Context.class,Float.TYPE},Integer.TYPE);
		if(result.isSupported){
			return (Integer)result.result;
		}else{
			// scaledDensity includes the user's font-size setting, so sp values follow it, while
			// dpToPx uses plain density.
			final float scale = context.getResources().getDisplayMetrics().scaledDensity;
			return (int) (spValue * scale + 0.5f);
		}
	}
	
	/**
	 * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
	 */
	public static int dpToPx(Context context, float dpValue) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context,new Float(dpValue)},null,changeQuickRedirect,true,37294,new Class[]{Context.class,Float.TYPE},Integer.TYPE);
		if(result.isSupported){
			return (Integer)result.result;
		}else{
			final float scale = context.getResources().getDisplayMetrics().density;
			// For example, 10 dp at density 1.5 gives 15.5, truncated to 15; 3.5 dp at density 3
			// gives 11.
			return (int) (dpValue * scale + 0.5f);
		}
	}
	
	public static ChangeQuickRedirect changeQuickRedirect;
}
