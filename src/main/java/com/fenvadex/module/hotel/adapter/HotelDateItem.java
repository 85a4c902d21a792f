/*
 * Holds one calendar cell: an optional date, a Status deciding whether and how it can be picked,
 * holiday text, and flags for today, tomorrow, the day after, inside a stay, and pop. Cells made
 * with the no-argument constructor have no Day and stay blank; dated cells get a Day with a
 * 1-based month. Ordering against dates goes through compareTo, which folds each date into one
 * yyyymmdd integer.
 */
package com.fenvadex.module.hotel.adapter;

/**
 * 描述：日历中的单个日期格，包括日期、状态以及节假日名称、今天/明天/后天等标记
 */
public class HotelDateItem {
    private boolean today = false;
    private boolean tomorrow = false;
    private boolean dayAfterTomorrow=false;
    private boolean betweenInOut = false;
    /**
     * Every scan in HotelDate skips cells left at nothing; buildMonth always sets a real status on
     * dated cells.
     */
    private Status status = Status.nothing;//初始化都看成是nothing，就是位于日历的空白位置，
    private String holidayName;//节假日名称
    private String holidayDes;//放假或补班的描述

    private boolean pop = false;
    public Day day;

    /**
     * Reads this.day directly, so the cell must have a date. For example, 2018-08-18 against
     * 2018-09-01 compares 20180818 with 20180901 and returns -1.
     */
    public int compareTo(Day o) {
        int date1 = this.day.year * 10000 + this.day.month * 100 + this.day.dayOfMonth;
        int date2 = o.year * 10000 + o.month * 100 + o.dayOfMonth;
        if (date1 > date2)
            return 1;//date1比date2大
        else if (date1 == date2)
            return 0;//相等
        return -1;//date1比date2小
    }

    public Status getStatus() {
        return status;
    }

    //每天是否能选的状态属性
    public enum Status {
        nothing,//空白格
        cannotChoose,//不能被选中（范围之外的日期）
        normal,//正常
        holiday,//休息日（周末或节假日）
        in,//入住日
        out;//离店日


    }

    public boolean isBetweenInOut() {
        return betweenInOut;
    }

    public HotelDateItem() {
    }

    public HotelDateItem(int year, int month, int day) {
        this.day = new Day(year, month, day);
    }

    public Day getDay() {
        // When the cell has no date this returns a new Day for 1987-06-06 instead of null.
        if (day == null)
            return new Day(1987, 6, 6);
        return day;
    }

    public String getDayText() {

        if (day == null)
            return "";
        return day.dayOfMonth + "";
    }

    public String getHolidayName() {
        if (holidayName == null)
            return "";
        return holidayName;
    }

    public String getHolidayDes() {
        if (holidayDes == null)
            return "";
        return holidayDes;
    }

    public boolean isPop() {
        return pop;
    }

    public boolean isToday() {
        return today;
    }
    public boolean isTomorrow() {
        return tomorrow;
    }
    public boolean isDayAfterTomorrow() {
        return dayAfterTomorrow;
    }
    public void setHolidayName(String holidayName) {
        this.holidayName = holidayName;
    }

    public void setHolidayDes(String holidayDes) {
        this.holidayDes = holidayDes;
    }

    public void setBetweenInOut(boolean betweenInOut) {
        this.betweenInOut = betweenInOut;
    }

    public void setPop(boolean pop) {
        this.pop = pop;
    }

    public void setToday(boolean today) {
        this.today = today;
    }
    public void setTomorrow(boolean today) {
        this.tomorrow = today;
    }
    public void setDayAfterTomorrow(boolean today) {
        this.dayAfterTomorrow = today;
    }


    public void setStatus(Status status) {
        this.status = status;
    }


    /**
     * 用于存储Item项 对应的时间  年月日
     */
    public static class Day {
        public int year;
        public int month;
        public int dayOfMonth;

        public Day(int year, int month, int dayOfMonth) {
            this.year = year;
            this.month = month;
            this.dayOfMonth = dayOfMonth;
        }

        /**
         * Month and day each take two decimal places, so comparing these integers orders dates in
         * calendar order.
         */
        public int toDateInt() {
            return year * 10000 + month * 100 + dayOfMonth;//20180818
        }
        /**
         * Month and day take three places each, so 2018-08-18 becomes 201808018, keeping these
         * keys apart from toDateInt keys in the shared holiday map.
         */
        public int toWideKey() {
            return year * 100000 + month * 1000 + dayOfMonth;
        }


    }
}
