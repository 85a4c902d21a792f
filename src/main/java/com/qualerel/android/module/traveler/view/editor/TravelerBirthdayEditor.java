/*
 * Provides a birth-date row edited with a date picker popup whose range runs from a fixed floor to
 * the current time, storing the picked day as yyyy-MM-dd text. The row is bound to a Traveler
 * through setTraveler: updateView fills the row from its birthday, or from the birthday encoded in
 * an ID card number when none is stored, and updateValue writes the row back but lets a non-empty
 * ID-card birthday take precedence. getValue fills a separate scratch Traveler without that
 * override, and onActivityResult can also set the row from a passport scan result.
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
import com.qualerel.android.module.traveler.entity.IdentificationType;
import com.qualerel.android.module.traveler.entity.obj.Identification;
import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.android.module.traveler.entity.resbody.PassportScanResBody;
import com.qualerel.android.module.traveler.utils.TravelerUtils;
import com.qualerel.android.serv.R;
import com.qualerel.datepicker.DatePickerPopWindow;
import com.qualerel.utils.date.DateGetter;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.utils.validate.IDCardValidator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 生日编辑器
 */
public class TravelerBirthdayEditor extends SimpleSelectEditor implements ITravelerBirthdayEditor {
    /**
     * Position the picker opens at when the row text cannot be parsed.
     */
    private static final String DEFAULT_DATE = "1985-01-01";
    /**
     * Same value as the literal parsed in showBirthdaySelectDialog for the picker's lower bound.
     */
    private static final String MIN_DATE = "1905-01-01";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds DEFAULT_DATE parsed once in the constructor; if that parse throws, it keeps the
     * current time from Calendar.getInstance().
     */
    private Calendar mDefaultBirthday;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private Traveler mTempTraveler;
    private Traveler mTraveler;

    public TravelerBirthdayEditor(Context context) {
        super(context);
        this.mTraveler = new Traveler();
        this.mDefaultBirthday = Calendar.getInstance();
        try {
            this.mDefaultBirthday.setTime(this.mDateFormat.parse(DEFAULT_DATE));
        } catch (ParseException ignored) {
        }
        initView();
    }

