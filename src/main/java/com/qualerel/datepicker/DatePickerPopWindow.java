/*
 * Wraps a DatePicker, plus confirm, cancel and title views, in a dialog window built once in the
 * constructor from the popup layout. Callers set the initial date and the allowed range, which are
 * forwarded to the picker, register a listener and call show. The instance itself handles clicks:
 * confirming reports the picker's year, month and day to the listener and dismisses the window,
 * while cancelling only dismisses it.
 */
package com.qualerel.datepicker;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.datepicker.date.DatePicker;
import com.qualerel.datepicker.util.DatePickerDialogWindow;

/**
 * 
 * 日历弹窗<br>
 * 通过OnDateSelectedListener接口实现监听回调<br>
 */
@NBSInstrumented
public class DatePickerPopWindow implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView, sureButton, cancelButton;
    private DatePicker datePicker;
    /**
     * Optional; when it is null, confirming just closes the window.
     */
    private OnDateSelectedListener listener;
    private DatePickerDialogWindow dialogWindow;

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

    public DatePickerPopWindow(Activity activity) {
        // The layout is inflated without a parent and then set as the dialog window's content, so
        // the views found here are the ones the window shows.
        View view = View.inflate(activity, R.layout.layout_datepicker_pop, null);
        datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        sureButton = (TextView) view.findViewById(R.id.btn_sure);
        cancelButton = (TextView) view.findViewById(R.id.btn_cancel);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        dialogWindow = new DatePickerDialogWindow(activity);
        dialogWindow.setContentView(view);

        // All three views send clicks to onClick, which tells them apart by identity.
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
    }

    /**
     * 设置默认显示的日历(不可选择小于最小日期)
     */
    public void setDate(int year, int month, int day) {
        if (PatchProxy.proxy(new Object[] { year, month, day }, this, changeQuickRedirect, false, 33394, new Class<?>[] { int.class, int.class, int.class }, void.class).isSupported) {
            return;
        }
        datePicker.setDate(year, month, day);
    }

    /**
     * 接收点击回调内容
     */
    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 设置最大可选择日期
     * 
     * @param date long
     */
    public void setMaxDate(long date) {
        if (PatchProxy.proxy(new Object[] { date }, this, changeQuickRedirect, false, 33392, new Class<?>[] { long.class }, void.class).isSupported) {
            return;
        }
        datePicker.setMaxDate(date);
    }

    /**
     * 设置最小可选择日期
     * 
     * @param date long
     */
    public void setMinDate(long date) {
        if (PatchProxy.proxy(new Object[] { date }, this, changeQuickRedirect, false, 33393, new Class<?>[] { long.class }, void.class).isSupported) {
            return;
        }
        datePicker.setMinDate(date);
    }

    /**
     * 展示日历框
     */
    public void show() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 33396, new Class<?>[] {}, void.class).isSupported) {
            return;
        }
        dialogWindow.show();
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter call is matched by an exit call both on the patched return and
        // at the normal end, so every path leaves it balanced.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 33395, new Class<?>[] { View.class }, void.class).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v == sureButton) {
            if (listener != null) {
                // The date is read from the picker when confirm is tapped, so the listener
                // receives any change made after show.
                listener.onDateSelected(datePicker.getYear(), datePicker.getMonth(), datePicker.getDay());
            }
            dialogWindow.dismiss2();
        } else if (v == cancelButton) {
            dialogWindow.dismiss2();
        } else if (v == titleView) {
        } else {
            // Clicks on the title leave the window open; any other view routed here closes it.
            dialogWindow.dismiss2();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
