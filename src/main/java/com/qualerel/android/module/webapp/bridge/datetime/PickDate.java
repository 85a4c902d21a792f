/*
 * Handles pick_date by showing a day-only DatePickerDialog that is bounded by the page's startTime
 * and endTime and opens on its selectTime. All three strings are parsed with the pattern
 * yyyy-MM-dd HH:mm. A parse failure shows an error through CBErrorTipHelp and stops before any
 * dialog appears. When the user confirms, the chosen day at midnight is formatted back in the same
 * pattern and sent to the page as JSON.
 */
package com.qualerel.android.module.webapp.bridge.datetime;

import android.text.TextUtils;
import android.widget.DatePicker;

import com.qualerel.android.module.webapp.entity.datetime.cbdata.GetDateTimeCBData;
import com.qualerel.android.module.webapp.entity.datetime.params.GetDateTimeParamsObject;
import com.qualerel.android.module.webapp.utils.CBErrorTipHelp;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.utils.date.DateGetter;
import com.qualerel.widget.dialog.datepicker.DatePickerDialog;
import com.qualerel.widget.dialog.datepicker.DateTimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@TcBridge(func = "pick_date", obj = "_tc_ntv_datetime")
public class PickDate extends BaseBridgeFun {
    /**
     * Only one dialog is kept: a new call dismisses the previous one before showing its own.
     */
    private DatePickerDialog mDatePickerDialog;
    private H5CallTObject<GetDateTimeParamsObject> getDateTimeObject;

    @Override
    public void call(H5CallContentWrapper h5CallContent, final BridgeCallBack callBack) {
        getDateTimeObject = h5CallContent.getH5CallContentObject(GetDateTimeParamsObject.class);
        // 回调对象
        final GetDateTimeCBData cbData = new GetDateTimeCBData();

        // Missing parameters end the call silently, with no dialog and no reply.
        if (getDateTimeObject.param == null || getDateTimeObject.param.dateTimeInfo == null) {
            return;
        }

        // This local format is also captured by the listener below, which reuses it to format the
        // result.
        SimpleDateFormat DATE_FORMAT_DEFAULT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        // startTime and endTime are optional. When a value is empty, the picker's own default
        // limit is used, but a non-empty value has to parse.
        long startTime = DateTimePicker.getDefaultMinDate().getTime();
        String startDateStr = getDateTimeObject.param.dateTimeInfo.startTime;
        if (!TextUtils.isEmpty(startDateStr)) {
            try {
                startTime = DATE_FORMAT_DEFAULT.parse(startDateStr).getTime();
            } catch (ParseException e) {
                CBErrorTipHelp.showError(env.context, callBack, h5CallContent, "startTime 时间格式错误.", "正确格式为yyyy-MM-dd HH:mm.");
                return;
            }
        }

        String endDateStr = getDateTimeObject.param.dateTimeInfo.endTime;
        long endTime = DateTimePicker.getDefaultMaxDate().getTime();
        if (!TextUtils.isEmpty(endDateStr)) {
            try {
                endTime = DATE_FORMAT_DEFAULT.parse(endDateStr).getTime();
            } catch (ParseException e) {
                CBErrorTipHelp.showError(env.context, callBack, h5CallContent, "endTime 时间格式错误.", "正确格式为yyyy-MM-dd HH:mm.");
                return;
            }
        }

        Date current = DateGetter.getInstance().getDate();
        long currentMillis = current.getTime();
        // selectTime has no default. The catch takes NullPointerException as well as
        // ParseException, and either one shows the selectTime error and returns.
        Calendar selectedTime = DateGetter.getInstance().getCalendar();
        String selectedTimeStr = getDateTimeObject.param.dateTimeInfo.selectTime;
        try {
            selectedTime.setTime(DATE_FORMAT_DEFAULT.parse(selectedTimeStr));
            // currentMillis becomes the day the dialog opens on.
            currentMillis = DATE_FORMAT_DEFAULT.parse(selectedTimeStr).getTime();
        } catch (ParseException | NullPointerException e) {
            CBErrorTipHelp.showError(env.context, callBack, h5CallContent, "selectTime 时间格式错误.", "正确格式为yyyy-MM-dd HH:mm.");
            return;
        }

        String title = getDateTimeObject.param.dateTimeInfo.title;

        // One Calendar is reused for the minimum, then the maximum, then the initial day. Each
        // setTimeInMillis overwrites the fields, so every read has to come before the next set.
        Calendar cal = DateGetter.getInstance().getCalendar();
        cal.setTimeInMillis(startTime);
        int minDateYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, and DateLimit is given it plus one, so a MONTH value of 2
        // is passed as 3.
        int minDateMonth = cal.get(Calendar.MONTH) + 1;
        // Hours and minutes of startTime are dropped here, and the same happens for endTime below,
        // so only whole days bound the picker.
        int minDateDay = cal.get(Calendar.DATE);

        DatePickerDialog.DateLimit minDate = new DatePickerDialog.DateLimit(minDateYear, minDateMonth, minDateDay);

        cal.setTimeInMillis(endTime);

        int maxDateYear = cal.get(Calendar.YEAR);
        int maxDateMonth = cal.get(Calendar.MONTH) + 1;
        int maxDateDay = cal.get(Calendar.DATE);

        DatePickerDialog.DateLimit maxDate = new DatePickerDialog.DateLimit(maxDateYear, maxDateMonth, maxDateDay);

        // Unlike the limits, the dialog's initial date is passed below with the zero-based month
        // taken straight from the Calendar.
        cal.setTimeInMillis(currentMillis);

        if (mDatePickerDialog != null) {
            mDatePickerDialog.dismiss();
            mDatePickerDialog = null;
        }
        mDatePickerDialog = new DatePickerDialog(env.context, title, minDate, maxDate, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar cal = DateGetter.getInstance().getCalendar();
                // monthOfYear is used as given, as Calendar's zero-based month. The time is set to
                // 00:00:00, so the reply always reads yyyy-MM-dd 00:00.
                cal.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                cbData.selectTime = DATE_FORMAT_DEFAULT.format(cal.getTime());

                String cbDataInfo = JsonHelper.getInstance().toJson(cbData);
                // A reply is sent on each confirmation. cbData is one object per call, and its
                // selectTime is overwritten each time.
                callBack.onResult(getDateTimeObject.CBPluginName, getDateTimeObject.CBTagName, getDateTimeObject.param.tagname, cbDataInfo);
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));

        mDatePickerDialog.show();
    }
}
