/*
 * Deletion is driven by a uri plus a strategy, and the boolean reports the outcome.
 */
package com.qualerel.cache.op;

import com.qualerel.cache.strategy.IDeleteStrategy;

/**
 * 缓存删除器：按路径删除缓存，由删除策略决定每个文件是否删除
 */
public interface IDeleter {

    boolean delete(String uri, IDeleteStrategy strategy);
}
