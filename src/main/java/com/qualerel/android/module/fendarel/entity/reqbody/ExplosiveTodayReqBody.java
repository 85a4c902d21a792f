/*
 * Carries a single city id as text, null until set.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

public class ExplosiveTodayReqBody {
    /**
     * cityId : 80225
     */

    public String cityId;
}
