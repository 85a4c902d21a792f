/*
 * Holds one certificate entry of a linker: holder name, masked and full number, type, validity and
 * ids. Its identity is certNo plus certType alone, because equals and hashCode use only those two
 * fields. As a result, H5LinkerObject.compare, which compares cretList lists, treats entries with
 * the same number and type as the same certificate.
 */
package com.qualerel.android.module.webapp.entity.user.params;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class H5CretListObject implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;
    public String certName;//in H5CretListObject 证件人名称
    public String certNoView;//in H5CretListObject 显示出来的证件号码（可能被*替代过）
    public String certNo;//in H5CretListObject 证件号码
    public String certType;//in H5CretListObject 证件类型ID
    public String certActiveTime;//in H5CretListObject 证件有效期
    public String id;
    public String linkerId;
    
    @Override
	public boolean equals(Object obj) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { obj }, this, changeQuickRedirect, false, 30681, new Class[] { Object.class }, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class check, so a subclass instance never equals a plain H5CretListObject.
		if (getClass() != obj.getClass())
			return false;
		H5CretListObject other = (H5CretListObject) obj;
		// Null-safe comparison: two null values match, but a null and a non-null value do not;
		// certType below follows the same rule.
		if (certNo == null) {
			if (other.certNo != null)
				return false;
		} else if (!certNo.equals(other.certNo))
			return false;
		if (certType == null) {
			if (other.certType != null)
				return false;
		} else if (!certType.equals(other.certType))
			return false;
		return true;
	}
	@Override
	public int hashCode() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30680, new Class[0], int.class);
		if (proxyResult.isSupported) {
			return (Integer) proxyResult.result;
		}
		// Hashes only the two fields that equals uses, so equal entries get equal hashes. For
		// example, with both fields null, result becomes 31*1+0 = 31 and then 31*31+0 = 961.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((certNo == null) ? 0 : certNo.hashCode());
		result = prime * result
				+ ((certType == null) ? 0 : certType.hashCode());
		return result;
	}
    
}
