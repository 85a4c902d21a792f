/*
 * Writes an entry as bytes, text, or an object described by its Type, each reporting success as a
 * boolean.
 */
package com.qualerel.cache.op;

import java.lang.reflect.Type;

/**
 * 缓存写入器：按路径写入缓存内容，返回是否写入成功
 */
public interface IWriter {

    boolean writeBytes(String uri, byte[] data);

    boolean writeString(String uri, String data);

    boolean writeObject(String uri, Object obj, Type typeOfObj);
}
