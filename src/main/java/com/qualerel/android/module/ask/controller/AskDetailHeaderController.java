/*
 * Fills the header of an ask-detail page. bindAskInfo shows the first entry of a comment list as
 * the question text plus a date and IP-location line, and bindPageInfo shows or hides the answer
 * count. The header section starts hidden and appears only once bindAskInfo receives a non-empty
 * list. bindPageInfo toggles the count row on its own.
 */
package com.qualerel.android.module.ask.controller;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.ask.data.PageInfoCheck;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.entity.obj.CommentObject;
import com.qualerel.android.module.comment.entity.resbody.CommentListResBody;
import com.qualerel.utils.ui.ViewHolder;

public class AskDetailHeaderController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView contentText;
    private LinearLayout productCountLayout;
    private TextView timeText;
    private View rootView;
    private ViewGroup headerLayout;
    private TextView countText;

    /**
     * Each view is looked up once through ViewHolder.getCachedView, so rootView must contain all
     * five ids.
     */
    public AskDetailHeaderController(View rootView) {
        this.rootView = rootView;
        this.contentText = (TextView) ViewHolder.getCachedView(rootView, R.id.tv_ask_content);
        this.timeText = (TextView) ViewHolder.getCachedView(rootView, R.id.tv_answer_time);
        this.countText = (TextView) ViewHolder.getCachedView(rootView, R.id.tv_answer_count);
        this.productCountLayout = (LinearLayout) ViewHolder.getCachedView(rootView, R.id.ll_product_count);
        this.headerLayout = (ViewGroup) ViewHolder.getCachedView(rootView, R.id.ll_header_for_gone);
        this.headerLayout.setVisibility(View.GONE);
    }

    public void bindAskInfo(CommentListResBody commentListResBody) {
        // A null response, null list or empty list returns early and leaves the header as it was,
        // which is hidden until a non-empty list arrives.
        if (PatchProxy.proxy(new Object[]{commentListResBody}, this, changeQuickRedirect, false, 20572, new Class[]{CommentListResBody.class}, Void.TYPE).isSupported || commentListResBody == null || commentListResBody.dpList == null || commentListResBody.dpList.size() < 1) {
            return;
        }
        this.headerLayout.setVisibility(View.VISIBLE);
        CommentObject commentObject = commentListResBody.dpList.get(0);
        this.contentText.setText(commentObject.dpContent);
        // The line reads dpDate followed by " IP:" and the location, or "unknown" (未知) when the
        // location is null or empty.
        String str = commentObject.dpDate + " IP:";
        if (!TextUtils.isEmpty(commentObject.dpLocation)) {
            str = str + commentObject.dpLocation;
        } else {
            str += "未知";
        }
        this.timeText.setText(str);
    }

    public void bindPageInfo(PageInfoCheck pageInfoCheck) {
        if (PatchProxy.proxy(new Object[]{pageInfoCheck}, this, changeQuickRedirect, false, 20571, new Class[]{PageInfoCheck.class}, Void.TYPE).isSupported || pageInfoCheck == null) {
            return;
        }
        // isLocalReply adds one to the server total: a total of 3 with a local reply gives 4,
        // while 0 with no local reply hides the row.
        int totalCount = pageInfoCheck.getTotalCount() + (pageInfoCheck.isLocalReply() ? 1 : 0);
        if (totalCount == 0) {
            this.productCountLayout.setVisibility(View.GONE);
            return;
        }
        this.productCountLayout.setVisibility(View.VISIBLE);
        this.countText.setVisibility(View.VISIBLE);
        // The count is formatted as "%s answers in total".
        this.countText.setText(String.format("共%s条回答", Integer.valueOf(totalCount)));
    }
}
