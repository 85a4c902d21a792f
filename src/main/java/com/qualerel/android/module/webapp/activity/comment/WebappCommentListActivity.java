package com.qualerel.android.module.webapp.activity.comment;

import android.app.Activity;
import android.content.Intent;

import com.qualerel.android.module.comment.list.CommentListActivity;
import com.qualerel.android.module.webapp.entity.project.params.H5CallCommentParamsObject;

/**
 * The comment list of a product that has no list page of its own, opened from a web page
 * (open_commentlist, web/commentlist): the page's parameters become the list's extras.
 */
public class WebappCommentListActivity extends CommentListActivity {

    public static void startActivity(Activity activity, H5CallCommentParamsObject params) {
        Intent intent = new Intent(activity, WebappCommentListActivity.class);
        intent.putExtra("projectTag", params.projectTag);
        intent.putExtra("productId", params.resourceId);
        intent.putExtra("productType", params.productType);
        activity.startActivity(intent);
    }
}
