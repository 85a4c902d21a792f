package com.qualerel.android.module.comment.prot;

/**
 * Told whether a comment was submitted.
 */
public interface ICommentResultObserver {
    void onCommentSuccess();

    void onCommentFailure();
}
