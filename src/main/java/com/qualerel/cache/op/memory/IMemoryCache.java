/*
 * As an interface constant, this one ConcurrentHashMap is shared by every implementer instead of
 * each holding its own.
 */
package com.qualerel.cache.op.memory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 内存缓存：所有内存读写删除器共用的一份数据，键为缓存文件的绝对路径
 */
public interface IMemoryCache {

    Map<String, MemoryObject> sCacheMap = new ConcurrentHashMap<>();
}
