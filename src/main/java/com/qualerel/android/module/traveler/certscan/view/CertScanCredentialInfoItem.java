/*
 * Provides a credential validity-date field that opens a date picker popup when clicked. The
 * picker preselects the date in the field's text, or keeps the DateTools calendar when that text
 * is empty or unparsable. The chosen date goes into a fresh calendar, is written back as
 * yyyy-MM-dd, and is handed to any date-changed listener. The picker's lower bound comes from
 * getMinDate() when set, otherwise from DateTools. The upper bound is 30 years after the final
 * lower bound.
 */
package com.qualerel.android.module.traveler.certscan.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.datepicker.DatePickerPopWindow;
import com.qualerel.utils.date.DateTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 证件有效期组件
 */
public class CertScanCredentialInfoItem extends CertScanEnsureSelectorItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public CertScanCredentialInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLabel("证件有效期");
        setHint("请选择有效期");
        setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28726, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                showSelectDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void showSelectDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28724, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final Calendar calendar = DateTools.getCalendar();
        String preSelect = getContent();
        // Empty text skips parsing, so the preselected date stays at the DateTools calendar.
        if (!TextUtils.isEmpty(preSelect)) {
            try {
                // A ParseException is ignored and leaves the calendar at its DateTools value.
                calendar.setTime(mDateFormat.parse(preSelect));
            } catch (ParseException e) {
            }
        }


        DatePickerPopWindow datePickerPopWindow = new DatePickerPopWindow((Activity) getContext());
        datePickerPopWindow.setOnDateSelectedListener((year, month, day) -> {
            if (PatchProxy.proxy(new Object[]{new Integer(year), new Integer(month), new Integer(day)}, this, changeQuickRedirect, false, 28725, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A new calendar is used here, so the preselection calendar captured by the popup is
            // left unchanged by a pick.
            Calendar selectCal = DateTools.getCalendar();
            selectCal.set(Calendar.YEAR, year);
            // The picker month is 1-based and Calendar.MONTH is 0-based, so a picked 12 is stored
            // as 11 (December).
            selectCal.set(Calendar.MONTH, month - 1);
            selectCal.set(Calendar.DAY_OF_MONTH, day);
            setContent(mDateFormat.format(selectCal.getTime()));
            if (getDateChangedListener() != null) {
                getDateChangedListener().onDateChanged(selectCal);
            }
        });
        datePickerPopWindow.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        Calendar minCal = DateTools.getCalendar();
        if (getMinDate() != null) {
            // A non-null getMinDate() replaces the DateTools calendar as the lower bound.
            minCal = getMinDate();
        }
        long minl = minCal.getTimeInMillis();
        long defaultl = calendar.getTimeInMillis();
        // When DateTools.compareDay reports 0 and minCal is not before the preselected time, that
        // time becomes the lower bound, so the initial date is not below it.
        if (DateTools.compareDay(minCal, calendar) == 0 && !minCal.before(calendar)) {
            minl = defaultl;
        }
        datePickerPopWindow.setMinDate(minl);
        Calendar maxCal = DateTools.getCalendar();
        // The upper bound is computed from minl after any adjustment above, not from minCal.
        maxCal.setTimeInMillis(minl);
        // Example: a lower bound of 2020-06-15 gives an upper bound of 2050-06-15.
        maxCal.add(Calendar.YEAR, 30);
        datePickerPopWindow.setMaxDate(maxCal.getTimeInMillis());
        datePickerPopWindow.show();
    }
}
