package com.velralio.android.tracelessdot.entity.data;

/**
 * The page on screen: set when a page resumes, the page left when it pauses.
 */
public class PageData {

    public static String pageName;

    public static String orgPageName;

    public static long enterTime;
}
