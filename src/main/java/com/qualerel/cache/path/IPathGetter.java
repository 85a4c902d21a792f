/*
 * Resolves the cache root directory from an Android Context.
 */
package com.qualerel.cache.path;

import android.content.Context;

import java.io.File;

/**
 * 缓存根目录获取器
 */
public interface IPathGetter {

    File rootFile(Context context);
}
