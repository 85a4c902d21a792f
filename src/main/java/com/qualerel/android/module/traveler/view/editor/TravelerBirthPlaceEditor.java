/*
 * Provides a birthplace row that is filled by picking a city in CitySelectPlaceActivity: a tap
 * launches that screen with the current text and request code 104, and onActivityResult copies the
 * returned city name into the row. The row is bound to a Traveler through setTraveler; updateView
 * copies its birthplaceCH into the row, updateValue writes the row back into that same object, and
 * getValue fills a separate scratch Traveler so the bound one is left untouched. isChanged
 * compares the row against the bound value, and isValid requires a non-empty choice.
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

/**
 * 出生地编辑器
 */
public class TravelerBirthPlaceEditor extends SimpleSelectEditor implements ITravelerEditor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Scratch object created on the first getValue call and reused after that; only its
     * birthplaceCH is set here.
     */
    private Traveler mTempTraveler;
    /**
     * Bound traveler; it starts as an empty Traveler and never becomes null, since setTraveler
     * ignores null.
     */
    private Traveler mTraveler;

    public TravelerBirthPlaceEditor(Context context) {
        super(context);
        this.mTraveler = new Traveler();
        initView();
    }

    private void initEditor() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29201,
                new Class[0], Void.TYPE).isSupported) {
            setLabel("出生地");
            setContentHint("请选择出生地");
        }
    }

    private void initOnClickListener() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29202,
                new Class[0], Void.TYPE).isSupported) {
            setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29209,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        // With a non-Activity context the tap does nothing.
                        if (TravelerBirthPlaceEditor.this.getContext() instanceof Activity) {
                            CitySelectPlaceActivity.startActivityForResult((Activity) TravelerBirthPlaceEditor
                                    .this.getContext(), TravelerBirthPlaceEditor.this.getContent(), 104);
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29200,
                new Class[0], Void.TYPE).isSupported) {
            // The same 15dp value is used for left and right padding, with none at top and bottom.
            int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.traveler_15dp);
            setPadding(dimensionPixelSize, 0, dimensionPixelSize, 0);
            initEditor();
            initOnClickListener();
        }
    }

    public Traveler getValue() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29205, new Class[0], Traveler.class);
        if (proxy.isSupported) {
            return (Traveler) proxy.result;
        }
        if (this.mTempTraveler == null) {
            this.mTempTraveler = new Traveler();
        }
        this.mTempTraveler.birthplaceCH = getContent();
        return this.mTempTraveler;
    }

    public boolean isChanged() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29206, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null stored value with an empty row counts as unchanged: a null birthplaceCH and row
        // text "" return false, while row text "X" returns true.
        if (this.mTraveler.birthplaceCH == null && TextUtils.isEmpty(getContent())) {
            return false;
        }
        // true ^ equals is the negation of equals: stored "X" and row "X" give false, stored "X"
        // and row "Y" give true.
        return true ^ getContent().equals(this.mTraveler.birthplaceCH);
    }

    public boolean isValid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29207, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!TextUtils.isEmpty(getContent())) {
            return true;
        }
        // A toast tells the user what is missing before false is returned.
        UiKit.showShortToast("请选择出生地", getContext());
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        HashMap cityObject;
        Object[] args = {new Integer(requestCode), new Integer(resultCode), data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = Integer.TYPE;
        paramTypes[2] = Intent.class;
        if (!PatchProxy.proxy(args, this, redirect, false, 29208, paramTypes, Void.TYPE).isSupported
                && requestCode == 104 && data != null && (cityObject = (HashMap) data.getSerializableExtra("cityObject")) != null) {
            String cityName = (String) cityObject.get("cName");
            // A missing or empty cName keeps the current row text.
            if (!TextUtils.isEmpty(cityName)) {
                setContent(cityName);
            }
        }
    }

    public void setTraveler(Traveler traveler) {
        if (traveler != null) {
            this.mTraveler = traveler;
        }
    }

    public Traveler updateValue() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29204, new Class[0], Traveler.class);
        if (proxy.isSupported) {
            return (Traveler) proxy.result;
        }
        // Mutates the bound traveler in place and returns that same object.
        this.mTraveler.birthplaceCH = getContent();
        return this.mTraveler;
    }

    public void updateView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29203,
                new Class[0], Void.TYPE).isSupported) {
            // Copies the bound value into the row as it is, including null for a fresh Traveler.
            setContent(this.mTraveler.birthplaceCH);
        }
    }
}
