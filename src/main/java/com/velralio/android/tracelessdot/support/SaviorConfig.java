package com.velralio.android.tracelessdot.support;

public class SaviorConfig {

    private static int allowUp = 0;

    /**
     * 获取是否允许上传
     *
     * @return true 允许  false 禁止
     */
    public static boolean isAllowUp() {
        // Only 0 allows upload; any other value, negative included, blocks it.
        return allowUp == 0;
    }

    /**
     * 设置是否允许上传
     *
     * @param value 0 为允许，其他值为禁止
     */
    public static void setAllowUp(int value) {
        allowUp = value;
    }
}
