/*
 * Lazily created process-wide singleton holding a number and three text fields, shared by whatever
 * code reads and writes them.
 */
package com.qualerel.android.module.pay.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DataHolder {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile DataHolder instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    private DataHolder() {
    }

    public static DataHolder getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26572, new Class[0], DataHolder.class);
        if (result.isSupported) {
            return (DataHolder) result.result;
        }
        if (null == instance) {                 // 1、在方法调用频繁的时候，大多数情况下我们不需要同步，如果要同步势必影响性能。
            synchronized (DataHolder.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (null == instance) {
                    instance = new DataHolder();
                }
            }
        }
        return instance;
    }

    public int number;
    public String firstText;
    public String secondText;
    public String thirdText;
}
