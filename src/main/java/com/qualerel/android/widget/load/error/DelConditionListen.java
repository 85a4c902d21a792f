package com.qualerel.android.widget.load.error;

import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Told by {@link ConditionLayout} when a condition is tapped for deletion, with the rows rebuilt from the
 * conditions.
 */
public interface DelConditionListen {
    void onDelCondition(ConditionEntity condition, ArrayList<LinearLayout> rows);
}
