/*
 * Draws a horizontal scroll indicator for a RecyclerView: a rounded track filling the view and a
 * rounded thumb inside it. bindRecyclerView attaches a RecyclerStateListener. On the first usable
 * global layout, that listener estimates the content width, decides canShow, reports it to the
 * ShowListener and sizes the thumb. Later scroll events move the thumb in proportion to the scroll
 * offset. onLayout must have run first, because viewWidth, viewHeight and mViewRect feed the thumb
 * math and the drawing.
 */
package com.qualerel.andorid.virtualview.view.scroller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 模拟的横向滚动条
 * 不支持RtL
 */
public class SlidingBarImpl extends View {
    private float mRoundRadius = 0;

    private RectF mViewRect;
    private RectF mInRect;

    private Paint allPaint;
    private Paint inPaint;

    //ui参数
    private int viewWidth;
    private int viewHeight;
    private float pointWidth;

    /**
     * Stays false until onGlobalLayout decides otherwise, which keeps onDraw and onScrolled from
     * using mViewRect or mInRect before they exist.
     */
    private boolean canShow = false;

    /**
     * 颜色
     */
    private int backgroundColor;
    private int foregroundColor;

    public interface ShowListener{
        void canShow(boolean value);
    }

    private ShowListener mShowListener = null;



    public SlidingBarImpl(Context context) {
        this(context, null);
    }

    public SlidingBarImpl(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingBarImpl(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        allPaint = new Paint();
        allPaint.setAntiAlias(true);
        allPaint.setDither(true);
        // Both color fields are still 0 during construction, so the paints start with the default
        // colors until setColor replaces them.
        allPaint.setColor(backgroundColor == 0 ? Color.parseColor("#FFD4D7DD") : backgroundColor);
        allPaint.setStyle(Paint.Style.FILL);
        inPaint = new Paint();
        inPaint.setAntiAlias(true);
        inPaint.setDither(true);
        inPaint.setColor(foregroundColor == 0 ? Color.parseColor("#FF1DA1FF") : foregroundColor);
        inPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 绑定RecyclerView
     *
     * @param recyclerView
     */
    public void bindRecyclerView(RecyclerView recyclerView) {
        new RecyclerStateListener(recyclerView)
                .attachListeners();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canShow) {
            canvas.drawRoundRect(mViewRect, mRoundRadius, mRoundRadius, allPaint);
            canvas.drawRoundRect(mInRect, mRoundRadius, mRoundRadius, inPaint);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
        if (mViewRect == null) mViewRect = new RectF(0, 0, viewWidth, viewHeight);
        else mViewRect.set(0, 0, viewWidth, viewHeight);
        // Half the height gives semicircular ends. Because this is integer division, a height of 5
        // gives a radius of 2.
        mRoundRadius = viewHeight / 2;

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 面向RecyclerView滚动的监听
     */
    public class RecyclerStateListener extends RecyclerView.OnScrollListener
            implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;
        private float scaleRatio;

        public RecyclerStateListener(@NonNull RecyclerView rv) {
            recyclerView = rv;
        }

        public void attachListeners() {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            recyclerView.addOnScrollListener(this);
        }

        /**
         * 针对横向布局SlidingBar的显示逻辑
         */
        @Override
        public void onGlobalLayout() {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // Returning early without removing the listener lets this check run again on the next
            // layout pass, once there are items and children.
            if (lm == null || adapter == null || adapter.getItemCount() == 0) return;
            View firstChild = recyclerView.getChildAt(0);
            if (firstChild == null) return;
            //解析得到spans数目
            int spans = lm instanceof GridLayoutManager ?
                    ((GridLayoutManager) lm).getSpanCount()
                    : 1;
            // Lines are rounded up, e.g. 10 items over 2 spans give 5 lines. With a first child
            // 100 px wide, the estimated range is 500, which assumes every line is that wide.
            int line = ((int) Math.ceil(adapter.getItemCount() * 1.0 / spans));
            //视图可计算范围的宽度
            int mScrollRange = firstChild.getMeasuredWidth() * line;
            int mViewWidth = recyclerView.computeHorizontalScrollExtent();

            //确定是否显示
            canShow = mScrollRange > mViewWidth + 5;
            if(mShowListener != null){
                mShowListener.canShow(canShow);
            }
            if (!canShow) {
                // The decision is made once, and later layouts do not recheck it.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }

            //根据宽度确定出宽度的缩放比
            scaleRatio = viewWidth * 1.0f / mScrollRange;
            // The thumb width is the visible fraction of the track: an extent of 300 out of a
            // range of 500 on a 200 px track gives 120.
            pointWidth = mViewWidth * 1.0f / mScrollRange * viewWidth;

            mInRect = new RectF(0, 0, pointWidth, viewHeight);
            invalidate();

            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // This also guards mInRect, which is created only once canShow is true.
            if(!canShow) return;
            int mViewWidth = recyclerView.computeHorizontalScrollExtent();
            int mScrollRange = recyclerView.computeHorizontalScrollRange();

            // Unlike the layout estimate, this uses the RecyclerView's own range. factor runs from
            // 0 at the start to 1 at the end: an offset of 100 with a range of 500 and an extent
            // of 300 gives 0.5, so the thumb spans 40 to 160 on a 200 px track. The guard avoids
            // dividing by zero when nothing can scroll.
            float factor = mScrollRange > mViewWidth
                    ? ((float) recyclerView.computeHorizontalScrollOffset()) / ( mScrollRange - mViewWidth)
                    : 0f;
            mInRect.left = (viewWidth - pointWidth) * factor;
            mInRect.right =mInRect.left + pointWidth;
            invalidate();
        }

    }

    /**
     * 设定颜色
     * @param bg
     * @param fg
     */
    public void setColor(int bg, int fg){
        this.backgroundColor = bg;
        this.foregroundColor = fg;
        // Uses the same zero-means-default rule as init. There is no invalidate here, so the new
        // colors appear on the next draw.
        allPaint.setColor(backgroundColor == 0 ? Color.parseColor("#FFD4D7DD") : backgroundColor);
        inPaint.setColor(foregroundColor == 0 ? Color.parseColor("#FF1DA1FF") : foregroundColor);
    }

    public void setShowListener(ShowListener l){
        mShowListener = l;
    }
}
