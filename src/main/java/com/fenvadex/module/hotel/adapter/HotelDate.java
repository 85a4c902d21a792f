/*
 * Builds the data behind a hotel booking calendar: a flat list of lines, each either a month title
 * or a seven-cell week starting on Sunday, covering every month from a start date to 180 days
 * later. A class-wide holiday map is loaded once from two JSON files, and it decides which days
 * show as rest days, make-up workdays, named festivals or statutory descriptions. buildCalendar
 * clears and rebuilds the lines, greys out days outside the range and flags today, tomorrow and
 * the day after. selectCheckIn and selectRange each rebuild first and then mark the chosen cells,
 * so a selection made through them replaces the previous one. Callers read the result through
 * getLineCount and getLine.
 */
package com.fenvadex.module.hotel.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.velralio.android.hotelproxy.view.calendar.GetStatutoryHoliday;
import com.fenvadex.module.hotel.entity.HolidayDatesAndNames;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.fenvadex.module.hotel.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：中间数据处理类
 */
public class HotelDate {

    /**
     * 起始的日期
     */
    private final Calendar startDate;

    /**
     * 封装构建出来的所有日历的item ,每个item是一个DateLine，包括月份、行、日期
     */
    private final List<HotelDateLine> lines;
    /**
     * 日历覆盖的天数范围
     */
    private final int maxDays;
   /**
     * 是否选了范围
     */
    private boolean rangeSelected;
   /**
     * 入住天数
     */
    private int nights;

    /**
     * 封装休假信息对象的集合
     */
    private static final Map<Integer, Holiday> holidays;

    /**
     * Parsed statutory list, kept after class initialisation because festival entries below are
     * matched against it by date string; set to null when parsing throws JSONException.
     */
    private static List<GetStatutoryHoliday.StatutoryHoliday> statutoryHolidays;

