package com.qualerel.urlroute.interfaces.router;

/**
 * 路由目标类型，决定分发方式
 */
public enum RouterType {
    ACTIVITY,//目标为Activity，以Intent启动
    ACTION,//目标实现IAction，执行完即成功
    CALL//目标实现ICall，自行回调结果
}
