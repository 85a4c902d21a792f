/*
 * Reads one cache entry as bytes, text, or an object of a reflective Type.
 */
package com.qualerel.cache.op;

import java.lang.reflect.Type;

/**
 * 缓存读取器：按路径读取缓存内容，读不到时返回 null
 */
public interface IReader {

    byte[] readBytes(String uri);

    String readString(String uri);

    <T> T readObject(String uri, Type typeOfT);
}
