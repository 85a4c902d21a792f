/*
 * Implements ISaviorService by forwarding each call to a static recorder or to the Savior
 * singleton, with no logic of its own. The three mvt methods pass their JSONObject to MvtToSavior,
 * and the EventData methods go to EventRecorder. The start-up and OF calls go to SaviorRecorder,
 * and setChannel goes to Savior.getInstance().
 */
package com.velralio.lib.savior.impl;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.android.tracelessdot.MvtToSavior;
import com.velralio.android.tracelessdot.Savior;
import com.velralio.android.tracelessdot.SaviorRecorder;
import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.base.interfaces.ISaviorService;

public class SaviorServiceImpl implements ISaviorService {
    @Override
    public void mvtRecordClick(JSONObject ja) {
        MvtToSavior.recordClick(ja);
    }

    @Override
    public void mvtRecordInfo(JSONObject ja) {
        MvtToSavior.recordInfo(ja);
    }

    @Override
    public void mvtRecordShow(JSONObject ja) {
        MvtToSavior.recordShow(ja);
    }

    @Override
    public void recordOF() {
        SaviorRecorder.recordOF();
    }

    @Override
    public void recordToken(EventData eventData) {
        // Token records use the generic EventRecorder.recordEvent rather than a token-specific
        // call.
        EventRecorder.recordEvent(eventData);
    }

    @Override
    public void recordClick(EventData eventData) {
        EventRecorder.recordClickEvent(eventData);
    }

    @Override
    public void recordShow(EventData eventData) {
        EventRecorder.recordShowEvent(eventData);
    }

    @Override
    public void recordStartUp() {
        SaviorRecorder.recordStartUp();
    }

    @Override
    public void setChannel(String channel) {
        Savior.getInstance().setChannel(channel);
    }

}
