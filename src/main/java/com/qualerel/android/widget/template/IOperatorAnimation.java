package com.qualerel.android.widget.template;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A cell whose operator area (text or button, with its indicator) can be animated by its list.
 */
public interface IOperatorAnimation {

    TextView getOperatorView();

    LinearLayout getIndicatorContainer();

    ImageView getIndicatorView();
}
