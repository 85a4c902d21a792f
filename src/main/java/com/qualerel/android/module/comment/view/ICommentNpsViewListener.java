package com.qualerel.android.module.comment.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The NPS question of the write page: whether it is answered (telling the user or not), and its
 * views for scrolling to it.
 */
public interface ICommentNpsViewListener {
    boolean checkStatusStriking(boolean isShowToast);

    boolean checkStatusSilent();

    EditText getEditText();

    TextView getEditTipsView();

    View getScrollTarget();
}
