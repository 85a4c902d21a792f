package com.qualerel.urlroute.core.action;

import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 路由类型为{@link com.qualerel.urlroute.interfaces.router.RouterType#ACTION}的目标，
 * 执行完成即视为成功
 */
public interface IAction {

    /**
     * 执行动作
     *
     * @param invoker 调用者
     * @param data    跳转数据包
     */
    void actEvent(Invoker invoker, BridgeData data);
}
