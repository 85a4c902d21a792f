/*
 * Base cell for a six-digit password row. Each instance builds a masking transformation method in
 * its constructor. Subclasses pass their TextView to setCustomAttr, which applies the primary text
 * color, a numeric input type and that mask. setText does nothing here; the two cell classes
 * override it.
 */
package com.qualerel.android.module.pay.halfscreenpay.widget.password;

import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.pay.R;
import com.qualerel.android.module.pay.view.CustomPasswordTransformationMethod;

public class BasePasswordItemView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String DEFAULT_TRANSFORMATION = "●";
    /**
     * Number of cells; PasswordView sizes its arrays and child views from this value.
     */
    public static final int DEFAULT_PASSWORD_LENGTH = 6;

    private CustomPasswordTransformationMethod mTransformationMethod;

    public BasePasswordItemView(@NonNull Context context) {
        super(context);
        initView();
    }

    public BasePasswordItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BasePasswordItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from every constructor before any subclass constructor body, so mTransformationMethod
     * already exists when a subclass calls setCustomAttr.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26062, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTransformationMethod = new CustomPasswordTransformationMethod(DEFAULT_TRANSFORMATION);
    }

    /**
     * No-op by default; PasswordEditView and PasswordTextView override it to show the digit and
     * recolor their underline.
     */
    public void setText(CharSequence text) {

    }

    private boolean isMIUI() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26064, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Case-insensitive comparison of Build.MANUFACTURER against one fixed name.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 设置自定义属性
     */
    public void setCustomAttr(TextView inputView) {
        if (PatchProxy.proxy(new Object[]{inputView}, this, changeQuickRedirect, false, 26063, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        inputView.setTextColor(ContextCompat.getColor(getContext(), R.color.main_primary));
        // On devices matched by isMIUI the password variation flag is dropped and plain number
        // input is used; elsewhere the type is number plus password variation.
        inputView.setInputType(isMIUI() ?
                InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        inputView.setTransformationMethod(mTransformationMethod);
    }
}
