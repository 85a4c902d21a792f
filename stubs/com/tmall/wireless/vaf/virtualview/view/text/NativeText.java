// Stand-in for NativeText of the VirtualView engine (com.tmall.wireless.vaf): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
package com.tmall.wireless.vaf.virtualview.view.text;

import android.graphics.Color;
import android.util.TypedValue;

import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.NativeViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;

/**
 * A text node: "text", "textColor" and "textSize" (pixels).
 */
public class NativeText extends NativeViewBase {
    public static final int KEY_TEXT = "text".hashCode();
    public static final int KEY_TEXT_COLOR = "textColor".hashCode();
    public static final int KEY_TEXT_SIZE = "textSize".hashCode();

    protected NativeTextImp N0;
    protected String text = "";
    protected int textColor = Color.BLACK;
    protected float textSize = -1;

    public NativeText(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        N0 = new NativeTextImp(context.c());
        K0 = N0;
    }

    public String getText() {
        return text;
    }

    /** Sets the text and shows it. */
    public void q2(String text) {
        this.text = text;
        N0.setText(text);
    }

    /** Lights the text (bold and selected, for the selected tab) or resets it. */
    public void p2(boolean light) {
        N0.setSelected(light);
        N0.setTypeface(null, light ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
    }

    /** The text shown. */
    public String l2() {
        return text;
    }

    @Override
    public boolean h1(int key, int value) {
        if (key == KEY_TEXT_COLOR) {
            textColor = value;
            return true;
        }
        if (key == KEY_TEXT_SIZE) {
            textSize = value;
            return true;
        }
        return super.h1(key, value);
    }

    @Override
    public boolean g1(int key, float value) {
        if (key == KEY_TEXT_SIZE) {
            textSize = value;
            return true;
        }
        return super.g1(key, value);
    }

    @Override
    protected int typeOf(int key) {
        return key == KEY_TEXT_COLOR ? ViewCache.TYPE_COLOR : super.typeOf(key);
    }

    @Override
    public boolean k1(int key, String value) {
        if (ViewCache.isExpression(value)) {
            return super.k1(key, value);
        }
        if (key == KEY_TEXT) {
            text = value;
            return true;
        }
        if (key == KEY_TEXT_COLOR) {
            try {
                textColor = Color.parseColor(value);
                return true;
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        return super.k1(key, value);
    }

    @Override
    public void U0() {
        super.U0();
        N0.setText(text);
        N0.setTextColor(textColor);
        if (textSize > 0) {
            N0.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new NativeText(context, viewCache);
        }
    }
}
