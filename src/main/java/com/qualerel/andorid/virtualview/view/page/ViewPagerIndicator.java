/*
 * Draws a row of page dots for a ViewPager2 and keeps one of them highlighted as the pages change.
 * setViewPager stores the dot count through setNum, which also sets the view's layout width, and
 * registers a page callback. The callback maps each adapter position to a dot index and passes it
 * to move. move turns the index and the scroll fraction into mOffset and calls invalidate, and
 * onDraw lays the shapes out around the view's centre from mNum, mDistance, mRadius, mOffset and
 * mPercent. setType, setRadius and setDistance should run before setViewPager, because setNum
 * reads the type and the spacing when it computes the width.
 */
package com.qualerel.andorid.virtualview.view.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.qualerel.utils.ui.DimenUtils;

public class ViewPagerIndicator extends View{

    /**
     * Selects both the offset formula in move and the drawing branch in onDraw; setType also
     * updates mAnimation to match.
     */
    private int mIndicatorType = IndicatorType.CIRCLE;
    private int mPosition;
    // 矩形的滚动的百分比
    private float mPercent;
    // 矩形的滚动距离
    private float mOffset;
    // 总共的数量
    private int mNum;
    // 圆的半径
    private float mRadius;
    // 圆选中的半径
    private float mRadiusSelected;
    // 圆的距离
    private float mDistance;
    // 默认的颜色
    private int mDefault_color;
    // 选中的颜色
    private int mSelected_color;
    // 画笔
    private Paint paintStroke;
    private Paint paintFill;
    /**
     * True only after setType(CIRCLE_LINE). It decides whether the callback reacts to
     * onPageScrolled (true) or to onPageSelected (false), never both.
     */
    private boolean mAnimation = false;

    /**
     * Last drag direction, reused while the scroll stays inside one 10-pixel step.
     */
    private boolean mIsLeft;
    /**
     * When true, the adapter has one extra page at each end, so adapter positions 0 and mNum + 1
     * stand for the last dot and the first dot.
     */
    private boolean mIsInfiniteCircle;

    public interface IndicatorType {
        //圆点指示器
        int CIRCLE = 0X0001;
        int CIRCLE_LINE = 0X0002;
    }

