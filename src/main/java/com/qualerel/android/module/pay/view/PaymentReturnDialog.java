/*
 * A centered confirmation dialog with a title, content text, up to two buttons and an optional
 * remark line. A setup method fills in the texts and chooses which buttons show. Every button is
 * wrapped in DismissClickListener, so a click runs the caller's listener, if any, and then closes
 * the dialog. Before any setup call, both buttons simply dismiss.
 */
package com.qualerel.android.module.pay.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.qualerel.android.module.pay.R;
import com.qualerel.utils.AppUtils;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.widget.dialog.StyleDialog;

public class PaymentReturnDialog extends StyleDialog {


    private Button btn_left;
    private Button btn_right;
    private TextView tv_title;
    private TextView tv_content;
    private TextView mRemarkView;

    private Context mContext;

    public PaymentReturnDialog(Context context) {
        super(context);
        this.mContext = context;

        setContentView(R.layout.paylib_return_dialog);
        init();
    }

    private void init() {
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_content = (TextView) this.findViewById(R.id.tv_content);
        btn_left = (Button) this.findViewById(R.id.btn_left);
        btn_right = (Button) this.findViewById(R.id.btn_right);
        btn_left.setOnClickListener(new DismissClickListener());
        btn_right.setOnClickListener(new DismissClickListener());

        mRemarkView = (TextView) findViewById(R.id.tv_remark);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }


    /**
     * Unlike the set*Dialog methods, this changes no buttons, typeface or padding, and does not
     * change the content's visibility.
     */
    public void initData(String title, String content) {
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(title);
        tv_content.setText(content);
    }

    /**
     * 设置按钮参数
     */
    public void setSingleDialog(String title, String content, String rightStr, String leftStr, View.OnClickListener listener) {
        // Only the left button stays, showing leftStr. rightStr goes into the remark line when
        // non-empty; an empty rightStr leaves the remark's text and visibility as an earlier call
        // set them.
        tv_title.setVisibility(View.VISIBLE);
        tv_content.setVisibility(View.VISIBLE);

        tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_title.setText(title);
        tv_content.setText(content);
        // Top padding is 20 dp here and 22 dp in the four-argument setSingleDialog, converted to
        // pixels for the current screen.
        tv_content.setPadding(0, DimenUtils.dpToPx(mContext, 20f), 0, 0);
        btn_left.setText(leftStr);
        btn_left.setOnClickListener(new DismissClickListener(listener));

        btn_right.setVisibility(View.GONE);
        btn_left.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(rightStr)) {
            mRemarkView.setVisibility(View.VISIBLE);
            mRemarkView.setText(rightStr);
        }
    }

    /**
     * Shows both buttons with their texts and listeners. The title typeface, content padding and
     * remark line are left as they are.
     */
    public void setDoubleDialog(String title, String content, String leftStr, String rightStr, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        tv_title.setVisibility(View.VISIBLE);
        tv_content.setVisibility(View.VISIBLE);

        tv_title.setText(title);
        tv_content.setText(content);

        btn_right.setVisibility(View.VISIBLE);
        btn_left.setVisibility(View.VISIBLE);

        btn_right.setText(rightStr);
        btn_left.setText(leftStr);

        btn_left.setOnClickListener(new DismissClickListener(leftListener));
        btn_right.setOnClickListener(new DismissClickListener(rightListener));
    }

    /**
     * Here rightStr is the text of the single left button, and the remark line is always hidden.
     */
    public void setSingleDialog(String title, String content, String rightStr, View.OnClickListener listener) {
        tv_title.setVisibility(View.VISIBLE);
        tv_content.setVisibility(View.VISIBLE);
        tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_title.setText(title);
        tv_content.setText(content);
        tv_content.setPadding(0, DimenUtils.dpToPx(mContext, 22f), 0, 0);
        btn_left.setText(rightStr);
        btn_left.setOnClickListener(new DismissClickListener(listener));

        btn_right.setVisibility(View.GONE);
        btn_left.setVisibility(View.VISIBLE);
        mRemarkView.setVisibility(View.GONE);
    }

    /**
     * 设置监听
     */
    public class DismissClickListener implements View.OnClickListener {
        private View.OnClickListener listener;

        /**
         * These constructors are private, so only this dialog creates the wrappers; the
         * no-argument form just dismisses.
         */
        private DismissClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        private DismissClickListener() {

        }

        @Override
        public void onClick(View v) {
            // The caller's listener runs before the dismiss. The isShowing check skips a second
            // dismiss when that listener has already closed the dialog.
            if (this.listener != null) {
                this.listener.onClick(v);
            }
            if (isShowing()) {
                dismiss();
            }
        }
    }

    /**
     * Controls both cancelling with the back key and cancelling by touching outside the dialog.
     */
    public void cancelable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    public void show() {
        if (mContext instanceof Activity && AppUtils.isActivityAlive((Activity) mContext)) {
            return;
        }

        // Window settings go in before super.show() so the dialog opens centered with its
        // animation and a transparent background. A null window skips them.
        Window window = getWindow();
        if (null != window) {
            window.setWindowAnimations(R.style.centerDialogWindowAnim);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        super.show();
    }

}
