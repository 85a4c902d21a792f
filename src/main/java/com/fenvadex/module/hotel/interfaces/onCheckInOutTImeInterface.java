/*
 * Callback that receives a new check-in and check-out Calendar pair.
 */
package com.fenvadex.module.hotel.interfaces;

import java.util.Calendar;

public interface onCheckInOutTImeInterface {
    void checkTimeChange(Calendar beginTime,Calendar endTime);
}
