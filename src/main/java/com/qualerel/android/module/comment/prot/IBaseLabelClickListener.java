package com.qualerel.android.module.comment.prot;

import java.util.ArrayList;

/**
 * Told the positions of the labels selected after a click.
 */
public interface IBaseLabelClickListener {
    void onLabelClick(ArrayList<Integer> selectedLabels);
}
