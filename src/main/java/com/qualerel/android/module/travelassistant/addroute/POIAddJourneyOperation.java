/*
 * Runs the add-to-journey flow for one POI in an activity: the user picks a day or a stay range on
 * a week calendar window, and the POI and dates are then posted to the save service. The
 * constructor builds both calendar headers and the window. bindPoi attaches one header and a tap
 * listener chosen by poiType. proxyOnPause opens the window, first fetching holiday data if none
 * is cached. Taps update the header labels and the stored selection fields, and the confirm
 * buttons re-read the selection and call submitJourney. The selection fields, the cached holiday
 * response and the pending request handle are shared across all these callbacks.
 */
package com.qualerel.android.module.travelassistant.addroute;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.global.entity.EmptyObject;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.travelassistant.R;
import com.qualerel.android.module.travelassistant.calendar.CalendarManager;
import com.qualerel.android.module.travelassistant.calendar.CalendarTool;
import com.qualerel.android.module.travelassistant.calendar.ContinuousSelectItem;
import com.qualerel.android.module.travelassistant.calendar.model.DayCell;
import com.qualerel.android.module.scrollcalendar.entity.obj.HolidayCalendarObject;
import com.qualerel.android.module.travelassistant.entity.obj.POIDetailsEntity;
import com.qualerel.android.module.travelassistant.entity.reqbody.SaveJourneyDetailForPoiV818Reqbody;
import com.qualerel.android.module.travelassistant.entity.resbody.GetJourneyHolidayCalendarResBody;
import com.qualerel.android.module.travelassistant.entity.resbody.SaveJourneyDetailForPoiV818Resbody;
import com.qualerel.android.module.travelassistant.view.VertWeekCalendarPageView;
import com.qualerel.android.module.travelassistant.view.VertWeekCalendarPageWindow;
import com.qualerel.android.module.travelassistant.webservice.AssistantParameter;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.date.DateGetter;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.widget.dialog.CommonDialogFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 行程列表POI卡片添加行程/列表搜索卡片添加行程 通用逻辑处理类
 */
public class POIAddJourneyOperation {

    private static final String TAG = "POIAddJourneyOperation";

    private static final int MODE_SINGLE = 1;
    private static final int MODE_CONTINUOUS = 2;

    private int selectMode = MODE_SINGLE;

    /**
     * Values bindPoi expects as source; canAddJourney and isFromOtherSource compare only against
     * these two.
     */
    public static final String SOURCE_CARD = "JACard";
    public static final String SOURCE_SEARCH_LIST = "JAAddSearchList";

    /**
     * Hosts the window, sends both requests, and is the context for toasts, tracking and routing;
     * initViews uses it at once, so it must be non-null at construction.
     */
    private BaseActionBarActivity activity;

    /**
     * Both headers are inflated once in initViews, and bindPoi attaches one of them to the window
     * as its header content.
     */
    private View singleHeaderView;
    private TextView singleCancelText;
    private TextView singleConfirmText;
    private TextView singleTitleText;

    private View continuousHeaderView;
    private TextView continuousCancelText;
    private TextView continuousConfirmText;
    private TextView continuousLeftTitleText;
    private TextView continuousRightTitleText;

    private VertWeekCalendarPageWindow calendarWindow;
    /**
     * Taken from the window itself, so selection and holiday cells set on it appear in this
     * window.
     */
    private CalendarManager calendarManager;

    /**
     * Null until a fetch succeeds; proxyOnPause uses null to decide whether to request holiday
     * data before showing the calendar.
     */
    private GetJourneyHolidayCalendarResBody holidayCalendar;

    private POIDetailsEntity poiDetails;

    /**
     * Last selection read from the manager by a tap or a confirm; submitJourney turns the one that
     * matches poiType into request dates, and resetCalendarSelection sets it back to null.
     */
    private DayCell<HolidayCalendarObject> singleItem;
    private ContinuousSelectItem<HolidayCalendarObject> continuousItem;

    private String source;

