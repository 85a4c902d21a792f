/*
 * Blends two colors linearly, channel by channel. The constructor and both setters split the
 * endpoints into cached red, green and blue values through initColors. interpolate mixes those
 * values by a ratio and rounds to the nearest whole value.
 */
package com.qualerel.datepicker.util;

import android.graphics.Color;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LinearGradient {

	public static ChangeQuickRedirect changeQuickRedirect;

	private int startColor, endColor;
	/**
	 * Cached 0-255 channels; they are stale unless initColors runs after every change to
	 * startColor or endColor, as both setters do.
	 */
	private int startRed, startBlue, startGreen;
	private int endRed, endBlue, endGreen;

	public LinearGradient(int startColor, int endColor) {
		super();
		this.startColor = startColor;
		this.endColor = endColor;
		initColors();
	}

	private void initColors() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 33469, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        startRed = Color.red(startColor);
		startBlue = Color.blue(startColor);
		startGreen = Color.green(startColor);

		endRed = Color.red(endColor);
		endBlue = Color.blue(endColor);
		endGreen = Color.green(endColor);
	}

	public int interpolate(float ratio) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(ratio)}, this, changeQuickRedirect, false, 33470, new Class[]{Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Ratio 0 returns the start channel and 1 the end; red from 0 to 255 at ratio 0.5 gives
        // (int)(0 + 127.5 + 0.5) = 128.
        int red = (int) (startRed + ((endRed - startRed) * ratio + 0.5));
		int green = (int) (startGreen + ((endGreen - startGreen) * ratio + 0.5));
		int blue = (int) (startBlue + ((endBlue - startBlue) * ratio + 0.5));
		// Color.rgb builds an opaque color, so any alpha in the inputs is dropped.
		return Color.rgb(red, green, blue);
	}

	public void setEndColor(int _color) {
        if (PatchProxy.proxy(new Object[]{new Integer(_color)}, this, changeQuickRedirect, false, 33468, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.endColor = _color;
		initColors();
	}

	public void setStartColor(int _color) {
        if (PatchProxy.proxy(new Object[]{new Integer(_color)}, this, changeQuickRedirect, false, 33467, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.startColor = _color;
		initColors();
	}

}
