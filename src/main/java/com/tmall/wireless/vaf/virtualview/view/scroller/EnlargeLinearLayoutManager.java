package com.tmall.wireless.vaf.virtualview.view.scroller;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EnlargeLinearLayoutManager extends LinearLayoutManager {
    private float itemScale;

    public EnlargeLinearLayoutManager(Context context, float itemScale) {
        super(context);
        // applyScale relies on the horizontal orientation because it measures scrolling
        // through getX and getWidth.
        this.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.setReverseLayout(false);
        this.itemScale = itemScale;
    }

    /**
     * Scales the visible children: the first item stays at the base scale while the
     * next two items grow or shrink depending on how far the first one has scrolled out.
     */
    public static void applyScale(LinearLayoutManager layoutManager, float baseScale) {
        float scaleRange = 1.0F - baseScale;
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(firstPosition);
        View secondView = layoutManager.findViewByPosition(firstPosition + 1);
        float scrolledFraction = 0.0F;
        if (firstView != null) {
            // Example: with x = -150 and width = 300 the fraction is 0.5, so with a base of 0.9
            // the second and third views both get 0.1 * 0.5 + 0.9 = 0.95.
            scrolledFraction = Math.abs(firstView.getX()) / (float)firstView.getWidth();
            // The pivot sits at the bottom-left corner, so the first item shrinks toward that
            // corner and stays bottom-aligned.
            firstView.setPivotX(0.0F);
            firstView.setPivotY((float)firstView.getHeight());
            firstView.setScaleX(baseScale);
            firstView.setScaleY(baseScale);
        }

        if (secondView != null) {
            // The pivot slides from the horizontal center at fraction 0 to the left edge at
            // fraction 1.
            secondView.setPivotX((float)secondView.getWidth() / 2.0F * (1.0F - scrolledFraction));
            secondView.setPivotY((float)secondView.getHeight());
            // This gives full size 1.0 at fraction 0, falling to baseScale at fraction 1.
            secondView.setScaleX(scaleRange * (1.0F - scrolledFraction) + baseScale);
            secondView.setScaleY(scaleRange * (1.0F - scrolledFraction) + baseScale);
        }

        View thirdView = layoutManager.findViewByPosition(firstPosition + 2);
        if (thirdView != null) {
            // The pivot slides from the right edge at fraction 0 to the center at fraction 1, the
            // mirror of the second view.
            thirdView.setPivotX((float)thirdView.getWidth() / 2.0F + (float)thirdView.getWidth() / 2.0F * (1.0F - scrolledFraction));
            thirdView.setPivotY((float)thirdView.getHeight());
            thirdView.setScaleX(scaleRange * scrolledFraction + baseScale);
            thirdView.setScaleY(scaleRange * scrolledFraction + baseScale);
        }

        for(int i = 0; i < layoutManager.getChildCount(); ++i) {
            View child = layoutManager.getChildAt(i);
            // Every other child is held at baseScale, including the first view again with the same
            // values; children past index 1 pivot on their right edge.
            if (child != null && child != secondView && child != thirdView) {
                if (i > 1) {
                    child.setPivotX((float)child.getWidth());
                }

                child.setPivotY((float)child.getHeight());
                child.setScaleX(baseScale);
                child.setScaleY(baseScale);
            }
        }

    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The scaling runs after this scroll's dx is consumed, so it reflects the positions from
        // after the scroll.
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        applyScale(this, this.itemScale);
        return scrolled;
    }
}
