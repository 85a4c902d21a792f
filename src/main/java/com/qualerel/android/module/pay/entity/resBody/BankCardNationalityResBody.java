/*
 * Response listing countries grouped under group names. Country objects compare equal and hash by
 * countryName alone, so sets and maps treat two entries with the same name but different countryPy
 * as one. Both equals and hashCode first let PatchProxy supply a replacement result.
 */
package com.qualerel.android.module.pay.entity.resBody;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class BankCardNationalityResBody {
    public ArrayList<BankCardNationalityWithPyGroup> group = new ArrayList<>();

    /**
     * Non-static inner class, so creating one outside the enclosing class requires an outer
     * BankCardNationalityResBody instance.
     */
    public class BankCardNationalityWithPyGroup {
        public String groupName;
        public ArrayList<BankCardNationalityObject> list = new ArrayList<>();
    }

    public static class BankCardNationalityObject {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String countryName;
        public String countryPy;

        @Override
        public boolean equals(Object o) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 25611, new Class[]{Object.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (this == o) {
                return true;
            }
            // Comparing getClass rather than using instanceof means a subclass instance never
            // equals a base-class one.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            // TextUtils.equals treats two null names as equal, which matches hashCode returning 0
            // for a null name.
            return TextUtils.equals(this.countryName, ((BankCardNationalityObject) o).countryName);
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25612, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // A null name hashes to 0, keeping hashCode consistent with equals for two entries
            // that both lack a name.
            return this.countryName != null ? this.countryName.hashCode() : 0;
        }
    }
}
