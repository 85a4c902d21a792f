package com.qualerel.android.module.comment.prot;

import android.widget.LinearLayout;

import com.qualerel.android.module.comment.entity.obj.LabelWidgetAttributes;

/**
 * What a label widget shows: how many labels and their texts, how they are clicked and selected,
 * and how rows and labels are laid out and look.
 */
public interface ILabelWidget {
    int getCount();

    String getLabelString(int position);

    boolean selectedMode();

    boolean clickMode();

    LinearLayout.LayoutParams getRowParams();

    LinearLayout.LayoutParams getLabelParams();

    LabelWidgetAttributes getLabelAttributes(int position);
}
