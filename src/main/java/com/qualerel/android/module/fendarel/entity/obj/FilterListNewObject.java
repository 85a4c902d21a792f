/*
 * Groups filter options under one category name. Each option carries a display text and a query
 * value. Two options are equal exactly when their values match under TextUtils.equals, so sets,
 * maps and list lookups treat them as duplicates by value alone. Before running its own logic,
 * equals and hashCode each let PatchProxy supply the result.
 */
package com.qualerel.android.module.fendarel.entity.obj;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class FilterListNewObject {
    /**
     * 过滤类型
     */
    public String filterCategory;
    /**
     * Null until assigned, so readers must check it before iterating.
     */
    public ArrayList<OrderFilterListObject> filterInfos;

    public static class OrderFilterListObject {
        /**
         * This field is static and shared by every option. It is passed to each PatchProxy.proxy
         * call in equals and hashCode.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public String filterType = "";
        /**
         * 用来发起查询请求的
         */
        public String value = "";
        /**
         * UI上显示的选项内容
         */
        public String text = "";

        /**
         * Stores text and value exactly as given, including null. filterType keeps its empty
         * default.
         */
        public OrderFilterListObject(String text, String value) {
            this.text = text;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            // hot-patch hook
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24227,
                    new Class[]{Object.class}, boolean.class);
            // When PatchProxy reports isSupported, its result is returned and the comparison below
            // never runs.
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            if (this == o) return true;
            // The instanceof check also rejects null and accepts subclasses, so equals(null) is
            // false.
            if (!(o instanceof OrderFilterListObject)) return false;
            OrderFilterListObject object = (OrderFilterListObject) o;
            // Only value is compared. Options with texts "Hotel" and "Flight" but the same value
            // "1" are equal, whatever their filterType.
            return TextUtils.equals(value, object.value);
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24228,
                    new Class[0], int.class);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // A null value hashes to 0. This agrees with equals, because TextUtils.equals treats
            // two nulls as equal, so equal options always hash alike.
            return value == null ? 0 : value.hashCode();
        }

        @Override
        public String toString() {
            // Converting an option to a string yields its UI text, not its query value.
            return text;
        }
    }
}
