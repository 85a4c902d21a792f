/*
 * Combines an identification-number field and an active-time date field into one vertical form
 * row. Construction inflates a layout into this view, then appends a SimpleLabelSelectableEditor
 * for the number and a TravelerActiveTimeEditor for the date, each with the same right padding.
 * Every public method acts on one of these two children: date content, date label, both hints for
 * the date, minimum date and line visibility go to the date editor, and all other calls go to the
 * number editor. Each method first offers the call to PatchProxy and returns early when an
 * installed patch reports it handled the call.
 */
package com.qualerel.android.module.traveler.view.editor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.serv.R;

import java.util.Calendar;

/**
 * As an ITravelerIdentificationLabelEditor it gives validation only the number editor's label and
 * value; the date's content has to be read separately through getDateContent.
 */
public class ActiveTimeIdentificationEditor extends LinearLayout implements ITravelerIdentificationLabelEditor {

    /**
     * Patch hook read by every PatchProxy.proxy call here; when no patch is set, proxy reports
     * unsupported and the original bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Number half of the row, assigned once in init; the target of every number-related setter and
     * of both label-editor getters.
     */
    private SimpleLabelSelectableEditor editor_number;
    /**
     * Date half of the row, assigned once in init; receives the date content, date label, content
     * and input hints, minimum date and line visibility.
     */
    private TravelerActiveTimeEditor editor_date;

    /**
     * Only a Context constructor is declared, so the row is created in code; both children exist
     * by the time the constructor returns.
     */
    public ActiveTimeIdentificationEditor(Context context) {
        super(context);
        init();
    }

    /**
     * Must run before any other method, since every public method dereferences one of the two
     * child editors created here.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this view as root attaches the layout's own views first, so the two
        // editors added below follow them in the vertical stack.
        inflate(getContext(), R.layout.active_time_identification_editor, this);
        setOrientation(LinearLayout.VERTICAL);
        // getDimensionPixelSize rounds the dimension to whole pixels; a 15dp dimension at density
        // 3.0 gives 45, applied as right padding to both children so their ends line up.
        int padding = getResources().getDimensionPixelSize(R.dimen.traveler_15dp);

        editor_number = new SimpleLabelSelectableEditor(getContext());
        editor_number.setPadding(0, 0, padding, 0);
        editor_date = new TravelerActiveTimeEditor(getContext());
        editor_date.setPadding(0, 0, padding, 0);

        // The order of these two calls fixes the on-screen order: number field above date field.
        addView(editor_number);
        addView(editor_date);
    }

    /**
     * Only the number field's text is watched; edits in the date editor never reach this watcher.
     */
    public void addInputTextChangedListener(TextWatcher textWatcher) {
        if (PatchProxy.proxy(new Object[]{textWatcher}, this, changeQuickRedirect, false, 29089, new Class[]{TextWatcher.class}, Void.TYPE).isSupported) {
            return;
        }
        editor_number.addInputTextChangedListener(textWatcher);
    }

