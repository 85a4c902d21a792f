package com.qualerel.urlroute.core.action;

import com.qualerel.urlroute.core.action.call.Call;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 路由类型为{@link com.qualerel.urlroute.interfaces.router.RouterType#CALL}的目标，
 * 结果由目标自己通过{@link Call}回调
 *
 * @param <R> 返回结果类型
 */
public interface ICall<R> {

    /**
     * 执行调用
     *
     * @param invoker 调用者
     * @param data    跳转数据包
     * @param call    结果回调
     */
    void actCall(Invoker invoker, BridgeData data, Call<R> call);
}
