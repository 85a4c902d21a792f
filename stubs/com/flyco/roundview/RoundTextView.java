// Stand-in for FlycoRoundView's com.flyco.roundview.RoundTextView (not served on Maven Central):
// a TextView that layouts can inflate; the rounded background is not drawn.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {
    public RoundTextView(Context context) {
        super(context);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
