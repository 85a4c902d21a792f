/*
 * A plain view used as a colored strip whose height and background color are set by the caller,
 * meant to fill the area behind a status bar. setHeightTitle stores the height and color and
 * requests a redraw; the next onDraw then resizes the view to the full display width by the stored
 * height and applies the color as background. Until setHeightTitle is called, the strip is zero
 * pixels high and white.
 */
package com.velralio.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ElongLineaLayout extends View {
    public int height_title = 0; //沉浸式状态栏
    public int color = Color.parseColor("#FFFFFF");//沉浸式状态栏
    /**
     * Kept from the constructor so onDraw can reach the window service.
     */
    public Context context;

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
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 5679, new Class[]{Canvas.class}, Void.TYPE).isSupported)
            return;
        super.onDraw(canvas);
        // Uses the whole default display width, not the parent's width, and needs the view to
        // already have layout params, which it gets once it is added to a parent.
        int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height_title;
        setLayoutParams(layoutParams);
        setBackgroundColor(color);
    }

    /**
     * 状态栏颜色
     *
     * @param height_title
     * @param color
     */
    public void setHeightTitle(int height_title, int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(height_title), new Integer(color)}, this, changeQuickRedirect, false, 5678, new Class[]{int.class, int.class}, Void.TYPE).isSupported)
            return;
        this.height_title = height_title;
        this.color = color;
        // postInvalidate can be called from any thread; the new height and color take effect on
        // the next onDraw.
        postInvalidate();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
