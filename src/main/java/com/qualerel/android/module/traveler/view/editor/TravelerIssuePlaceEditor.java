/*
 * Edits a Traveler's passport place of issue, stored in placeCH, as a tappable field that opens
 * CitySelectPlaceActivity. The click starts that activity for result with request code 105 and the
 * current content. onActivityResult reads the chosen city's name back into the field. updateView
 * copies placeCH into the field, and updateValue writes the field back into the same Traveler.
 * isChanged and isValid compare and check the field's content, and getValue returns a separate
 * scratch Traveler.
 */
package com.qualerel.android.module.traveler.view.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.traveler.CitySelectPlaceActivity;
import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.android.serv.R;
import com.qualerel.utils.ui.UiKit;

import java.util.HashMap;

public class TravelerIssuePlaceEditor extends SimpleSelectEditor implements ITravelerEditor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Scratch Traveler made on the first getValue call and reused, holding only placeCH.
     */
    private Traveler mTempTraveler;
    /**
     * The Traveler that updateView reads and updateValue writes; starts empty and is replaced by
     * setTraveler.
     */
    private Traveler mTraveler = new Traveler();

    public TravelerIssuePlaceEditor(Context context) {
        super(context);
        initView();
    }

    private void initEditor() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 29283,
                        new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setLabel("护照签发地");
        setContentHint("请选择护照签发地");
    }

    private void initOnClickListener() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 29284,
                        new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View paramView) {
                // Every exit from onClick, including both early returns, is paired with
                // onClickEventExit so the enter and exit hooks stay balanced.
                NBSActionInstrumentation.onClickEventEnter(paramView, this);
                if (PatchProxy.proxy(new Object[]{paramView}, this,
                        changeQuickRedirect, false, 29291, new Class[]{
                                View.class
                        }, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Starting for a result needs an Activity, so from any other Context the tap does
                // nothing.
                if (!(TravelerIssuePlaceEditor.this.getContext() instanceof Activity)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The current content is passed so the picker can start from it; request code 105
                // must match the check in onActivityResult.
                CitySelectPlaceActivity.startActivityForResult((Activity) TravelerIssuePlaceEditor.this.getContext(), TravelerIssuePlaceEditor.this.getContent(), 105);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initView() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 29282,
                        new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int dimen = getResources().getDimensionPixelSize(R.dimen.traveler_15dp);
        setPadding(dimen, 0, dimen, 0);
        initEditor();
        initOnClickListener();
    }

    @Override
    public Traveler getValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 29287, new Class[0], Traveler.class);
        if (result.isSupported) {
            return (Traveler) result.result;
        }
        if (this.mTempTraveler == null) {
            this.mTempTraveler = new Traveler();
        }
        this.mTempTraveler.placeCH = getContent();
        return this.mTempTraveler;
    }

    @Override
    public boolean isChanged() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 29288, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null stored place with an empty field counts as unchanged.
        if (this.mTraveler.placeCH == null && TextUtils.isEmpty(getContent())) {
            return false;
        }
        // The comparison is exact and case-sensitive; a null stored place with any content counts
        // as changed.
        return !getContent().equals(this.mTraveler.placeCH);
    }

    @Override
    public boolean isValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 29289, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only emptiness is checked; any name returned by the picker is accepted.
        if (TextUtils.isEmpty(getContent())) {
            UiKit.showShortToast("请选择护照签发地", getContext());
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode),
                Integer.valueOf(resultCode), intent}, this, changeQuickRedirect,
                false, 29290, new Class[]{Integer.TYPE, Integer.TYPE,
                        Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The result code is not checked, so a non-null intent with this request code is read even
        // without RESULT_OK; a null intent is ignored.
        if (requestCode == 105 && intent != null) {
            HashMap<String, Object> cityObject = (HashMap<String, Object>) intent
                    .getSerializableExtra("cityObject");
            if (cityObject != null) {
                // The chosen city arrives as a serialized map under "cityObject", and its name is
                // read from the "cName" key.
                String place = (String) cityObject.get("cName");
                // A missing or empty name keeps the current content rather than clearing it.
                if (!TextUtils.isEmpty(place)) {
                    setContent(place);
                }
            }
        }
    }

    @Override
    public void setTraveler(Traveler traveler) {
        // Null keeps the previous Traveler; a non-null one is kept by reference, so updateValue
        // writes into the caller's object.
        if (traveler != null) {
            this.mTraveler = traveler;
        }
    }

    @Override
    public Traveler updateValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 29286, new Class[0], Traveler.class);
        if (result.isSupported) {
            return (Traveler) result.result;
        }
        // The field's content is stored as is, with no trimming or case change.
        this.mTraveler.placeCH = getContent();
        return this.mTraveler;
    }

    @Override
    public void updateView() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 29285,
                        new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows placeCH exactly as stored.
        setContent(this.mTraveler.placeCH);
    }
}
