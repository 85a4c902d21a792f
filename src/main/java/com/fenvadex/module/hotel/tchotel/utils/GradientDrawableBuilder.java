package com.fenvadex.module.hotel.tchotel.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.utils.HotelUtils;

/**
 * Builds a single GradientDrawable in place. Every with* call changes that drawable and returns
 * this, so getDrawable hands out the same instance that later calls keep changing.
 */
public class GradientDrawableBuilder {
	public static final int defaultDp = 1;
	public static ChangeQuickRedirect changeQuickRedirect;
	public static final int strokeColorResId = R.color.ih_t__red;
	private final Context context;
	private final GradientDrawable drawable;
	/**
	 * The stroke color and width are kept here because setStroke needs both. Changing one of them
	 * reapplies the other.
	 */
	private int strokeColor;

	private int strokeWidth;

	public GradientDrawableBuilder(Context context) {
		this.context = context;
		this.drawable = new GradientDrawable();

		// The defaults are a white fill, an ih_t__red stroke and half alpha, until a with* call
		// overrides them.
		strokeColor = context.getResources().getColor(strokeColorResId);
		strokeWidth = HotelUtils.H(defaultDp);

		drawable.setColor(context.getResources().getColor(R.color.ih_t__white));
		drawable.setCornerRadius(HotelUtils.G(1.0f));
		drawable.setStroke(strokeWidth, strokeColor);
		// 128 of 255 makes the drawable start about half transparent.
		drawable.setAlpha(128);
	}

	public GradientDrawable getDrawable() {
		return drawable;
	}

	/**
	 * Sets the alpha value, between 0 (transparent) and 255 (opaque).
	 */
	public GradientDrawableBuilder withAlpha(int alpha) {
		Object[] objects= {Integer.valueOf(alpha)};
		Class[] clss={int.class};
		// If a Robust patch takes over this method, its result is returned and the body below is
		// skipped. Every method here uses the same guard.
		PatchProxyResult result=PatchProxy.proxy(objects,this,changeQuickRedirect,false,14851,clss,GradientDrawableBuilder.class);
		if (result.isSupported) {
			return (GradientDrawableBuilder)result.result;
		}
		drawable.setAlpha(alpha);
		return this;
	}

	/**
	 * Sets the background color to the given resource.
	 */
	public GradientDrawableBuilder withColorResource(int colorResId) {
		Object[] objects= {Integer.valueOf(colorResId)};
		Class[] clss={int.class};
		PatchProxyResult result=PatchProxy.proxy(objects,this,changeQuickRedirect,false,14852,clss,GradientDrawableBuilder.class);
		if (result.isSupported) {
			return (GradientDrawableBuilder)result.result;
		}
		drawable.setColor(context.getResources().getColor(colorResId));
		return this;
	}

	/**
	 * Sets the background color from a hex string given without the leading '#'.
	 */
	public GradientDrawableBuilder withColor(String strBgColor) {
		Object[] objects= {strBgColor};
		Class[] clss={String.class};
		PatchProxyResult result=PatchProxy.proxy(objects,this,changeQuickRedirect,false,14853,clss,GradientDrawableBuilder.class);
		if (result.isSupported) {
			return (GradientDrawableBuilder)result.result;
		}
		try {
			// Only the hex digits are expected, because '#' is added here: "FF0000" becomes
			// "#FF0000". A bad or null string throws inside the try and leaves the previous fill
			// unchanged.
			int bgColor = Color.parseColor("#" + strBgColor);
			drawable.setColor(bgColor);
		}catch (Exception e){}
		return this;
	}

	/**
	 * Sets the corner radius of the rectangle in pixels.
	 *
	 * @param cornerRadius The desired radius in pixels for the corners of the rectangle. This value should
	 *                     be greater or equal to `0`.
	 */
	public GradientDrawableBuilder withCornerRadius(float cornerRadius) {
		Object[] objects= {Float.valueOf(cornerRadius)};
		Class[] clss={float.class};
		PatchProxyResult result=PatchProxy.proxy(objects,this,changeQuickRedirect,false,14850,clss,GradientDrawableBuilder.class);
		if (result.isSupported) {
			return (GradientDrawableBuilder)result.result;
		}
		drawable.setCornerRadius(cornerRadius);
		return this;
	}

	/**
	 * Sets the width and color of the rectangle stroke.
	 *
	 * @param strokeWidth The desired width of the rectangle stroke (in pixels). A stroke width of `0` will result
	 *                    in no stroke being drawn.
	 */
	public GradientDrawableBuilder withStroke(int strokeWidth, String strColor) {
		Object[] objects= {Integer.valueOf(strokeWidth), strColor};
		Class[] clss={int.class, String.class};
		PatchProxyResult result=PatchProxy.proxy(objects,this,changeQuickRedirect,false,14849,clss,GradientDrawableBuilder.class);
		if (result.isSupported) {
			return (GradientDrawableBuilder)result.result;
		}
		try {
			// If the color string is bad, the previous stroke color is kept, but the new width
			// below is still applied.
			strokeColor = Color.parseColor("#" + strColor);
		}catch (Exception e){}
		this.strokeWidth = strokeWidth;
		drawable.setStroke(strokeWidth, strokeColor);
		return this;
	}

	/**
	 * Sets the color of the rectangle stroke to the given resource.
	 */
	public GradientDrawableBuilder withStrokeColorResource(int colorResId) {
		Object[] objects= {Integer.valueOf(colorResId)};
		Class[] clss={int.class};
		PatchProxyResult result=PatchProxy.proxy(objects,this,changeQuickRedirect,false,14847,clss,GradientDrawableBuilder.class);
		if (result.isSupported) {
			return (GradientDrawableBuilder)result.result;
		}
		strokeColor = context.getResources().getColor(colorResId);
		drawable.setStroke(strokeWidth, strokeColor);
		return this;
	}

	/**
	 * Sets the color of the rectangle stroke from a hex string given without the leading '#'.
	 */
	public GradientDrawableBuilder withStrokeColor(String strColor) {
		Object[] objects= {strColor};
		Class[] clss={String.class};
		PatchProxyResult result=PatchProxy.proxy(objects,this,changeQuickRedirect,false,14846,clss,GradientDrawableBuilder.class);
		if (result.isSupported) {
			return (GradientDrawableBuilder)result.result;
		}
		try {
			// setStroke runs only after a successful parse, so a bad string changes nothing.
			strokeColor = Color.parseColor("#" + strColor);
			drawable.setStroke(strokeWidth, strokeColor);
		}catch (Exception e){}
		return this;
	}

	/**
	 * Sets the width of the rectangle stroke.
	 *
	 * @param strokeWidth The desired width of the rectangle stroke (in pixels). A stroke width of `0` will result
	 *                    in no stroke being drawn.
	 */
	public GradientDrawableBuilder withStrokeWidth(int strokeWidth) {
		Object[] objects= {Integer.valueOf(strokeWidth)};
		Class[] clss={int.class};
		PatchProxyResult result=PatchProxy.proxy(objects,this,changeQuickRedirect,false,14848,clss,GradientDrawableBuilder.class);
		if (result.isSupported) {
			return (GradientDrawableBuilder)result.result;
		}
		this.strokeWidth = strokeWidth;
		// The new width is drawn with whatever stroke color is current.
		drawable.setStroke(strokeWidth, strokeColor);
		return this;
	}
}
