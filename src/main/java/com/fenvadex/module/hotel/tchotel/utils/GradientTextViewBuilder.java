package com.fenvadex.module.hotel.tchotel.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.utils.HotelUtils;

/**
 * Builds one TextView with a GradientDrawableBuilder background. Text settings change the view at
 * once, but the background is attached only in build().
 */
public class GradientTextViewBuilder{
	public static ChangeQuickRedirect changeQuickRedirect;
	private final Context context;
	private final TextView textView;
	private final GradientDrawableBuilder drawableBuilder;

	public GradientTextViewBuilder(Context context) {
		this.context = context;
		this.textView = new TextView(context);
		this.drawableBuilder = new GradientDrawableBuilder(context);

		// getDimension already returns pixels, so the unit is PX. Passing the value as sp would
		// scale it a second time.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.ih_text_size_xsmall_common));
		textView.setPadding(HotelUtils.H(3), HotelUtils.H(2), HotelUtils.H(3), HotelUtils.H(2));
	}

	public TextView build() {
		Object[] objects= {};
		Class[] clss={};
		// Here the patch result is cast to TextView rather than to the builder.
		PatchProxyResult result=PatchProxy.proxy(objects,this,changeQuickRedirect,false,14867,clss,TextView.class);
		if (result.isSupported) {
			return (TextView)result.result;
		}
		// This is the builder's own drawable instance, not a copy, so with* drawable calls made
		// after build() still change the shown background.
		textView.setBackgroundDrawable(drawableBuilder.getDrawable());
		// Every call returns the same TextView; build() never creates a new one.
		return textView;
	}

	/**
	 * Sets the alpha value, between 0 (transparent) and 255 (opaque).
	 */
	public GradientTextViewBuilder withAlpha(int alpha) {
		Object[] objects= {Integer.valueOf(alpha)};
		Class[] clss={int.class};
		PatchProxyResult result=PatchProxy.proxy(objects,this,changeQuickRedirect,false,14862,clss,GradientTextViewBuilder.class);
		if (result.isSupported) {
			return (GradientTextViewBuilder)result.result;
		}
		// Drawable settings are passed on to drawableBuilder. They appear on the view once build()
		// has attached the drawable.
		drawableBuilder.withAlpha(alpha);
		return this;
	}

	/**
	 * Sets the background color to the given resource.
	 */
	public GradientTextViewBuilder withBackgroundColorResource(int bgColor) {
		Object[] objects= {Integer.valueOf(bgColor)};
		Class[] clss={int.class};
		PatchProxyResult result=PatchProxy.proxy(objects,this,changeQuickRedirect,false,14863,clss,GradientTextViewBuilder.class);
		if (result.isSupported) {
			return (GradientTextViewBuilder)result.result;
		}
		drawableBuilder.withColorResource(bgColor);
		return this;
	}

	/**
	 * Sets the background color from a hex string given without the leading '#'.
	 */
	public GradientTextViewBuilder withBackgroundColor(String strBgColor) {
		Object[] objects= {strBgColor};
		Class[] clss={String.class};
		PatchProxyResult result=PatchProxy.proxy(objects,this,changeQuickRedirect,false,14864,clss,GradientTextViewBuilder.class);
		if (result.isSupported) {
			return (GradientTextViewBuilder)result.result;
		}
		drawableBuilder.withColor(strBgColor);
		return this;
	}

	/**
	 * Sets the corner radius of the rectangle in pixels.
	 *
	 * @param cornerRadius The desired radius in pixels for the corners of the rectangle. This value should
	 *                     be greater or equal to `0`.
	 */
	public GradientTextViewBuilder withCornerRadius(float cornerRadius) {
		Object[] objects= {Float.valueOf(cornerRadius)};
		Class[] clss={float.class};
		PatchProxyResult result=PatchProxy.proxy(objects,this,changeQuickRedirect,false,14865,clss,GradientTextViewBuilder.class);
		if (result.isSupported) {
			return (GradientTextViewBuilder)result.result;
		}
		drawableBuilder.withCornerRadius(cornerRadius);
		return this;
	}

	/**
	 * Sets the width and color of the rectangle stroke.
	 *
	 * @param strokeWidth The desired width of the rectangle stroke (in pixels). A stroke width of `0` will result
	 *                    in no stroke being drawn.
	 */
	public GradientTextViewBuilder withStroke(int strokeWidth, String strColor) {
		Object[] objects= {Integer.valueOf(strokeWidth), strColor};
		Class[] clss={int.class, String.class};
		PatchProxyResult result=PatchProxy.proxy(objects,this,changeQuickRedirect,false,14859,clss,GradientTextViewBuilder.class);
		if (result.isSupported) {
			return (GradientTextViewBuilder)result.result;
		}
		// The width is applied even if strColor fails to parse; only the stroke color is kept from
		// before.
		drawableBuilder.withStroke(strokeWidth, strColor);
		return this;
	}

