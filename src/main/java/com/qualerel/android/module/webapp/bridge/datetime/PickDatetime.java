/*
 * Handles pick_datetime by parsing the page's startTime, endTime, selectTime and timeInterval,
 * then showing one of two dialogs. A timeInterval in minutes below one day opens a
 * DateTimePickerDialog that picks day, hour and minute with that step. A value of a day or more
 * opens a day-only DatePickerDialog. Limits, input and reply all use the yyyy-MM-dd HH:mm pattern
 * held in a field. Any parse failure shows an error through CBErrorTipHelp and returns before a
 * dialog appears.
 */
package com.qualerel.android.module.webapp.bridge.datetime;

import android.app.AlertDialog;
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
import com.qualerel.widget.dialog.datepicker.DateTimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 年月日+时分选择
 */
@TcBridge(func = "pick_datetime", obj = "_tc_ntv_datetime")
public class PickDatetime extends BaseBridgeFun {
    /**
     * At most one dialog of each kind is kept. A new call dismisses the earlier dialog of the kind
     * it is about to show.
     */
    private DatePickerDialog mDatePickerDialog;
    private DateTimePickerDialog mDateTimePickerDialog;

    private H5CallTObject<GetDateTimeParamsObject> getDateTimeObject;
    /**
     * Shared by the parsing below and by both listeners, which format the reply with it.
     */
    private SimpleDateFormat DATE_FORMAT_DEFAULT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    @Override
    public void call(H5CallContentWrapper h5CallContent, final BridgeCallBack callBack) {
        // 解析参数
        getDateTimeObject = h5CallContent.getH5CallContentObject(GetDateTimeParamsObject.class);
        // 回调对象
        final GetDateTimeCBData cbData = new GetDateTimeCBData();

        if (getDateTimeObject.param == null || getDateTimeObject.param.dateTimeInfo == null) {
            return;
        }

        // timeInterval defaults to the string 10 when the page sends none.
        String timeInterval = getDateTimeObject.param.dateTimeInfo.timeInterval;
        if (TextUtils.isEmpty(timeInterval)) {
            timeInterval = "10";
        }

        // startTime and endTime fall back to the picker's default limits when empty, but a
        // non-empty value has to parse.
        long startTime = DateTimePicker.getDefaultMinDate().getTime();

        String startDateStr = getDateTimeObject.param.dateTimeInfo.startTime;
        if (!TextUtils.isEmpty(startDateStr)) {
            try {
                startTime = DATE_FORMAT_DEFAULT.parse(startDateStr).getTime();
            } catch (ParseException e) {
                CBErrorTipHelp.showError(env.context, callBack, h5CallContent, "startTime 时间格式错误.", "正确格式为 yyyy-MM-dd HH:mm:ss.");
                return;
            }
        }

        String endDateStr = getDateTimeObject.param.dateTimeInfo.endTime;
        long endTime = DateTimePicker.getDefaultMaxDate().getTime();

        if (!TextUtils.isEmpty(endDateStr)) {
            try {
                endTime = DATE_FORMAT_DEFAULT.parse(endDateStr).getTime();
            } catch (ParseException e) {
                CBErrorTipHelp.showError(env.context, callBack, h5CallContent, "endTime 时间格式错误.", "正确格式为 yyyy-MM-dd HH:mm:ss.");
                return;
            }
        }
        Date current = DateGetter.getInstance().getDate();
        long currentMillis = current.getTime();
        Calendar selectedTime = DateGetter.getInstance().getCalendar();

        String selectedTimeStr = getDateTimeObject.param.dateTimeInfo.selectTime;

        // selectTime has no fallback. The catch takes NullPointerException as well as
        // ParseException, and either one shows the selectTime error and returns.
        try {
            selectedTime.setTime(DATE_FORMAT_DEFAULT.parse(selectedTimeStr));
            currentMillis = DATE_FORMAT_DEFAULT.parse(selectedTimeStr).getTime();
        } catch (ParseException | NullPointerException e) {
            CBErrorTipHelp.showError(env.context, callBack, h5CallContent, "selectTime 时间格式错误.", "正确格式为 yyyy-MM-dd HH:mm:ss.");
            return;
        }


        int _timeInterval;
        try {
            // The interval is checked before either dialog is built, so a non-integer such as 7.5
            // reports the timeInterval error and returns.
            _timeInterval = Integer.valueOf(timeInterval);
        } catch (NumberFormatException e) {
            CBErrorTipHelp.showError(env.context, callBack, h5CallContent, "timeInterval 格式错误.", "正确格式为整数分钟数.");
            return;
        }
        // The threshold is one day in minutes, 1440. For example, 30 takes this branch, while 1440
        // or more falls through to the day-only dialog.
        if (_timeInterval < 24 * 60) { //日期+时分
            String title = getDateTimeObject.param.dateTimeInfo.title;

            // One Calendar is reused: it is set to startTime and read, then set to endTime and
            // read. The reads have to stay between the sets.
            Calendar cal = DateGetter.getInstance().getCalendar();
            cal.setTimeInMillis(startTime);
            int minDateYear = cal.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, and DateTimeLimit gets it plus one, so a MONTH of 0 is
            // passed as 1.
            int minDateMonth = cal.get(Calendar.MONTH) + 1;
            int minDateDay = cal.get(Calendar.DATE);
            int minDateHour = cal.get(Calendar.HOUR_OF_DAY);
            int minDateMinute = cal.get(Calendar.MINUTE);
            // Unlike the day-only branch, these limits keep hour and minute, so the picker can
            // bound the time as well as the day.
            DateTimePicker.DateTimeLimit minDateTime = new DateTimePicker.DateTimeLimit(minDateYear, minDateMonth, minDateDay, minDateHour, minDateMinute);

            cal.setTimeInMillis(endTime);

            int maxDateYear = cal.get(Calendar.YEAR);
            int maxDateMonth = cal.get(Calendar.MONTH) + 1;
            int maxDateDay = cal.get(Calendar.DATE);
            int maxDateHour = cal.get(Calendar.HOUR_OF_DAY);
            int maxDateMinute = cal.get(Calendar.MINUTE);
            DateTimePicker.DateTimeLimit maxDateTime = new DateTimePicker.DateTimeLimit(maxDateYear, maxDateMonth, maxDateDay, maxDateHour, maxDateMinute);

            if (mDateTimePickerDialog != null) {
                mDateTimePickerDialog.dismiss();
                mDateTimePickerDialog = null;
            }
            // The initial value here is the parsed selectedTime Calendar itself. The step is
            // parsed again from the string, which has already passed the integer check above.
            mDateTimePickerDialog = new DateTimePickerDialog(env.context, title, selectedTime, minDateTime,
                    maxDateTime, Integer.valueOf(timeInterval));
            mDateTimePickerDialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
                @Override
                public void OnDateTimeSet(AlertDialog dialog, long date) {
                    Calendar cal = DateGetter.getInstance().getCalendar();
                    // The listener receives epoch millis and formats them with the shared pattern,
                    // so the reply carries no seconds.
                    cal.setTimeInMillis(date);
                    cbData.selectTime = DATE_FORMAT_DEFAULT.format(cal.getTime());
                    String cbDataInfo = JsonHelper.getInstance().toJson(cbData);
                    // A reply is sent on every confirmation, and the shared cbData has its
                    // selectTime overwritten each time.
                    callBack.onResult(getDateTimeObject.CBPluginName, getDateTimeObject.CBTagName, getDateTimeObject.param.tagname, cbDataInfo);
                }
            });
            mDateTimePickerDialog.show();
        } else {
            //日期
            String title = getDateTimeObject.param.dateTimeInfo.title;

            // The day-only branch keeps only year, month and day of both limits and drops the hour
            // and minute.
            Calendar cal = DateGetter.getInstance().getCalendar();
            cal.setTimeInMillis(startTime);
            int minDateYear = cal.get(Calendar.YEAR);
            int minDateMonth = cal.get(Calendar.MONTH) + 1;
            int minDateDay = cal.get(Calendar.DATE);

            com.qualerel.widget.dialog.datepicker.DatePickerDialog.DateLimit minDate = new com.qualerel.widget.dialog.datepicker.DatePickerDialog.DateLimit(minDateYear, minDateMonth, minDateDay);

            cal.setTimeInMillis(endTime);

            int maxDateYear = cal.get(Calendar.YEAR);
            int maxDateMonth = cal.get(Calendar.MONTH) + 1;
            int maxDateDay = cal.get(Calendar.DATE);

            com.qualerel.widget.dialog.datepicker.DatePickerDialog.DateLimit maxDate = new com.qualerel.widget.dialog.datepicker.DatePickerDialog.DateLimit(maxDateYear, maxDateMonth, maxDateDay);

            // currentMillis holds the parsed selectTime and sets the initial day. As in the other
            // branch, the month goes to the dialog zero-based, unlike in the limits.
            cal.setTimeInMillis(currentMillis);

            if (mDatePickerDialog != null) {
                mDatePickerDialog.dismiss();
                mDatePickerDialog = null;
            }
            mDatePickerDialog = new com.qualerel.widget.dialog.datepicker.DatePickerDialog(env.context, title, minDate, maxDate, new com.qualerel.widget.dialog.datepicker.DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Calendar cal = DateGetter.getInstance().getCalendar();
                    // The time part is set to 00:00:00, so this branch always replies with a time
                    // of 00:00.
                    cal.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                    cbData.selectTime = DATE_FORMAT_DEFAULT.format(cal.getTime());

                    String cbDataInfo = JsonHelper.getInstance().toJson(cbData);
                    callBack.onResult(getDateTimeObject.CBPluginName, getDateTimeObject.CBTagName, getDateTimeObject.param.tagname, cbDataInfo);
                }
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));

            mDatePickerDialog.show();
        }
    }
}
