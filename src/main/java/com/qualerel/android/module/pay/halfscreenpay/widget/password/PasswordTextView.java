/*
 * Display-only password cell used for positions after the first. It inflates a title TextView with
 * an underline and applies the shared masked numeric styling. It shows one digit at a time through
 * setText, which also switches the underline between the disabled and primary colors.
 */
package com.qualerel.android.module.pay.halfscreenpay.widget.password;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.pay.R;

public class PasswordTextView extends BasePasswordItemView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTextView;
    private View mLineView;

    public PasswordTextView(@NonNull Context context) {
        super(context);
        initView();
    }

    public PasswordTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PasswordTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs after the base initView, so setCustomAttr finds the transformation method; the inflated
     * layout must provide the title and line ids.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.pay_gift_card_password_item_view, this, true);
        mTextView = (TextView) findViewById(R.id.title);
        mLineView = findViewById(R.id.line);
        setCustomAttr(mTextView);
    }

    @Override
    public void setText(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 26070, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty text, as passed by deleteOneWord and clearPassword, gives the disabled
        // color.
        if (TextUtils.isEmpty(text)) {
            mLineView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.pay_gift_card_pwd_disable));
        } else {
            mLineView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.main_primary));
        }
        mTextView.setText(text);
    }
}
