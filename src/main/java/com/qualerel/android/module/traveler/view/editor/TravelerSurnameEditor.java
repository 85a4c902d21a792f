/*
 * Edits a traveler's English surname through a single SimpleEditor text field that asks the
 * keyboard for capitals and caps input at 25 characters. The field's icon opens a full-screen info
 * dialog, which is built on first use and then reused. setTraveler stores the traveler and
 * updateView copies its familyName into the field. getValue writes the upper-cased input into a
 * scratch traveler, and updateValue writes it into the stored traveler. isValid rejects an empty
 * field with a toast, and onActivityResult fills the field from a passport scan result.
 */
package com.qualerel.android.module.traveler.view.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.android.module.traveler.entity.obj.TravelerNameMobileEvent;
import com.qualerel.android.module.traveler.entity.resbody.PassportScanResBody;
import com.qualerel.android.module.traveler.view.TravelerInfoWindow;
import com.qualerel.android.serv.R;
import com.qualerel.utils.input.AllCapTransformationMethod;
import com.qualerel.utils.input.CharacterListener;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.widget.dialog.FullScreenCloseDialogFactory;

import de.greenrobot.event.EventBus;

public class TravelerSurnameEditor extends SimpleEditor implements ITravelerEditor {
    private static final int NAME_MAX_LENGTH = 25;
    public static ChangeQuickRedirect changeQuickRedirect;
    private Traveler mTempTraveler;
    /**
     * Starts as an empty Traveler, so isChanged and updateValue work even if setTraveler is never
     * called with a non-null value.
     */
    private Traveler mTraveler = new Traveler();
    /**
     * Null until the icon is first tapped or setInfoWindowContent runs; afterwards the same dialog
     * is shown each time.
     */
    private FullScreenCloseDialogFactory.FullScreenCloseDialog mWindow;

    public TravelerSurnameEditor(Context context) {
        super(context);
        initView();
    }

    private void initEditor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setLabel("英文姓");
        setInputHint("与证件上姓一致，如\u201cLI\u201d");
        setIconVisibility(8);
        // The capital-characters flag asks the keyboard for capitals.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        setInputKeyListener(new CharacterListener());
        // The same limit as NAME_MAX_LENGTH.
        setInputMaxLength(25);
        setInputTransformationMethod(new AllCapTransformationMethod());
        setIconOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // Every return path calls the matching exit, including the early return when a
                // patch handles the click.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29392, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                TravelerSurnameEditor.this.showInfoWindow();
                // The event is posted after the dialog is asked to show, so listeners see it after
                // the dialog request.
                EventBus.getDefault().post(TravelerNameMobileEvent.enNameInfoEvent());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initTravelerInfoWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TravelerInfoWindow travelerInfoWindow = new TravelerInfoWindow(getContext());
        travelerInfoWindow.setWindowView(getResources().getString(R.string.traveler_english_name_info_title), getResources().getString(R.string.traveler_english_name_info_content));
        // The title and text come from string resources; setInfoWindowContent can replace them
        // later.
        this.mWindow = FullScreenCloseDialogFactory.createFullScreenDialog(getContext()).setContentLayout(travelerInfoWindow);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setPadding(getResources().getDimensionPixelSize(R.dimen.traveler_15dp), 0, getResources().getDimensionPixelSize(R.dimen.traveler_15dp), 0);
        initEditor();
    }

    private void showInfoWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mWindow == null) {
            initTravelerInfoWindow();
        }
        // After setInfoWindowContent has run, mWindow is already set, so its custom content is
        // shown instead of the default resources.
        this.mWindow.show();
    }

    @Override
    public Traveler getValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29388, new Class[0], Traveler.class);
        if (result.isSupported) {
            return (Traveler) result.result;
        }
        if (this.mTempTraveler == null) {
            this.mTempTraveler = new Traveler();
        }
        // Upper-casing means typed "li" is returned as "LI" regardless of how the field displays
        // it.
        this.mTempTraveler.familyName = getInputValue().toUpperCase();
        return this.mTempTraveler;
    }

    @Override
    public boolean isChanged() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29389, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The comparison ignores case, so "li" against "LI" is unchanged. A null stored surname
        // counts as changed once text has been typed.
        if (this.mTraveler.familyName != null || !TextUtils.isEmpty(getInputValue())) {
            return this.mTraveler.familyName == null || !getInputValue().toUpperCase().equals(this.mTraveler.familyName.toUpperCase());
        }
        return false;
    }

    @Override
    public boolean isValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29390, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // TextUtils.isEmpty only checks for null or zero length, so input made only of spaces
        // passes.
        if (TextUtils.isEmpty(getInputValue())) {
            UiKit.showShortToast("请填写英文姓", getContext());
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 29391, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The surname is taken from the scan result, and a missing result leaves the field
        // unchanged.
        if (requestCode == 3457 && resultCode == Activity.RESULT_OK) {
            PassportScanResBody passportScanResBody = (PassportScanResBody) data.getSerializableExtra("scan_result");
            // A result without a scan body leaves the field as it was.
            if (passportScanResBody != null) {
                setContent(passportScanResBody.englishXin);
            }
        }
    }

    public void setInfoWindowContent(String title, String content) {
        if (PatchProxy.proxy(new Object[]{title, content}, this, changeQuickRedirect, false, 29384, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Creates a bare dialog when none exists; showInfoWindow then sees a non-null mWindow and
        // keeps this content.
        if (this.mWindow == null) {
            this.mWindow = FullScreenCloseDialogFactory.createFullScreenDialog(getContext());
        }
        TravelerInfoWindow travelerInfoWindow = new TravelerInfoWindow(getContext());
        travelerInfoWindow.setWindowView(title, content);
        this.mWindow.setContentLayout(travelerInfoWindow);
    }

    @Override
    public void setTraveler(Traveler traveler) {
        // A null traveler is ignored and the previous one, or the initial empty one, is kept.
        if (traveler == null) {
            return;
        }
        this.mTraveler = traveler;
    }

    @Override
    public Traveler updateValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29387, new Class[0], Traveler.class);
        if (result.isSupported) {
            return (Traveler) result.result;
        }
        // Writes into the stored traveler in place, so the caller's object is changed and
        // returned.
        this.mTraveler.familyName = getInputValue().toUpperCase();
        return this.mTraveler;
    }

    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // familyName is passed as-is, including null when the traveler has no surname yet.
        setContent(this.mTraveler.familyName);
    }
}
