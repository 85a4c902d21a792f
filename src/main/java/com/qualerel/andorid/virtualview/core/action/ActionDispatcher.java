/*
 * Pairs one component's emit and accept action lists with a handler. accept passes an action to
 * the handler only when it is in the accept list, while emit only reports whether the action is in
 * the emit list. Both containers start null, so until the setters run, accept drops everything and
 * emit returns false.
 */
package com.qualerel.andorid.virtualview.core.action;

/**
 * VV组件动作分发器：
 * 1.接收到的动作交给handler处理；
 * 2.emit、accept分别注册各自的动作队列
 *
 */
public class ActionDispatcher implements IActionDispatcher {
    /**
     * 发出方对应的动作
     */
    public ActionContainer emitContainer;
    /**
     * 接收方对应的动作
     */
    public ActionContainer acceptContainer;

    private IActionDispatcher handler;

    public ActionDispatcher(IActionDispatcher handler) {
        this.handler = handler;
    }

    /***
     * 注册接收方动作
     * @param acceptActions 接收的动作
     */
    public void setAcceptActions(String acceptActions) {
        // Each call replaces the earlier container instead of adding to it.
        acceptContainer = new ActionContainer(acceptActions);
    }

    @Override
    public void accept(String action) {
        if (acceptContainer != null && acceptContainer.hasAction(action)) {
            // The handler from the constructor must be non-null by the time an accepted action
            // arrives.
            handler.accept(action);
        }
    }

    /**
     * 注册发出方动作
     * @param emitActions 发出的动作
     */
    public void setEmitActions(String emitActions) {
        emitContainer = new ActionContainer(emitActions);
    }

    @Override
    public boolean emit(String action) {
        return emitContainer != null && emitContainer.hasAction(action);
    }
}
