package com.velralio.android.tracelessdot;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.tracelessdot.entity.EventData;

/**
 * 将 MVT 埋点 (JSON 形式的事件数据) 转成无痕埋点事件记录: 点击、曝光和信息事件
 */
public class MvtToSavior {

    private MvtToSavior() {
    }

    public static void recordClick(JSONObject data) {
        EventRecorder.recordClickEvent(toEventData(data));
    }

    public static void recordShow(JSONObject data) {
        EventRecorder.recordShowEvent(toEventData(data));
    }

    public static void recordInfo(JSONObject data) {
        EventRecorder.recordInfoEvent(toEventData(data));
    }

    /** The JSON keys are the event's fields (eventId, eventname, pageName, label, value ...). */
    private static EventData toEventData(JSONObject data) {
        return data == null ? null : data.toJavaObject(EventData.class);
    }
}
