package com.fenvadex.tct.hegui.config;

/**
 * What the privacy dialog reports with each show and click: the type of dialog (first consent or
 * policy update) and where it was opened from (launch or elsewhere).
 */
public class HeGuiTrackConfig {
    public static String trackType = "";
    public static String trackFrom = "";
}
