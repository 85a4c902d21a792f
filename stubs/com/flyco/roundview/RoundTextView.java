// Stand-in for FlycoRoundView's com.flyco.roundview.RoundTextView (not served on Maven Central):
// a TextView that layouts can inflate; its delegate sets a plain background colour, the rounded
// corners are not drawn.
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

    public RoundViewDelegate getDelegate() {
        return new RoundViewDelegate(this);
    }
}