	/**
	 * Sets the color of the rectangle stroke to the given resource.
	 */
	public GradientTextViewBuilder withStrokeColorResource(int colorResId) {
		Object[] objects= {Integer.valueOf(colorResId)};
		Class[] clss={int.class};
		PatchProxyResult result=PatchProxy.proxy(objects,this,changeQuickRedirect,false,14857,clss,GradientTextViewBuilder.class);
		if (result.isSupported) {
			return (GradientTextViewBuilder)result.result;
		}
		drawableBuilder.withStrokeColorResource(colorResId);
		return this;
	}

	/**
	 * Sets the color of the rectangle stroke from a hex string given without the leading '#'.
	 */
	public GradientTextViewBuilder withStrokeColor(String strColor) {
		Object[] objects= {strColor};
		Class[] clss={String.class};
		PatchProxyResult result=PatchProxy.proxy(objects,this,changeQuickRedirect,false,14856,clss,GradientTextViewBuilder.class);
		if (result.isSupported) {
			return (GradientTextViewBuilder)result.result;
		}
		drawableBuilder.withStrokeColor(strColor);
		return this;
	}

	/**
	 * Sets the width of the rectangle stroke.
	 *
	 * @param strokeWidth The desired width of the rectangle stroke (in pixels). A stroke width of `0` will result
	 *                    in no stroke being drawn.
	 */
	public GradientTextViewBuilder withStrokeWidth(int strokeWidth) {
		Object[] objects= {Integer.valueOf(strokeWidth)};
		Class[] clss={int.class};
		PatchProxyResult result=PatchProxy.proxy(objects,this,changeQuickRedirect,false,14858,clss,GradientTextViewBuilder.class);
		if (result.isSupported) {
			return (GradientTextViewBuilder)result.result;
		}
		drawableBuilder.withStrokeWidth(strokeWidth);
		return this;
	}

	/**
	 * Sets text to display.
	 */
	public GradientTextViewBuilder withText(String text) {
		Object[] objects= {text};
		Class[] clss={String.class};
		PatchProxyResult result=PatchProxy.proxy(objects,this,changeQuickRedirect,false,14866,clss,GradientTextViewBuilder.class);
		if (result.isSupported) {
			return (GradientTextViewBuilder)result.result;
		}
		textView.setText(text);
		return this;
	}

	/**
	 * Sets the given resource as the text color.
	 */
	public GradientTextViewBuilder withTextColorResource(int colorResId) {
		Object[] objects= {Integer.valueOf(colorResId)};
		Class[] clss={int.class};
		PatchProxyResult result=PatchProxy.proxy(objects,this,changeQuickRedirect,false,14860,clss,GradientTextViewBuilder.class);
		if (result.isSupported) {
			return (GradientTextViewBuilder)result.result;
		}
		textView.setTextColor(context.getResources().getColor(colorResId));
		return this;
	}

	/**
	 * Sets the given color as the text color, given as a hex string without the leading '#'.
	 */
	public GradientTextViewBuilder withTextColor(String strColor) {
		Object[] objects= {strColor};
		Class[] clss={String.class};
		PatchProxyResult result=PatchProxy.proxy(objects,this,changeQuickRedirect,false,14861,clss,GradientTextViewBuilder.class);
		if (result.isSupported) {
			return (GradientTextViewBuilder)result.result;
		}
		try {
			// Give the hex digits without '#'. A bad or null string leaves the current text color
			// in place.
			int color = Color.parseColor("#" + strColor);
			textView.setTextColor(color);
		}catch (Exception e){}
		return this;
	}

	/**
	 * Sets the text size in pixels.
	 */
	public GradientTextViewBuilder withTextSizePx(float pxSize) {
		Object[] objects= {Float.valueOf(pxSize)};
		Class[] clss={float.class};
		PatchProxyResult result=PatchProxy.proxy(objects,this,changeQuickRedirect,false,14855,clss,GradientTextViewBuilder.class);
		if (result.isSupported) {
			return (GradientTextViewBuilder)result.result;
		}
		// Pixels are used, not sp, so the size does not follow the user's font-scale setting.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxSize);
		return this;
	}

	/**
	 * Sets the text size to the given resource.
	 */
	public GradientTextViewBuilder withTextSizeResource(int dimenId) {
		Object[] objects= {Integer.valueOf(dimenId)};
		Class[] clss={int.class};
		PatchProxyResult result=PatchProxy.proxy(objects,this,changeQuickRedirect,false,14854,clss,GradientTextViewBuilder.class);
		if (result.isSupported) {
			return (GradientTextViewBuilder)result.result;
		}
		// getDimension converts to pixels, so PX is the only unit that keeps the resource size as
		// given.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(dimenId));
		return this;
	}
}