    /**
     * Each holiday callback sets this to empty, so a non-empty value means a fetch started here is
     * still pending and proxyOnPause cancels it.
     */
    private String requestHandle;

    public POIAddJourneyOperation(BaseActionBarActivity activity) {
        this.activity = activity;
        // initViews runs here, so the window, manager and header views exist before bindPoi or any
        // other method touches them.
        initViews();
    }

    /**
     * POI勾选行程Operation
     *
     * @param source     POI来源 ： JACard - 行程列表推荐POI   JAAddSearchList - 搜索列表POI
     * @param poiDetails POI信息
     */
    public void bindPoi(String source, POIDetailsEntity poiDetails) {
        // source and poiDetails are stored before the null check, so a null POI still replaces the
        // earlier one and makes canAddJourney return false.
        this.source = source;
        this.poiDetails = poiDetails;
        if (poiDetails == null) return;
        // 6需选择入住/离店的连续日期 1-4选择单个出游日期
        if ("6".equals(poiDetails.poiType)) {
            // Range mode: the manager gets mode 3 and no default range, and the header prompts for
            // both ends. A poiType outside 6 and 1 to 4 runs neither branch, so the window keeps
            // whatever header and listener it already had.
            selectMode = MODE_CONTINUOUS;
            calendarManager.setSelectMode(3);
            calendarManager.setDefaultForContinuous(null);
            continuousLeftTitleText.setText("请选择入住日期");
            continuousRightTitleText.setText("请选择离店日期");
            calendarWindow.setHeaderContent(continuousHeaderView);
            calendarWindow.setWindowListener(new VertWeekCalendarPageWindow.VertWeekCalendarWindowListener() {
                @Override
                public boolean blockDayCellClick(DayCell dayCell) {
                    // Returning true refuses the tap, so a cell whose day type is 1 can never
                    // become part of a range.
                    if (1 == dayCell.getDayType()) {
                        return true;
                    }
                    if (calendarManager.getSelectMode() == 3) {
                        ContinuousSelectItem continuousSelectItem = calendarManager.getSelectedContinuousItem();
                        // When both ends are already chosen, the range is cleared before the tap
                        // is handled, so the tap starts a new range instead of changing the old
                        // one.
                        if (continuousSelectItem != null && continuousSelectItem.startDayCell != null && continuousSelectItem.endDayCell != null) {
                            calendarManager.setDefaultForContinuous(null);
                        }
                    }
                    return false;
                }

                @Override
                public void iterator(DayCell dayCell) {

                }

                @Override
                public void onPostDayCellClick(DayCell dayCell) {
                    if (calendarManager.getSelectMode() == 3) {
                        // In mode 3 foreach runs before the selection is read, the same call
                        // proxyOnPause makes before opening the window.
                        calendarManager.foreach();
                    }
                    // Refreshed on every tap, so continuousItem always holds the latest range even
                    // before confirm re-reads it.
                    continuousItem = calendarManager.getSelectedContinuousItem();
                    // Three label states follow: nothing chosen keeps both prompts, only a start
                    // fills the left label, and a full range fills both.
                    if (continuousItem == null || (continuousItem != null && continuousItem.startDayCell == null && continuousItem.endDayCell == null)) {
                        continuousLeftTitleText.setText("请选择入住日期");
                        continuousRightTitleText.setText("请选择离店日期");
                    } else if (continuousItem.startDayCell != null && continuousItem.endDayCell == null) {
                        // Example: after the first tap only startDayCell is set, so the left label
                        // becomes the formatted day followed by 入住 and the right label still
                        // prompts for check-out.
                        continuousLeftTitleText.setText(formatDateLabel(continuousItem.startDayCell, "", "入住"));
                        continuousRightTitleText.setText("请选择离店日期");
                    } else {
                        continuousLeftTitleText.setText(formatDateLabel(continuousItem.startDayCell, "", "入住"));
                        continuousRightTitleText.setText(formatDateLabel(continuousItem.endDayCell, "", "离店"));
                    }
                }

                @Override
                public void onBindData(DayCell dayCell) {
                }

                @Override
                public void onScrollToPosition(int i, VertWeekCalendarPageView.WeekEntity weekEntity) {
                }
            });
        } else if ("1".equals(this.poiDetails.poiType)
                || "2".equals(this.poiDetails.poiType)
                || "3".equals(this.poiDetails.poiType)
                || "4".equals(this.poiDetails.poiType)) {
            selectMode = MODE_SINGLE;
            // Single mode for types 1 to 4: manager mode 1, no default day, and the one-title
            // header.
            calendarManager.setSelectMode(1);
            calendarManager.setDefaultForSingle(null);
            singleTitleText.setText("请选择出游日期");
            calendarWindow.setHeaderContent(singleHeaderView);
            calendarWindow.setWindowListener(new VertWeekCalendarPageWindow.VertWeekCalendarWindowListener() {
                @Override
                public boolean blockDayCellClick(DayCell dayCell) {
                    // As in range mode, a cell with day type 1 is refused.
                    return 1 == dayCell.getDayType();
                }

                @Override
                public void iterator(DayCell dayCell) {

                }

                @Override
                public void onPostDayCellClick(DayCell dayCell) {
                    singleItem = calendarManager.getSelectedDayCell();
                    // A null result means no day is selected at the moment, so the prompt text
                    // comes back.
                    if (singleItem == null) {
                        singleTitleText.setText("请选择出游日期");
                    } else {
                        singleTitleText.setText(formatDateLabel(singleItem, "", "出游"));
                    }
                }

                @Override
                public void onBindData(DayCell dayCell) {
                }

                @Override
                public void onScrollToPosition(int i, VertWeekCalendarPageView.WeekEntity weekEntity) {

                }
            });
        }
    }

