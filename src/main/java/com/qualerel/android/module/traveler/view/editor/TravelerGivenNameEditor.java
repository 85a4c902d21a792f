/*
 * Edits a Traveler's English given name, stored in firstName, as a single-line text input shown in
 * capitals. A text watcher keeps the field from starting with a space, and a dedicated key
 * listener filters typed characters. updateView copies firstName into the field, and updateValue
 * writes the upper-cased input back into the same Traveler. isChanged compares the two ignoring
 * case, isValid rejects an empty field with a toast, and a passport scan result fills the field.
 */
package com.qualerel.android.module.traveler.view.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.android.module.traveler.entity.resbody.PassportScanResBody;
import com.qualerel.android.module.traveler.utils.GivenNameKeyListener;
import com.qualerel.android.serv.R;
import com.qualerel.utils.input.AllCapTransformationMethod;
import com.qualerel.utils.ui.UiKit;

public class TravelerGivenNameEditor extends SimpleEditor implements ITravelerEditor {

    private static final int NAME_MAX_LENGTH = 25;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Scratch Traveler created by the first getValue call and reused, holding only firstName.
     */
    private Traveler mTempTraveler;
    /**
     * Attached to the input in initEditor; only afterTextChanged does any work.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void afterTextChanged(Editable paramEditable) {
            if (PatchProxy.proxy(new Object[]{paramEditable}, this, changeQuickRedirect, false, 29242, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            //禁用第一个字符是空格
            if (paramEditable.toString().startsWith(" ")) {
                try {
                    // Any exception from the delete is ignored and the text is kept as it is.
                    paramEditable.delete(0, 1);
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        }

        @Override
        public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        }
    };
    private Traveler mTraveler = new Traveler();

    public TravelerGivenNameEditor(Context context) {
        super(context);
        initView();
    }

    private void initEditor() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 29235,
                        new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setLabel("英文名");
        setInputHint("与证件上名一致，如\u201CSANSAN\u201D");
        setIconVisibility(8);
        // The input is capped at 25 characters.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        // Capitals are applied for input and display, yet every read below still upper-cases
        // getInputValue before storing or comparing it.
        setInputKeyListener(new GivenNameKeyListener());
        setInputMaxLength(25);
        setInputTransformationMethod(new AllCapTransformationMethod());
        addInputTextChangedListener(this.mTextWatcher);
    }

    private void initView() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 29234,
                        new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int dimen = getResources().getDimensionPixelSize(R.dimen.traveler_15dp);
        setPadding(dimen, 0, dimen, 0);
        initEditor();
    }

    @Override
    public Traveler getValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 29238, new Class[0], Traveler.class);
        if (result.isSupported) {
            return (Traveler) result.result;
        }
        if (this.mTempTraveler == null) {
            this.mTempTraveler = new Traveler();
        }
        // Upper-casing here gives getValue the same form that updateValue stores.
        this.mTempTraveler.firstName = getInputValue().toUpperCase();
        return this.mTempTraveler;
    }

    @Override
    public boolean isChanged() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 29239, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null stored name with an empty field is treated as unchanged rather than as a move
        // from null to "".
        if (this.mTraveler.firstName == null && TextUtils.isEmpty(getInputValue())) {
            return false;
        }
        // The comparison ignores case: stored "sansan" and typed "SANSAN" count as unchanged,
        // while a null stored name with any text counts as changed.
        if (this.mTraveler.firstName == null || !getInputValue().toUpperCase().equals(this.mTraveler.firstName.toUpperCase())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 29240, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only emptiness is checked here; length and characters are limited by the input settings
        // in initEditor.
        if (TextUtils.isEmpty(getInputValue())) {
            UiKit.showShortToast("请填写英文名", getContext());
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode),
                Integer.valueOf(resultCode), intent}, this, changeQuickRedirect,
                false, 29241, new Class[]{Integer.TYPE, Integer.TYPE,
                        Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // 3457 is the passport scan request, which the gender editor also handles, so one scan
        // fills both fields.
        if (requestCode == 3457 && resultCode == Activity.RESULT_OK) {
            PassportScanResBody combineVo = (PassportScanResBody) intent
                    .getSerializableExtra("scan_result");
            if (combineVo != null) {
                // The scanned name is set as the content, replacing whatever was typed.
                setContent(combineVo.englishMing);
            }
        }
    }

    @Override
    public void setTraveler(Traveler traveler) {
        // Null is ignored; a non-null Traveler is kept by reference, so updateValue changes the
        // caller's object.
        if (traveler != null) {
            this.mTraveler = traveler;
        }
    }

    @Override
    public Traveler updateValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 29237, new Class[0], Traveler.class);
        if (result.isSupported) {
            return (Traveler) result.result;
        }
        // Stores the upper-cased input, so "sansan" is saved as "SANSAN".
        this.mTraveler.firstName = getInputValue().toUpperCase();
        return this.mTraveler;
    }

    @Override
    public void updateView() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 29236,
                        new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows firstName exactly as stored.
        setContent(this.mTraveler.firstName);
    }
}