    /**
     * 静态初始化这些节假日的相关信息
     */
    static {
        // The map holds two kinds of key: statutory rest or make-up entries under Day.toWideKey
        // and festival-name entries under Day.toDateInt. For four-digit years a wide key is at
        // least 100,001,001 while a date int is at most 99,991,231, so the two kinds never
        // overwrite each other; for 2018-08-18 they are 201808018 and 20180818.
        holidays = new HashMap<>();
        try {
            statutoryHolidays = JSON.parseArray(HotelUtils.readFileToString(HotelUtils.getDataDirPath()
                    + "/datepickerholidaydes"), GetStatutoryHoliday.StatutoryHoliday.class);
        } catch (JSONException e) {
            // A JSONException leaves the statutory list null, which skips both the statutory loop
            // and the weekday festival check further down.
            statutoryHolidays = null;
        }
        if (statutoryHolidays != null) {
            for (GetStatutoryHoliday.StatutoryHoliday holiday:statutoryHolidays){
                // Each holidayWorkdayDate must read year-month-day; a part that is not a number
                // makes parseInt throw NumberFormatException, which nothing here catches, so class
                // initialisation fails.
                String [] date=holiday.holidayWorkdayDate.split("-");
                // Status 1 stores a rest day and status 2 a make-up workday, both carrying the
                // status text as description; any other status is left out of the map.
                if(holiday.status==1){//放假
                    holidays.put(new HotelDateItem.Day(Integer.parseInt(date[0]),
                                    Integer.parseInt(date[1]), Integer.parseInt(date[2])).toWideKey(),
                            new Holiday(true, holiday.status,holiday.statusDes));
                }else  if(holiday.status==2){//补班
                    holidays.put(new HotelDateItem.Day(Integer.parseInt(date[0]),
                                    Integer.parseInt(date[1]), Integer.parseInt(date[2])).toWideKey(),
                            new Holiday(false, holiday.status,holiday.statusDes));
                }
            }

        }
        // Festival names come as two parallel lists, date and name, and are used only when both
        // exist, are non-empty and have equal length, so index i of one matches index i of the
        // other.
        HolidayDatesAndNames holidayDatesAndNames=null;
        try {
            holidayDatesAndNames=JSON.parseObject(HotelUtils.readFileToString(HotelUtils.getDataDirPath()
                            + "/holidaydatenames"), HolidayDatesAndNames.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (holidayDatesAndNames != null&&holidayDatesAndNames.holidayAndNames!=null&&holidayDatesAndNames.holidayAndNames.date.size()>0&&
                holidayDatesAndNames.holidayAndNames.date.size()==holidayDatesAndNames.holidayAndNames.name.size()) {
            for (int i=0;i<holidayDatesAndNames.holidayAndNames.date.size();i++   ) {
                    String dataString = holidayDatesAndNames.holidayAndNames.date.get(i);
                    String nameString = holidayDatesAndNames.holidayAndNames.name.get(i);
                    String[] date = dataString.split("-");
                    // Each festival is first stored as a workday entry carrying its name, then
                    // replaced below by a rest-day entry when it falls on a weekend or on a
                    // statutory date; all puts use the same date-int key, so the last one wins.
                    holidays.put(new HotelDateItem.Day(Integer.parseInt(date[0]),
                            Integer.parseInt(date[1]), Integer.parseInt(date[2])).toDateInt(),
                            new Holiday(false, nameString));
                    if (weekdayOf(Integer.parseInt(date[0]), Integer.parseInt(date[1]),
                            Integer.parseInt(date[2])) == 1 || weekdayOf(Integer.parseInt(date[0]), Integer.parseInt(date[1]),
                            Integer.parseInt(date[2])) == 7) {
                        // 周六周日的节日标为休息日
                        holidays.put(new HotelDateItem.Day(Integer.parseInt(date[0]),
                                        Integer.parseInt(date[1]), Integer.parseInt(date[2])).toDateInt(),
                                new Holiday(true, nameString));
                    } else {
                        //工作日的节日只有出现在法定节假日列表中时才标为休息日
                        if(statutoryHolidays!=null) {
                            // A weekday festival becomes a rest day when its date string equals
                            // any statutory entry's date exactly, whatever that entry's status, so
                            // both files must write dates in the same form, such as with or
                            // without leading zeros alike.
                            for (GetStatutoryHoliday.StatutoryHoliday holiday : statutoryHolidays) {
                                if (dataString.equals(holiday.holidayWorkdayDate)) {
                                    holidays.put(new HotelDateItem.Day(Integer.parseInt(date[0]),
                                                    Integer.parseInt(date[1]), Integer.parseInt(date[2])).toDateInt(),
                                            new Holiday(true, nameString));
                                }
                            }
                        }
                    }
                }
           }
        }

    /**
     * The passed Calendar becomes the start of the range and is held by reference; buildCalendar
     * clones it before adding days, so this class does not move it.
     */
    public HotelDate(Calendar today) {
        maxDays = 90 * 2;
        lines = new ArrayList<>();
        rangeSelected = false;
        startDate = today;
    }

    /**
     * 只按年月日计算两个日期相差的天数，时分秒取当前时间
     * @param checkIn : 入住日期
     * @param leave : 离店日期
     * @return 相差的天数
     */
    private int daysBetween(Calendar checkIn, Calendar leave) {
        // Both calendars start from the same current instant, so once only year, month and day are
        // copied their time-of-day parts are equal and cancel out; rounding the millisecond
        // difference absorbs a one-hour daylight-saving shift. For 2018-08-18 to 2018-08-21 the
        // result is 3.
        Calendar start = Calendar.getInstance();
        Calendar end = (Calendar) start.clone();
        start.set(Calendar.YEAR, checkIn.get(Calendar.YEAR));
        start.set(Calendar.MONTH, checkIn.get(Calendar.MONTH));
        start.set(Calendar.DAY_OF_MONTH, checkIn.get(Calendar.DAY_OF_MONTH));
        end.set(Calendar.YEAR, leave.get(Calendar.YEAR));
        end.set(Calendar.MONTH, leave.get(Calendar.MONTH));
        end.set(Calendar.DAY_OF_MONTH, leave.get(Calendar.DAY_OF_MONTH));
        return (int) Math.round((end.getTimeInMillis() - start.getTimeInMillis()) / (1000.0 * 3600 * 24));
    }

    /**
     *  返回某个年月日对应的星期 ：周日 1 ，周一 2  。。。。  周六 7
     * @param year 年
     * @param month 月
     * @param day  日
     * @return  某个年月日对应的星期
     */
    private static int weekdayOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // month is 1-12 in this class while Calendar months are 0-11, hence month - 1.
        calendar.set(year, month - 1, day);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     *
     * @param year 年
     * @param month 月
     * @return  该年该月有多少天
     */
    private int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Setting day 1 before asking for the actual maximum gives the month's real length, for
        // example 29 for year 2020, month 2.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DATE);
    }

    /**
     * 遍历各行：标题行打印月份标题，日期行调用刷新
     * @param lines
     */
    private void renderLines(List<HotelDateLine> lines) {
        for (HotelDateLine line : lines) {
            switch (line.getLineStatus()) {
                case title://月份标题行
                    System.out.println(line.getMonthTitle());
                    break;
                case line://日历中的一行
                    line.refresh();
                    break;
            }
        }
    }

    /**
     *    为某年某月生成标题行和各日期行，按周末、节日、放假及补班信息设置每天的状态和文字，
     *    然后封装到lines（DateLine的集合）中
     * @param year 年
     * @param month 月
     */
    public void buildMonth(int year, int month) {
        int daysInMonth = daysInMonth(year, month);//该年该月有多少天
         // The title line also gets seven blank cells, so every line in the list, title or week,
         // holds exactly seven items; selectRange relies on this when it indexes cells 0 to 6.
         HotelDateLine title = new HotelDateLine(HotelBaseDateLine.LineStatus.title);// 每个月的标题行
        title.setMonthTitle(year + "年" + month + "月");

        for (int i = 0; i < 7; i++) {
            HotelDateItem item = new HotelDateItem();
            item.setStatus(HotelDateItem.Status.nothing);
            title.addItem(item);
        }

        lines.add(title);

        HotelDateLine daysLine = new HotelDateLine(HotelBaseDateLine.LineStatus.line);
        // Cells are laid out Sunday first: a month whose 1st is a Wednesday (weekday 4) gets three
        // leading blank cells.
        int firstDay = weekdayOf(year, month, 1);  //该月1号对应的星期

        //日历每行从周日开始，1号之前的位置用空白格补齐
        for (int i = 1; i < firstDay; i++) {
            HotelDateItem item = new HotelDateItem();
            item.setStatus(HotelDateItem.Status.nothing);// 表示这个格子是空白的
            daysLine.addItem(item);
        }

        //遍历该年该月对应的日期，封装到DateLine中
        for (int i = 1; i <= daysInMonth; i++) {//i为该月对应的天数
            //遇到周日且当前行已满7格时，保存当前行并新开一行
            if (weekdayOf(year, month, i) == 1 && daysLine.getItemCount() == 7) {
                lines.add(daysLine);
                daysLine = new HotelDateLine(HotelBaseDateLine.LineStatus.line);
            }

            HotelDateItem dayItem = new HotelDateItem(year, month, i);

            //判断该天对应的日期是否是周末
            if (weekdayOf(year, month, i) == 1 || weekdayOf(year, month, i) == 7) {
                dayItem.setStatus(HotelDateItem.Status.holiday);
            } else {
                dayItem.setStatus(HotelDateItem.Status.normal);
            }

            // 节日正常判断
            Holiday holiday = HotelDate.holidays.get(dayItem.getDay().toDateInt());
            if (holiday != null) {//是假期
                if (holiday.isHoliday) {
                    dayItem.setStatus(HotelDateItem.Status.holiday);
                } else {
                    dayItem.setStatus(HotelDateItem.Status.normal);//表示是补班
                }
                if (holiday.name != null && holiday.name.length() > 0) {
                    dayItem.setHolidayName(holiday.name);
                }
            }
            // 法定放假、补班信息覆盖判断
            Holiday holiday1 = HotelDate.holidays.get(dayItem.getDay().toWideKey());
            if (holiday1 != null) {//是假期
                if (holiday1.isHoliday) {
                    dayItem.setStatus(HotelDateItem.Status.holiday);
                } else {
                    dayItem.setStatus(HotelDateItem.Status.normal);//表示是补班
                }
                if (StringUtils.isNotEmpty(holiday1.description)) {
                    dayItem.setHolidayDes(holiday1.description);
                }
            }
            daysLine.addItem(dayItem);
        }
        //当前周的item数量少于7个，用空白格补齐
        if (daysLine.getItemCount() < 7) {
            int emptyCount = 7 - daysLine.getItemCount();
            for (int i = 0; i < emptyCount; i++) {
                HotelDateItem item = new HotelDateItem();
                item.setStatus(HotelDateItem.Status.nothing);
                daysLine.addItem(item);
            }
        }
        lines.add(daysLine);
    }

    /**
     * 从起始日期起构建范围内各月的日历行，并标记不可选的日期以及今天、明天、后天
     */
    public void buildCalendar() {
        Calendar today = Calendar.getInstance();
        Calendar from = startDate;

        Calendar to = (Calendar) from.clone();
        // to is 180 days after the start, on a clone so the start stays put. A start of 2018-08-18
        // gives 2019-02-14, so August 2018 through February 2019, seven months, are built.
        to.add(Calendar.DAY_OF_YEAR, maxDays);   //在起始日期上再加180天

        //清空之前数据
        lines.clear();

        // isMonthBefore counts an equal year and month as before, so both the start month and the
        // end month are built.
        if (isMonthBefore(from, to)) {
            Calendar fromTemp = (Calendar) from.clone();//精度只到月
            // The condition is always true; the loop ends only through the break once fromTemp's
            // month passes to's month.
            while (9 > 1) {
                buildMonth(fromTemp.get(Calendar.YEAR), fromTemp.get(Calendar.MONTH) + 1);//月份从0-11转为1～12
                fromTemp.add(Calendar.MONTH, 1);
                if (!isMonthBefore(fromTemp, to)) {//这个月份已经晚于to所在的月份
                    break;
                }
            }
        }
        //将起止范围之外的日期置灰，防止用户误选
        markCannotChoose(new HotelDateItem.Day(from.get(Calendar.YEAR), from.get(Calendar.MONTH) + 1, from.get(Calendar.DAY_OF_MONTH)),
                new HotelDateItem.Day(to.get(Calendar.YEAR), to.get(Calendar.MONTH) + 1, to.get(Calendar.DAY_OF_MONTH)));

        // Today, tomorrow and the day after come from the device clock, not from startDate, so
        // they are flagged only if they fall inside the built months. The flags are separate from
        // status, so a cell already set to cannotChoose can still carry one.
        markToday(new HotelDateItem.Day(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)));//标记今天

        Calendar tomorrowCalender = (Calendar) today.clone();
        tomorrowCalender.add(Calendar.DAY_OF_YEAR, 1);//明天
        markTomorrow(new HotelDateItem.Day(tomorrowCalender.get(Calendar.YEAR), tomorrowCalender.get(Calendar.MONTH) + 1, tomorrowCalender.get(Calendar.DAY_OF_MONTH)));//标记明天

        // Cloned again from today instead of adding to the previous clone, so the result is
        // exactly two days ahead.
        tomorrowCalender = (Calendar) today.clone();
        tomorrowCalender.add(Calendar.DAY_OF_YEAR, 2);//后天
        markDayAfterTomorrow(new HotelDateItem.Day(tomorrowCalender.get(Calendar.YEAR), tomorrowCalender.get(Calendar.MONTH) + 1, tomorrowCalender.get(Calendar.DAY_OF_MONTH)));//标记后天
    }

