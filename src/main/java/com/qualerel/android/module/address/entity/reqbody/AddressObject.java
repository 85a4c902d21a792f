/*
 * Serializable recipient record holding member IDs, phone numbers, province, city and district IDs
 * with names, street address and postal code. equals and hashCode compare by id alone, so two
 * records with the same id match in sets and maps even when every other field differs. Each of the
 * two methods first hands the call to PatchProxy, and a supported result replaces its body.
 */
package com.qualerel.android.module.address.entity.reqbody;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 *
 * 联系人信息
 *
 */
public class AddressObject implements Serializable {

    public String memberId;

    /**
     * 统一会员ID
     */
    public String memberIdNew;

    public String isDefault;

    public String id;

    /**
     * 收件人编号
     */
    public String reciverId;

    /**
     * 收件人名称
     */
    public String reciverName;

    /**
     * 收件人手机号码
     */
    public String reciverMobileNumber;

    /**
     * 固定电话
     */
    public String phone;

    /**
     * 收件人省份编号
     */
    public String reciverProvinceId;

    /**
     * 收件人省份名称
     */
    public String reciverProvinceName;

    /**
     * 收件人城市编号
     */
    public String reciverCityId;

    /**
     * 收件人城市名称
     */
    public String reciverCityName;

    /**
     * 收件人地区编号
     */
    public String reciverDistrictId;

    /**
     * 收件地区名称
     */
    public String reciverDistrictName;

    /**
     * 收件人详细地址
     */
    public String reciverStreetAddress;

    /**
     * 邮政编号
     */
    public String zCode;

    public String from;


    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 20450, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The same instance is always equal; null or any other runtime class, subclasses included,
        // never is.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AddressObject that = (AddressObject) o;

        // Two records whose ids are both null also count as equal, so records without an id all
        // match each other.
        return id != null ? id.equals(that.id) : that.id == null;

    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20451, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Agrees with equals: a null id hashes to 0, like the null-id equality case.
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Hook passed to each PatchProxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
