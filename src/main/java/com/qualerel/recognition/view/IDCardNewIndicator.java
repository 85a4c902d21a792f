/*
 * Landscape form of the guide: its layoutCard sizes the card from the view's height instead of its
 * width.
 */
package com.qualerel.recognition.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The card-shaped guide of the landscape scan: the card lies on its long side.
 */
public class IDCardNewIndicator extends IDCardIndicator {

    public IDCardNewIndicator(Context context) {
        super(context);
    }

    public IDCardNewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        isVertical = false;
    }

    @Override
    protected void layoutCard(int w, int h) {
        float cardHeight = h * CARD_SCALE;
        float cardWidth = cardHeight * CARD_RATIO;
        if (cardWidth > w * CARD_SCALE) {
            cardWidth = w * CARD_SCALE;
            cardHeight = cardWidth / CARD_RATIO;
        }
        float left = (w - cardWidth) / 2;
        float top = (h - cardHeight) / 2;
        cardRect.set(left, top, left + cardWidth, top + cardHeight);
    }
}