    public boolean isCalendarShowing() {
        // False when the window is missing or hidden.
        return calendarWindow != null && calendarWindow.isWindowShowing();
    }

    public void dismissCalendar() {
        if (calendarWindow != null) {
            calendarWindow.dismiss();
        }
    }

    /**
     * 是否可以添加行程
     */
    public boolean canAddJourney() {
        // Any call from another source returns false. Only the two known sources with type 1-4
        // or 6 return true.
        if (!SOURCE_CARD.equals(source) && !SOURCE_SEARCH_LIST.equals(source)) return false;
        if (poiDetails == null) return false;
        // These are the same types bindPoi sets up a picker for, so true also means a header and
        // listener were attached when this POI was bound.
        if ("1".equals(poiDetails.poiType)
                || "2".equals(this.poiDetails.poiType)
                || "3".equals(this.poiDetails.poiType)
                || "4".equals(this.poiDetails.poiType)
                || "6".equals(this.poiDetails.poiType)) return true;
        return false;
    }

    /**
     * POI来自其它列表
     */
    public boolean isFromOtherSource() {
        // The exact negation of the source check in canAddJourney; a null source counts as another
        // source.
        return !SOURCE_CARD.equals(source) && !SOURCE_SEARCH_LIST.equals(source);
    }

    /**
     * 重置日历选择并显示日历 节假日数据未加载时先请求
     */
    public void proxyOnPause() {
        // Nothing opens before bindPoi has supplied a POI.
        if (poiDetails == null) return;

        if (calendarManager != null) {
            calendarManager.foreach();
        }

        if (!TextUtils.isEmpty(requestHandle)) {
            // An older holiday fetch is cancelled before this call may start another, so at most
            // one fetch started here is pending.
            activity.cancelRequest(requestHandle);
        }

        // With holiday data cached, the window opens at once with a cleared selection; otherwise
        // the request callbacks clear the selection and open it when the fetch ends.
        if (holidayCalendar != null) {
            resetCalendarSelection();
            calendarWindow.show();
        } else {
            requestHolidayCalendar();
        }

        if (poiDetails != null) {
            // The tracking tag depends on the type group; a type outside both groups records
            // nothing.
            if ("1".equals(poiDetails.poiType)
                    || "2".equals(poiDetails.poiType)
                    || "3".equals(poiDetails.poiType)
                    || "4".equals(poiDetails.poiType)) {
                Track.getInstance(activity.getApplicationContext()).trackActivity(activity, "a_1545", "jrxc_jq_poi");
            } else if ("6".equals(poiDetails.poiType)) {
                Track.getInstance(activity.getApplicationContext()).trackActivity(activity, "a_1545", "jrxc_jd_poi");
            }
        }
    }

