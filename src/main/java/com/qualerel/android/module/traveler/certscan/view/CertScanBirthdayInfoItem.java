/*
 * Provides a birthday field that, when clicked, opens a date picker popup seeded from the field's
 * current text, or from a default birthday when that text does not parse as yyyy-MM-dd. The picked
 * year, month and day are written into the same calendar used for seeding. That date is then shown
 * in the field as yyyy-MM-dd and passed to any date-changed listener. The picker cannot go below a
 * fixed earliest date or above the current time from DateGetter.
 */
package com.qualerel.android.module.traveler.certscan.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.datepicker.DatePickerPopWindow;
import com.qualerel.utils.date.DateGetter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CertScanBirthdayInfoItem extends CertScanEnsureSelectorItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 日期格式化
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * 默认的出生日期
     */
    private Calendar mDefaultBirthday = Calendar.getInstance();

    /**
     * 默认日期
     */
    private final static String DEFAULT_DATE = "1985-01-01";

    /**
     * 最小时间
     */
    private final static String MIN_DATE = "1905-01-01";

    public CertScanBirthdayInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // If parsing fails, mDefaultBirthday keeps the current time it was created with.
            mDefaultBirthday.setTime(mDateFormat.parse(DEFAULT_DATE));
        } catch (ParseException ignored) {
        }

        setLabel("出生日期");
        setHint("与证件保持一致");
        setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // When the proxy reports the call as handled, the instrumentation exit is still
                // recorded before returning, so each enter is paired with an exit.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28723, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                showBirthdaySelectDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 日期选择
     */
    private void showBirthdaySelectDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28721, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final Calendar calendar = Calendar.getInstance();
        String lastDateStr = getContent();
        try {
            // Empty or malformed field text makes parse throw ParseException, which falls back to
            // a copy of the default birthday's millis.
            calendar.setTime(mDateFormat.parse(lastDateStr));
        } catch (ParseException e) {
            calendar.setTimeInMillis(mDefaultBirthday.getTimeInMillis());
        }

        // The cast requires the view's context to be an Activity; any other context type throws
        // ClassCastException here.
        DatePickerPopWindow datePickerPopWindow = new DatePickerPopWindow((Activity) getContext());
        datePickerPopWindow.setOnDateSelectedListener((year, month, day) -> {
            if (PatchProxy.proxy(new Object[]{calendar, year, month, day}, this, changeQuickRedirect, false, 28722, new Class[]{Calendar.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            calendar.set(Calendar.YEAR, year);
            // The picker's month is 1-based while Calendar.MONTH is 0-based, so a picked month of
            // 3 becomes Calendar value 2 (March); setDate below applies the reverse +1.
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            // The captured calendar is changed in place, so the listener receives the same
            // instance that seeded the picker.
            setContent(mDateFormat.format(calendar.getTime()));

            if (getDateChangedListener() != null) {
                getDateChangedListener().onDateChanged(calendar);
            }
        });
        datePickerPopWindow.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerPopWindow.setMaxDate(DateGetter.getInstance().getCurrentTime());
        try {
            // If parsing throws, the exception is dropped and no minimum date is set on the
            // picker.
            datePickerPopWindow.setMinDate(mDateFormat.parse(MIN_DATE).getTime());
        } catch (Exception e) {
        }
        datePickerPopWindow.show();
    }
}
