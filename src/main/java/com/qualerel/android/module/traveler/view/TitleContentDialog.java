/*
 * Shows a centered dialog with a title, a content text and two buttons whose labels and click
 * actions the caller supplies. The constructor sets the layout, and initView binds the views and
 * makes the dialog itself the click listener of both buttons. Callers set texts and listeners,
 * then call showDialog, which applies the window animation, center gravity and a transparent
 * window background before show. onClick runs the caller's listener for the tapped button and then
 * closes the dialog.
 */
package com.qualerel.android.module.traveler.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.serv.R;

/**
 * 标题+内容对话框
 */
@NBSInstrumented
public class TitleContentDialog extends Dialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView;
    private TextView contentView;
    private Button leftBtn;
    private Button rightBtn;

    /**
     * Caller actions for the two buttons. Either may be null, in which case that button only
     * closes the dialog.
     */
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    public TitleContentDialog(Context context) {
        super(context, R.style.CompactDialog);
        setContentView(R.layout.traveler_title_content_dialog);

        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28977, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleView = (TextView) findViewById(R.id.title_tv);
        contentView = (TextView) findViewById(R.id.content_tv);

        leftBtn = (Button) findViewById(R.id.btn_left);
        rightBtn = (Button) findViewById(R.id.btn_right);

        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        // Tapping outside does not close the dialog until showDialog turns this on just before
        // showing.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Overloads Dialog.setTitle(CharSequence); only a String argument reaches this method and the
     * title_tv label.
     */
    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 28978, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        titleView.setText(title);
    }

    public void setContent(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 28979, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        contentView.setText(content);
    }

    public void setLeftBtn(String content, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{content, listener}, this, changeQuickRedirect, false, 28980, new Class[]{String.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        leftBtn.setText(content);
        leftListener = listener;
    }

    public void setRightBtn(String content, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{content, listener}, this, changeQuickRedirect, false, 28981, new Class[]{String.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        rightBtn.setText(content);
        rightListener = listener;
    }

    public void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28982, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calling show() directly skips these window settings.
        getWindow().setWindowAnimations(R.style.centerDialogWindowAnim);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        // A transparent window background leaves only the layout's own background visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        show();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 28983, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The buttons are told apart by view id. The caller's listener runs before dismiss, while
        // the dialog is still showing.
        if (view.getId() == leftBtn.getId()) {
            if (leftListener != null) {
                leftListener.onClick(view);
            }
            this.dismiss();
        } else if (view.getId() == rightBtn.getId()) {
            if (rightListener != null) {
                rightListener.onClick(view);
            }
            this.dismiss();
        }
        // cancel is called after every click that gets past the patch check, whichever branch ran.
        this.cancel();
        NBSActionInstrumentation.onClickEventExit();
    }
}