    /**
     * Compares only year and month and returns true when from's month is earlier than or the same
     * as to's: August 2018 against February 2019 is true, March 2019 against February 2019 is
     * false.
     */
    public boolean isMonthBefore(Calendar from, Calendar to) {
        if (from.get(Calendar.YEAR) < to.get(Calendar.YEAR))
            return true;
        return from.get(Calendar.YEAR) == to.get(Calendar.YEAR) && from.get(Calendar.MONTH) <= to.get(Calendar.MONTH);
    }

    public boolean isRangeSelected() {
        return rangeSelected;
    }

    /**
     *  选中入住日期：
     * @param that 表示选中的入住日期
     */
    public void selectCheckIn(Calendar that) {
        // Rebuilding first wipes earlier in, out and between-range marks, since buildMonth creates
        // new cells.
        buildCalendar();//重新建立UI对象数据，清除之前的选中状态
        this.rangeSelected = false;//选择入住日期，表示是范围选择中，第一步
        HotelDateItem.Day day = new HotelDateItem.Day(that.get(Calendar.YEAR), that.get(Calendar.MONTH) + 1, that.get(Calendar.DAY_OF_MONTH));//当前选中日期
        for (HotelDateLine hotelDateLine : lines) {//遍历日历，查找匹配的日期并设为选中
            List<HotelDateItem> items = hotelDateLine.getItems();
            for (HotelDateItem item : items) {
                // Only blank cells are skipped, so a greyed-out date can still be set to in; the
                // search stops at the first match.
                if (item.getStatus().equals(HotelDateItem.Status.nothing))//空白格
                    continue;
                if (item.compareTo(day) == 0) {//只选中入住那天
                    item.setStatus(HotelDateItem.Status.in);//设置为选中状态
                    return;
                }
            }
        }
    }

