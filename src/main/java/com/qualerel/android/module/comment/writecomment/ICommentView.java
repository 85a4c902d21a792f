/*
 * Contract for the write-comment screen's section builders; each create method returns one
 * section's View, except createSubKeyEvaluationView, which returns nothing.
 */
package com.qualerel.android.module.comment.writecomment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

public interface ICommentView {
    View createTotalEvaluationView();

    void createSubKeyEvaluationView();

    View createProductView(Intent mIntent);

    View createHeadTopView(Intent mIntent, String headTipStr);

    View createUploadPictureView();

    View createCommentContentView();

    View createEvaluationAdditional(LayoutInflater inflater);
}