    public ViewPagerIndicator(Context context) {
        super(context);
        initPaint();
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * Defaults to a 3dp radius and a 5dp gap. setRadius must come first because setDistance adds
     * the current diameter, which gives 11dp between dot centres. paintFill draws the selected
     * shape and paintStroke the others; both use the FILL style.
     */
    private void initPaint() {
        setRadius(DimenUtils.dpToPx(getContext(),3f));
        setDistance(DimenUtils.dpToPx(getContext(),5f));

        mSelected_color = Color.parseColor("#ffffff");
        mDefault_color = Color.parseColor("#CCCCCC");

        paintStroke = new Paint();

        paintFill = new Paint();
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setColor(mSelected_color);
        paintFill.setAntiAlias(true);
        paintFill.setStrokeWidth(3);

        paintStroke.setStyle(Paint.Style.FILL);
        paintStroke.setColor(mDefault_color);
        paintStroke.setAntiAlias(true);
        paintStroke.setStrokeWidth(3);
    }
    public ViewPagerIndicator setViewPager(ViewPager2 viewpager, boolean isInfiniteCircle) {
        // Subtracts the two padding pages of an infinite adapter, so 7 adapter items give 5 dots.
        // The adapter must already be set.
        if(isInfiniteCircle)
            return setViewPager(viewpager, viewpager.getAdapter().getItemCount() -2, isInfiniteCircle);

        return setViewPager(viewpager, viewpager.getAdapter().getItemCount(), isInfiniteCircle);
    }
    public ViewPagerIndicator setViewPager(ViewPager2 viewpager) {
        return setViewPager(viewpager, viewpager.getAdapter().getItemCount(), false);
    }
    public ViewPagerIndicator setViewPager(ViewPager2 viewpager, int CycleNumber) {
        return setViewPager(viewpager, CycleNumber, false);
    }
    /**
     * 传入设置了adapter的ViewPager
     */
    public ViewPagerIndicator setViewPager(ViewPager2 viewpager, int CycleNumber, boolean isInfiniteCircle) {
        setNum(CycleNumber);
        mIsInfiniteCircle = isInfiniteCircle;
        // Each call registers one more callback; none is removed here.
        viewpager.registerOnPageChangeCallback(new Observer2());
        return this;
    }

    private class Observer2 extends ViewPager2.OnPageChangeCallback{
        /**
         * In Java, -1 / 10 is 0, so the first drag is compared against bucket 0.
         */
        private int lastOffsetPixels = -1;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            if(!mAnimation)
                return;

            boolean left = mIsLeft;
            // Offsets are compared in 10-pixel buckets, so small jitter keeps the previous
            // direction. A shrinking offset sets left to false and a growing one sets it to true.
            if(lastOffsetPixels /10 > positionOffsetPixels /10)
                left = false;
            else if(lastOffsetPixels /10 < positionOffsetPixels /10)
                left = true;

            //position 指左侧被覆盖的Item
            if(mNum > 0 && mIsInfiniteCircle == false) {
                // position % mNum folds extra adapter pages onto the dots; with mNum 3, position 7
                // gives dot 1.
                move(positionOffset, position % mNum, left);
            } else if(mNum > 0 && mIsInfiniteCircle == true){
                int truePosition;
                // With mNum 3 and an adapter of 5 pages, position 0 maps to dot 2, position 4 to
                // dot 0 and position 2 to dot 1.
                if(position == 0)
                    truePosition = mNum - 1;
                else if(position == mNum + 1)
                    truePosition = 0;
                else
                    truePosition = position - 1;

                move(positionOffset, truePosition, left);
            }

            lastOffsetPixels = positionOffsetPixels;
        }

        @Override
        public void onPageSelected(int position) {
            // Skipped in CIRCLE_LINE mode, where onPageScrolled already places the pill; here
            // percent is always 0.
            if(mAnimation)
                return;

            //position 指左侧被覆盖的Item
            if(mNum > 0 && mIsInfiniteCircle == false) {
                move(0, position % mNum, false);
            } else if(mNum > 0 && mIsInfiniteCircle == true){
                int truePosition;
                if(position == 0)
                    truePosition = mNum -1;
                else if(position == mNum +1)
                    truePosition = 0;
                else
                    truePosition = position - 1;

                move(0, truePosition, false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * The index is used as given, with no infinite-page mapping.
     */
    public void setSelectIndex(int position){
        move(0, position, false);
    }

    /**
     * Call this before setViewPager so that setNum computes the width for the chosen type.
     */
    public ViewPagerIndicator setType(int type) {
        mIndicatorType = type;
        mAnimation = mIndicatorType == IndicatorType.CIRCLE_LINE;
        return this;
    }

    /**
     * 三个值移动
     */
    public void move(float percent, int position, boolean isLeft) {
        mPosition = position;
        mPercent = percent;
        mIsLeft = isLeft;

        switch (mIndicatorType) {
            case IndicatorType.CIRCLE:
                if (position == mNum -1 && ! mIsLeft)
                    mOffset = (1 - percent) * (mNum-1) * mDistance ;
                else if (position == mNum -1 && mIsLeft)
                    mOffset = (1 - percent) *  (mNum-1) * mDistance ;
                else
                    mOffset = (position + percent) * mDistance;

                break;
            case IndicatorType.CIRCLE_LINE:
                if (position == mNum -1 && ! mIsLeft)
                    mOffset = percent * (mDistance);
                else if (position == mNum - 1 && mIsLeft)
                    mOffset = percent * (mDistance);
                else
                    mOffset = percent * (mDistance);

                break;
            default:
                break;
        }

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mNum <= 0)
            return;

        int width = getWidth();
        int height = getHeight();
        // From here on, drawing coordinates are relative to the view's centre.
        canvas.translate(width/2, height/2);

        switch (mIndicatorType) {
            case IndicatorType.CIRCLE:
                // Dot i sits at (i - (mNum - 1) / 2) * mDistance, so with 3 dots the centres are
                // -mDistance, 0 and mDistance.
                for (int i = 0; i < mNum; i++) {
                    canvas.drawCircle( i * mDistance - (mNum-1) * 0.5f * mDistance
                            , 0, mRadius, paintStroke);
                }
                canvas.drawCircle( - (mNum -1) * 0.5f * mDistance + mOffset
                        , 0, mRadiusSelected, paintFill);
                break;
            case IndicatorType.CIRCLE_LINE:
                // The line layout uses mNum + 1 slots centred on the view, with slot k at (k -
                // mNum / 2) * mDistance. The pill covers two slots and every other dot covers one.
                // On the last dot the pill wraps: a new pill grows from slot 0 while the old one
                // shrinks from its left edge.
                if (mPosition == mNum - 1) {

                    // Leftmost pill, reaching mOffset past the right edge of slot 0; its fill
                    // fades in with mPercent.
                    RectF rect = new RectF(
                            - mNum * 0.5f * mDistance - mRadius
                            , - mRadius
                            , - mNum * 0.5f * mDistance - mRadius + (2 * mRadius) + mOffset
                            , mRadius);
                    // 画出stroke
                    canvas.drawRoundRect(rect, mRadius, mRadius, paintStroke);
                    // 画出fill
                    paintFill.setAlpha((int) (255 * mPercent));
                    canvas.drawRoundRect(rect, mRadius, mRadius, paintFill);

                    //画出Num -1的stroke
                    rect = new RectF(
                            - mNum * 0.5f * mDistance + mNum * mDistance + mRadius - (2 * mRadius) - mDistance + mOffset
                            , - mRadius
                            , - mNum * 0.5f * mDistance + mNum * mDistance + mRadius
                            , mRadius);

                    // 画出stroke
                    canvas.drawRoundRect(rect, mRadius, mRadius, paintStroke);
                    // 画出fill
                    paintFill.setAlpha((int)(255 * (1 - mPercent)));
                    // The second pill spans slots mNum - 1 and mNum at zero offset and loses
                    // mOffset from its left edge while its fill fades out.
                    canvas.drawRoundRect(rect, mRadius, mRadius, paintFill);

                    //画出剩下的stroke
                    for(int i = 1; i< mNum -1; i++) {
                        // Dots 1 to mNum - 2 sit at slot i plus mOffset, so they shift right by
                        // one slot as the pill moves to the front.
                        canvas.drawCircle( - mNum * 0.5f * mDistance - mRadius + (2 * mRadius) + mOffset - mRadius + i * mDistance
                                , 0, mRadius, paintStroke);
                    }
                } else {
                    // The current pill spans slots mPosition and mPosition + 1 and is 2 * mRadius
                    // + mDistance wide at rest. It shrinks from the right by mOffset as its fill
                    // fades.
                    RectF rect = new RectF(
                            - mNum * 0.5f * mDistance + mDistance * mPosition - mRadius
                            , - mRadius
                            , - mNum * 0.5f * mDistance + mDistance * mPosition - mRadius + (2 * mRadius) + mDistance - mOffset
                            , mRadius);
                    // 画出stroke
                    canvas.drawRoundRect(rect, mRadius, mRadius, paintStroke);
                    // 画出fill
                    paintFill.setAlpha((int)((1 - mPercent) * 255));

                    canvas.drawRoundRect(rect, mRadius, mRadius, paintFill);

                    //画出stroke
                    if(mPosition < mNum - 1) {
                        // The next dot, at slot mPosition + 2, grows leftward by mOffset into a
                        // pill while its fill fades in.
                        RectF rectnext = new RectF(
                                -mNum * 0.5f * mDistance + mDistance * (mPosition + 2) + mRadius - (2 * mRadius) - mOffset
                                , -mRadius
                                , -mNum * 0.5f * mDistance + mDistance * (mPosition + 2) + mRadius
                                , mRadius);
                        // 画出stroke
                        canvas.drawRoundRect(rectnext, mRadius, mRadius, paintStroke);
                        // 画出fill
                        paintFill.setAlpha((int)(mPercent * 255));
                        canvas.drawRoundRect(rectnext, mRadius, mRadius, paintFill);
                    }

                    //画出剩下的stroke
                    for(int i = mPosition + 3; i<= mNum; i++) {
                        // Dots after the next pill, slots mPosition + 3 up to mNum.
                        canvas.drawCircle( i * mDistance - mNum*0.5f * mDistance
                                , 0, mRadius, paintStroke);
                    }
                    // Dots before the current pill, slots 0 to mPosition - 1.
                    for (int i = mPosition - 1; i >= 0; i--) {
                        canvas.drawCircle( mNum *-0.5f * mDistance + mDistance * i
                                , 0, mRadius, paintStroke);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is the spec size whatever the mode.
        setMeasuredDimension(measureWidth(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
    private int measureWidth(int measureSpec) {
        int specModel = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Under AT_MOST the width comes from the layout params once setNum has filled in a pixel
        // width, not from the spec size.
        if (specModel == MeasureSpec.AT_MOST && getLayoutParams().width >= 0) {
            return getLayoutParams().width;
        }
        return specSize;
    }

    /**
     * Colour of the selected dot or pill.
     */
    public void setColor(int selectColor){
        mSelected_color = selectColor;
        paintFill.setColor(mSelected_color);
    }

    public void setNormalColor(int defaultColor){
        mDefault_color = defaultColor;
        paintStroke.setColor(mDefault_color);
    }

    /**
     * A count of 0 or 1 hides the view and leaves mNum unchanged. Otherwise the width is the
     * diameter plus the spans between centres plus 4 pixels. With mRadius 3, mDistance 11 and 4
     * dots, CIRCLE gives 6 + 33 + 4 = 43, and CIRCLE_LINE, which needs one extra slot, gives 6 +
     * 44 + 4 = 54. The layout params must already exist.
     */
    public ViewPagerIndicator setNum(int num) {
        if(num <= 1){
            setVisibility(View.GONE);
            return this;
        }

        setVisibility(View.VISIBLE);

        mNum = num;
        if(mIndicatorType == IndicatorType.CIRCLE)
            getLayoutParams().width = (int) (mRadius * 2 + (mNum -1) * mDistance + 4);
        else
            getLayoutParams().width = (int) (mRadius * 2 + mNum * mDistance + 4);
        // The new width takes effect only with a fresh layout pass.
        requestLayout();
        return this;
    }

    /**
     * Sets both the plain and the selected radius; values below 1 are ignored. mDistance is not
     * recomputed, so setDistance must be called again after a new radius.
     */
    public ViewPagerIndicator setRadius(float radius) {
        if(radius < 1)
            return this;

        this.mRadius = radius;
        this.mRadiusSelected = radius;
        return this;
    }

    /**
     * Stores the gap plus one diameter as the step between dot centres; gaps below 1 are ignored.
     */
    public ViewPagerIndicator setDistance(float distance) {
        if(distance < 1)
            return this;

        mDistance = distance + mRadius * 2;
        return this;
    }
}
