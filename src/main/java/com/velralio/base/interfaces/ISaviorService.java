/*
 * Declares recording entry points: EventData for clicks, shows and tokens, JSONObject payloads for
 * the mvt records, plus start-up, recordOF and a channel setter.
 */
package com.velralio.base.interfaces;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.tracelessdot.entity.EventData;

/**
 * Event recording of the savior library, registered as "ELong_SDK_Savior".
 */
public interface ISaviorService extends ILibService {
    void recordStartUp();

    void recordClick(EventData eventData);

    void recordToken(EventData tokenData);

    void recordOF();

    void mvtRecordInfo(JSONObject data);

    void recordShow(EventData eventData);

    void mvtRecordShow(JSONObject data);

    void mvtRecordClick(JSONObject data);

    void setChannel(String channel);
}
