/*
 * Draws a horizontal row of filled circular dots, one per page, with the dot at the selected index
 * painted in its own color. setTotal computes the row's pixel size from the dot count, radius and
 * gap, stores it in the layout params, and hides the view when there are fewer than two items.
 * onMeasure reports that computed width when the parent gives an AT_MOST limit, and onDraw caches
 * the canvas and view size before drawSelector paints the row centered horizontally.
 * setSelectIndex only stores the index and calls invalidate, so the new selection appears on the
 * next draw. Radius and gap changes affect the stored size only if they are made before setTotal.
 */
package com.qualerel.andorid.virtualview.view.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tmall.wireless.vaf.R;

public class VirtualPageIndicator extends View {

    /**
     * Read by the PatchProxy.proxy calls below; when one reports the call as supported, that
     * method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays 0 until setTotal receives 2 or more, because smaller values only hide the view and
     * leave this field unchanged.
     */
    private int total; //总数
    private int selectIndex = 0; //当前位置
    private int selectColor; //选中颜色
    private int normalColor; //正常颜色
    private int dotRadius = 0; //点的半径
    private int space = 0; //点与点的距离

    /**
     * Assigned at the start of each onDraw and read by drawSelector, so drawSelector can only run
     * from inside onDraw.
     */
    private Canvas canvas;

    /**
     * setTotal sets this to the row's width in pixels, and measureWidth returns it for AT_MOST;
     * onDraw then overwrites it with the view's real width.
     */
    private int width;
    private int height;

    /**
     * One instance reused by init and setTotal; setTotal changes its size fields and applies it
     * again.
     */
    private LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);

    private Paint paint = new Paint();
    private Paint selectPaint = new Paint();

    public VirtualPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VirtualPageIndicator(Context context) {
        super(context);
        init();
    }

    private void drawSelector(int index) {

        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 17064, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With radius 4, space 6 and total 3, itemWidth is 8 and indicatorWidth is 8*3 + 6*2 = 36.
        int itemWidth = dotRadius * 2;
        int indicatorWidth = itemWidth * total + space * (total - 1);

        // Centers the row. With a measured width of 100 and the 36-pixel row, leftMargin is 32, so
        // the dot centers fall at x = 36, 50 and 64, each 14 pixels apart.
        int leftMargin = (getMeasuredWidth() - indicatorWidth) / 2;
        int x = leftMargin + dotRadius;
        for (int i = 0; i < total; i++) {
            if (i == index) {
                // The vertical center comes from the height cached in onDraw, not from the row
                // height set in setTotal.
                canvas.drawCircle(x, height / 2, dotRadius, selectPaint);
            } else {
                canvas.drawCircle(x, height / 2, dotRadius, paint);
            }
            x += dotRadius * 2 + space;
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17062, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // getDimensionPixelOffset truncates the dimension to whole pixels.
        dotRadius = getContext().getResources().getDimensionPixelOffset(R.dimen.dot_indicator_radius);
        space = getContext().getResources().getDimensionPixelOffset(R.dimen.dot_indicator_space);

        selectColor = Color.parseColor("#ffffff");
        normalColor = Color.parseColor("#CCCCCC");
        setLayoutParams(params);

        paint.setAntiAlias(true);
        paint.setColor(normalColor);
        paint.setStyle(Paint.Style.FILL);
        selectPaint.setAntiAlias(true);
        selectPaint.setColor(selectColor);
        selectPaint.setStyle(Paint.Style.FILL);
    }

    public int getTotal() {
        return total;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 17063, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        this.canvas = canvas;
        this.width = getWidth();
        this.height = getHeight();
        drawSelector(selectIndex);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 17070, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 17068, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = measureWidth(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(measureWidth, measureHeight);
    }

    /**
     * 设置点颜色
     *
     * @param selectColor
     * @param normalColor
     */
    public void setColor(int selectColor, int normalColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectColor), new Integer(normalColor)}, this, changeQuickRedirect, false, 17067, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.selectColor = selectColor;
        this.normalColor = normalColor;
        paint.setColor(normalColor);
        selectPaint.setColor(this.selectColor);
    }

    /**
     * 设置点的半径
     */
    public void setDotRadius(int radius) {
        if (radius > 0) {
            dotRadius = radius;
        }
    }

    public void setSelectIndex(int tempSelect) {
        if (PatchProxy.proxy(new Object[]{new Integer(tempSelect)}, this, changeQuickRedirect, false, 17066, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With one dot or none the selection is not stored and no redraw is requested.
        if (total <= 1) {
            //不更新位置
            return;
        }
        this.selectIndex = tempSelect;
        invalidate();
    }

    /**
     * 设置点与点之间的间距
     */
    public void setSpace(int tempSpace) {
        if (tempSpace > 0) {
            space = tempSpace;
        }
    }

    public void setTotal(int tempTotal) {
        if (PatchProxy.proxy(new Object[]{new Integer(tempTotal)}, this, changeQuickRedirect, false, 17065, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A count of 0 or 1 hides the view, and the previous total stays in place.
        if (tempTotal <= 1) {
            //不显示
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            this.total = tempTotal;
            // With radius 4, space 6 and total 3, the row is 36 wide and 8 high.
            width = dotRadius * 2 * total + space * (total - 1);
            height = dotRadius * 2;
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }

    private int measureWidth(int measureSpec) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(measureSpec)}, this, changeQuickRedirect, false, 17069, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // AT_MOST returns the width from setTotal, which is 0 before setTotal has run. EXACTLY and
        // UNSPECIFIED return the spec size.
        if (mode == MeasureSpec.AT_MOST) {
            return width;
        }
        return size;
    }
}
