/*
 * Interface fields are implicitly static final, so every implementer shares this one cached thread
 * pool.
 */
package com.qualerel.cache.op.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步操作：所有异步读写删除共用的线程池
 */
public interface IAsyncOp {

    ExecutorService sAsyncThreadPool = Executors.newCachedThreadPool();
}
