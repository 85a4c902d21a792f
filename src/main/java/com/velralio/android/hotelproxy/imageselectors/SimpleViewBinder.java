/*
 * Binds SimpleAdapter row values into ImageViews: bitmaps and drawables are set directly, and
 * integer resource ids whose upper 16 bits equal R.attr.SharedValue are shown centred and started
 * as an AnimationDrawable. convertToInt turns loosely typed values into ints, with a fallback
 * value.
 */
package com.velralio.android.hotelproxy.imageselectors;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.sfc.R;

/**
 * 列表设置值
 *
 */
public class SimpleViewBinder implements SimpleAdapter.ViewBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 类型转换
     */
    public static final int convertToInt(Object object, int defalutValue) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{object, new Integer(defalutValue)}, null, changeQuickRedirect, true, 3179, new Class[]{Object.class, Integer.TYPE}, Integer.TYPE);
        if (patch.isSupported) {
            return (Integer) patch.result;
        }
        // Blank text and a String equal to "null" give the default; e.g. "12" gives 12, "3.7"
        // fails Integer.valueOf and gives 3 from the double path, and "abc" fails both and returns
        // the default.
        if (null == object || "".equals(object.toString().trim()) || "null".equals(object)) {
            return defalutValue;
        }

        try {
            return Integer.valueOf(object.toString());
        } catch (Exception exc) {
        }

        // Double.valueOf accepts decimals and surrounding spaces, and intValue clamps values that
        // are too large, so "3000000000" becomes Integer.MAX_VALUE.
        try {
            return Double.valueOf(object.toString()).intValue();
        } catch (Exception exc) {
        }

        return defalutValue;
    }

    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{view, data, textRepresentation}, this, changeQuickRedirect, false, 3178, new Class[]{View.class, Object.class, String.class}, Boolean.TYPE);
        if (patch.isSupported) {
            return (Boolean) patch.result;
        }
        // Returning true tells SimpleAdapter the view is handled, so null data leaves the view
        // untouched.
        if (data == null) {
            return true;
        }
        if ((view instanceof ImageView)) {
            ImageView iView = (ImageView) view;
            boolean bind = false;
            // A scale type saved in the tag by an earlier animation bind is restored first, so a
            // reused view does not stay CENTER.
            Object oldScaleType = iView.getTag();
            if (oldScaleType != null && (oldScaleType instanceof ImageView.ScaleType)) {
                iView.setScaleType((ImageView.ScaleType) oldScaleType);
            }
            if ((data instanceof Bitmap)) {
                iView.setImageBitmap((Bitmap) data);
                return true;
            } else if ((data instanceof Drawable)) {
                iView.setImageDrawable((Drawable) data);
                return true;
            } else if ((data instanceof Integer)) {
                int drawableResId = SimpleViewBinder.convertToInt(data, 0);

                // Masks the id to its top 16 bits and compares the result with R.attr.SharedValue.
                if ((0xFFFF0000 & drawableResId) == R.attr.SharedValue) {
                    oldScaleType = iView.getScaleType();
                    if (oldScaleType != null) {
                        iView.setTag(oldScaleType);
                    }
                    iView.setScaleType(ImageView.ScaleType.CENTER);
                    iView.setImageResource(drawableResId);
                    ((AnimationDrawable) iView.getDrawable()).start();
                    return true;
                } else if (SimpleViewBinder.convertToInt(data, 0) == -1) {
                    // A value of -1 leaves the view as it is; returning true stops the adapter's
                    // own binding.
                    bind = true;
                }
            }
            // Any other integer returns false, and the adapter binds it itself.
            return bind;
        } else {
            // Views that are not ImageViews return false, so SimpleAdapter binds them itself.
            return false;
        }
    }


}
