package com.velralio.common.utils;

/**
 * 调试入口，由宿主设置到 DebugManger
 */
public interface DebugInterface {
}
