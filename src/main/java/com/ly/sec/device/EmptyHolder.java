package com.ly.sec.device;

/**
 * 空占位类
 */
public final class EmptyHolder {
}
