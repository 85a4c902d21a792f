/*
 * Wires an already-inflated input row, found by the fixed ids ib_delete, et_content and
 * rl_edit_withdelete, into an input box with a clear button. The constructors differ only in where
 * they search for those ids, then bindListeners attaches textWatcher to the EditText and this
 * object as the button's click listener. Typing shows the button when text is present and hides it
 * when the box is empty; clicking it clears the text. Both optional listeners can veto: false from
 * onTextChange leaves the button untouched, and false from onTextDelete keeps the text.
 */
package com.qualerel.android.widget.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.core.R;
import com.qualerel.utils.ui.DimenUtils;

/**
 * 功能描述:EditText带删除按钮的控件 需要先将unit_edittextwithdelete引入
 */
@Deprecated
@NBSInstrumented
public class EditTextWithDelete implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private EditText editText;
    private ImageButton deleteButton;
    private Context context;
    private OnTextDeleteListener deleteListener;
    private OnEditTextChangeListener changeListener;
    private RelativeLayout container;

    /**
     * When false, text changes no longer toggle the button, which keeps whatever visibility it
     * last had; clicking it still clears the text.
     */
    private boolean deleteEnabled = true;

    /**
     * Searches the whole activity, so with two such rows on one screen it binds to the first
     * match; the other constructors narrow the search.
     */
    public EditTextWithDelete(Activity activity) {
        context = activity;
        deleteButton = (ImageButton) activity.findViewById(R.id.ib_delete);
        editText = (EditText) activity.findViewById(R.id.et_content);
        container = (RelativeLayout) activity.findViewById(R.id.rl_edit_withdelete);
        bindListeners();
    }

    /**
     * Looks up viewId first and then the three fixed ids only inside it, which lets several rows
     * coexist on one screen; viewId must exist or the child lookups fail.
     */
    public EditTextWithDelete(Activity activity, int viewId) {
        context = activity;
        View view = activity.findViewById(viewId);

        deleteButton = (ImageButton) view.findViewById(R.id.ib_delete);
        editText = (EditText) view.findViewById(R.id.et_content);
        container = (RelativeLayout) view.findViewById(R.id.rl_edit_withdelete);
        bindListeners();
    }

    /**
     * The ids are searched in the dialog's content, while the activity only supplies the Context
     * used for resources.
     */
    public EditTextWithDelete(Activity activity, Dialog dialog) {
        context = activity;
        deleteButton = (ImageButton) dialog.findViewById(R.id.ib_delete);
        editText = (EditText) dialog.findViewById(R.id.et_content);
        container = (RelativeLayout) dialog.findViewById(R.id.rl_edit_withdelete);
        bindListeners();
    }

    /**
     * Context comes from the given view, which must contain all three ids.
     */
    public EditTextWithDelete(View view) {
        context = view.getContext();
        deleteButton = (ImageButton) view.findViewById(R.id.ib_delete);
        editText = (EditText) view.findViewById(R.id.et_content);
        container = (RelativeLayout) view.findViewById(R.id.rl_edit_withdelete);
        bindListeners();
    }

    /**
     * Runs from every constructor after the three views are found; textWatcher is already set here
     * because field initializers run before any constructor body.
     */
    private void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        editText.addTextChangedListener(textWatcher);
        deleteButton.setOnClickListener(this);
    }

    /**
     * Registered once per instance by bindListeners; it forwards every change to changeListener
     * and then updates the delete button.
     */
    public TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 32364, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Default true: with no change listener the button is always updated.
            boolean ret = true;
            if (changeListener != null) {
                // The listener gets the text as a String plus the start, before and count offsets;
                // returning false skips the button update for this change only.
                ret = changeListener.onTextChange(s.toString(),start,before,count);
            }

            if (deleteEnabled && ret) {
                // Example: deleting the last character gives length 0 and hides the button; typing
                // one character into an empty box shows it.
                if (s != null && s.length() > 0) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, 32365, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (changeListener != null) {
                // Its boolean result is ignored, unlike that of onTextChange.
                changeListener.beforeTextChanged(s.toString(),start,count,after);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 32366, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            if (changeListener != null) {
                // Receives the live Editable, so edits made here change the box and fire the
                // watcher again.
                changeListener.afterTextChanged(s);
            }

        }
    };

    /**
     * 功能描述:获取输入内容
     *
     * @return String 输入内容
     */
    public String getText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32360, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the current content; an empty box gives "".
        return editText.getText().toString();
    }

    public ImageButton getDeleteButton() {
        return deleteButton;
    }

    public EditText getEditText() {
        return editText;
    }

    public OnEditTextChangeListener getChangeListener() {
        return changeListener;
    }

    public OnTextDeleteListener getDeleteListener() {
        return deleteListener;
    }

    /**
     * 功能描述:隐藏整体容器
     */
    public void hideContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the whole row, input and button together.
        container.setVisibility(View.GONE);
    }

    /**
     * 功能描述:设置输入内容
     *
     * @param hinText
     *            内容
     */
    public void setText(String hinText) {
        if (PatchProxy.proxy(new Object[]{hinText}, this, changeQuickRedirect, false, 32358, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Setting text fires textWatcher, so the button follows the new content: a non-empty value
        // shows it, null or "" hides it.
        editText.setText(hinText);
    }

    /**
     * 功能描述:设置整体容器的背景
     *
     * @param background
     *            背景图片资源Id
     */
    @SuppressWarnings("deprecation")
    public void setContainerBackground(int background) {
        if (PatchProxy.proxy(new Object[]{new Integer(background)}, this, changeQuickRedirect, false, 32353, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 清除输入框自身背景，背景改由容器显示
        editText.setBackgroundDrawable(null);
        // background is a drawable resource id resolved through the stored context.
        container.setBackgroundDrawable(context.getResources().getDrawable(background));
    }

    /**
     * 功能描述:设置整体容器的高度
     *
     * @param height
     *            高度(dp)
     */
    @SuppressWarnings("deprecation")
    public void setContainerHeight(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 32354, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // height is in dp and converted to pixels; the new params replace the old ones entirely,
        // so any earlier rules or margins on the container are lost.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(context,
                height));
        // Fixed margins: 5 dp left, 7 dp top and bottom, 0 right.
        layoutParams.setMargins(DimenUtils.dpToPx(context, 5f), DimenUtils.dpToPx(context, 7f), 0, DimenUtils.dpToPx(context, 7f));
        container.setLayoutParams(layoutParams);
    }

    /**
     * 功能描述:设置文字大小
     *
     * @param sizeRes
     *            尺寸资源Id
     */
    public void setTextSizeRes(int sizeRes) {
        if (PatchProxy.proxy(new Object[]{new Integer(sizeRes)}, this, changeQuickRedirect, false, 32355, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // getDimension already returns pixels, so COMPLEX_UNIT_PX stops the size being scaled a
        // second time; a 16dp resource on a density-2 screen gives 32 px.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(sizeRes));
    }

    /**
     * 功能描述:设置hint值
     *
     * @param hint
     *            编辑框提示内容
     */
    public void setHint(String hint) {
        if (PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 32352, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        editText.setHint(hint);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32361, new Class[]{View.class}, Void.TYPE).isSupported) {
            // Exit is reported on the early return too, keeping the enter and exit calls paired.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Only the delete button is handled; clicks from any other view do nothing.
        if (v == deleteButton) {
            boolean ret = true;
            if (deleteListener != null) {
                // Returning false keeps the text; the listener always runs before anything is
                // cleared.
                ret = deleteListener.onTextDelete();
            }

            if (ret) {
                // Clearing fires textWatcher with empty text, which hides the button when deleting
                // is enabled and the change listener does not return false.
                editText.setText("");
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setDeleteEnabled(boolean deleteEnabled) {
        this.deleteEnabled = deleteEnabled;
    }

    /**
     * Callbacks forwarded by textWatcher; only the result of onTextChange is used.
     */
    public interface OnEditTextChangeListener {
        boolean onTextChange(CharSequence s, int start, int before, int count);
        boolean beforeTextChanged(CharSequence s, int start, int count, int after);
        boolean afterTextChanged(Editable s);
    }

    /**
     * Asked before each clear; true lets the text be emptied.
     */
    public interface OnTextDeleteListener {
        boolean onTextDelete();
    }

    /**
     * 功能描述:设置提示文本颜色
     *
     * @param color
     *            颜色资源Id
     */
    public void setHintColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 32356, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // color is a resource id, not a color value; it is resolved through the stored context.
        editText.setHintTextColor(context.getResources().getColor(color));
    }

    /**
     * 功能描述:设置监听器
     *
     * @param listener
     *            监听器
     */
    public void setChangeListener(OnEditTextChangeListener listener) {
        // Replaces any earlier listener; null stops forwarding, and the button then follows the
        // text alone.
        this.changeListener = listener;
    }

    /**
     * 功能描述:设置光标位置
     *
     * @param location
     *            位置
     */
    public void setCursorPosition(int location) {
        if (PatchProxy.proxy(new Object[]{new Integer(location)}, this, changeQuickRedirect, false, 32359, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // location must lie between 0 and the current text length; EditText.setSelection throws
        // IndexOutOfBoundsException otherwise.
        editText.setSelection(location);
    }

    /**
     * 功能描述:设置文本颜色
     *
     * @param color
     *            颜色资源Id
     */
    public void setTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 32357, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Like setHintColor, takes a resource id rather than a color value.
        editText.setTextColor(context.getResources().getColor(color));
    }

    public void setDeleteListener(OnTextDeleteListener listener) {
        // Replaces any earlier listener; null means every click clears the text.
        this.deleteListener = listener;
    }

    /**
     * 功能描述:显示整体容器
     */
    public void showContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Undoes hideContainer, showing the input and button again.
        container.setVisibility(View.VISIBLE);
    }

}
