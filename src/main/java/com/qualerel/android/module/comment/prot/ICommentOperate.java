package com.qualerel.android.module.comment.prot;

import android.os.Bundle;

/**
 * What the comment list's host does for a row: open the comment list with the given extras.
 */
public interface ICommentOperate {
    void openCommentList(Bundle bundle);
}
