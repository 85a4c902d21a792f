/*
 * A plain view used as a colored bar: each onDraw resizes it to the full display width and the
 * height last given to setHeightTitle, and paints the stored color as its background.
 * setHeightTitle stores both values and schedules a redraw, so they take effect on the next draw;
 * until then the height is 0 and the color white.
 */
package com.velralio.android.hotelproxy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自定义view 按给定高度和颜色铺满屏幕宽度
 */
public class ElongLineaLayout extends View {

    public static ChangeQuickRedirect changeQuickRedirect;
    public int height_title = 0;
    public Context context;
    public int color = Color.parseColor("#FFFFFF");

    public ElongLineaLayout(Context context) {
        super(context);
        this.context = context;
    }

    public ElongLineaLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ElongLineaLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 4625, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Width comes from the default display, not the parent, so the bar spans the whole screen
        // width whatever the parent's width.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height_title;
        setLayoutParams(layoutParams);
        setBackgroundColor(color);

    }

    public void setHeightTitle(int height_title, int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(height_title), new Integer(color)}, this, changeQuickRedirect, false, 4624, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.height_title = height_title;
        this.color = color;
        // postInvalidate may be called from any thread; it leads to onDraw, which applies the new
        // height and color.
        postInvalidate();
    }
}
