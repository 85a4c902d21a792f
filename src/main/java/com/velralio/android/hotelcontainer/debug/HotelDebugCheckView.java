/*
 * A LinearLayout that acts as a Checkable by forwarding isChecked, setChecked and toggle to the
 * first Checkable view found among its descendants. With no such descendant, isChecked reports
 * false and the other two do nothing.
 */
package com.velralio.android.hotelcontainer.debug;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HotelDebugCheckView extends LinearLayout implements Checkable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HotelDebugCheckView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean isChecked() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1792, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The search runs again on every call, so children added or removed later are taken into
        // account.
        Checkable findFirstCheckable = findFirstCheckable(this);
        if (findFirstCheckable != null) {
            return findFirstCheckable.isChecked();
        }
        return false;
    }

    @Override
    public void setChecked(boolean checked) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy's argument array.
        if (!PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1793, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            Checkable findFirstCheckable = findFirstCheckable(this);
            if (findFirstCheckable != null) {
                findFirstCheckable.setChecked(checked);
            }
        }
    }

    @Override
    public void toggle() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1794, new Class[0], Void.TYPE).isSupported) {
            Checkable findFirstCheckable = findFirstCheckable(this);
            if (findFirstCheckable != null) {
                findFirstCheckable.toggle();
            }
        }
    }

    /**
     * Depth-first search in child order that starts from the group's children, so the layout never
     * finds itself. A Checkable child is returned at once without looking inside it, and a nested
     * group is searched fully before its later siblings. For example, with children TextView, then
     * a LinearLayout holding a CheckBox, then a Switch, the CheckBox inside the LinearLayout is
     * returned.
     */
    private static final Checkable findFirstCheckable(ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup}, null, changeQuickRedirect, true, 1795, new Class[]{ViewGroup.class}, Checkable.class);
        if (result.isSupported) {
            return (Checkable) result.result;
        }
        int size = viewGroup.getChildCount();
        for (int i = 0; i < size; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof Checkable) {
                return (Checkable) child;
            }
            if (child instanceof ViewGroup) {
                Checkable checkable = findFirstCheckable((ViewGroup) child);
                if (checkable != null) {
                    return checkable;
                }
            }
        }
        return null;
    }
}
