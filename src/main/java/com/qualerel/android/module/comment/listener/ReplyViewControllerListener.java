package com.qualerel.android.module.comment.listener;

import com.qualerel.android.module.comment.list.controller.ReplyViewController;

/**
 * A page that holds the reply box of its comment list.
 */
public interface ReplyViewControllerListener {
    ReplyViewController getReplyViewController();
}
