package com.qualerel.andorid.virtualview.core.action;

/**
 * VV组件发出接受器接口
 *
 */
public interface IActionDispatcher extends IActionEmit, IActionAccept {
}
