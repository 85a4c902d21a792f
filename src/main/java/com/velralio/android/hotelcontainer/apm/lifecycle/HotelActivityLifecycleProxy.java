package com.velralio.android.hotelcontainer.apm.lifecycle;

/**
 * A lifecycle listener for the hotel pages only (native hotel activities and hotel Flutter pages);
 * HotelActivityLifecycleManager passes it no other page's events.
 */
public interface HotelActivityLifecycleProxy extends BaseLifecycleInter {
}
