package com.velralio.android.hotelcontainer.apm.performance;

/**
 * Told by RenderManager how long a page took to draw: its first frame, the point it became usable,
 * and when it stayed empty (type 1: blank once drawn, 2: never drawn). Times in ms.
 */
public interface HotelRenderCallBack {
    void firstCallBack(String activityName, long startCreateTime, long firstFrameDrawTime);

    void secondCallBack(String activityName, long startCreateTime, long secondRenderTime);

    void emptyScreenLog(String activityName, int type, long time);
}