    private void initEditor() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29211,
                new Class[0], Void.TYPE).isSupported) {
            setLabel("出生日期");
            setContentHint("与证件保持一致");
        }
    }

    private void initOnClickListener() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29212,
                new Class[0], Void.TYPE).isSupported) {
            setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29223,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Each tap builds and shows a new popup.
                        TravelerBirthdayEditor.this.showBirthdaySelectDialog();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29210,
                new Class[0], Void.TYPE).isSupported) {
            int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.traveler_15dp);
            setPadding(dimensionPixelSize, 0, dimensionPixelSize, 0);
            initEditor();
            initOnClickListener();
        }
    }

    private void onBirthdaySelected(Calendar calendar, int year, int month, int day) {
        if (!PatchProxy.proxy(new Object[]{calendar, new Integer(year), new Integer(month), new Integer(day)}, this,
                changeQuickRedirect, false, 29222, new Class[]{Calendar.class, Integer.TYPE, Integer.TYPE,
                        Integer.TYPE}, Void.TYPE).isSupported) {
            // calendar is the one built when the dialog opened, so its time of day carries over,
            // but the format below drops it.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            setContent(this.mDateFormat.format(calendar.getTime()));
        }
    }

    private void showBirthdaySelectDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29213,
                new Class[0], Void.TYPE).isSupported) {
            // A fresh calendar for each dialog; the listener below captures it, so each popup
            // writes into its own instance.
            final Calendar instance = Calendar.getInstance();
            String content = getContent();
            try {
                // A ParseException, for example on row text that is not yyyy-MM-dd, makes the
                // picker open at DEFAULT_DATE.
                instance.setTime(this.mDateFormat.parse(content));
            } catch (ParseException ignored) {
                instance.setTimeInMillis(this.mDefaultBirthday.getTimeInMillis());
            }
            // getContext() must be an Activity, or this cast throws ClassCastException.
            DatePickerPopWindow datePickerPopWindow = new DatePickerPopWindow((Activity) getContext());
            datePickerPopWindow.setOnDateSelectedListener(
                    (year, month, day) -> onBirthdaySelected(instance, year, month, day));
            // Dates after the value DateGetter reports as the current time cannot be picked.
            datePickerPopWindow.setMaxDate(DateGetter.getInstance().getCurrentTime());
            try {
                // If this parse throws, no lower bound is set here.
                datePickerPopWindow.setMinDate(this.mDateFormat.parse("1905-01-01").getTime());
            } catch (Exception ignored) {
            }
            // Adding 1 gives the picker's 1-based month.
            datePickerPopWindow.setDate(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH));
            datePickerPopWindow.show();
        }
    }

    public String getBirthDay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29220, new Class[0],
                String.class);
        // Returns the row text as shown, not the bound traveler's birthday.
        return proxy.isSupported ? (String) proxy.result : getContent();
    }

    public Traveler getValue() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29216, new Class[0], Traveler.class);
        if (proxy.isSupported) {
            return (Traveler) proxy.result;
        }
        // Scratch traveler created once and reused; getValue never applies the ID-card override
        // that updateValue does.
        if (this.mTempTraveler == null) {
            this.mTempTraveler = new Traveler();
        }
        this.mTempTraveler.birthday = getContent();
        return this.mTempTraveler;
    }

    public boolean isChanged() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29217, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null stored birthday with an empty row counts as unchanged; otherwise any textual
        // difference counts as changed, even between two spellings of the same day.
        if (this.mTraveler.birthday == null && TextUtils.isEmpty(getContent())) {
            return false;
        }
        return true ^ getContent().equals(this.mTraveler.birthday);
    }

    public boolean isValid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29218, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!TextUtils.isEmpty(getContent())) {
            return true;
        }
        // A toast tells the user what is missing before false is returned.
        UiKit.showShortToast("请填写出生日期", getContext());
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] args = {new Integer(requestCode), new Integer(resultCode), data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = Integer.TYPE;
        paramTypes[2] = Intent.class;
        // Handles only request 3457 with Activity.RESULT_OK. data is expected to
        // carry a PassportScanResBody under scan_result, and its birthday replaces the content as
        // it is.
        if (!PatchProxy.proxy(args, this, redirect, false, 29219, paramTypes, Void.TYPE).isSupported
                && requestCode == 3457 && resultCode == Activity.RESULT_OK) {
            setContent(((PassportScanResBody) data.getSerializableExtra("scan_result")).birthday);
        }
    }

    public void setBirthDay(String birthDay) {
        if (!PatchProxy.proxy(new Object[]{birthDay}, this, changeQuickRedirect, false, 29221, new Class[]{String.class},
                Void.TYPE).isSupported) {
            // Sets the row text only; the bound traveler changes when updateValue runs.
            setContent(birthDay);
        }
    }

    public void setTraveler(Traveler traveler) {
        // Null is ignored, so mTraveler never becomes null.
        if (traveler != null) {
            this.mTraveler = traveler;
        }
    }

    public Traveler updateValue() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29215, new Class[0], Traveler.class);
        if (proxy.isSupported) {
            return (Traveler) proxy.result;
        }
        this.mTraveler.birthday = getContent();
        // The row text is written first and may then be replaced: if certList holds an ID_CARD
        // entry with a non-empty number and IDCardValidator extracts a non-empty birthday from it,
        // that birthday wins over the one the user picked.
        String type = IdentificationType.ID_CARD.getType();
        Identification findIdentification = TravelerUtils.findIdentification(type, this.mTraveler.certList);
        if (findIdentification != null && !TextUtils.isEmpty(findIdentification.certNo)) {
            String birthday = new IDCardValidator().getBirthday(findIdentification.certNo);
            if (!TextUtils.isEmpty(birthday)) {
                this.mTraveler.birthday = birthday;
            }
        }
        return this.mTraveler;
    }

    public void updateView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29214, new Class[0],
                Void.TYPE).isSupported) {
            if (TextUtils.isEmpty(this.mTraveler.birthday)) {
                Identification findIdentification = TravelerUtils.findIdentification(IdentificationType.ID_CARD
                        .getType(), this.mTraveler.certList);
                if (findIdentification != null) {
                    // The derived birthday is shown but not written to mTraveler.birthday until
                    // updateValue runs.
                    setContent(new IDCardValidator().getBirthday(findIdentification.certNo));
                    return;
                }
                // With no stored birthday and no ID-card entry, the row keeps whatever text it
                // already had.
                return;
            }
            // A stored birthday is shown as it is, even when an ID card number would give a
            // different one.
            setContent(this.mTraveler.birthday);
        }
    }
}
