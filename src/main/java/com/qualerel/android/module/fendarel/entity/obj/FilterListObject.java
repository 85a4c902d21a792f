/*
 * Holds a named filter and its option list. The list is created empty, so callers can add to it
 * without a null check. Options compare and hash by their value field only, and toString yields
 * the display text. Both equals and hashCode first let PatchProxy supply the answer.
 */
package com.qualerel.android.module.fendarel.entity.obj;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class FilterListObject {
    public String filterName = "";
    /**
     * Created empty at construction, so it is non-null unless it is replaced.
     */
    public List<OrderFilterListObject> orderFilterList=new ArrayList<OrderFilterListObject>();

    public static class OrderFilterListObject {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Starts empty and plays no part in equals or hashCode.
         */
        public String filterType = "";

        /**
         * 用来发起查询请求的
         */
        public String value = "";

        /**
         * UI上显示的选项内容
         */
        public String text = "";

        @Override
        public boolean equals(Object o) {
            // hot-patch hook
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24229,
                    new Class[]{Object.class}, boolean.class);
            // If PatchProxy reports isSupported, its boxed result is returned and the checks below
            // are skipped.
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            if (this == o) return true;
            if (!(o instanceof OrderFilterListObject)) return false;
            OrderFilterListObject object = (OrderFilterListObject) o;
            // Text and filterType are ignored, so two options whose value is "A" are equal
            // whatever they display.
            return TextUtils.equals(value, object.value);
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24230,
                    new Class[0], int.class);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Hashes value directly, which matches equals. Options with the same value land on the
            // same HashSet or HashMap key.
            return value.hashCode();
        }

        @Override
        public String toString() {
            // Converting an option to a string yields its UI text rather than the value that is
            // sent in queries.
            return text;
        }
    }
}
