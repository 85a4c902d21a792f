/*
 * A vertical LinearLayout, centered horizontally, that inflates its own item layout as children
 * and offers one call to change the icon drawable. Both constructors run initView, so the icon
 * view is found before setIcon can be used.
 */
package com.qualerel.android.module.account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.account.R;

public class ThirdLoginItemView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView iv_third_icon;

    public ThirdLoginItemView(Context context) {
        super(context);
        initView();
    }

    public ThirdLoginItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20407, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this as root attaches the layout's views directly as children of this
        // LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.account_third_login_item, this);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);
        this.iv_third_icon = (ImageView) findViewById(R.id.iv_third_icon);
    }

    public void setIcon(int iconId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(iconId)}, this, changeQuickRedirect, false, 20408, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // iconId must be a drawable resource id; Resources.getDrawable throws
            // NotFoundException for an unknown id.
            this.iv_third_icon.setImageDrawable(getResources().getDrawable(iconId));
        }
    }
}
