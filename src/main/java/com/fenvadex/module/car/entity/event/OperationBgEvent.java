package com.fenvadex.module.car.entity.event;

/**
 * Posted on the EventBus when the operating entrance is shown (true) or hidden (false).
 */
public class OperationBgEvent {
    public final boolean isShow;

    public OperationBgEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
