// Stand-in for FlycoRoundView's com.flyco.roundview.RoundViewDelegate (not served on Maven Central):
// the background colour of a RoundTextView, drawn as a plain solid background.
package com.flyco.roundview;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {
    private final View view;

    public RoundViewDelegate(View view) {
        this.view = view;
    }

    public void setBackgroundColor(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        view.setBackground(background);
    }
}
