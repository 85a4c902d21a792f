package com.qualerel.android.module.comment.prot;

import com.qualerel.android.module.comment.entity.obj.CommentImageUrl;

import java.util.ArrayList;

/**
 * Told which photos of a comment remain after photos were deleted on the photo page.
 */
public interface IDeleteImageObserver {
    void notifyDeleteImage(ArrayList<CommentImageUrl> remaining);
}
