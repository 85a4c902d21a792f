/*
 * Stores objects with Java serialization. writeObject wraps a truncating stream from
 * openOutputStream in an ObjectOutputStream. readObject wraps openInputStream in an
 * ObjectInputStream and casts the first object to T. The stored object must implement
 * Serializable. I/O and class-loading failures end as null or false instead of propagating.
 */
package com.qualerel.cache.op.process;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;

/**
 * <p>JAVA对象读取写入操作<p/>
 * <ul>
 * <li>支持JAVA类内容读写</li>
 * <ul/>
 */
public class ObjectCache extends BaseCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public <T> T readObject(String uri, Type typeOfT) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri, typeOfT}, this, changeQuickRedirect, false, 33218, new Class[]{String.class, Type.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }

        InputStream inputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            // The caller's stream comes from openInputStream, which refuses missing, directory or
            // unreadable paths.
            inputStream = openInputStream(uri);
            objectInputStream = new ObjectInputStream(inputStream);
            // Only the first serialized object is read. The cast to T is unchecked, so a wrong
            // type only fails where the caller uses the result.
            Object object = objectInputStream.readObject();
            return (T) object;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (IOException e) {
            // A corrupt or truncated file fails while reading the stream header or object and
            // returns null.
            return null;
        } finally {
            // Closing the ObjectInputStream also closes the file stream under it. The raw stream
            // is closed directly only when the wrapper was never built.
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean writeObject(String uri, Object obj, Type typeOfObj) {
        ObjectOutputStream objectOutputStream = null;
        try {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri, obj, typeOfObj}, this, changeQuickRedirect, false, 33219, new Class[]{String.class, Object.class, Type.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // false truncates any earlier content, so each write replaces the whole file.
            objectOutputStream = new ObjectOutputStream(openOutputStream(uri, false));
            objectOutputStream.writeObject(obj);
            // The flush pushes buffered bytes to the file before success is reported. The close in
            // finally also closes the file stream.
            objectOutputStream.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Write failures print the trace and return false to the caller.
            return false;
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
