/*
 * Extends the identification editor contract with a switch for requiring an active time and a
 * travel date.
 */
package com.qualerel.android.module.traveler.view.editor;

import java.util.Calendar;

public interface ITravelerActiveTimeIdentificationEditor extends ITravelerIdentificationEditor {
    void setNeedActiveTime(boolean needActiveTime);
    void setTravelDate(Calendar travelDate);
}
