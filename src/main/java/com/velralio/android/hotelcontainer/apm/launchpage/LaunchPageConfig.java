package com.velralio.android.hotelcontainer.apm.launchpage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Which pages LaunchPageManager measures: the APIs each page (by simple class name) loads before it
 * counts as loaded, and whether a page's record is uploaded by itself once rendered.
 */
public interface LaunchPageConfig {
    HashMap<String, ArrayList<String>> getPageNameAndApi();

    HashMap<String, Boolean> getAutoUpload();
}
