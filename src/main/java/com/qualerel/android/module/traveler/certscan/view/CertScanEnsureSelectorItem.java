/*
 * A form row that shows a labelled date and lets the user change it with a date picker. Tapping
 * the row reads the current text as a date, opens a DatePickerPopWindow bounded by a minimum date
 * and a range 30 years later, and writes the chosen date back as text. After each pick it notifies
 * an optional OnDateChangedListener. Each public setter and getter first asks PatchProxy whether a
 * patch handles the call, and otherwise runs the body shown.
 */
package com.qualerel.android.module.traveler.certscan.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.serv.R;
import com.qualerel.datepicker.DatePickerPopWindow;
import com.qualerel.utils.date.DateTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CertScanEnsureSelectorItem extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView iv_icon;
    private TextView tv_content;
    private TextView tv_label;
    private View view_line;
    private Calendar minDate;
    /**
     * One pattern both parses the shown text and formats the picked date, so a value written by
     * the picker reads back unchanged on the next tap.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private OnDateChangedListener dateChangedListener;

    public CertScanEnsureSelectorItem(Context context) {
        super(context);
        initView();
    }

    public CertScanEnsureSelectorItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28752, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The layout must supply the ids looked up below, because every setter later dereferences
        // these views without a null check.
        LayoutInflater.from(getContext()).inflate(R.layout.traveler_scan_info_date_item, this);
        this.tv_label = (TextView) findViewById(R.id.tv_label);
        this.iv_icon = (ImageView) findViewById(R.id.iv_icon);
        this.tv_content = (TextView) findViewById(R.id.tv_content);
        this.view_line = findViewById(R.id.view_line);
        // The whole row is the tap target, not only the icon.
        setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28763, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                CertScanEnsureSelectorItem.this.showSelectDateDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void showSelectDateDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28761, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Calendar currentCalendar = DateTools.getCalendar();
        // The picker opens on the shown date, or on today when the text is empty.
        String dateStr = getContent();
        if (!TextUtils.isEmpty(dateStr)) {
            try {
                // A parse failure is ignored on purpose, so text such as a hint-like value leaves
                // the calendar at today instead of failing.
                currentCalendar.setTime(this.mDateFormat.parse(dateStr));
            } catch (ParseException e) {
            }
        }
        // The view's context must be an Activity, or this cast throws ClassCastException.
        DatePickerPopWindow pickerPopWindow = new DatePickerPopWindow((Activity) getContext());
        // Inside this lambda, this is the enclosing view, so mDateFormat and setContent refer to
        // this row.
        pickerPopWindow.setOnDateSelectedListener((year, monthOfYear, dayOfMonth) -> {
            Object[] objArr = {currentCalendar, new Integer(year), new Integer(monthOfYear), new Integer(dayOfMonth)};
            ChangeQuickRedirect changeQuickRedirect = CertScanEnsureSelectorItem.changeQuickRedirect;
            Class[] clsArr = {Calendar.class, Integer.TYPE, Integer.TYPE, Integer.TYPE};
            if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 28762, clsArr, Void.TYPE).isSupported) {
                // A fresh calendar is built instead of reusing currentCalendar, so fields not set
                // here (time of day) come from the current moment.
                Calendar calendar = DateTools.getCalendar();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear - 1);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                setContent(this.mDateFormat.format(calendar.getTime()));
                if (getDateChangedListener() != null) {
                    getDateChangedListener().onDateChanged(calendar);
                }
            }
        });
        pickerPopWindow.setDate(currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH) + 1, currentCalendar.get(Calendar.DAY_OF_MONTH));
        // With no minDate set, the lower bound is the current moment.
        Calendar now = DateTools.getCalendar();
        if (this.minDate != null) {
            now = this.minDate;
        }
        long minTimeInMillis = now.getTimeInMillis();
        long nowTime = currentCalendar.getTimeInMillis();
        // When the shown date is on the same day as the bound but not after it, the bound drops to
        // the shown date's time. For example, shown text parsed to midnight and a bound at 14:00
        // the same day gives a minimum of midnight, so the preselected day stays inside the
        // allowed range.
        if (DateTools.compareDay(now, currentCalendar) == 0 && !now.before(currentCalendar)) {
            minTimeInMillis = nowTime;
        }
        pickerPopWindow.setMinDate(minTimeInMillis);
        // the selectable range ends 30 years after the minimum date
        Calendar maxDate = DateTools.getCalendar();
        maxDate.setTimeInMillis(minTimeInMillis);
        // Field constant 1 is Calendar.YEAR.
        maxDate.add(1, 30);
        pickerPopWindow.setMaxDate(maxDate.getTimeInMillis());
        pickerPopWindow.show();
    }

    public String getContent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28756, new Class[0], String.class);
        // The text is returned as displayed, so it may be empty and need not be a valid date.
        return proxy.isSupported ? (String) proxy.result : this.tv_content.getText().toString();
    }

    public OnDateChangedListener getDateChangedListener() {
        return this.dateChangedListener;
    }

    public String getLabel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28757, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : this.tv_label.getText().toString();
    }

    public Calendar getMinDate() {
        return this.minDate;
    }

    public void setContent(String content) {
        if (!PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 28755, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.tv_content.setText(content);
        }
    }

    public void setContentColor(int color) {
        if (!PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 28759, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.tv_content.setTextColor(color);
        }
    }

    public void setDateChangedListener(OnDateChangedListener dateChangedListener) {
        this.dateChangedListener = dateChangedListener;
    }

    public void setHint(String hint) {
        if (!PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 28754, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.tv_content.setHint(hint);
        }
    }

    public void setLabel(String label) {
        if (!PatchProxy.proxy(new Object[]{label}, this, changeQuickRedirect, false, 28753, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.tv_label.setText(label);
        }
    }

    /**
     * A null value makes the picker fall back to the current moment as its lower bound.
     */
    public void setMinDate(Calendar minDate) {
        this.minDate = minDate;
    }

    public void showLine(boolean showLine) {
        boolean isVisible = true;
        int visibility = View.VISIBLE;
        if (!PatchProxy.proxy(new Object[]{new Byte(showLine ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 28758, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            View view = this.view_line;
            if (!showLine) {
                isVisible = false;
            }
            if (isVisible) {
                visibility = View.VISIBLE;
            } else {
                // GONE removes the divider from layout, so the row takes no space for it.
                visibility = View.GONE;
            }
            view.setVisibility(visibility);
        }
    }

    public void showRightIcon(boolean showRightIcon) {
        boolean isVisible = true;
        int visibility = View.VISIBLE;
        if (!PatchProxy.proxy(new Object[]{new Byte(showRightIcon ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 28760, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            ImageView imageView = this.iv_icon;
            if (!showRightIcon) {
                isVisible = false;
            }
            if (isVisible) {
                visibility = View.VISIBLE;
            } else {
                // INVISIBLE keeps the icon's space, so the content text does not shift when the
                // icon is hidden, unlike the GONE used for the divider.
                visibility = View.INVISIBLE;
            }
            imageView.setVisibility(visibility);
        }
    }

    /**
     * Called only after a date is picked in the dialog, with the picked date. It is not called by
     * setContent.
     */
    public interface OnDateChangedListener {
        void onDateChanged(Calendar calendar);
    }
}
