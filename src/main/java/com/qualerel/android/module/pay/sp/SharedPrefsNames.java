/*
 * Constant holder, not instantiable, naming the file PaymentSharedPrefsUtils opens.
 */
package com.qualerel.android.module.pay.sp;

/**
 * 存放SharedPreferences文件名的类
 */
public class SharedPrefsNames {

    private SharedPrefsNames() {
    }

    public static final String fileName = "payment_sp";

}
