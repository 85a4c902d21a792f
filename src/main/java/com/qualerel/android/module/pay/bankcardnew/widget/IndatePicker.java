/*
 * Shows a picker that slides up from the bottom of the screen, with a year wheel and a month
 * wheel, and reports the chosen pair to a listener. The constructor inflates the layout, fills the
 * year and month lists, binds them to the wheels through two formatting adapters, and wraps
 * everything in a FullScreenWindow. show() only displays that prebuilt window. onClick() dismisses
 * it, and on confirm it maps each wheel's current index back through the same lists to real
 * values. Each method first asks PatchProxy.proxy and returns early when the result reports
 * isSupported.
 */
package com.qualerel.android.module.pay.bankcardnew.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.module.pay.R;
import com.qualerel.utils.date.DateGetter;
import com.qualerel.widget.helper.FullScreenWindow;
import com.qualerel.widget.wheelcascade.WheelView;
import com.qualerel.widget.wheelcascade.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@NBSInstrumented
public class IndatePicker implements View.OnClickListener {
    /**
     * Passed to every PatchProxy.proxy call in the outer class. The nested adapters declare their
     * own field with the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once in initView and reused by show() and onClick(), so one picker instance can be
     * shown repeatedly.
     */
    private FullScreenWindow window;
    private TextView cancelView;
    private TextView confirmView;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private Activity activity;

    /**
     * Filled once by initDates. Wheel positions are indexes into these lists, so onClick relies on
     * the adapters holding these same lists in the same order.
     */
    private List<Integer> years = new ArrayList<>();
    private List<Integer> months = new ArrayList<>();

    private PickerListener pickerListener;

    /**
     * Builds the whole view tree immediately, so the activity must already be able to inflate
     * layouts.
     */
    public IndatePicker(Activity activity) {
        this.activity = activity;
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25343, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with a null parent because the FullScreenWindow, not a view group, hosts this
        // view.
        View view = LayoutInflater.from(activity).inflate(R.layout.paylib_indate_picker, null);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        confirmView = (TextView) view.findViewById(R.id.tv_ok);

        yearWheel = (WheelView) view.findViewById(R.id.year_view);
        monthWheel = (WheelView) view.findViewById(R.id.month_view);

        // Clicks on the header and content areas still reach onClick, but they match neither the
        // cancel nor the confirm branch, so they do nothing there.
        view.findViewById(R.id.layout_header).setOnClickListener(this);
        view.findViewById(R.id.layout_content).setOnClickListener(this);

        yearWheel.setVisibleItems(7);
        monthWheel.setVisibleItems(7);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        // Must run before the adapters are built, because each adapter receives the list filled
        // here.
        initDates();
        yearWheel.setViewAdapter(new YearAdapter(activity, years));
        monthWheel.setViewAdapter(new MonthAdapter(activity, months));

        window = new FullScreenWindow(activity);
        // Tapping outside closes the window without reaching onClick, so no listener method runs
        // in that case.
        window.setOutsideCancelable(true);
        window.setContentView(view);
        window.setEnterAnimation(R.anim.paylib_push_bottom_in);
        window.setExitAnimation(R.anim.paylib_push_bottom_out);

    }

    /**
     * 初始化时间
     */
    private void initDates() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25344, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Calendar cal = DateGetter.getInstance().getCalendar();
        int year = cal.get(Calendar.YEAR);
        // Twenty consecutive years starting at the current one: for a current year Y the wheel
        // offers Y through Y+19.
        for (int i = 0; i < 20; i++) {
            // 年
            years.add(year + i);
        }
        // Months 1 through 12 inclusive; the bound 13 is exclusive.
        for (int i = 1; i < 13; i++) {
            // 月
            months.add(i);
        }
    }


    /**
     * May stay null; onClick checks for null before calling onOk.
     */
    public void setPickerListener(PickerListener pickerListener) {
        this.pickerListener = pickerListener;
    }


    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25346, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        window.show();
    }

    @Override
    public void onClick(View view) {
        // Every return path below calls onClickEventExit to balance this enter call.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25345, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Compares by identity against the stored views, not by view id.
        if (view == cancelView) {
            window.dismiss();
        } else if (view == confirmView) {
            window.dismiss();
            // Indexes, not values: with the year wheel at 3 and the month wheel at 0, onOk
            // receives Y+3 and 1.
            int yearIndex = yearWheel.getCurrentItem();
            int monthIndex = monthWheel.getCurrentItem();
            if (pickerListener != null) {
                pickerListener.onOk(years.get(yearIndex), months.get(monthIndex));
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Shows each year as its plain number.
     */
    public class YearAdapter extends ArrayWheelAdapter<Integer> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public YearAdapter(Context context, List<Integer> years) {
            super(context, years);
        }

        @Override
        public String formatItem(Integer t) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 25348, new Class[]{Integer.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return String.valueOf(t);
        }
    }

    /**
     * Appends the 月 suffix, so 5 is shown as "5月".
     */
    public class MonthAdapter extends ArrayWheelAdapter<Integer> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MonthAdapter(Context context, List<Integer> months) {
            super(context, months);
        }

        @Override
        public String formatItem(Integer t) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 25347, new Class[]{Integer.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return t + "月";
        }
    }

    /**
     * onOk receives the actual year and month values, not wheel indexes.
     */
    public interface PickerListener {
        void onCancel();

        void onOk(Integer year, Integer month);
    }
}
