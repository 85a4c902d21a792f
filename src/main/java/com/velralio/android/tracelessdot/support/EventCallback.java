package com.velralio.android.tracelessdot.support;

import com.velralio.android.tracelessdot.entity.EventType;
import com.velralio.android.tracelessdot.entity.data.NodeSavior;

/**
 * Event回调
 */
public interface EventCallback {

    /**
     * 返回事件
     */
    void onEvent(NodeSavior data, EventType eventType);
}
