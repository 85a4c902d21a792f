/*
 * Keeps a traveler's nationality in a tappable select row: a tap opens NationalitySelectActivity
 * for a result, and onActivityResult writes the picked or scanned value into the row's content.
 * The row's content is the working value. setTraveler binds a Traveler, updateView copies its
 * nationality into the row, and updateValue writes the row back into that same object, while
 * getValue fills a separate scratch Traveler with only the nationality. isChanged compares the row
 * with the bound Traveler, so binding and updateView should come before edits are judged.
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
import com.qualerel.android.module.traveler.NationalitySelectActivity;
import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.android.module.traveler.entity.resbody.PassportScanResBody;
import com.qualerel.android.serv.R;
import com.qualerel.utils.ui.UiKit;

public class TravelerNationalityEditor extends SimpleSelectEditor implements ITravelerEditor {
    /**
     * Hot-patch redirect slot read by the PatchProxy.proxy calls below; when a patch supports a
     * method, that method returns the patch's result at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound traveler; it starts as an empty Traveler so isChanged, updateValue and updateView have
     * an object even before setTraveler runs.
     */
    private Traveler mTraveler;
    /**
     * Scratch object created on first getValue call and reused afterwards, so repeated calls
     * return the same instance.
     */
    private Traveler mTempTraveler;

    public TravelerNationalityEditor(Context context) {
        super(context);
        mTraveler = new Traveler();
        initView();
    }

    private void initEditor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29347,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setLabel("国籍");
        setContentHint("请选择国籍");
    }

    private void initOnClickListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29348,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29355,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Only an Activity can start a screen for a result, so with any other context the
                // tap does nothing; the instrumentation exit is still called to keep enter and
                // exit paired.
                if (!(getContext() instanceof Activity)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Intent intent = new Intent(getContext(), NationalitySelectActivity.class);
                // Sends the current content under the "nationality" key; request code 101 is the
                // value onActivityResult matches for the picker's answer.
                intent.putExtra("nationality", getContent());
                ((Activity) getContext()).startActivityForResult(intent, 101);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29346,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int padding = getResources().getDimensionPixelSize(R.dimen.traveler_15dp);
        setPadding(padding, 0, padding, 0);
        initEditor();
        initOnClickListener();
    }

    @Override
    public Traveler getValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29351,
                new Class[0], Traveler.class);
        if (result.isSupported) {
            return (Traveler) result.result;
        }
        if (this.mTempTraveler == null) {
            this.mTempTraveler = new Traveler();
        }
        // Only nationality is written here, and the bound traveler is left untouched, unlike
        // updateValue.
        this.mTempTraveler.nationality = getContent();
        return this.mTempTraveler;
    }

    @Override
    public boolean isChanged() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29352,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A null stored value and an empty row count as unchanged. Example: stored null and row ""
        // gives false; stored "A" and row "B" gives true; stored null and row "B" gives true
        // because equals(null) is false.
        if (this.mTraveler.nationality == null && TextUtils.isEmpty(getContent())) {
            return false;
        }
        return !getContent().equals(this.mTraveler.nationality);
    }

    @Override
    public boolean isValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29353,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // An empty row is rejected and a toast repeats the hint text, so callers only need the
        // boolean.
        if (TextUtils.isEmpty(getContent())) {
            UiKit.showShortToast("请选择国籍", getContext());
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 29354,
                new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Picker answer: any result code is accepted as long as data is present, and an empty
        // selectNationality leaves the row unchanged.
        if (requestCode == 101 && data != null) {
            String nationality = data.getStringExtra("selectNationality");
            if (!TextUtils.isEmpty(nationality)) {
                setContent(nationality);
            }
        } else if (requestCode == 3457 && data != null && resultCode == Activity.RESULT_OK) {
            PassportScanResBody scanReBody = (PassportScanResBody) data.getSerializableExtra("scan_result");
            if (scanReBody != null) {
                setContent(scanReBody.nation);
            }
        }
    }

    @Override
    public void setTraveler(Traveler traveler) {
        // A null traveler is ignored and the previous binding stays.
        if (traveler == null) return;
        this.mTraveler = traveler;
    }

    @Override
    public Traveler updateValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29350,
                new Class[0], Traveler.class);
        if (result.isSupported) {
            return (Traveler) result.result;
        }
        // Writes into the bound object itself, so the Traveler passed to setTraveler is modified
        // and returned.
        this.mTraveler.nationality = getContent();
        return this.mTraveler;
    }

    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29349,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setContent(this.mTraveler.nationality);
    }
}
