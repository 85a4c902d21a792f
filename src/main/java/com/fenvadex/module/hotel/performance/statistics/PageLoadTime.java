package com.fenvadex.module.hotel.performance.statistics;

/**
 * The load timings of a page, as RecordTechniqueMvt.onPageLoad takes them.
 */
public class PageLoadTime {
}
