/*
 * Provides a tap-to-pick row for an identification validity date: a tap opens a date picker popup
 * and posts an active-time event, and the picked day is written back to the row as yyyy-MM-dd
 * text. showSelectDialog derives the picker's range from the current row text and from the
 * optional minimum given to setMinDate, and onDateSelected formats the result with the shared
 * mDateFormat. Each method except the constructor and setMinDate first asks PatchProxy, and when
 * it reports the call as supported, that method's own body is skipped.
 */
package com.qualerel.android.module.traveler.view.editor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.traveler.entity.obj.TravelerIdentificationEvent;
import com.qualerel.android.serv.R;
import com.qualerel.datepicker.DatePickerPopWindow;
import com.qualerel.utils.date.DateTools;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 证件有效期编辑器
 */
public class TravelerActiveTimeEditor extends SimpleSelectEditor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used both to format the picked day and to parse the row text back, so a value written by
     * onDateSelected always parses again in showSelectDialog.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Optional lower bound for the picker; while it is null, a fresh DateTools calendar is used
     * instead.
     */
    private Calendar minDate;

    public TravelerActiveTimeEditor(Context context) {
        super(context);
        initView();
    }

    private void initEditor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29156, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        setLabel("证件有效期");
        setLabelWidth(getResources().getDimensionPixelSize(R.dimen.traveler_label_width));
        setContentHint("请选择证件有效期");
    }

    private void initOnClickListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29157, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29161,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    // The event is posted on every click, whether or not a date is later picked.
                    TravelerActiveTimeEditor.this.showSelectDialog();
                    EventBus.getDefault().post(TravelerIdentificationEvent.activeTimeEvent());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29155, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        getResources().getDimensionPixelSize(R.dimen.traveler_15dp);
        initEditor();
        initOnClickListener();
    }

    private void onDateSelected(int year, int month, int day) {
        if (!PatchProxy.proxy(new Object[]{new Integer(year), new Integer(month), new Integer(day)}, this,
                changeQuickRedirect, false, 29160, new Class[]{Integer.TYPE, Integer.TYPE,
                        Integer.TYPE}, Void.TYPE).isSupported) {
            Calendar calendar = DateTools.getCalendar();
            // The picker month is 1-based and Calendar's is 0-based, so picker month 3 is stored
            // as MONTH 2.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            // Only the date part reaches the content; any time of day left in calendar is dropped
            // by the yyyy-MM-dd pattern.
            setContent(this.mDateFormat.format(calendar.getTime()));
        }
    }

    private void showSelectDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29158, new Class[0],
                Void.TYPE).isSupported) {
            Calendar selected = DateTools.getCalendar();
            String content = getContent();
            // Empty content, or text that throws ParseException, leaves selected at the value
            // DateTools.getCalendar() returned, so the picker opens there.
            if (!TextUtils.isEmpty(content)) {
                try {
                    selected.setTime(this.mDateFormat.parse(content));
                } catch (ParseException ignored) {
                }
            }
            Calendar minCalendar = DateTools.getCalendar();
            if (this.minDate != null) {
                // The stored minDate object itself is used, not a copy; it is only read below, so
                // opening the picker does not alter it.
                minCalendar = this.minDate;
            }
            long timeInMillis = minCalendar.getTimeInMillis();
            long selectedTimeInMillis = selected.getTimeInMillis();
            // The minimum is moved to selected's exact instant only when compareDay returns 0 and
            // minCalendar is not before selected; otherwise the minimum keeps its own time.
            if (DateTools.compareDay(minCalendar, selected) == 0 && !minCalendar.before(selected)) {
                timeInMillis = selectedTimeInMillis;
            }
            Calendar maxCalendar = DateTools.getCalendar();
            maxCalendar.setTimeInMillis(timeInMillis);
            // The upper bound is 30 years after the chosen minimum: a minimum in year Y allows
            // picking up to the same day in year Y + 30.
            maxCalendar.add(Calendar.YEAR, 30);
            // getContext() must be an Activity, or this cast throws ClassCastException.
            DatePickerPopWindow datePickerPopWindow = new DatePickerPopWindow((Activity) getContext());
            datePickerPopWindow.setOnDateSelectedListener((year, month, day) -> onDateSelected(year, month, day));
            datePickerPopWindow.setMinDate(timeInMillis);
            datePickerPopWindow.setMaxDate(maxCalendar.getTimeInMillis());
            // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; the month gets 1 added
            // because the picker's month is 1-based.
            datePickerPopWindow.setDate(selected.get(1), selected.get(2) + 1, selected.get(5));
            datePickerPopWindow.show();
        }
    }

    public void setInputHint(String hint) {
        if (!PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 29159, new Class[]{String.class},
                Void.TYPE).isSupported) {
            setContentHint(hint);
        }
    }

    public void setMinDate(Calendar calendar) {
        // Only stored here; it takes effect the next time the picker is opened.
        this.minDate = calendar;
    }
}
