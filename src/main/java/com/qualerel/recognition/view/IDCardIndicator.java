package com.qualerel.recognition.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.megvii.idcardquality.bean.IDCardAttr;

/**
 * The card-shaped guide of the portrait scan: the area outside the card is dimmed, the card is
 * framed, and its fill tells whether a card is seen in it.
 */
public class IDCardIndicator extends View {
    /** width to height of an ID card, 85.6 mm by 54 mm */
    protected static final float CARD_RATIO = 85.6f / 54f;
    /** share of the view's short side that the card takes */
    protected static final float CARD_SCALE = 0.8f;

    protected final RectF cardRect = new RectF();
    protected final Paint maskPaint = new Paint();
    protected final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint fillPaint = new Paint();
    protected boolean isVertical = true;
    protected IDCardAttr.IDCardSide side = IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT;

    public IDCardIndicator(Context context) {
        this(context, null);
    }

    public IDCardIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);
        fillPaint.setColor(Color.TRANSPARENT);
    }

    public void setCardSideAndOrientation(boolean isVertical, IDCardAttr.IDCardSide side) {
        this.isVertical = isVertical;
        this.side = side;
        requestLayout();
    }

    /** The card's place in this view, in view pixels. */
    public RectF getPosition() {
        return new RectF(cardRect);
    }

    /** Called from the scan thread; the view is redrawn on the main thread. */
    public void setBackColor(Activity activity, final int color) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fillPaint.setColor(color);
                invalidate();
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutCard(w, h);
    }

    /** Portrait: the card stands upright, its long side along the view's height. */
    protected void layoutCard(int w, int h) {
        float cardWidth = w * CARD_SCALE;
        float cardHeight = cardWidth * CARD_RATIO;
        if (cardHeight > h * CARD_SCALE) {
            cardHeight = h * CARD_SCALE;
            cardWidth = cardHeight / CARD_RATIO;
        }
        float left = (w - cardWidth) / 2;
        float top = (h - cardHeight) / 2;
        cardRect.set(left, top, left + cardWidth, top + cardHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, cardRect.top, maskPaint);
        canvas.drawRect(0, cardRect.bottom, w, h, maskPaint);
        canvas.drawRect(0, cardRect.top, cardRect.left, cardRect.bottom, maskPaint);
        canvas.drawRect(cardRect.right, cardRect.top, w, cardRect.bottom, maskPaint);
        canvas.drawRect(cardRect, fillPaint);
        canvas.drawRect(cardRect, framePaint);
    }
}