    /**
     * Lifts the number field's length cap set through setInputMaxLength; how it is lifted is
     * decided by the number editor.
     */
    public void cancelInputMaxLengthLimit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        editor_number.cancelInputMaxLengthLimit();
    }

    /**
     * The only getter that exposes the date half; it returns whatever the date editor reports as
     * its content.
     */
    public String getDateContent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29068, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : editor_date.getContent();
    }

    /**
     * Hands out the number editor's EditText so callers can configure behaviour these forwarding
     * setters do not cover.
     */
    public EditText getEditText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29091, new Class[0], EditText.class);
        return proxy.isSupported ? (EditText) proxy.result : editor_number.getEditText();
    }
    @Override
    public String getInputValue() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29074, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : editor_number.getInputValue();
    }

    @Override
    public String getLabel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29073, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : editor_number.getLabel();
    }

    public void removeInputTextChangedListener(TextWatcher textWatcher) {
        if (PatchProxy.proxy(new Object[]{textWatcher}, this, changeQuickRedirect, false, 29090, new Class[]{TextWatcher.class}, Void.TYPE).isSupported) {
            return;
        }
        editor_number.removeInputTextChangedListener(textWatcher);
    }

    /**
     * Hint for the date editor's input, separate from setInputHint, which targets the number
     * field.
     */
    public void setActiveTimeInputHint(String inputHint) {
        if (PatchProxy.proxy(new Object[]{inputHint}, this, changeQuickRedirect, false, 29076, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        editor_date.setInputHint(inputHint);
    }

    /**
     * Sets the number text only; use setDateContent to fill the date field.
     */
    public void setContent(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 29072, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        editor_number.setContent(content);
    }

    /**
     * Routes the content hint to the date editor, not the number field.
     */
    public void setContentHint(String contentHint) {
        if (PatchProxy.proxy(new Object[]{contentHint}, this, changeQuickRedirect, false, 29067, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        editor_date.setContentHint(contentHint);
    }

    /**
     * Writes the date editor's content; getDateContent reads it back.
     */
    public void setDateContent(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 29066, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        editor_date.setContent(content);
    }

    public void setDateLabel(String dateLabel) {
        if (PatchProxy.proxy(new Object[]{dateLabel}, this, changeQuickRedirect, false, 29065, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        editor_date.setLabel(dateLabel);
    }

    public void setIcon(int resId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, 29083, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        editor_number.setIcon(resId);
    }

    public void setIconOnClickListener(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 29086, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        editor_number.setIconOnClickListener(onClickListener);
    }

    public void setIconVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(visibility)}, this, changeQuickRedirect, false, 29085, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        editor_number.setIconVisibility(visibility);
    }

    /**
     * The boolean is handed to PatchProxy boxed as a Byte 1 or 0 while the declared parameter type
     * stays Boolean.TYPE; only the number input is enabled or disabled.
     */
    public void setInputEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29081, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        editor_number.setInputEnabled(enabled);
    }

    public void setInputHint(String inputHint) {
        if (PatchProxy.proxy(new Object[]{inputHint}, this, changeQuickRedirect, false, 29075, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        editor_number.setInputHint(inputHint);
    }

    /**
     * Passes the allowed-character string to the number editor, which decides how input is
     * restricted.
     */
    public void setInputLimit(String inputLimit) {
        if (PatchProxy.proxy(new Object[]{inputLimit}, this, changeQuickRedirect, false, 29078, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        editor_number.setInputLimit(inputLimit);
    }

    /**
     * Caps the number field's length; cancelInputMaxLengthLimit undoes it on the same editor.
     */
    public void setInputMaxLength(int inputMaxLength) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(inputMaxLength)}, this, changeQuickRedirect, false, 29079, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        editor_number.setInputMaxLength(inputMaxLength);
    }

    public void setInputOnClickListener(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 29082, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        editor_number.setInputOnClickListener(onClickListener);
    }

    /**
     * Input type applies to the number field only; the date editor keeps its own.
     */
    public void setInputType(int inputType) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(inputType)}, this, changeQuickRedirect, false, 29077, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        editor_number.setInputType(inputType);
    }

    public void setLabel(String label) {
        if (PatchProxy.proxy(new Object[]{label}, this, changeQuickRedirect, false, 29070, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        editor_number.setLabel(label);
    }

    public void setLabelClickable(boolean clickable) {

        if (PatchProxy.proxy(new Object[]{Byte.valueOf(clickable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29088, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        editor_number.setLabelClickable(clickable);

    }

    public void setLabelOnClickListener(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 29071, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        editor_number.setLabelOnClickListener(onClickListener);
    }

    /**设置editor_date的线条可见性**/
    public void setLineVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 29087, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Looks the line view up by id inside the date editor on each call; if that editor holds
        // no R.id.tv_line view, the call changes nothing.
        View tv_line = editor_date.findViewById(R.id.tv_line);
        if (tv_line != null) {
            tv_line.setVisibility(visibility);
        }
    }

    /**
     * Lower bound for the date editor's selectable date; the Calendar object is passed through
     * unchanged.
     */
    public void setMinDate(Calendar minDate) {
        if (PatchProxy.proxy(new Object[]{minDate}, this, changeQuickRedirect, false, 29069, new Class[]{Calendar.class}, Void.TYPE).isSupported) {
            return;
        }
        editor_date.setMinDate(minDate);
    }

    /**
     * Drawable overload of setIcon; both overloads set the icon of the number editor.
     */
    public void setIcon(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 29084, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        editor_number.setIcon(drawable);
    }
}