    /**
     *  选中范围
     * @param startCal   入住日期
     * @param endCal    离店日期
     */
    public void selectRange(Calendar startCal, Calendar endCal) {
        // Rebuilding first drops any previous selection before the new one is marked.
        buildCalendar();//重新建立UI对象数据

        // Callers must pass both dates or neither; the early return covers only the case where
        // both are null, and past it both are read.
        if (startCal == null && endCal == null)
            return;
        //标注选中的入住、离店日期对应的属性
        markInOut(new HotelDateItem.Day(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH) + 1, startCal.get(Calendar.DAY_OF_MONTH)),
                new HotelDateItem.Day(endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH) + 1, endCal.get(Calendar.DAY_OF_MONTH)));

        this.rangeSelected = true;
        // nights counts whole days between the two dates, for example check-in 2018-08-18 and
        // check-out 2018-08-21 give 3.
        this.nights = daysBetween(startCal, endCal);

        //将离店日上一行同一列的格子标记为pop
        out:
        for (int p = 0; p < lines.size(); p++) {
            HotelDateLine dateLine = lines.get(p);
            // Every line holds seven items, so indices 0 to 6 are always valid.
            for (int d = 0; d < 7; d++) {
                HotelDateItem dayItem = dateLine.getItems().get(d);
                if (dayItem.getStatus().equals(HotelDateItem.Status.out)) {
                    lines.get(p - 1).getItems().get(d).setPop(true);
                    break out;
                }
            }
        }
    }

    /**
     * 设置选中一个范围
     * @param start 入住日期
     * @param out  离店日期
     */
    public void markInOut(HotelDateItem.Day start, HotelDateItem.Day out) {
        //遍历每一行的每一天，与入店、离店日期进行比较，设置对应的状态属性
        for (HotelDateLine hotelDateLine : lines) {
            List<HotelDateItem> items = hotelDateLine.getItems();
            for (HotelDateItem item : items) {
                if (item.getStatus().equals(HotelDateItem.Status.nothing))//该天是空的
                    continue;
                // compareTo returns only -1, 0 or 1, so these tests mean before, same and after. A
                // start equal to out is marked in only, and cells strictly between the two get
                // betweenInOut while keeping their own status.
                if (item.compareTo(start) == 0) {
                    item.setStatus(HotelDateItem.Status.in);//入店日期设置状态
                } else if (item.compareTo(out) == 0) {
                    item.setStatus(HotelDateItem.Status.out);//离店日期属性
                }else if (item.compareTo(start) == 1 && item.compareTo(out) == -1) {
                    item.setBetweenInOut(true);//在入店、离店范围内的天，属性
                }
            }
        }
    }

    /**
     * Scans lines in order and returns the index of the line holding the first in cell; with no in
     * cell it returns 0, which is also the index of the first title line.
     */
    public int findCheckInIndex() {
        for (int p = 0; p < lines.size(); p++) {
            HotelDateLine dateLine = lines.get(p);
            for (int d = 0; d < dateLine.getItems().size(); d++) {
                HotelDateItem dayItem = dateLine.getItems().get(d);
                if (dayItem.getStatus().equals(HotelDateItem.Status.in)) {
                    return p;
                }
            }
        }
        return 0;
    }

    /**
     * 将起止范围之外的日期设为不可选
     * @param startDay
     * @param endDay
     */
    public void markCannotChoose(HotelDateItem.Day startDay, HotelDateItem.Day endDay) {
        // Any dated cell before startDay or after endDay becomes cannotChoose, replacing a normal
        // or holiday status; both range ends stay selectable.
        for (HotelDateLine hotelDateLine : lines) {
            List<HotelDateItem> items = hotelDateLine.getItems();
            for (HotelDateItem item : items) {
                if (item.getStatus().equals(HotelDateItem.Status.nothing))//空白格
                    continue;
                //这个item比startDay小  || 这个item比endDay大
                if (item.compareTo(startDay) == -1 || item.compareTo(endDay) == 1) {
                    item.setStatus(HotelDateItem.Status.cannotChoose);//不可选
                }
            }
        }
    }

    //标记今天
    public void markToday(HotelDateItem.Day today) {
        // Cells with in or out status are skipped, so the flag lands only on other dated cells;
        // right after buildCalendar there are no in or out cells yet.
        for (HotelDateLine hotelDateLine : lines) {
            List<HotelDateItem> items = hotelDateLine.getItems();
            for (HotelDateItem item : items) {
                if (item.getStatus().equals(HotelDateItem.Status.nothing))//跳过空白格及入住、离店日
                    continue;
                if (item.getStatus().equals(HotelDateItem.Status.in)){
                    continue;
                }
                if (item.getStatus().equals(HotelDateItem.Status.out)){
                    continue;
                }
                if (item.compareTo(today) == 0) {
                    item.setToday(true);
                }
            }
        }
    }

    //标记明天
    public void markTomorrow(HotelDateItem.Day tomorrow) {
        // Same skipping rules as markToday; only the tomorrow flag is set.
        for (HotelDateLine hotelDateLine : lines) {
            List<HotelDateItem> items = hotelDateLine.getItems();
            for (HotelDateItem item : items) {
                if (item.getStatus().equals(HotelDateItem.Status.nothing))//跳过空白格及入住、离店日
                    continue;
                if (item.getStatus().equals(HotelDateItem.Status.in)){
                    continue;
                }
                if (item.getStatus().equals(HotelDateItem.Status.out)){
                    continue;
                }
                if (item.compareTo(tomorrow) == 0) {
                    item.setTomorrow(true);
                }
            }
        }
    }

    //标记后天
    public void markDayAfterTomorrow(HotelDateItem.Day dayTomorrow) {
        // Same skipping rules as markToday; only the day-after-tomorrow flag is set.
        for (HotelDateLine hotelDateLine : lines) {
            List<HotelDateItem> items = hotelDateLine.getItems();
            for (HotelDateItem item : items) {
                if (item.getStatus().equals(HotelDateItem.Status.nothing))//跳过空白格及入住、离店日
                    continue;
                if (item.getStatus().equals(HotelDateItem.Status.in)){
                    continue;
                }
                if (item.getStatus().equals(HotelDateItem.Status.out)){
                    continue;
                }
                if (item.compareTo(dayTomorrow) == 0) {
                    item.setDayAfterTomorrow(true);
                }
            }
        }
    }

    /**
     * Counts title lines as well as week lines.
     */
    public int getLineCount() {
        if (lines == null)
            return 0;
        return lines.size();
    }

    /**
     *
     * @return 预定间隔的天数
     */
    public int getNights() {
        // Set only by selectRange; it stays 0 until then and keeps its last value after
        // selectCheckIn.
        return nights;
    }

    /**
     * i must be below getLineCount; otherwise List.get throws IndexOutOfBoundsException.
     */
    public HotelDateLine getLine(int i) {
        if (lines == null)
            return null;
        return lines.get(i);
    }


    /*********************************************************************
     ***********************     中间数据      *******************************
     ********************************************************************/
    public static class Holiday {
        /**
         * buildMonth turns true into holiday status and false into normal status for the date.
         */
        public boolean isHoliday;//true 表示是休息日，false表示是补班
        /**
         * Set only for entries from the festival file, which are stored under a date-int key.
         */
        public String name;
        /**
         * Set only for statutory entries, which are stored under a wide key.
         */
        public String description;
        /**
         * Statutory status code: 1 or 2 for entries built from the statutory list, 0 for festival
         * entries.
         */
        public int status=0;

        public Holiday(boolean isHoliday) {
            this.isHoliday = isHoliday;
        }

        public Holiday(boolean isHoliday, String name) {
            this.isHoliday = isHoliday;
            this.name = name;
        }

        public Holiday(boolean isHoliday, int status, String description) {
            this.isHoliday = isHoliday;
            this.status = status;
            this.description = description;
        }
    }
}
