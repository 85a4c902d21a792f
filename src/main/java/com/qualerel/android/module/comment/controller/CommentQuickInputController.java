/*
 * Adds a row of tappable shortcut labels above the comment input and passes the text of a tapped
 * label to the caller. The constructor stores its arguments and builds the row only when the
 * project tag is "jingqu". For any other tag nothing is inflated. Each label's click listener
 * reads the label's displayed text, so the callback receives the exact string from
 * quickInputLabels, emoji prefix included.
 */
package com.qualerel.android.module.comment.controller;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.comment.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 点评输入框上面的快捷输入
 */
public class CommentQuickInputController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    private ViewGroup parentView;
    /**
     * Display order of the labels. Each entry becomes one item view and is also the exact string
     * handed to the callback.
     */
    private ArrayList<String> quickInputLabels = new ArrayList<>(Arrays.asList("📍详细地址", "📘交通攻略", "🕑开放时间", "💰门票价格"));
    private String projectTag;
    private QuickInputCallback callback;

    public CommentQuickInputController(Activity mActivity, ViewGroup _parentView, String _projectTag, QuickInputCallback _inputCallback) {

        activity = mActivity;
        parentView = _parentView;
        projectTag = _projectTag;
        callback = _inputCallback;
        if ("jingqu".equals(projectTag)) {
            addQuickInputItems();
        }
    }

    /**
     * 快捷输入标签点击回调
     */
    public interface QuickInputCallback {
        void callback(String inputText);
    }


    private void addQuickInputItems() {
        // PatchProxy is checked first. When it reports the call as supported, none of the views
        // below are built.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21208, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The block layout is attached straight to parentView, so the container is then looked up
        // under parentView.
        LayoutInflater.from(activity).inflate(R.layout.comment_quick_input_layout, parentView);
        LinearLayout quickInputView = (LinearLayout) parentView.findViewById(R.id.ll_sv_quick_input);
        // Clears any children the inflated container already holds before the labels are added.
        quickInputView.removeAllViews();
        for (int i = 0; i < quickInputLabels.size(); i++) {
            // Each item is inflated with no parent and attached by addView below, one item per
            // label.
            final View itemView = LayoutInflater.from(activity).inflate(R.layout.comment_quick_input_item, null);
            final TextView labelView = (TextView) itemView.findViewById(R.id.tv_quick_input);
            labelView.setText(quickInputLabels.get(i));
            labelView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21209, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // onClickEventExit is also called on this early-return path, so each
                        // onClickEventEnter stays paired with an exit.
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // The callback must be non-null. It receives the label text, for example
                    // "💰门票价格".
                    callback.callback(labelView.getText().toString());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            quickInputView.addView(itemView);
        }
    }
}
