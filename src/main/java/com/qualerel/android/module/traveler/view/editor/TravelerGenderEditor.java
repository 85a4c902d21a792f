/*
 * Binds a two-button male/female radio editor to a Traveler's sex field, coded "1" for the first
 * button and "0" for the second. updateView loads the code into the buttons, taking it from the
 * Traveler or, if that is empty, from a valid ID-card number, and records the result as the
 * baseline that isChanged compares against. updateValue writes the selection back, but a gender
 * code derived from the ID-card number overrides it. onActivityResult applies a passport scan
 * result, and getValue builds a separate scratch Traveler holding only sex.
 */
package com.qualerel.android.module.traveler.view.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.traveler.entity.IdentificationType;
import com.qualerel.android.module.traveler.entity.obj.Identification;
import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.android.module.traveler.entity.resbody.PassportScanResBody;
import com.qualerel.android.module.traveler.utils.TravelerUtils;
import com.qualerel.android.serv.R;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.utils.validate.IDCardValidator;

public class TravelerGenderEditor extends SimpleRadioGroupEditor implements
        ITravelerGenderEditor {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Baseline index for isChanged, recorded only by setGender; it stays at the int default 0
     * until setGender first runs.
     */
    private int mOldSelectIndex;
    /**
     * Scratch Traveler made on the first getValue call and reused afterwards, so repeated calls
     * return the same instance.
     */
    private Traveler mTempTraveler;
    /**
     * The Traveler that updateView reads and updateValue writes; starts as an empty instance and
     * is replaced by setTraveler.
     */
    private Traveler mTraveler = new Traveler();

    public TravelerGenderEditor(Context context) {
        super(context);
        initView();
    }

    private void initEditor() {
        // Most methods open with this patch-proxy check: when it reports isSupported, its result
        // is used and the body below is skipped.
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 29225,
                        new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setLabel("性别");
        // Button 1 is male and button 2 female, so index 0 maps to sex "1" and index 1 to "0" in
        // every method here.
        setRadioButton1("男");
        setRadioButton2("女");
    }

    private void initView() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 29224,
                        new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int dimen = getResources().getDimensionPixelSize(R.dimen.traveler_15dp);
        setPadding(dimen, 0, dimen, 0);
        initEditor();
    }

    @Override
    public String getGender() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 29226, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Index -1, meaning nothing is checked, falls through to the empty string.
        switch (getSelectIndex()) {
            case 0:
                return "1";
            case 1:
                return "0";
        }
        return "";
    }

    @Override
    public Traveler getValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 29230, new Class[0], Traveler.class);
        if (result.isSupported) {
            return (Traveler) result.result;
        }
        if (this.mTempTraveler == null) {
            this.mTempTraveler = new Traveler();
        }
        // With no selection (index -1) sex is left as it was, so a reused scratch object keeps its
        // earlier value.
        switch (getSelectIndex()) {
            case 0:
                this.mTempTraveler.sex = "1";
                break;
            case 1:
                this.mTempTraveler.sex = "0";
                break;
        }
        return this.mTempTraveler;
    }

    @Override
    public boolean isChanged() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 29231, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Comparing indexes also counts a switch from "nothing checked" to a choice as a change.
        return this.mOldSelectIndex != getSelectIndex();
    }

    @Override
    public boolean isValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 29232, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the unchecked state fails; either button passes.
        switch (getSelectIndex()) {
            case -1:
                UiKit.showShortToast("请填写性别", getContext());
                return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode),
                Integer.valueOf(resultCode), intent}, this, changeQuickRedirect,
                false, 29233, new Class[]{Integer.TYPE, Integer.TYPE,
                        Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // 3457 is the scan request code, which the given-name editor also handles. Any scanned
        // sex other than "0", including null, checks the first button.
        if (requestCode == 3457 && resultCode == Activity.RESULT_OK) {
            PassportScanResBody combineVo = (PassportScanResBody) intent
                    .getSerializableExtra("scan_result");
            if (combineVo != null) {
                if ("0".equals(combineVo.sex)) {
                    setChecked(1);
                } else {
                    setChecked(0);
                }
            }
        }
    }

    @Override
    public void setGender(String gender) {
        if (PatchProxy.proxy(new Object[]{gender}, this, changeQuickRedirect,
                false, 29227, new Class[]{
                        String.class
                }, Void.TYPE).isSupported) {
            return;
        }
        // "0" checks female and "1" male; any other value, including "" or null, leaves the
        // current selection untouched.
        if ("0".equals(gender)) {
            setChecked(1);
        } else if ("1".equals(gender)) {
            setChecked(0);
        }
        // The baseline is taken after the buttons change, and even when the code was not
        // recognised, so isChanged is false right after this call.
        this.mOldSelectIndex = getSelectIndex();
    }

    @Override
    public void setTraveler(Traveler traveler) {
        // A null argument keeps the previous Traveler; the reference itself is kept, so
        // updateValue writes into the caller's object.
        if (traveler != null) {
            this.mTraveler = traveler;
        }
    }

    @Override
    public Traveler updateValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 29229, new Class[0], Traveler.class);
        if (result.isSupported) {
            return (Traveler) result.result;
        }
        // The radio choice is written first so that the ID-card step below can overwrite it.
        switch (getSelectIndex()) {
            case 0:
                this.mTraveler.sex = "1";
                break;
            case 1:
                this.mTraveler.sex = "0";
                break;
        }
        // An ID card whose number yields a non-empty code wins over the radio choice: picking
        // female (sex "0") still ends with whatever code getGenderCode derives from the number.
        Identification identification = TravelerUtils.findIdentification(
                IdentificationType.ID_CARD.getType(), this.mTraveler.certList);
        if (identification != null
                && !TextUtils.isEmpty(identification.certNo)) {
            String gender = TravelerUtils.getGenderCode(identification.certNo);
            if (!TextUtils.isEmpty(gender)) {
                this.mTraveler.sex = gender;
            }
        }
        return this.mTraveler;
    }

    @Override
    public void updateView() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 29228,
                        new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String gender = "";
        // A stored sex is used as is; the ID card is consulted only when it is empty.
        if (TextUtils.isEmpty(this.mTraveler.sex)) {
            Identification identification = TravelerUtils.findIdentification(
                    IdentificationType.ID_CARD.getType(),
                    this.mTraveler.certList);
            // Unlike updateValue, which only needs a non-empty number, this path requires the
            // IDCardValidator to accept it, so an invalid number leaves gender as "".
            if (identification != null
                    && new IDCardValidator().validate(identification.certNo)) {
                gender = TravelerUtils.getGenderCode(identification.certNo);
            }
        } else {
            gender = this.mTraveler.sex;
        }
        // With gender "" the selection is unchanged, but setGender still resets the baseline.
        setGender(gender);
    }
}