    //Private Methods

    /**
     * 提交行程 保存
     */
    private void submitJourney() {
        // Without an activity or POI there is nothing to send, so the method returns before
        // building the request.
        if (activity == null || poiDetails == null) return;
        SaveJourneyDetailForPoiV818Reqbody saveJourneyDetailForPoiV818Reqbody = new SaveJourneyDetailForPoiV818Reqbody();
        // The member id comes from the global memory cache; the POI fields below are copied one to
        // one into the request body.
        saveJourneyDetailForPoiV818Reqbody.memberId = MemoryCache.Instance.getMemberId();
        saveJourneyDetailForPoiV818Reqbody.poiId = poiDetails.poiID;
        saveJourneyDetailForPoiV818Reqbody.poiType = poiDetails.poiType;
        saveJourneyDetailForPoiV818Reqbody.poiName = poiDetails.poiName;
        saveJourneyDetailForPoiV818Reqbody.projectId = poiDetails.poiResourceID;
        saveJourneyDetailForPoiV818Reqbody.poiAddress = poiDetails.poiAddress;
        saveJourneyDetailForPoiV818Reqbody.cityId = poiDetails.poiArea2ID;
        saveJourneyDetailForPoiV818Reqbody.provienceId = poiDetails.poiArea1ID;
        saveJourneyDetailForPoiV818Reqbody.bLatitude = poiDetails.poiBaiduLat;
        saveJourneyDetailForPoiV818Reqbody.bLongtitude = poiDetails.poiBaiduLon;
        saveJourneyDetailForPoiV818Reqbody.gLatitude = poiDetails.poiGoogleLat;
        saveJourneyDetailForPoiV818Reqbody.gLongtitude = poiDetails.poiGoogleLon;
        // Dates are sent as yyyy-MM-dd with a fixed locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // A type 6 POI sends its check-in and check-out days as start and end, while types 1 to 4
        // send the one chosen day as both.
        if ("6".equals(poiDetails.poiType)) {//6是酒店
            // The confirm handlers check the selection before calling here; these branches only
            // log when a selection part is missing.
            if (continuousItem == null) {
                LogCat.error(TAG, "addPOIJourney:mContinuousItem invalid");
            } else if (continuousItem.startDayCell == null || continuousItem.endDayCell == null) {
                LogCat.error(TAG, "addPOIJourney:mContinuousItem invalid");
            } else {
                saveJourneyDetailForPoiV818Reqbody.journeyStartDate = simpleDateFormat.format(CalendarTool.toDate(continuousItem.startDayCell));
                saveJourneyDetailForPoiV818Reqbody.journeyEndDate = simpleDateFormat.format(CalendarTool.toDate(continuousItem.endDayCell));
            }
        } else {
            if (singleItem == null) {
                LogCat.error(TAG, "addPOIJourney:mSingleItem invalid");
            } else {
                saveJourneyDetailForPoiV818Reqbody.journeyStartDate = simpleDateFormat.format(CalendarTool.toDate(singleItem));
                saveJourneyDetailForPoiV818Reqbody.journeyEndDate = simpleDateFormat.format(CalendarTool.toDate(singleItem));
            }
        }
        Requester saveJourneyReqAvo = RequesterFactory.createWithResponseType(new WebService(AssistantParameter.SAVE_JOURNEY_DETAIL_FOR_POI_V818)
                , saveJourneyDetailForPoiV818Reqbody
                , SaveJourneyDetailForPoiV818Resbody.class);
        // The loading dialog cannot be cancelled, so the user waits until one of the callbacks
        // below runs.
        activity.sendRequestWithDialog(saveJourneyReqAvo, new DialogConfig.Builder().setLoadingMessage(R.string.assistant_add_to_journey).setCancelable(false).build(),
                new IRequestListener() {
                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                        // The server's error description is shown when present, otherwise a fixed
                        // failure text; onBizError applies the same rule to the response
                        // description.
                        UiKit.showShortToast((errorInfo != null && !TextUtils.isEmpty(errorInfo.getDesc())) ? errorInfo.getDesc() : "抱歉，行程添加失败", activity);
                    }

                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        // Success counts only when the parsed body exists; with no body, no
                        // refresh is sent and no dialog appears.
                        if (jsonResponse != null && jsonResponse.getPreParseResponseBody() != null) {
                            //发送刷新消息
                            Bundle bundle = new Bundle();
                            bundle.putString("refreshTime", "2");
                            // The sendRefreshListMsg route is called with the bundle before the
                            // success dialog is built.
                            URLBridge.createInnerRouter("assistant", "sendRefreshListMsg").withBundle(bundle).navigate(activity);

                            // The left button only records tracking, while the right one routes to
                            // mainLogin and then records tracking; each picks its tag by the POI
                            // type group.
                            CommonDialogFactory.createDialog(activity)
                                    .content("成功添加至行程助手")
                                    .left("继续浏览", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if ("1".equals(poiDetails.poiType)
                                                    || "2".equals(poiDetails.poiType)
                                                    || "3".equals(poiDetails.poiType)
                                                    || "4".equals(poiDetails.poiType)) {
                                                Track.getInstance(activity.getApplicationContext()).trackActivity(activity, "a_1545", "cg_jxll_jq_poi");//添加成功-继续浏览
                                            } else if ("6".equals(poiDetails.poiType)) {
                                                Track.getInstance(activity.getApplicationContext()).trackActivity(activity, "a_1545", "cg_jxll_jd_poi");//添加成功-继续浏览&&酒店
                                            }
                                        }
                                    }).right("查看我的行程", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //添加成功 跳转到主页
                                    URLBridge.createInnerRouter("assistant", "mainLogin").navigate(activity);
                                    if ("1".equals(poiDetails.poiType)
                                            || "2".equals(poiDetails.poiType)
                                            || "3".equals(poiDetails.poiType)
                                            || "4".equals(poiDetails.poiType)) {
                                        Track.getInstance(activity.getApplicationContext()).trackActivity(activity, "a_1545", "cg_ckxc_jq_poi");//添加成功-查看行程
                                    } else if ("6".equals(poiDetails.poiType)) {
                                        Track.getInstance(activity.getApplicationContext()).trackActivity(activity, "a_1545", "cg_ckxc_jd_poi");//添加成功-查看行程&&酒店
                                    }
                                }
                            })
                                    .show();
                        }
                    }

                    @Override
                    public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        UiKit.showShortToast((jsonResponse != null && !TextUtils.isEmpty(jsonResponse.getRspDesc())) ? jsonResponse.getRspDesc() : "抱歉，行程添加失败", activity);
                    }

                    @Override
                    public void onCanceled(CancelInfo cancelInfo) {

                    }
                });
    }

    /**
     * 生成日期label
     */
    private String formatDateLabel(DayCell<HolidayCalendarObject> dateCell, String prefixText, String suffixText) {
        // Returns an empty string for a null cell or when the cell cannot be turned into a date,
        // so callers can set it on a label directly.
        if (dateCell == null) {
            return "";
        }
        Date date = CalendarTool.toDate(dateCell);
        if (date == null) {
            return "";
        }
        // MM and dd zero-pad, so month 3 day 5 with suffix 出游 becomes 03月05日出游; an empty prefix or
        // suffix is left out.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        StringBuffer dateString = new StringBuffer();
        if (!TextUtils.isEmpty(prefixText)) {
            dateString.append(prefixText);
        }
        dateString.append(simpleDateFormat.format(date));
        if (!TextUtils.isEmpty(suffixText)) {
            dateString.append(suffixText);
        }
        return dateString.toString();
    }

    /**
     * 由接口获取节假日填充日历 日期及样式
     */
    private void loadHolidayCells() {
        // With no response or an empty list the manager is left untouched, so any cells it already
        // has stay.
        if (holidayCalendar == null) return;
        ArrayList<HolidayCalendarObject> holidays = holidayCalendar.calendarHolidayBJList;
        if (holidays == null || holidays.size() == 0) return;
        // A fresh list is built on each call and handed over whole at the end.
        List<DayCell<HolidayCalendarObject>> holidayDates = new ArrayList<>();
        for (HolidayCalendarObject holiday : holidayCalendar.calendarHolidayBJList) {
            // A null entry or a blank date is skipped. The other holidays are still applied.
            if (holiday == null || TextUtils.isEmpty(holiday.holidayDate)) continue;
            // Dates are parsed in the default locale from yyyy-MM-dd text.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date;
            try {
                date = simpleDateFormat.parse(holiday.holidayDate);
                Calendar calendar = DateGetter.getInstance().getCalendar();
                // clear before setTime so no earlier field value is left in the shared calendar
                // instance.
                calendar.clear();
                calendar.setTime(date);
                // Calendar.MONTH counts from 0, so 1 is added to give the month from 1 to 12 that
                // DayCell takes, as setDate does in initViews.
                DayCell<HolidayCalendarObject> dateCell = new DayCell<>(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                dateCell.setData(holiday);
                holidayDates.add(dateCell);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Only parsed cells reach the manager; resetCalendarSelection clears selections but not
        // these cells.
        calendarManager.setData(holidayDates);
    }

    /**
     * 重置日历 已选择的时间清空 但保留节假日日期
     */
    private void resetCalendarSelection() {
        // Without a window or a POI there is nothing to reset.
        if (calendarWindow == null || poiDetails == null) return;
        if (calendarWindow.getCalendarView() != null) {
            // Month index 0 is set so each opening starts at the same position.
            calendarWindow.getCalendarView().setCurrentMonthIndex(0);
        }
        if ("6".equals(poiDetails.poiType)) {
            // Clearing the field as well as the manager default means a cancelled earlier range
            // cannot reach submitJourney.
            continuousItem = null;
            calendarManager.setDefaultForContinuous(null);
            continuousLeftTitleText.setText("请选择入住日期");
            continuousRightTitleText.setText("请选择离店日期");
        } else if ("1".equals(poiDetails.poiType)
                || "2".equals(poiDetails.poiType)
                || "3".equals(poiDetails.poiType)
                || "4".equals(poiDetails.poiType)) {
            singleItem = null;
            calendarManager.setDefaultForSingle(null);
            singleTitleText.setText("请选择出游日期");
        } else {
            // Any other type is only logged, and neither selection is cleared.
            LogCat.error(TAG, "reset:invalid poiType = " + poiDetails.poiType);
        }
    }

    /**
     * 请求假期日历数据
     */
    private void requestHolidayCalendar() {
        // The request body is empty; the response carries the holiday list.
        Requester requester = RequesterFactory.createWithResponseType(new WebService(AssistantParameter.GET_CALENDAR_HOLIDAY_WITH_BU_JIA), new EmptyObject(), GetJourneyHolidayCalendarResBody.class);
        // The handle is kept so proxyOnPause can cancel this fetch.
        requestHandle = activity.sendRequestWithNoDialog(requester, new IRequestCallback() {
            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                super.onError(errorInfo, requestInfo);
                // On failure the calendar still opens, without holiday cells; holidayCalendar
                // stays null, so the next proxyOnPause fetches again.
                requestHandle = "";
                resetCalendarSelection();
                if (calendarWindow != null) {
                    calendarWindow.show();
                }
            }

            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                requestHandle = "";
                // A success without a parsed body leaves the cache null and does not open the
                // window.
                if (response != null && response.getPreParseResponseBody() != null) {
                    holidayCalendar = (GetJourneyHolidayCalendarResBody) response.getPreParseResponseBody();
                    // Holiday cells are loaded before the selection is reset and the window shown,
                    // so the first view already has them.
                    loadHolidayCells();
                    resetCalendarSelection();
                    if (calendarWindow != null) {
                        calendarWindow.show();
                    }
                }
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                super.onBizError(jsonResponse, requestInfo);
                // A business error is handled like a network error: the calendar opens without
                // holiday data.
                requestHandle = "";
                resetCalendarSelection();
                if (calendarWindow != null) {
                    calendarWindow.show();
                }
            }
        });
    }

    /**
     * 初始化View及数据等
     */
    private void initViews() {
        // Both headers are always inflated, with no parent, whatever the POI type.
        singleHeaderView = LayoutInflater.from(activity).inflate(R.layout.assistant_layout_single_calendar_header, null);
        singleCancelText = singleHeaderView.findViewById(R.id.tv_cancel);
        singleConfirmText = singleHeaderView.findViewById(R.id.tv_confirm);
        singleTitleText = singleHeaderView.findViewById(R.id.tv_title);

        continuousHeaderView = LayoutInflater.from(activity).inflate(R.layout.assistant_layout_continuous_calendar_header, null);
        continuousCancelText = continuousHeaderView.findViewById(R.id.tv_cancel);
        continuousConfirmText = continuousHeaderView.findViewById(R.id.tv_confirm);
        continuousLeftTitleText = continuousHeaderView.findViewById(R.id.tv_left_title);
        continuousRightTitleText = continuousHeaderView.findViewById(R.id.tv_right_title);

        calendarWindow = new VertWeekCalendarPageWindow(activity);
        // The current year and month come from DateGetter; Calendar.MONTH counts from 0, so 1 is
        // added, and the third argument 6 is passed as it stands.
        Calendar calendar = DateGetter.getInstance().getCalendar();
        calendarWindow.setIntroEnabled(true);
        calendarWindow.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 6);
        // The manager is taken after the window is built and kept for the life of this object.
        calendarManager = calendarWindow.getCalendarManager();
        singleCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only records tracking and dismisses the window; the selection stays until
                // the next reset.
                Track.getInstance(activity.getApplicationContext()).trackActivity(activity, "a_1545", "quxiaorl_jq_poi");//取消弹窗-取消
                if (calendarWindow != null) {
                    calendarWindow.dismiss();
                }
            }
        });
        singleConfirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is read again at confirm; with no day chosen a toast appears and
                // the window stays open.
                singleItem = calendarManager.getSelectedDayCell();
                if (singleItem == null) {
                    UiKit.showShortToast("请选择出游日期", activity);
                } else {
                    Track.getInstance(activity.getApplicationContext()).trackActivity(activity, "a_1545", "quedingrl_jq_poi");//日历确定
                    // submitJourney runs before the dismiss, so the save request is already sent
                    // when the window closes.
                    submitJourney();
                    if (calendarWindow != null) {
                        calendarWindow.dismiss();
                    }
                }
            }
        });
        continuousCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Track.getInstance(activity.getApplicationContext()).trackActivity(activity, "a_1545", "quxiaorl_jd_poi");//取消弹窗-取消
                if (calendarWindow != null) {
                    calendarWindow.dismiss();
                }
            }
        });
        continuousConfirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continuousItem = calendarManager.getSelectedContinuousItem();
                // The start is checked first, so a missing start asks for check-in even if an end
                // exists; a start without an end asks for check-out.
                if (continuousItem == null || continuousItem.startDayCell == null) {
                    UiKit.showShortToast("请选择入住日期", activity);
                } else if (continuousItem.startDayCell != null && continuousItem.endDayCell == null) {
                    UiKit.showShortToast("请选择离店日期", activity);
                } else {
                    Track.getInstance(activity.getApplicationContext()).trackActivity(activity, "a_1545", "quedingrl_jd_poi");//日历确定
                    // Only a full range gets here, so submitJourney fills both dates for a type 6
                    // POI.
                    submitJourney();
                    if (calendarWindow != null) {
                        calendarWindow.dismiss();
                    }
                }
            }
        });
    }
}
