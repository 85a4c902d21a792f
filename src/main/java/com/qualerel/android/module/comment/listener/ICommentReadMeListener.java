package com.qualerel.android.module.comment.listener;

import android.widget.CompoundButton;

/**
 * The page beside the "read me" check box of the photo rules: what it does when the box is
 * checked, whether the box shows, and the project for tracking.
 */
public interface ICommentReadMeListener {
    CompoundButton.OnCheckedChangeListener getListener();

    int getVisibility();

    String getProjectTag();
}
