package com.velralio.comp_service.interfaces;

/**
 * Fragment 服务的回调
 */
public interface IFragmentServiceListenr {
}
