/*
 * A settings row built on ConstraintLayout. Its Context-only constructor calls init, which creates
 * a title TextView, a description TextView and a Switch from that context.
 */
package com.fenvadex.tct.hegui.widget;

import android.content.Context;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SettingItemView extends ConstraintLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SettingItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // A patch that handles init skips creating these views.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16884, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView title = new TextView(context);
        TextView desc = new TextView(context);
        Switch s = new Switch(context);
        // -2 is WRAP_CONTENT for both width and height.
        LayoutParams params = new LayoutParams(-2, -2);
    }
}
