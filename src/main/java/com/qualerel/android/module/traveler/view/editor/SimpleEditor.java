/*
 * Builds an icon, a label and an editable text field into one RelativeLayout row and exposes
 * setters for each. Every constructor inflates the same layout and caches the three child views,
 * which all later methods operate on. The input setters replace, rather than combine with, the
 * EditText's key listener, input type or filters, so the last call of each kind wins. Calls pass
 * first through PatchProxy, which can take over a method when a patch is set.
 */
package com.qualerel.android.module.traveler.view.editor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.serv.R;

/**
 * @用途 通用显示控件(icon,label,content)
 */
public class SimpleEditor extends RelativeLayout {
    /**
     * Patch hook consulted by each proxied method; getEditText is the only method that skips it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView mIvIcon;
    private TextView mTvLabel;
    /**
     * Read and written by every input setter and by getInputValue.
     */
    private EditText mEtContent;

    /**
     * All three constructors run initView, so creation from code or from XML yields the same
     * children.
     */
    public SimpleEditor(Context context) {
        super(context);
        initView();
    }

    public SimpleEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SimpleEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29092, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // The layout must contain iv_icon, tv_label and et_content; a missing id leaves the field
        // null and the matching setters throw NullPointerException.
        inflate(getContext(), R.layout.traveler_simple_editor, this);
        // Keeps the row from shrinking below the label-height dimension when its content is short.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.traveler_label_hight));
        mIvIcon = (ImageView) findViewById(R.id.iv_icon);
        mTvLabel = (TextView) findViewById(R.id.tv_label);
        mEtContent = (EditText) findViewById(R.id.et_content);
    }

    public void addInputTextChangedListener(TextWatcher textWatcher) {
        if (PatchProxy.proxy(new Object[]{textWatcher}, this, changeQuickRedirect, false, 29104, new Class[]{TextWatcher.class}, Void.TYPE).isSupported) {
            return;
        }
        mEtContent.addTextChangedListener(textWatcher);
    }

    /**
     * Returns the field directly without the PatchProxy check; callers can change the EditText
     * outside these setters.
     */
    public EditText getEditText() {
        return mEtContent ;
    }

    public String getInputValue() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29095, new Class[0], String.class);
        // Trims leading and trailing whitespace, so "  AB12 " yields "AB12" and a field of only
        // spaces yields an empty string.
        return proxy.isSupported ? (String) proxy.result : mEtContent.getText().toString().trim();
    }

    public void setContent(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 29094, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces the whole text and fires any watchers added through
        // addInputTextChangedListener.
        mEtContent.setText(content);
    }

    public void setIcon(int resId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, 29105, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mIvIcon.setImageResource(resId);
    }

    public void setIconOnClickListener(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 29108, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }

        mIvIcon.setOnClickListener(onClickListener);
    }

    public void setIconVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(visibility)}, this, changeQuickRedirect, false, 29107, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mIvIcon.setVisibility(visibility);
    }

    public void setInputEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29101, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mEtContent.setEnabled(enabled);
    }

    public void setInputHint(String inputHint) {
        if (PatchProxy.proxy(new Object[]{inputHint}, this, changeQuickRedirect, false, 29096, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mEtContent.setHint(inputHint);
    }

    /**
     * Replaces the current key listener, including one installed by setInputLimit.
     */
    public void setInputKeyListener(KeyListener keyListener) {
        if (PatchProxy.proxy(new Object[]{keyListener}, this, changeQuickRedirect, false, 29100, new Class[]{KeyListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mEtContent.setKeyListener(keyListener);
    }

    public void setInputLimit(String inputLimit) {
        if (PatchProxy.proxy(new Object[]{inputLimit}, this, changeQuickRedirect, false, 29098, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Accepts only characters listed in inputLimit; with "0123456789X", typing any other
        // letter is ignored. A later setInputType or setInputKeyListener call replaces this
        // restriction.
        mEtContent.setKeyListener(DigitsKeyListener.getInstance(inputLimit));
    }

    public void setInputMaxLength(int inputMaxLength) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(inputMaxLength)}, this, changeQuickRedirect, false, 29099, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // setFilters replaces the whole filter array, so any earlier filters are dropped; with 18,
        // typing stops at 18 characters and longer pasted text is cut to fit.
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputMaxLength)});
    }

    public void setInputOnClickListener(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 29103, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mEtContent.setOnClickListener(onClickListener);
    }

    /**
     * Changes only how the text is displayed, such as masking; getInputValue still returns the
     * real text.
     */
    public void setInputTransformationMethod(TransformationMethod transformationMethod) {
        if (PatchProxy.proxy(new Object[]{transformationMethod}, this, changeQuickRedirect, false, 29102, new Class[]{TransformationMethod.class}, Void.TYPE).isSupported) {
            return;
        }
        mEtContent.setTransformationMethod(transformationMethod);
    }

    /**
     * Setting the input type also resets the EditText's key listener, so when both are needed,
     * call this before setInputLimit.
     */
    public void setInputType(int inputType) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(inputType)}, this, changeQuickRedirect, false, 29097, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mEtContent.setInputType(inputType);
    }

    public void setLabel(String label) {
        if (PatchProxy.proxy(new Object[]{label}, this, changeQuickRedirect, false, 29093, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mTvLabel.setText(label);
    }

    /**
     * Drawable counterpart of setIcon(int); a null drawable clears the image.
     */
    public void setIcon(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 29106, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        mIvIcon.setImageDrawable(drawable);
    }
}
